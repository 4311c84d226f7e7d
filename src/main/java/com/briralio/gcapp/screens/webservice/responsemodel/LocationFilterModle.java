/*
 * Holds one cinema location filter option: cinema name, cinema id and a String selection state.
 * All three are Strings, so the option can travel whole through Java serialization.
 */
package com.briralio.gcapp.screens.webservice.responsemodel;

import java.io.Serializable;

public class LocationFilterModle implements Serializable{

	String CinemaName;
	String CinemasID;
	String isSelect;

	public String getCinemaName() {
		return CinemaName;
	}

	public String getCinemasID() {
		return CinemasID;
	}

	public String getIsSelect() {
		return isSelect;
	}

	public void setCinemaName(String cinemaName) {
		CinemaName = cinemaName;
	}

	public void setCinemasID(String cinemasID) {
		CinemasID = cinemasID;
	}

	public void setIsSelect(String isSelect) {
		this.isSelect = isSelect;
	}

}
