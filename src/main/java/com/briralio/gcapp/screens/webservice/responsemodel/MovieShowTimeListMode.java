/*
 * Holds one cinema's showtimes for a movie. Cinema id, name, distance, a favourite flag and
 * language are Strings, and the entry also holds the list of ShowTimeListModel entries and a
 * boolean expFlag.
 */
package com.briralio.gcapp.screens.webservice.responsemodel;

import java.io.Serializable;
import java.util.ArrayList;

public class MovieShowTimeListMode implements Serializable{
	/**
	 * Distance is text, so sorting by distance needs a numeric parse, because string order puts
	 * "10" before "9".
	 */
	String	CinemaDistanceKm;
	String	CinemaFavflag;
	String	Cinema_strID;
	String	Cinema_strName;
	String	Language;
	ArrayList<ShowTimeListModel>	showtimelist;
	/**
	 * expFlag is a primitive, so it is never null and reads false until setExpFlag(true) runs.
	 */
	boolean expFlag = false;
	public String getCinemaDistanceKm() {
		return CinemaDistanceKm;
	}

	public String getCinemaFavflag() {
		return CinemaFavflag;
	}

	public String getCinema_strID() {
		return Cinema_strID;
	}

	public String getCinema_strName() {
		return Cinema_strName;
	}

	public String getLanguage() {
		return Language;
	}

	/**
	 * Returns the stored list itself, or null if it was never set.
	 */
	public ArrayList<ShowTimeListModel> getShowtimelist() {
		return showtimelist;
	}

	public void setCinemaDistanceKm(String cinemaDistanceKm) {
		CinemaDistanceKm = cinemaDistanceKm;
	}

	public void setCinemaFavflag(String cinemaFavflag) {
		CinemaFavflag = cinemaFavflag;
	}

	public void setCinema_strID(String cinema_strID) {
		Cinema_strID = cinema_strID;
	}

	public void setCinema_strName(String cinema_strName) {
		Cinema_strName = cinema_strName;
	}

	public void setLanguage(String language) {
		Language = language;
	}

	public void setShowtimelist(ArrayList<ShowTimeListModel> showtimelist) {
		this.showtimelist = showtimelist;
	}
	public boolean isExpFlag() {
		return expFlag;
	}

	public void setExpFlag(boolean expFlag) {
		this.expFlag = expFlag;
	}

	
}
