/*
 * Holds one ticket type's data for the offer screens. Besides plain accessors, it reads voucher
 * details out of LongDescrAlt by pulling out the text inside each pair of parentheses.
 * hasFBVoucher requires at least two such groups. getHOCode then returns the first group and
 * getVoucherAmount the second, and both return null when the check fails.
 */
package com.briralio.gcapp.screens.mashreq;

import app.promotion.PromoHelper;

import java.util.List;
import java.util.regex.Pattern;

public class MashreqTicketModel {

    /**
     * Captures the text between "(" and the next ")", with no nesting. For "(A)(B)", the matches
     * are "(A)" with group "A" and "(B)" with group "B".
     */
    private final static Pattern parenthesisPattern = Pattern.compile("\\(([^)]*)\\)");

    private String AreaCategoryCode;

    int CalQty, ChildQty;

    private String currency;

    String FnbDescription;

    /**
     * Returns the first parenthesised group, or null when the description holds fewer than two
     * groups.
     */
    public String getHOCode() {
        if (!hasFBVoucher()) {
            return null;
        }

        List<String> groups = PromoHelper.findAllGroups(parenthesisPattern, getLongDescrAlt());
        if (groups.size() > 0) {
            return groups.get(0);
        } else {
            return null;
        }
    }

    /**
     * Returns the second parenthesised group, or null under the same two-group rule as getHOCode.
     */
    public String getVoucherAmount() {
        if (!hasFBVoucher()) {
            return null;
        }

        List<String> groups = PromoHelper.findAllGroups(parenthesisPattern, getLongDescrAlt());
        if (groups.size() > 1) {
            return groups.get(1);
        } else {
            return null;
        }
    }

    /**
     * False for a null or empty description; a description with exactly one group also gives
     * false.
     */
    public boolean hasFBVoucher() {
        if (getLongDescrAlt() == null || getLongDescrAlt().equals("")) {
            return false;
        }

        List<String> groups = PromoHelper.findAllGroups(parenthesisPattern, getLongDescrAlt());

        return groups.size() >= 2;
    }

    private String HeadOfficeGroupingCode;
    private String LongDescrAlt;
    /**
     * A String flag kept separate from the boolean masheq below; the class does not link the two.
     */
    private String MashreqApplied;

    private String TicketPrice;

    public String getTicketPrice() {
        return TicketPrice;
    }

    public void setTicketPrice(String ticketPrice) {
        TicketPrice = ticketPrice;
    }

    /**
     * Quantity is kept as text and starts at "0" rather than null.
     */
    private String qty = "0";
    private boolean masheq = false;


    /**
     * Has a getter but no setter in this class, so it stays 0 unless assigned by other means.
     */
    private int QtyAvailable;
    private String TicketTypeCode;
    private String TicketTypeDescription;
    private String riceInCents;
    private String Description;
    private String ValidateMessage;
    private String isValidforOffer;

    /**
     * Starts at 0.0; it is a separate numeric amount alongside the String TicketPrice above.
     */
    double TicketAmt = 0.0;

    public double getTicketAmt() {
        return TicketAmt;
    }

    public void setTicketAmt(double ticketAmt) {
        TicketAmt = ticketAmt;
    }


    public boolean isMasheq() {
        return masheq;
    }

    public void setMasheq(boolean masheq) {
        this.masheq = masheq;
    }

    public String getMashreqApplied() {
        return MashreqApplied;
    }

    public void setMashreqApplied(String mashreqApplied) {
        MashreqApplied = mashreqApplied;
    }


    public String getAreaCategoryCode() {
        return AreaCategoryCode;
    }

    public void setAreaCategoryCode(String areaCategoryCode) {
        AreaCategoryCode = areaCategoryCode;
    }

    public int getCalQty() {
        return CalQty;
    }

    public void setCalQty(int calQty) {
        CalQty = calQty;
    }

    public int getChildQty() {
        return ChildQty;
    }

    public void setChildQty(int childQty) {
        ChildQty = childQty;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getFnbDescription() {
        return FnbDescription;
    }

    public void setFnbDescription(String fnbDescription) {
        FnbDescription = fnbDescription;
    }

    public String getHeadOfficeGroupingCode() {
        return HeadOfficeGroupingCode;
    }

    public void setHeadOfficeGroupingCode(String headOfficeGroupingCode) {
        HeadOfficeGroupingCode = headOfficeGroupingCode;
    }

    public String getIsValidforOffer() {
        return isValidforOffer;
    }

    public void setIsValidforOffer(String isValidforOffer) {
        this.isValidforOffer = isValidforOffer;
    }

    public String getLongDescrAlt() {
        return LongDescrAlt;
    }

    public void setLongDescrAlt(String longDescrAlt) {
        LongDescrAlt = longDescrAlt;
    }

    public String getQty() {
        return qty;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public int getQtyAvailable() {
        return QtyAvailable;
    }

    public String getRiceInCents() {
        return riceInCents;
    }

    public void setRiceInCents(String riceInCents) {
        this.riceInCents = riceInCents;
    }

    public String getTicketTypeCode() {
        return TicketTypeCode;
    }

    public void setTicketTypeCode(String ticketTypeCode) {
        TicketTypeCode = ticketTypeCode;
    }

    public String getTicketTypeDescription() {
        return TicketTypeDescription;
    }

    public void setTicketTypeDescription(String ticketTypeDescription) {
        TicketTypeDescription = ticketTypeDescription;
    }

    public String getValidateMessage() {
        return ValidateMessage;
    }

    public void setValidateMessage(String validateMessage) {
        ValidateMessage = validateMessage;
    }

}
