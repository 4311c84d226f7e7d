/*
 * Holds one now-showing movie entry: id, name, rating, genre, language, experience name and
 * several image URLs, all Strings with plain accessors. toString prints every field on one line.
 */
package com.briralio.gcapp.screens.webservice.responsemodel;

/**
 * This class is not Serializable, unlike MovieDetailsModel.
 */
public class NowshowingArraylist {

	String	ExpImgUrl;
	String	ExperienceName;
	String	ImgUrl;
	String	Language;
	String	MovieThumbImg;
	String	Movie_strGenre;
	String	Movie_strID;
	String	Movie_strName;
	String	Movie_strRating;
	/**
	 * Among the movie list models shown, only this one carries fnbPopupImgUrl;
	 * SearchNowshowingArraylist has no such field.
	 */
	String fnbPopupImgUrl;
	
	public String getExpImgUrl() {
		return ExpImgUrl;
	}

	public String getExperienceName() {
		return ExperienceName;
	}

	public String getFnbPopupImgUrl() {
		return fnbPopupImgUrl;
	}

	public String getImgUrl() {
		return ImgUrl;
	}

	public String getLanguage() {
		return Language;
	}

	public String getMovieThumbImg() {
		return MovieThumbImg;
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

	public void setExpImgUrl(String expImgUrl) {
		ExpImgUrl = expImgUrl;
	}

	public void setExperienceName(String experienceName) {
		ExperienceName = experienceName;
	}

	public void setFnbPopupImgUrl(String fnbPopupImgUrl) {
		this.fnbPopupImgUrl = fnbPopupImgUrl;
	}

	public void setImgUrl(String imgUrl) {
		ImgUrl = imgUrl;
	}

	public void setLanguage(String language) {
		Language = language;
	}

	public void setMovieThumbImg(String movieThumbImg) {
		MovieThumbImg = movieThumbImg;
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

	@Override
	public String toString() {
		// Fields print in a fixed order that differs from their declaration order, starting with
		// Movie_strID. A field that was never set prints as the text null inside quotes, so an
		// entry with only the id "M1" gives Movie_strID='M1', Movie_strName='null' and so on.
		return "NowshowingArraylist{" +
				"Movie_strID='" + Movie_strID + '\'' +
				", Movie_strName='" + Movie_strName + '\'' +
				", Movie_strRating='" + Movie_strRating + '\'' +
				", Language='" + Language + '\'' +
				", ImgUrl='" + ImgUrl + '\'' +
				", ExperienceName='" + ExperienceName + '\'' +
				", Movie_strGenre='" + Movie_strGenre + '\'' +
				", ExpImgUrl='" + ExpImgUrl + '\'' +
				", MovieThumbImg='" + MovieThumbImg + '\'' +
				", fnbPopupImgUrl='" + fnbPopupImgUrl + '\'' +
				'}';
	}
}
