/*
 * Holds one home banner entry: banner image, language, genre, movie id, name, rating and a type,
 * all Strings that start null and change only through setters.
 */
package com.briralio.gcapp.screens.webservice.responsemodel;

/**
 * This class is not Serializable, unlike the filter and details models, so Java serialization
 * rejects it as is.
 */
public class HomebannersArraylist {

	String	Bannerimg;
	String	Language;
	String	Movie_strGenre;
	String	Movie_strID;
	String	Movie_strName;
	String	Movie_strRating;
	/**
	 * Type is free text, and nothing here limits it to a fixed set, so callers that branch on it
	 * must handle unknown values.
	 */
	String	Type;

	public String getBannerimg() {
		return Bannerimg;
	}

	public String getLanguage() {
		return Language;
	}

	public String getMovie_strGenre() {
		return Movie_strGenre;
	}

	public String getMovie_strID() {
		return Movie_strID;
	}

	public String getMovie_strName() {
		return Movie_strName;
	}

	public String getMovie_strRating() {
		return Movie_strRating;
	}

	public String getType() {
		return Type;
	}

	public void setBannerimg(String bannerimg) {
		Bannerimg = bannerimg;
	}

	public void setLanguage(String language) {
		Language = language;
	}

	public void setMovie_strGenre(String movie_strGenre) {
		Movie_strGenre = movie_strGenre;
	}

	public void setMovie_strID(String movie_strID) {
		Movie_strID = movie_strID;
	}

	public void setMovie_strName(String movie_strName) {
		Movie_strName = movie_strName;
	}

	public void setMovie_strRating(String movie_strRating) {
		Movie_strRating = movie_strRating;
	}

	public void setType(String type) {
		Type = type;
	}

}
