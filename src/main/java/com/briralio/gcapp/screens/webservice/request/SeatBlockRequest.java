/*
 * Mutable holder for the fields of a seat-block call: the chosen seats and ticket types, user and
 * session ids, cinema, screen and movie details, and the offer, voucher and grouping values.
 * Callers fill it one field at a time through the setters and read it back through the matching
 * getters. No method checks or derives anything, so a field that is never set stays null, or 0 for
 * OfferTempTransactionId. toString gives a readable dump of most of the string fields for logging.
 */
package com.briralio.gcapp.screens.webservice.request;

public class SeatBlockRequest {


    /**
     * The first two fields and fnBVoucherTypes, offerId, OfferTempTransactionId, offerType and
     * hoGroupingCode are private; the rest have package access, so other classes in this package
     * can also read or write them directly, bypassing the setters.
     */
    private String offertickettypes;

    private String selectedtickettypes;

    String usersessionid;

    String ticketinfo;

    String selectedseats;

    String cinemaclass;

    String countryid;

    String cinemaId;

    String cinemaname;

    String movietitle;

    String movieid;

    /**
     * Capitalised field reached through getGenre and setGenre; the setter can assign it without
     * this because its parameter genre differs in case.
     */
    String Genre;

    String language;

    String rating;

    String screenname;

    String showdate;

    String showtime;

    String sessionid;

    String platform;

    String userid;

    private String fnBVoucherTypes;

    String mashreqapplied;


    /**
     * offerId and offerType are boxed Integer, so an unset value is null, and unboxing it into an
     * int throws NullPointerException.
     */
    private Integer offerId;

    /**
     * Primitive int, so an unset value reads as 0, not null; SeatLayoutReq holds the same-named
     * value as a long, so copying it from there needs a narrowing cast that keeps only the low 32
     * bits.
     */
    private int OfferTempTransactionId;

    private Integer offerType;

    private String hoGroupingCode;


    public String getCinemaId() {
        return cinemaId;
    }

    public String getCinemaclass() {
        return cinemaclass;
    }

    public String getCinemaname() {
        return cinemaname;
    }

    public String getCountryid() {
        return countryid;
    }

    public String getFnBVoucherTypes() {
        return fnBVoucherTypes;
    }

    public String getGenre() {
        return Genre;
    }

    public String getHoGroupingCode() {
        return hoGroupingCode;
    }

    public String getLanguage() {
        return language;
    }

    public String getMashreqapplied() {
        return mashreqapplied;
    }

    public String getMovieid() {
        return movieid;
    }

    public String getMovietitle() {
        return movietitle;
    }

    public Integer getOfferId() {
        return offerId;
    }

    public int getOfferTempTransactionId() {
        return OfferTempTransactionId;
    }

    public Integer getOfferType() {
        return offerType;
    }

    public String getOffertickettypes() {
        return offertickettypes;
    }

    public String getPlatform() {
        return platform;
    }

    public String getRating() {
        return rating;
    }

    public String getScreenname() {
        return screenname;
    }

    public String getSelectedseats() {
        return selectedseats;
    }

    public String getSelectedtickettypes() {
        return selectedtickettypes;
    }

    public String getSessionid() {
        return sessionid;
    }

    public String getShowdate() {
        return showdate;
    }

    public String getShowtime() {
        return showtime;
    }

    public String getTicketinfo() {
        return ticketinfo;
    }

    public String getUserid() {
        return userid;
    }

    public String getUsersessionid() {
        return usersessionid;
    }

    public void setCinemaId(String cinemaId) {
        this.cinemaId = cinemaId;
    }

    public void setCinemaclass(String cinemaclass) {
        this.cinemaclass = cinemaclass;
    }

    public void setCinemaname(String cinemaname) {
        this.cinemaname = cinemaname;
    }

    public void setCountryid(String countryid) {
        this.countryid = countryid;
    }

    public void setFnBVoucherTypes(String fnBVoucherTypes) {
        this.fnBVoucherTypes = fnBVoucherTypes;
    }

    public void setGenre(String genre) {
        Genre = genre;
    }

    public void setHoGroupingCode(String hoGroupingCode) {
        this.hoGroupingCode = hoGroupingCode;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setMashreqapplied(String mashreqapplied) {
        this.mashreqapplied = mashreqapplied;
    }

    public void setMovieid(String movieid) {
        this.movieid = movieid;
    }

    public void setMovietitle(String movietitle) {
        this.movietitle = movietitle;
    }

    public void setOfferId(Integer offerId) {
        this.offerId = offerId;
    }

    public void setOfferTempTransactionId(int offerTempTransactionId) {
        OfferTempTransactionId = offerTempTransactionId;
    }

    public void setOfferType(Integer offerType) {
        this.offerType = offerType;
    }

    public void setOffertickettypes(String offertickettypes) {
        this.offertickettypes = offertickettypes;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public void setScreenname(String screenname) {
        this.screenname = screenname;
    }

    public void setSelectedseats(String selectedseats) {
        this.selectedseats = selectedseats;
    }

    public void setSelectedtickettypes(String selectedtickettypes) {
        this.selectedtickettypes = selectedtickettypes;
    }

    public void setSessionid(String sessionid) {
        this.sessionid = sessionid;
    }

    public void setShowdate(String showdate) {
        this.showdate = showdate;
    }

    public void setShowtime(String showtime) {
        this.showtime = showtime;
    }

    public void setTicketinfo(String ticketinfo) {
        this.ticketinfo = ticketinfo;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setUsersessionid(String usersessionid) {
        this.usersessionid = usersessionid;
    }

    /**
     * Lists 21 of the 26 fields in a fixed order, each value in single quotes, and a null field
     * prints as the text null. offertickettypes, offerId, OfferTempTransactionId, offerType and
     * hoGroupingCode are not included, so log output built from this string cannot show them.
     */
    @Override
    public String toString() {
        return "SeatBlockRequest{" +
                "selectedtickettypes='" + selectedtickettypes + '\'' +
                ", fnBVoucherTypes='" + fnBVoucherTypes + '\'' +
                ", usersessionid='" + usersessionid + '\'' +
                ", ticketinfo='" + ticketinfo + '\'' +
                ", selectedseats='" + selectedseats + '\'' +
                ", cinemaclass='" + cinemaclass + '\'' +
                ", countryid='" + countryid + '\'' +
                ", cinemaId='" + cinemaId + '\'' +
                ", cinemaname='" + cinemaname + '\'' +
                ", movietitle='" + movietitle + '\'' +
                ", movieid='" + movieid + '\'' +
                ", Genre='" + Genre + '\'' +
                ", language='" + language + '\'' +
                ", rating='" + rating + '\'' +
                ", screenname='" + screenname + '\'' +
                ", showdate='" + showdate + '\'' +
                ", showtime='" + showtime + '\'' +
                ", sessionid='" + sessionid + '\'' +
                ", platform='" + platform + '\'' +
                ", userid='" + userid + '\'' +
                ", mashreqapplied='" + mashreqapplied + '\'' +
                '}';
    }
}
