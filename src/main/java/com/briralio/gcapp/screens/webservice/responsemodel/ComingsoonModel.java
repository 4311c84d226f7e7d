/*
 * Plain holder for one entry of a coming-soon list: eight private String fields, each with a
 * getter and a setter, and no other behaviour.
 */
package com.briralio.gcapp.screens.webservice.responsemodel;

public class ComingsoonModel {

	/**
	 * All fields are private and start null, so code in this package must go through the
	 * accessors, unlike the package-private fields of most neighbouring models.
	 */
	private String	ExperienceName;
	private String	Id;
	private String	ImgUrl_600x300;
	private String	Language;
	private String	Movie_strID;
	private String	Movie_strName;
	private String	Movie_strRating;
	/**
	 * Only one trailer field exists, and getTrailer1 returns null when no value was set.
	 */
	private String	Trailer1;

	public String getExperienceName() {
		return ExperienceName;
	}

	public String getId() {
		return Id;
	}

	public String getImgUrl_600x300() {
		return ImgUrl_600x300;
	}

	public String getLanguage() {
		return Language;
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

	public String getTrailer1() {
		return Trailer1;
	}

	public void setExperienceName(String experienceName) {
		ExperienceName = experienceName;
	}

	public void setId(String id) {
		Id = id;
	}

	public void setImgUrl_600x300(String imgUrl_600x300) {
		ImgUrl_600x300 = imgUrl_600x300;
	}

	public void setLanguage(String language) {
		Language = language;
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

	public void setTrailer1(String trailer1) {
		Trailer1 = trailer1;
	}

}
