/*
 * Carries a booking summary: a Status, booking and session identifiers, cinema and movie details,
 * show date and time, seats, language, fees, VAT and total strings, ticket and extra descriptions,
 * and two string lists. Each field is set and read only through its paired accessor, with no
 * validation or conversion, so values stay exactly as assigned and unset fields read as null.
 * Amounts and counts are kept as strings, so any arithmetic needs parsing by the caller first.
 */
package com.briralio.gcapp.screens.webservice.response;

import com.briralio.gcapp.screens.webservice.responsemodel.Status;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Implementing Serializable lets the whole summary, including its lists, pass through Java
 * serialization, provided the objects it refers to also allow it.
 */
public class SaveFnbResp implements  Serializable {
    /**
     * Package-private, unlike most fields here, so code in the same package can read or set it
     * without going through the accessors; the same holds for strTicketDesc, TotalTicketPrice,
     * FnbVoucher, FnBEnabled and TotalAmount.
     */
    Status status;
    private String BookingInfoId;
    private String CinemaName;
    private String MovieTitle;
    private String ShowDate;
    private String ShowTime;
    /**
     * Seats are held as one string rather than a list, so splitting it into single seats is left
     * to whoever reads it.
     */
    private String SeatList;
    private String Language;
    /**
     * The seat count is text: "2" must be parsed to the int 2 before it can be compared or added.
     */
    private String NoofSeats;
    private String BookingFee;
    private String VatAmount;
    private String TotalPrice;
    private String VatText;
    private String ExtraDescription;
    String strTicketDesc;
    String TotalTicketPrice;
    String FnbVoucher;
    String FnBEnabled;
    private String UserSessionID;
    /**
     * Both lists are stored by reference: the setter keeps the caller's list and the getter hands
     * back that same list, so edits made on either side show up in this object.
     */
    private ArrayList<String> CinemaClass;
    private ArrayList<String> FoodDescp;
    String TotalAmount;

    public String getBookingFee() {
        return BookingFee;
    }

    public String getBookingInfoId() {
        return BookingInfoId;
    }

    public ArrayList<String> getCinemaClass() {
        return CinemaClass;
    }

    public String getCinemaName() {
        return CinemaName;
    }

    public String getExtraDescription() {
        return ExtraDescription;
    }

    public String getFnBEnabled() {
        return FnBEnabled;
    }

    public String getFnbVoucher() {
        return FnbVoucher;
    }

    public ArrayList<String> getFoodDescp() {
        return FoodDescp;
    }

    public String getLanguage() {
        return Language;
    }

    public String getMovieTitle() {
        return MovieTitle;
    }

    public String getNoofSeats() {
        return NoofSeats;
    }

    public String getSeatList() {
        return SeatList;
    }

    public String getShowDate() {
        return ShowDate;
    }

    public String getShowTime() {
        return ShowTime;
    }

    /**
     * Returns null when setStatus has not run, so check it before reading its members.
     */
    public Status getStatus() {
        return status;
    }

    public String getStrTicketDesc() {
        return strTicketDesc;
    }

    /**
     * TotalAmount, TotalPrice and TotalTicketPrice are independent strings; nothing here keeps
     * them consistent with one another.
     */
    public String getTotalAmount() {
        return TotalAmount;
    }

    public String getTotalPrice() {
        return TotalPrice;
    }

    public String getTotalTicketPrice() {
        return TotalTicketPrice;
    }

    public String getUserSessionID() {
        return UserSessionID;
    }

    public String getVatAmount() {
        return VatAmount;
    }

    public String getVatText() {
        return VatText;
    }

    public void setBookingFee(String bookingFee) {
        BookingFee = bookingFee;
    }

    public void setBookingInfoId(String bookingInfoId) {
        BookingInfoId = bookingInfoId;
    }

    public void setCinemaClass(ArrayList<String> cinemaClass) {
        CinemaClass = cinemaClass;
    }

    public void setCinemaName(String cinemaName) {
        CinemaName = cinemaName;
    }

    public void setExtraDescription(String extraDescription) {
        ExtraDescription = extraDescription;
    }

    public void setFnBEnabled(String fnBEnabled) {
        FnBEnabled = fnBEnabled;
    }

    public void setFnbVoucher(String fnbVoucher) {
        FnbVoucher = fnbVoucher;
    }

    public void setFoodDescp(ArrayList<String> foodDescp) {
        FoodDescp = foodDescp;
    }

    public void setLanguage(String language) {
        Language = language;
    }

    public void setMovieTitle(String movieTitle) {
        MovieTitle = movieTitle;
    }

    public void setNoofSeats(String noofSeats) {
        NoofSeats = noofSeats;
    }

    public void setSeatList(String seatList) {
        SeatList = seatList;
    }

    public void setShowDate(String showDate) {
        ShowDate = showDate;
    }

    public void setShowTime(String showTime) {
        ShowTime = showTime;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public void setStrTicketDesc(String strTicketDesc) {
        this.strTicketDesc = strTicketDesc;
    }

    public void setTotalAmount(String totalAmount) {
        TotalAmount = totalAmount;
    }

    public void setTotalPrice(String totalPrice) {
        TotalPrice = totalPrice;
    }

    public void setTotalTicketPrice(String totalTicketPrice) {
        TotalTicketPrice = totalTicketPrice;
    }

    public void setUserSessionID(String userSessionID) {
        UserSessionID = userSessionID;
    }

    public void setVatAmount(String vatAmount) {
        VatAmount = vatAmount;
    }

    public void setVatText(String vatText) {
        VatText = vatText;
    }
}
