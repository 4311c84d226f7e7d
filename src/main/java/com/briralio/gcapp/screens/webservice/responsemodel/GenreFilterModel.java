/*
 * Holds one genre filter option with its selection state, both as Strings. isSelect is compared as
 * text, not tested as a boolean.
 */
package com.briralio.gcapp.screens.webservice.responsemodel;

import java.io.Serializable;

public class GenreFilterModel implements Serializable{
	String	GenreName;
	String isSelect;
	public String getGenreName() {
		return GenreName;
	}
	public String getIsSelect() {
		return isSelect;
	}
	public void setGenreName(String genreName) {
		GenreName = genreName;
	}
	public void setIsSelect(String isSelect) {
		this.isSelect = isSelect;
	}

}
