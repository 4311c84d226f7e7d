/*
 * Wraps a status, a list of failed-transaction detail records and a list of terms-and-conditions
 * lines in one Serializable object.
 */
package com.briralio.gcapp.screens.webservice.response;

import com.briralio.gcapp.screens.webservice.responsemodel.Status;

import java.io.Serializable;
import java.util.ArrayList;

public class BHFailedTransactionResponse implements Serializable{
    Status status;
    ArrayList<BHFailedTransactionDetails> Badtransctionmoviesdetails;
    ArrayList<String> TermsandConditions;

    public ArrayList<BHFailedTransactionDetails> getBadtransctionmoviesdetails() {
        return Badtransctionmoviesdetails;
    }

    public Status getStatus() {
        return status;
    }

    public ArrayList<String> getTermsandConditions() {
        return TermsandConditions;
    }

    public void setBadtransctionmoviesdetails(ArrayList<BHFailedTransactionDetails> badtransctionmoviesdetails) {
        Badtransctionmoviesdetails = badtransctionmoviesdetails;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public void setTermsandConditions(ArrayList<String> termsandConditions) {
        TermsandConditions = termsandConditions;
    }
}
