/*
 * Read-only result holding a list of MemberTransactionDetails records and a Status. It has no
 * setters, so both fields stay null unless filled reflectively, such as by JSON deserialization.
 */
package com.briralio.gcapp.screens.webservice.response;

import com.briralio.gcapp.screens.webservice.responsemodel.Status;

import java.util.ArrayList;

public class RewardTransactionResponse {
    private ArrayList<MemberTransactionDetails> MemberTransactionDetails;
    private Status status;

    public ArrayList<MemberTransactionDetails> getMemberTransactionDetails() {
        return MemberTransactionDetails;
    }

    public Status getStatus() {
        return status;
    }
}
