/*
 * Carries one booking's full details as flat fields: movie, cinema, screen, show date and time,
 * seats, classes, food, amounts, payment state, QR code and voucher text, with a getter and setter
 * for each. Almost every value is a String, including amounts, flags and ids, so callers parse or
 * compare the text themselves. Three fields are lists of strings. It implements Serializable, and
 * every field is a String or an ArrayList of Strings, so the whole record can go through Java
 * serialization.
 */
package com.briralio.gcapp.screens.webservice.response;

import java.io.Serializable;
import java.util.ArrayList;

public class ComingUpResponse implements Serializable{

    String MovieName;
    String BookingInfoId;
    /**
     * Class names come as a list with one entry per string. SeatInfo below holds seat data as a
     * single string, alongside the Seat list.
     */
    ArrayList<String>ClassName;
    String  PaymentStatus;
    ArrayList<String> FoodDescription;
    String  Rating;
    /**
     * BookingId and BookingInfoId are separate fields with separate getters. Mixing them up still
     * compiles, since both are Strings.
     */
    String  BookingId;
    /**
     * Amounts such as TotalAmount, Foobamount and BookingFee are text, so summing them needs
     * parsing first, e.g. "250.00" through Double.parseDouble gives 250.0.
     */
    String  TotalAmount;
    String  QRCode;
    String  Experience;
    String  Datetime;
    String  MovieId;
    String  Reason;
    /**
     * This is a String, not a boolean, so tests must compare text. The getter name getIsVisible
     * follows from the field name isVisible.
     */
    String  isVisible;
    String  Language;
    String  Foobamount;
    String  ShowTime;
    String  ShowDate;
    String  SeatInfo;
    String  Expireddate;
    String  ScreenName;
    String  statusid;
    String  PaymentMessage;
    String  CinemaName;
    String  Voucher;
    String  MovieImage;
    String  BookingFee;
    /**
     * Like the other lists, it starts null and is returned by reference, so edits made through
     * getSeat change this object.
     */
    ArrayList<String> Seat;

    public String getBookingFee() {
        return BookingFee;
    }

    public String getBookingId() {
        return BookingId;
    }

    public String getBookingInfoId() {
        return BookingInfoId;
    }

    public String getCinemaName() {
        return CinemaName;
    }

    public ArrayList<String> getClassName() {
        return ClassName;
    }

    public String getDatetime() {
        return Datetime;
    }

    public String getExperience() {
        return Experience;
    }

    public String getExpireddate() {
        return Expireddate;
    }

    public String getFoobamount() {
        return Foobamount;
    }

    public ArrayList<String> getFoodDescription() {
        return FoodDescription;
    }


    public String getIsVisible() {
        return isVisible;
    }

    public String getLanguage() {
        return Language;
    }

    public String getMovieId() {
        return MovieId;
    }

    public String getMovieImage() {
        return MovieImage;
    }

    public String getMovieName() {
        return MovieName;
    }

    public String getPaymentMessage() {
        return PaymentMessage;
    }

    public String getPaymentStatus() {
        return PaymentStatus;
    }

    public String getQRCode() {
        return QRCode;
    }

    public String getRating() {
        return Rating;
    }

    public String getReason() {
        return Reason;
    }

    public String getScreenName() {
        return ScreenName;
    }

    public ArrayList<String> getSeat() {
        return Seat;
    }

    public String getSeatInfo() {
        return SeatInfo;
    }

    public String getShowDate() {
        return ShowDate;
    }

    public String getShowTime() {
        return ShowTime;
    }

    public String getStatusid() {
        return statusid;
    }

    public String getTotalAmount() {
        return TotalAmount;
    }

    public String getVoucher() {
        return Voucher;
    }

    public void setBookingFee(String bookingFee) {
        BookingFee = bookingFee;
    }

    public void setBookingId(String bookingId) {
        BookingId = bookingId;
    }

    public void setBookingInfoId(String bookingInfoId) {
        BookingInfoId = bookingInfoId;
    }

    public void setCinemaName(String cinemaName) {
        CinemaName = cinemaName;
    }

    public void setClassName(ArrayList<String> className) {
        ClassName = className;
    }

    public void setDatetime(String datetime) {
        Datetime = datetime;
    }

    public void setExperience(String experience) {
        Experience = experience;
    }

    public void setExpireddate(String expireddate) {
        Expireddate = expireddate;
    }

    public void setFoobamount(String foobamount) {
        Foobamount = foobamount;
    }

    public void setFoodDescription(ArrayList<String> foodDescription) {
        FoodDescription = foodDescription;
    }

    public void setIsVisible(String isVisible) {
        this.isVisible = isVisible;
    }

    public void setLanguage(String language) {
        Language = language;
    }

    public void setMovieId(String movieId) {
        MovieId = movieId;
    }

    public void setMovieImage(String movieImage) {
        MovieImage = movieImage;
    }

    public void setMovieName(String movieName) {
        MovieName = movieName;
    }

    public void setPaymentMessage(String paymentMessage) {
        PaymentMessage = paymentMessage;
    }

    public void setPaymentStatus(String paymentStatus) {
        PaymentStatus = paymentStatus;
    }

    /**
     * Uses this. because the parameter shares the field's name. The other setters need no this.
     * only because their parameters start lowercase.
     */
    public void setQRCode(String QRCode) {
        this.QRCode = QRCode;
    }

    public void setRating(String rating) {
        Rating = rating;
    }

    public void setReason(String reason) {
        Reason = reason;
    }

    public void setScreenName(String screenName) {
        ScreenName = screenName;
    }

    public void setSeat(ArrayList<String> seat) {
        Seat = seat;
    }

    public void setSeatInfo(String seatInfo) {
        SeatInfo = seatInfo;
    }

    public void setShowDate(String showDate) {
        ShowDate = showDate;
    }

    public void setShowTime(String showTime) {
        ShowTime = showTime;
    }

    public void setStatusid(String statusid) {
        this.statusid = statusid;
    }

    public void setTotalAmount(String totalAmount) {
        TotalAmount = totalAmount;
    }

    public void setVoucher(String voucher) {
        Voucher = voucher;
    }




}
