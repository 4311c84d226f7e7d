/*
 * Holds one member transaction record read from a JSON response. Each field is bound to its JSON
 * key by @SerializedName, and the plain getters and setters neither check nor convert values.
 */
package com.briralio.gcapp.screens.webservice.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MemberTransactionDetails {
    @SerializedName("BalanceTypeName")
    @Expose
    private String balanceTypeName;
    @SerializedName("CinemaName")
    @Expose
    private String cinemaName;
    @SerializedName("ConcessionText")
    @Expose
    private String concessionText;
    @SerializedName("ManualNote")
    @Expose
    private String manualNote;
    @SerializedName("MovieName")
    @Expose
    private String movieName;
    /**
     * This is a primitive int, so a record whose JSON lacks this key leaves 0, which cannot be
     * told apart from a real zero. The same holds for pointsRedeemed, ticketQuantity and
     * totalValue.
     */
    @SerializedName("PointsEarned")
    @Expose
    private int pointsEarned;
    /**
     * Unlike the int point counts, this is a boxed Double, so a missing or JSON null value stays
     * null. Callers that unbox it, for example in arithmetic, must check for null first.
     */
    @SerializedName("PointsForBonusTransaction")
    @Expose
    private Double pointsForBonusTransaction;
    @SerializedName("PointsForExpiredTransaction")
    @Expose
    private Double pointsForExpiredTransaction;
    @SerializedName("PointsRedeemed")
    @Expose
    private int pointsRedeemed;
    @SerializedName("TicketQuantity")
    @Expose
    private int ticketQuantity;
    /**
     * A float keeps about seven significant digits, so a value like 12345.67 survives but larger
     * totals or longer decimals lose precision.
     */
    @SerializedName("TotalValue")
    @Expose
    private float totalValue;
    /**
     * This stays the raw string from the response; nothing here parses or checks its format.
     */
    @SerializedName("TransactionDateTime")
    @Expose
    private String transactionDateTime;

    public String getBalanceTypeName() {
        return balanceTypeName;
    }

    public String getCinemaName() {
        return cinemaName;
    }

    public String getConcessionText() {
        return concessionText;
    }

    public String getManualNote() {
        return manualNote;
    }

    public String getMovieName() {
        return movieName;
    }

    public int getPointsEarned() {
        return pointsEarned;
    }

    public Double getPointsForBonusTransaction() {
        return pointsForBonusTransaction;
    }

    public Double getPointsForExpiredTransaction() {
        return pointsForExpiredTransaction;
    }

    public int getPointsRedeemed() {
        return pointsRedeemed;
    }

    public int getTicketQuantity() {
        return ticketQuantity;
    }

    public float getTotalValue() {
        return totalValue;
    }

    public String getTransactionDateTime() {
        return transactionDateTime;
    }

    public void setBalanceTypeName(String balanceTypeName) {
        this.balanceTypeName = balanceTypeName;
    }

    public void setCinemaName(String cinemaName) {
        this.cinemaName = cinemaName;
    }

    public void setConcessionText(String concessionText) {
        this.concessionText = concessionText;
    }

    public void setManualNote(String manualNote) {
        this.manualNote = manualNote;
    }

    public void setMovieName(String movieName) {
        this.movieName = movieName;
    }

    public void setPointsEarned(int pointsEarned) {
        this.pointsEarned = pointsEarned;
    }

    public void setPointsForBonusTransaction(Double pointsForBonusTransaction) {
        this.pointsForBonusTransaction = pointsForBonusTransaction;
    }

    public void setPointsForExpiredTransaction(Double pointsForExpiredTransaction) {
        this.pointsForExpiredTransaction = pointsForExpiredTransaction;
    }

    public void setPointsRedeemed(int pointsRedeemed) {
        this.pointsRedeemed = pointsRedeemed;
    }

    public void setTicketQuantity(int ticketQuantity) {
        this.ticketQuantity = ticketQuantity;
    }

    public void setTotalValue(float totalValue) {
        this.totalValue = totalValue;
    }

    public void setTransactionDateTime(String transactionDateTime) {
        this.transactionDateTime = transactionDateTime;
    }
}
