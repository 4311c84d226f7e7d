/*
 * Holds the booking details of one transaction as text: cinema, movie, show date and time, seats,
 * fees, taxes, totals, card balance and transaction date, along with a Status, two lists of
 * description strings and a Boolean flag. Every value goes in and out through a plain get/set pair
 * with no checks, defaults or conversion. Amounts and counts therefore stay as strings, and any
 * parsing or formatting is left to the code that reads them. The class implements Serializable, so
 * a filled instance can be written and restored as one object.
 */
package com.briralio.gcapp.screens.webservice.response;

import com.briralio.gcapp.screens.webservice.responsemodel.Status;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Java serialization walks every non-transient field. A non-null status therefore has to be
 * Serializable too, or writing this object throws NotSerializableException. The String fields and
 * ArrayList fields are serializable as long as the list elements are Strings.
 */
public class ConfirmResp implements Serializable {

    private String Language;
    private String CinemaName;
    private String MovieTitle;
    private String MovieRating;
    private String ScreenName;
    private String ShowDate;
    private String ShowTime;
    private String BookingFee;
    private String BookingInfoId;
    private String VatText;
    /**
     * Like every amount in this class, the tax value is kept as a String, so "in cents" is not
     * enforced here. Callers must parse it themselves and handle null or non-numeric text.
     */
    private String TaxValueInCents;
    private String ExtraDescription;
    private String TotalPrice;
    private String FoodDesscp;
    private String FoodAmount;
    private String CurrencyName;
    private Status status;
    /**
     * This field is read and written only by the OfferVoucherBarcodeImgUrl accessor pair below.
     * Searching for a getVoucherUrl method finds nothing.
     */
    private String VoucherUrl;
    private String BarcodeImgUrl;
    private String BookingID;
    private String CinemaClass;
    /**
     * The seat count is a String like the other values. Numeric comparison or arithmetic needs an
     * explicit parse by the caller.
     */
    private String NoofSeats;
    private String SeatList;
    private String HandicapText;
    private String TotalTicketPrice;
    private String TransactionDate;
    private String CardBalance;
    /**
     * Unlike its neighbours, this field has package-private access. Classes in the same package
     * can read or replace it without going through the accessors.
     */
    ArrayList<String> TicketDescp;
    private ArrayList<String> FoodDescp;
    /**
     * As a boxed Boolean initialised to false, a fresh instance reports false rather than null. A
     * caller can still pass null to setQPay, and unboxing that value in a condition would then
     * throw NullPointerException.
     */
    private Boolean IsQPay=false;
    private String BinvalidationFaliureMessage;
    /**
     * The accessor pair drops the "Is" prefix of the field. It is getQPay/setQPay, not getIsQPay.
     */
    public Boolean getQPay() {
        return IsQPay;
    }

    public void setQPay(Boolean qPay) {
        IsQPay = qPay;
    }

    public String getBinvalidationFaliureMessage() {
        return BinvalidationFaliureMessage;
    }

    public void setBinvalidationFaliureMessage(String binvalidationFaliureMessage) {
        BinvalidationFaliureMessage = binvalidationFaliureMessage;
    }


    public String getLanguage() {
        return Language;
    }

    public void setLanguage(String language) {
        Language = language;
    }

    public String getCinemaName() {
        return CinemaName;
    }

    public void setCinemaName(String cinemaName) {
        CinemaName = cinemaName;
    }

    public String getMovieTitle() {
        return MovieTitle;
    }

    public void setMovieTitle(String movieTitle) {
        MovieTitle = movieTitle;
    }

    public String getMovieRating() {
        return MovieRating;
    }

    public void setMovieRating(String movieRating) {
        MovieRating = movieRating;
    }

    public String getScreenName() {
        return ScreenName;
    }

    public void setScreenName(String screenName) {
        ScreenName = screenName;
    }

    public String getShowDate() {
        return ShowDate;
    }

    public void setShowDate(String showDate) {
        ShowDate = showDate;
    }

    public String getShowTime() {
        return ShowTime;
    }

    public void setShowTime(String showTime) {
        ShowTime = showTime;
    }

    public String getBookingFee() {
        return BookingFee;
    }

    public void setBookingFee(String bookingFee) {
        BookingFee = bookingFee;
    }

    public String getBookingInfoId() {
        return BookingInfoId;
    }

    public void setBookingInfoId(String bookingInfoId) {
        BookingInfoId = bookingInfoId;
    }

    public String getVatText() {
        return VatText;
    }

    public void setVatText(String vatText) {
        VatText = vatText;
    }

    public String getTaxValueInCents() {
        return TaxValueInCents;
    }

    public void setTaxValueInCents(String taxValueInCents) {
        TaxValueInCents = taxValueInCents;
    }

    public String getExtraDescription() {
        return ExtraDescription;
    }

    public void setExtraDescription(String extraDescription) {
        ExtraDescription = extraDescription;
    }

    public String getTotalPrice() {
        return TotalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        TotalPrice = totalPrice;
    }

    public String getFoodDesscp() {
        return FoodDesscp;
    }

    public void setFoodDesscp(String foodDesscp) {
        FoodDesscp = foodDesscp;
    }

    public String getFoodAmount() {
        return FoodAmount;
    }

    public void setFoodAmount(String foodAmount) {
        FoodAmount = foodAmount;
    }

    public String getCurrencyName() {
        return CurrencyName;
    }

    public void setCurrencyName(String currencyName) {
        CurrencyName = currencyName;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public String getOfferVoucherBarcodeImgUrl() {
        return VoucherUrl;
    }

    /**
     * Writes the VoucherUrl field, so this setter and getOfferVoucherBarcodeImgUrl are the only
     * way to reach that value.
     */
    public void setOfferVoucherBarcodeImgUrl(String offerVoucherBarcodeImgUrl) {
        this.VoucherUrl = offerVoucherBarcodeImgUrl;
    }

    public String getBarcodeImgUrl() {
        return BarcodeImgUrl;
    }

    public void setBarcodeImgUrl(String barcodeImgUrl) {
        BarcodeImgUrl = barcodeImgUrl;
    }

    public String getBookingID() {
        return BookingID;
    }

    public void setBookingID(String bookingID) {
        BookingID = bookingID;
    }

    public String getCinemaClass() {
        return CinemaClass;
    }

    public void setCinemaClass(String cinemaClass) {
        CinemaClass = cinemaClass;
    }

    public String getNoofSeats() {
        return NoofSeats;
    }

    public void setNoofSeats(String noofSeats) {
        NoofSeats = noofSeats;
    }

    public String getSeatList() {
        return SeatList;
    }

    public void setSeatList(String seatList) {
        SeatList = seatList;
    }

    public String getHandicapText() {
        return HandicapText;
    }

    public void setHandicapText(String handicapText) {
        HandicapText = handicapText;
    }

    public String getTotalTicketPrice() {
        return TotalTicketPrice;
    }

    public void setTotalTicketPrice(String totalTicketPrice) {
        TotalTicketPrice = totalTicketPrice;
    }

    public String getTransactionDate() {
        return TransactionDate;
    }

    public void setTransactionDate(String transactionDate) {
        TransactionDate = transactionDate;
    }

    public String getCardBalance() {
        return CardBalance;
    }

    public void setCardBalance(String cardBalance) {
        CardBalance = cardBalance;
    }

    /**
     * Returns the stored list itself rather than a copy. Items added or removed by the caller
     * change this object's contents.
     */
    public ArrayList<String> getTicketDescp() {
        return TicketDescp;
    }

    /**
     * Keeps the reference it is given, so later changes to the passed list show through
     * getTicketDescp. Passing null leaves the field null.
     */
    public void setTicketDescp(ArrayList<String> ticketDescp) {
        TicketDescp = ticketDescp;
    }

    /**
     * Returns the live list, just like getTicketDescp, so callers share it with this object.
     */
    public ArrayList<String> getFoodDescp() {
        return FoodDescp;
    }

    public void setFoodDescp(ArrayList<String> foodDescp) {
        FoodDescp = foodDescp;
    }
}
