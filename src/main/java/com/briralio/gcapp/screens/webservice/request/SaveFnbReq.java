/*
 * Mutable holder with only the implicit no-argument constructor, so it is filled field by field
 * through setters. It holds booking, cinema, country, session and user-session ids, experience,
 * voucher types, selected food items, an offer id, a mashreqapplied string, a seat count, two
 * ticket counts and a boxed packageFnbVoucher. The strings and the Double start null, while the
 * three int counts start at zero, so an unset count cannot be told apart from a real zero.
 */
package com.briralio.gcapp.screens.webservice.request;

public class SaveFnbReq {


    private String bookinginfoid;

    private String cinemaId;

    private String countryid;

    private String experience;

    private String fnBVoucherTypes;

    private String mashreqapplied;

    /**
     * Primitive int, so it starts at 0 rather than null. Nothing in this class ties it to the sum
     * of NormalTicketCount and OfferTicketCount.
     */
    private int noofseats;

    private String offerId;

    private String selectedfooditems;

    private String sessionid;

    private String usersessionid;

    /**
     * Read and written through getFnbVoucher and setFnbVoucher, whose names drop the package
     * prefix. Unboxing a null result into a double throws NullPointerException.
     */
    private Double packageFnbVoucher;
    /**
     * Capitalised like OfferTicketCount, unlike the other fields. Their getters and setters use
     * ordinary camel case, so the accessor names and the field names differ in case.
     */
    private int NormalTicketCount;
    private int OfferTicketCount;

    public String getBookinginfoid() {
        return bookinginfoid;
    }

    public String getCinemaId() {
        return cinemaId;
    }

    public String getCountryid() {
        return countryid;
    }

    public String getExperience() {
        return experience;
    }

    public String getFnBVoucherTypes() {
        return fnBVoucherTypes;
    }

    public Double getFnbVoucher() {
        return packageFnbVoucher;
    }

    public String getMashreqapplied() {
        return mashreqapplied;
    }

    public int getNoofseats() {
        return noofseats;
    }

    public int getNormalTicketCount() {
        return NormalTicketCount;
    }

    public String getOfferId() {
        return offerId;
    }

    public int getOfferTicketCount() {
        return OfferTicketCount;
    }

    public String getSelectedfooditems() {
        return selectedfooditems;
    }

    public String getSessionid() {
        return sessionid;
    }

    public String getUsersessionid() {
        return usersessionid;
    }

    public void setBookinginfoid(String bookinginfoid) {
        this.bookinginfoid = bookinginfoid;
    }

    public void setCinemaId(String cinemaId) {
        this.cinemaId = cinemaId;
    }

    public void setCountryid(String countryid) {
        this.countryid = countryid;
    }

    public void setExperience(String experience) {
        this.experience = experience;
    }

    public void setFnBVoucherTypes(String fnBVoucherTypes) {
        this.fnBVoucherTypes = fnBVoucherTypes;
    }

    public void setFnbVoucher(Double packageFnbVoucher) {
        this.packageFnbVoucher = packageFnbVoucher;
    }

    public void setMashreqapplied(String mashreqapplied) {
        this.mashreqapplied = mashreqapplied;
    }

    public void setNoofseats(int noofseats) {
        this.noofseats = noofseats;
    }

    public void setNormalTicketCount(int normalTicketCount) {
        NormalTicketCount = normalTicketCount;
    }

    public void setOfferId(String offerId) {
        this.offerId = offerId;
    }

    public void setOfferTicketCount(int offerTicketCount) {
        OfferTicketCount = offerTicketCount;
    }

    public void setSelectedfooditems(String selectedfooditems) {
        this.selectedfooditems = selectedfooditems;
    }

    public void setSessionid(String sessionid) {
        this.sessionid = sessionid;
    }

    public void setUsersessionid(String usersessionid) {
        this.usersessionid = usersessionid;
    }
}
