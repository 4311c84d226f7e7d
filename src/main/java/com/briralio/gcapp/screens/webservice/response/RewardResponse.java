/*
 * Read-only wrapper of a Status and a list of RewardTicketTypeList entries. It has no setters or
 * constructor, so both fields stay null unless filled reflectively, as a JSON mapper would do.
 */
package com.briralio.gcapp.screens.webservice.response;

import com.briralio.gcapp.screens.webservice.responsemodel.Status;

import java.util.ArrayList;

public class RewardResponse {
    private Status status;
    private ArrayList<RewardTicketTypeList> TicketTypeList;

    public Status getStatus() {
        return status;
    }

    public ArrayList<RewardTicketTypeList> getTicketTypeList() {
        return TicketTypeList;
    }
}
