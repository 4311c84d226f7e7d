/*
 * Request body holding an experience string, set only by the one-argument constructor, and a
 * booking info id read and written through accessors.
 */
package com.briralio.gcapp.screens.experience;

public class DetailsReq {

    private String Experience;
    private String bookingInfoId;

    public DetailsReq(){}
    public DetailsReq(String exp){
        this.Experience=exp;
    }

    public String getBookingInfoId() {
        return bookingInfoId;
    }

    public void setBookingInfoId(String bookingInfoId) {
        this.bookingInfoId = bookingInfoId;
    }
}
