/*
 * Mutable holder for the inputs of a seat-layout call: cinema, screen and session ids, country,
 * movie name and rating, experience filters, and the offer, voucher and card fields. All sixteen
 * fields are private and are filled and read only through the paired setters and getters. Those
 * accessors store and return values as given, with no checks. Unset strings and the Integer offer
 * fields stay null, while OfferTempTransactionId defaults to 0.
 */
package com.briralio.gcapp.screens.webservice.request;

public class SeatLayoutReq {

    private String cinemaid;
    /**
     * The accessors keep this exact spelling, getMarshreqcardno and setMarshreqcardno, which
     * differs from mashreqapplied below.
     */
    private String marshreqcardno;
    private String screenname;
    private String sessionid;
    private String countryid;
    private String mashreqapplied;
    private String selectedtickettypes;
    private String fnBVoucherTypes;
    private String offertickettypes;
    /**
     * offerId and offerType are boxed, so null means not set; unboxing an unset value throws
     * NullPointerException.
     */
    private Integer offerId;
    private Integer offerType;
    /**
     * Held as a long here, while SeatBlockRequest holds the same value as an int, so passing it
     * along narrows it.
     */
    private long OfferTempTransactionId;
    private String moviename;
    private String movierating;
    /**
     * experience and filterexperience are separate fields with separate accessors; nothing in this
     * class links them or copies one into the other.
     */
    private String experience;
    private String filterexperience;


    public String getCinemaid() {
        return cinemaid;
    }

    public String getCountryid() {
        return countryid;
    }

    public String getExperience() {
        return experience;
    }

    public String getFilterexperience() {
        return filterexperience;
    }

    public String getFnBVoucherTypes() {
        return fnBVoucherTypes;
    }

    public String getMarshreqcardno() {
        return marshreqcardno;
    }

    public String getMashreqapplied() {
        return mashreqapplied;
    }

    public String getMoviename() {
        return moviename;
    }

    public String getMovierating() {
        return movierating;
    }

    public Integer getOfferId() {
        return offerId;
    }

    public long getOfferTempTransactionId() {
        return OfferTempTransactionId;
    }

    public Integer getOfferType() {
        return offerType;
    }

    public String getOffertickettypes() {
        return offertickettypes;
    }

    public String getScreenname() {
        return screenname;
    }

    public String getSelectedtickettypes() {
        return selectedtickettypes;
    }

    public String getSessionid() {
        return sessionid;
    }

    public void setCinemaid(String cinemaid) {
        this.cinemaid = cinemaid;
    }

    public void setCountryid(String countryid) {
        this.countryid = countryid;
    }

    public void setExperience(String experience) {
        this.experience = experience;
    }

    public void setFilterexperience(String filterexperience) {
        this.filterexperience = filterexperience;
    }

    public void setFnBVoucherTypes(String fnBVoucherTypes) {
        this.fnBVoucherTypes = fnBVoucherTypes;
    }

    public void setMarshreqcardno(String marshreqcardno) {
        this.marshreqcardno = marshreqcardno;
    }

    public void setMashreqapplied(String mashreqapplied) {
        this.mashreqapplied = mashreqapplied;
    }

    public void setMoviename(String moviename) {
        this.moviename = moviename;
    }

    public void setMovierating(String movierating) {
        this.movierating = movierating;
    }

    public void setOfferId(Integer offerId) {
        this.offerId = offerId;
    }

    public void setOfferTempTransactionId(long offerTempTransactionId) {
        OfferTempTransactionId = offerTempTransactionId;
    }

    public void setOfferType(Integer offerType) {
        this.offerType = offerType;
    }

    public void setOffertickettypes(String offertickettypes) {
        this.offertickettypes = offertickettypes;
    }

    public void setScreenname(String screenname) {
        this.screenname = screenname;
    }

    public void setSelectedtickettypes(String selectedtickettypes) {
        this.selectedtickettypes = selectedtickettypes;
    }

    public void setSessionid(String sessionid) {
        this.sessionid = sessionid;
    }



}
