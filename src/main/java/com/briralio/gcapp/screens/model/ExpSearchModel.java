/*
 * Search list entry that is either a type plus text item from the two-argument constructor, or a
 * cinema entry filled through setters with name, id, favourite flag and now-showing list.
 */
package com.briralio.gcapp.screens.model;

import com.briralio.gcapp.screens.webservice.responsemodel.SearchNowshowingArraylist;

import java.util.ArrayList;

public class ExpSearchModel {
    /**
     * An int tag for the entry kind; it is 0 when the no-argument constructor is used.
     */
    int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    String text;

    public String getCinemaFavFlag() {
        return CinemaFavFlag;
    }

    public void setCinemaFavFlag(String cinemaFavFlag) {
        CinemaFavFlag = cinemaFavFlag;
    }

    public String getCinemaName() {
        return CinemaName;
    }

    public void setCinemaName(String cinemaName) {
        CinemaName = cinemaName;
    }

    public String getCinemasID() {
        return CinemasID;
    }

    public void setCinemasID(String cinemasID) {
        CinemasID = cinemasID;
    }

    public ArrayList<SearchNowshowingArraylist> getNowshowing() {
        return Nowshowing;
    }

    public void setNowshowing(ArrayList<SearchNowshowingArraylist> nowshowing) {
        Nowshowing = nowshowing;
    }

    String CinemaFavFlag;
    ArrayList<SearchNowshowingArraylist> Nowshowing;
    String CinemaName;
    String CinemasID;
    /**
     * Sets only type and text; the cinema fields stay null.
     */
    public ExpSearchModel(int type, String newitem) {
        this.type = type;
        this.text = newitem;
    }

    public ExpSearchModel() {

    }
}
