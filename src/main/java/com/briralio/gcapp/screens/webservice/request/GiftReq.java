/*
 * Mutable holder for country id, card number, card pin, a saveGiftCard string, user id and booking
 * info id. All are private strings with getter and setter pairs, and the class has only the
 * implicit no-argument constructor, so each starts null.
 */
package com.briralio.gcapp.screens.webservice.request;

public class GiftReq {



    private String countryid;

    private String cardnumber;

    private String cardpin;

    private String saveGiftCard;

    private String userid;

    public String getBookinginfoid() {
        return bookinginfoid;
    }

    public String getCardnumber() {
        return cardnumber;
    }

    public String getCardpin() {
        return cardpin;
    }

    public String getCountryid() {
        return countryid;
    }

    public String getSaveGiftCard() {
        return saveGiftCard;
    }

    public String getUserid() {
        return userid;
    }

    public void setBookinginfoid(String bookinginfoid) {
        this.bookinginfoid = bookinginfoid;
    }

    public void setCardnumber(String cardnumber) {
        this.cardnumber = cardnumber;
    }

    public void setCardpin(String cardpin) {
        this.cardpin = cardpin;
    }

    public void setCountryid(String countryid) {
        this.countryid = countryid;
    }

    public void setSaveGiftCard(String saveGiftCard) {
        this.saveGiftCard = saveGiftCard;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    /**
     * Declared after the accessors but handled like the other fields; toString prints it last.
     */
    private String bookinginfoid;

    /**
     * Builds one line that lists all six fields in declaration order, each value in single quotes.
     * A null field prints as the text null, for example countryid='null'.
     */
    @Override
    public String toString() {
        return "GiftReq{" +
                "countryid='" + countryid + '\'' +
                ", cardnumber='" + cardnumber + '\'' +
                ", cardpin='" + cardpin + '\'' +
                ", saveGiftCard='" + saveGiftCard + '\'' +
                ", userid='" + userid + '\'' +
                ", bookinginfoid='" + bookinginfoid + '\'' +
                '}';
    }
}
