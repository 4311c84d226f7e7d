/*
 * Holds one seat entry: its name, description and image URL, each stored and returned as given.
 * DetailsViewpagerAdapter shows one entry per page and loads the image only when the URL is
 * non-empty.
 */
package com.briralio.gcapp.screens.experience;

public class DetailsSeatModel {
    private String SeatName;

    public String getImgUrl() {
        return ImgUrl;
    }

    public void setImgUrl(String imgUrl) {
        ImgUrl = imgUrl;
    }

    private String ImgUrl;

    public String getSeatName() {
        return SeatName;
    }

    public String getSeatDesc() {
        return seatDesc;
    }

    public void setSeatDesc(String seatDesc) {
        this.seatDesc = seatDesc;
    }

    private String seatDesc;

    public void setSeatName(String seatName) {
        SeatName = seatName;
    }

}
