/*
 * Describes one past booking for display: cinema, movie, screen, show date and time, seats, food,
 * voucher, fees, totals and payment outcome. Every scalar, amounts and dates included, is kept as
 * the raw string supplied, so any arithmetic or date handling happens in the caller after parsing.
 * ClassName, Seat and FoodDescription are lists of strings, so one booking can carry several seat
 * classes, seats and food items. Accessors only store and return; nothing validates or converts.
 */
package com.briralio.gcapp.screens.webservice.response;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Being Serializable, instances can go through default Java serialization. Every field is a String
 * or an ArrayList<String>, both serializable types, so the whole object graph can be written.
 */
public class LastSeenResponse implements Serializable {
    /**
     * SeatInfo is a single string while Seat is a list; the two are independent fields, and
     * nothing here keeps them in step.
     */
    String CinemaName,MovieId,MovieName,MovieImage,Foobamount,Voucher,BookingInfoId,ScreenName,SeatInfo,QRCode,Rating,ShowDate,ShowTime,Experience,Datetime,BookingFee;
    /**
     * statusid, PaymentStatus, PaymentMessage and isVisible are plain strings with no fixed set of
     * values in this class. Any test against them is a string comparison that depends on exact
     * case and spelling.
     */
    String  TotalAmount,Language,Expireddate,statusid,PaymentStatus,PaymentMessage,isVisible;
    /**
     * The three lists are stored and returned by reference, so a caller mutating a returned list
     * mutates this booking. Each is null until set.
     */
    ArrayList<String> ClassName,Seat,FoodDescription;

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

    public String getCinemaName() {
        return CinemaName;
    }

    public void setCinemaName(String cinemaName) {
        CinemaName = cinemaName;
    }

    public ArrayList<String> getClassName() {
        return ClassName;
    }

    public void setClassName(ArrayList<String> className) {
        ClassName = className;
    }

    public String getDatetime() {
        return Datetime;
    }

    public void setDatetime(String datetime) {
        Datetime = datetime;
    }

    public String getExperience() {
        return Experience;
    }

    public void setExperience(String experience) {
        Experience = experience;
    }

    public String getExpireddate() {
        return Expireddate;
    }

    public void setExpireddate(String expireddate) {
        Expireddate = expireddate;
    }

    public String getFoobamount() {
        return Foobamount;
    }

    public void setFoobamount(String foobamount) {
        Foobamount = foobamount;
    }

    public ArrayList<String> getFoodDescription() {
        return FoodDescription;
    }

    public void setFoodDescription(ArrayList<String> foodDescription) {
        FoodDescription = foodDescription;
    }

    public String getIsVisible() {
        return isVisible;
    }

    public void setIsVisible(String isVisible) {
        this.isVisible = isVisible;
    }

    public String getLanguage() {
        return Language;
    }

    public void setLanguage(String language) {
        Language = language;
    }

    public String getMovieId() {
        return MovieId;
    }

    public void setMovieId(String movieId) {
        MovieId = movieId;
    }

    public String getMovieImage() {
        return MovieImage;
    }

    public void setMovieImage(String movieImage) {
        MovieImage = movieImage;
    }

    public String getMovieName() {
        return MovieName;
    }

    public void setMovieName(String movieName) {
        MovieName = movieName;
    }

    public String getPaymentMessage() {
        return PaymentMessage;
    }

    public void setPaymentMessage(String paymentMessage) {
        PaymentMessage = paymentMessage;
    }

    public String getPaymentStatus() {
        return PaymentStatus;
    }

    public void setPaymentStatus(String paymentStatus) {
        PaymentStatus = paymentStatus;
    }

    /**
     * The setter parameter shares the field's name QRCode, so the this. prefix is what makes the
     * assignment reach the field instead of the parameter.
     */
    public String getQRCode() {
        return QRCode;
    }

    public void setQRCode(String QRCode) {
        this.QRCode = QRCode;
    }

    public String getRating() {
        return Rating;
    }

    public void setRating(String rating) {
        Rating = rating;
    }

    public String getScreenName() {
        return ScreenName;
    }

    public void setScreenName(String screenName) {
        ScreenName = screenName;
    }

    public ArrayList<String> getSeat() {
        return Seat;
    }

    public void setSeat(ArrayList<String> seat) {
        Seat = seat;
    }

    public String getSeatInfo() {
        return SeatInfo;
    }

    public void setSeatInfo(String seatInfo) {
        SeatInfo = seatInfo;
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

    public String getStatusid() {
        return statusid;
    }

    public void setStatusid(String statusid) {
        this.statusid = statusid;
    }

    public String getTotalAmount() {
        return TotalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        TotalAmount = totalAmount;
    }

    public String getVoucher() {
        return Voucher;
    }

    public void setVoucher(String voucher) {
        Voucher = voucher;
    }
}
