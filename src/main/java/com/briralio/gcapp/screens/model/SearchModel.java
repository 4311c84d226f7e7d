/*
 * Search result model. It holds a type tag and three child lists (now-showing movies, experiences
 * and cinemas). It also holds a list of search-by strings and a title for each section. Every list
 * and title stays null until its setter is called.
 */
package com.briralio.gcapp.screens.model;

import com.briralio.gcapp.screens.webservice.responsemodel.SearchNowshowingArraylist;
import com.briralio.gcapp.screens.webservice.responsemodel.SearchcinemalistArraylist;
import com.briralio.gcapp.screens.webservice.responsemodel.SearchexperiencelistArraylist;

import java.util.ArrayList;

public class SearchModel {
    /**
     * Defaults to 0 when never set.
     */
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Package-private, like experienceChild, cinemaChild and searchBy, so code in the same package
     * can reach it directly as well as through the accessors.
     */
    ArrayList<SearchNowshowingArraylist> nowshowingChild;

    public ArrayList<SearchNowshowingArraylist> getNowshowingChild() {
        return nowshowingChild;
    }

    public void setNowshowingChild(ArrayList<SearchNowshowingArraylist> nowshowingChild) {
        this.nowshowingChild = nowshowingChild;
    }

    public ArrayList<SearchexperiencelistArraylist> getExperienceChild() {
        return experienceChild;
    }

    public void setExperienceChild(ArrayList<SearchexperiencelistArraylist> experienceChild) {
        this.experienceChild = experienceChild;
    }

    public ArrayList<SearchcinemalistArraylist> getCinemaChild() {
        return cinemaChild;
    }

    public void setCinemaChild(ArrayList<SearchcinemalistArraylist> cinemaChild) {
        this.cinemaChild = cinemaChild;
    }

    ArrayList<SearchexperiencelistArraylist> experienceChild;
    ArrayList<SearchcinemalistArraylist> cinemaChild;
    /**
     * A plain list of strings, unlike the three typed child lists above.
     */
    ArrayList<String> searchBy;

    public ArrayList<String> getSearchBy() {
        return searchBy;
    }

    public void setSearchBy(ArrayList<String> searchBy) {
        this.searchBy = searchBy;
    }

    /**
     * A title for the search-by section, separate from the movie, experience and cinema titles
     * below.
     */
    public String getSearchby_title() {
        return searchby_title;
    }

    public void setSearchby_title(String searchby_title) {
        this.searchby_title = searchby_title;
    }

    private String searchby_title;

    public String getMovie_tittle() {
        return movie_tittle;
    }

    public void setMovie_tittle(String movie_tittle) {
        this.movie_tittle = movie_tittle;
    }

    public String getExp_title() {
        return exp_title;
    }

    public void setExp_title(String exp_title) {
        this.exp_title = exp_title;
    }

    public String getCinema_title() {
        return cinema_title;
    }

    public void setCinema_title(String cinema_title) {
        this.cinema_title = cinema_title;
    }

    private String movie_tittle;
    private String exp_title;
    private String cinema_title;
}
