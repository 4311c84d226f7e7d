/*
 * Holds an offer id, first-six and last-four digit strings, and an int capped-offer value. The
 * constructor sets all four, and each has its own getter and setter.
 */
package com.briralio.gcapp.screens.webservice.request;

public class CardValidateReq {

    String FirstSixDigits;

    public String getFirstSixDigits() {
        return FirstSixDigits;
    }

    public int getIsCappedOffer() {
        return IsCappedOffer;
    }

    public String getLastFourDigits() {
        return LastFourDigits;
    }

    public int getOfferId() {
        return OfferId;
    }

    public void setFirstSixDigits(String firstSixDigits) {
        FirstSixDigits = firstSixDigits;
    }

    public void setIsCappedOffer(int isCappedOffer) {
        IsCappedOffer = isCappedOffer;
    }

    public void setLastFourDigits(String lastFourDigits) {
        LastFourDigits = lastFourDigits;
    }

    public void setOfferId(int offerId) {
        OfferId = offerId;
    }

    String LastFourDigits;
    int IsCappedOffer;
    int OfferId;

    /**
     * The arguments come in the order offer id, first six, last four, capped value, which differs
     * from the field declaration order, so positional callers must follow this signature.
     */
    public CardValidateReq(int offerId, String firstSixDigits, String lastFourDigits, int isCappedOffer) {
        OfferId = offerId;
        FirstSixDigits = firstSixDigits;
        LastFourDigits = lastFourDigits;
        IsCappedOffer = isCappedOffer;
    }

}
