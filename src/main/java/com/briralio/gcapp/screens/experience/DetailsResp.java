/*
 * Response data for one experience's details: its name, main image, seat background image, image
 * gallery, status and a list of seat entries. Each field is only stored and returned by its getter
 * and setter, with no checks or copying, so any of them stays null until set.
 */
package com.briralio.gcapp.screens.experience;

import com.briralio.gcapp.screens.webservice.responsemodel.Status;

import java.util.ArrayList;

public class DetailsResp {
    private String ExperienceName;
    private String ExperienceImg;
    private String seatbgimg;

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    /**
     * Unlike the other fields this one is package-private, so classes in this package can also
     * reach it directly.
     */
    Status status;

    public ArrayList<DetailsSeatModel> getSeatlist() {
        return seatlist;
    }

    public void setSeatlist(ArrayList<DetailsSeatModel> seatlist) {
        this.seatlist = seatlist;
    }

    /**
     * Holds seat entries in the given order, the same element type DetailsViewpagerAdapter takes.
     */
    private ArrayList<DetailsSeatModel> seatlist;

    public String getSeatbgimg() {
        return seatbgimg;
    }

    public void setSeatbgimg(String seatbgimg) {
        this.seatbgimg = seatbgimg;
    }

    private ArrayList<String> ImgGallery;

    public String getExperienceImg() {
        return ExperienceImg;
    }

    public void setExperienceImg(String experienceImg) {
        ExperienceImg = experienceImg;
    }

    public String getExperienceName() {
        return ExperienceName;
    }

    public void setExperienceName(String experienceName) {
        ExperienceName = experienceName;
    }

    public ArrayList<String> getImgGallery() {
        return ImgGallery;
    }

    public void setImgGallery(ArrayList<String> imgGallery) {
        ImgGallery = imgGallery;
    }
}
