/*
 * Groups a booking history into two lists, upcoming bookings and past ones, plus a Status, in a
 * Serializable object.
 */
package com.briralio.gcapp.screens.webservice.response;

import com.briralio.gcapp.screens.webservice.responsemodel.Status;

import java.io.Serializable;
import java.util.ArrayList;

public class BookingHistoryModel implements Serializable{

    /**
     * The lists are null until set or parsed, and the getters hand back these same list objects.
     */
    ArrayList<ComingUpResponse> Comingup;
    ArrayList<LastSeenResponse> Lastseen;
    Status status;

    public ArrayList<ComingUpResponse> getComingup() {
        return Comingup;
    }

    public ArrayList<LastSeenResponse> getLastseen() {
        return Lastseen;
    }

    public Status getStatus() {
        return status;
    }

    public void setComingup(ArrayList<ComingUpResponse> comingup) {
        Comingup = comingup;
    }

    public void setLastseen(ArrayList<LastSeenResponse> lastseen) {
        Lastseen = lastseen;
    }

    public void setStatus(Status status) {
        this.status = status;
    }
}
