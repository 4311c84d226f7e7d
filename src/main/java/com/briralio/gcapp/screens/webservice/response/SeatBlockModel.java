/*
 * Describes a seat booking summary together with payment settings: show and seat details, price
 * strings, a credit card label, Google Pay and other merchant identifiers, a debit card switch and
 * a Double credit amount. Values go in and out through plain accessors, with no parsing or
 * validation. Most fields start null, but the three merchant strings start empty and the debit
 * card switch starts at 0, so readers see those values until a setter replaces them.
 */
package com.briralio.gcapp.screens.webservice.response;

import com.briralio.gcapp.screens.webservice.responsemodel.Status;

import java.io.Serializable;
import java.util.ArrayList;

public class SeatBlockModel implements Serializable {
    Status status;
    private String BookingInfoId;
    private String CinemaName;
    private String MovieTitle;
    private String ShowDate;
    private String ShowTime;
    /**
     * Seats are one string and NoofSeats is another; nothing here checks that the count matches
     * the list.
     */
    private String SeatList;
    private String Language;
    private String NoofSeats;
    private String ExperienceId;
    private String BookingFee;
    private String VatAmount;
    private String TotalPrice;
    private String VatText;
    private String ExtraDescription;
    String strTicketDesc;
    String TotalTicketPrice;
    /**
     * Private here, whereas FnBEnabled, strTicketDesc and TotalTicketPrice stay package-private
     * and can be changed directly within the package.
     */
    private String FnbVoucher;
    String FnBEnabled;
    private String UserSessionID;
    private String CreditCardLabel;
    /**
     * Defaulting to an empty string instead of null means the getters return "" until a setter
     * runs, so a caller can call isEmpty() without a null check, unless a setter later stores
     * null.
     */
    private String GooglePayMerchantId ="";
    private String GooglePayMerchantName="";
    private String CyberSourceMerchantId="";
    /**
     * Boxed Integer with a default of 0; if the setter is given null, getDebitcardDisable returns
     * null and auto-unboxing that into an int throws NullPointerException.
     */
    private Integer DebitcardDisable = 0;

    public Integer getDebitcardDisable() {
        return DebitcardDisable;
    }

    public void setDebitcardDisable(Integer debitcardDisable) {
        DebitcardDisable = debitcardDisable;
    }

    public String getGooglePayMerchantId() {
        return GooglePayMerchantId;
    }


    public void setGooglePayMerchantId(String googlePayMerchantId) {
        GooglePayMerchantId = googlePayMerchantId;
    }

    public String getGooglePayMerchantName() {
        return GooglePayMerchantName;
    }

    public void setGooglePayMerchantName(String googlePayMerchantName) {
        GooglePayMerchantName = googlePayMerchantName;
    }

    public String getCyberSourceMerchantId() {
        return CyberSourceMerchantId;
    }

    public void setCyberSourceMerchantId(String cyberSourceMerchantId) {
        CyberSourceMerchantId = cyberSourceMerchantId;
    }

    public String getCreditCardLabel() {
        return CreditCardLabel;
    }

    public void setCreditCardLabel(String creditCardLabel) {
        CreditCardLabel = creditCardLabel;
    }

    /**
     * These fields have no initialisers, so declaring them after the first accessors changes
     * nothing about how an instance starts out.
     */
    private ArrayList<String> CinemaClass;
    private ArrayList<String> FoodDescp;
    /**
     * A Double, unlike the money values held as strings; it is null until setFnbCredit runs, so
     * unboxing it to double needs a null check first.
     */
    private Double FnbCredit;

    public String getBookingFee() {
        return BookingFee;
    }

    public String getBookingInfoId() {
        return BookingInfoId;
    }

    /**
     * Returns the stored list reference, so sorting or editing it in place changes this object
     * too.
     */
    public ArrayList<String> getCinemaClass() {
        return CinemaClass;
    }

    public String getCinemaName() {
        return CinemaName;
    }

    public String getExperienceId() {
        return ExperienceId;
    }

    public String getExtraDescription() {
        return ExtraDescription;
    }

    public String getFnBEnabled() {
        return FnBEnabled;
    }

    public Double getFnbCredit() {
        return FnbCredit;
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

    public Status getStatus() {
        return status;
    }

    public String getStrTicketDesc() {
        return strTicketDesc;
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

    public void setExperienceId(String experienceId) {
        ExperienceId = experienceId;
    }

    public void setExtraDescription(String extraDescription) {
        ExtraDescription = extraDescription;
    }

    public void setFnBEnabled(String fnBEnabled) {
        FnBEnabled = fnBEnabled;
    }

    public void setFnbCredit(Double fnbCredit) {
        FnbCredit = fnbCredit;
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



    public void setTotalPrice(String totalPrice) {
        TotalPrice = totalPrice;
    }

    public void setTotalTicketPrice(String totalTicketPrice) {
        TotalTicketPrice = totalTicketPrice;
    }

    public void setUserSessionID(String userSessionID) {
        UserSessionID = userSessionID;
    }

    public void setVatText(String vatText) {
        VatText = vatText;
    }
}
