/*
 * One reward ticket type entry, each field bound to its JSON key by @SerializedName. It holds
 * display names, a background image URL, a points string, the available and earned quantities, an
 * ID and experiences text.
 */
package com.briralio.gcapp.screens.webservice.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RewardTicketTypeList {
    @SerializedName("BackgroundImageUrl")
    @Expose
    private String backgroundImageUrl;
    @SerializedName("Name")
    @Expose
    private String name;
    @SerializedName("NameAlt")
    @Expose
    private String nameAlt;
    /**
     * Points is held as a string, so comparing or summing it needs a numeric parse that can fail
     * on non-digit text.
     */
    @SerializedName("Points")
    @Expose
    private String points;
    /**
     * The primitive int quantities default to 0 when their key is absent, so a missing value reads
     * the same as zero.
     */
    @SerializedName("QtyAvailable")
    @Expose
    private int qtyAvailable;
    @SerializedName("QtyEarned")
    @Expose
    private int qtyEarned;
    @SerializedName("VistaID")
    @Expose
    private String vistaID;
    @SerializedName("Experiences")
    @Expose
    private String Experiences;

    public String getBackgroundImageUrl() {
        return backgroundImageUrl;
    }

    public String getExperiences() {
        return Experiences;
    }

    public String getName() {
        return name;
    }

    public String getNameAlt() {
        return nameAlt;
    }

    public String getPoints() {
        return points;
    }

    public int getQtyAvailable() {
        return qtyAvailable;
    }

    public int getQtyEarned() {
        return qtyEarned;
    }

    public String getVistaID() {
        return vistaID;
    }

    public void setBackgroundImageUrl(String backgroundImageUrl) {
        this.backgroundImageUrl = backgroundImageUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNameAlt(String nameAlt) {
        this.nameAlt = nameAlt;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public void setQtyAvailable(int qtyAvailable) {
        this.qtyAvailable = qtyAvailable;
    }

    public void setQtyEarned(int qtyEarned) {
        this.qtyEarned = qtyEarned;
    }

    public void setVistaID(String vistaID) {
        this.vistaID = vistaID;
    }
}
