/*
 * Holds one movie entry in search results. It has the same movie fields as NowshowingArraylist
 * except fnbPopupImgUrl, and adds a circle image URL, a duration and a favourite flag, all Strings
 * with plain accessors.
 */
package com.briralio.gcapp.screens.webservice.responsemodel;

/**
 * There is no toString override, unlike NowshowingArraylist, so logging an entry prints only the
 * class name and hash code.
 */
public class SearchNowshowingArraylist {

	String	CircleImgUrl;
	String	ExpImgUrl;
	String	ExperienceName;
	String	ImgUrl;
	String	Language;
	/**
	 * MovieThumbImg alone is private, so same-package code that reads the other fields directly
	 * must still call getMovieThumbImg for this one.
	 */
	private String	MovieThumbImg;
	/**
	 * Duration is text, so comparing or summing durations needs parsing first.
	 */
	String Movie_Duration;
	String	Movie_strGenre;
	String	Movie_strID;
	String	Movie_strName;
	String	Movie_strRating;
	/**
	 * Moviefavflag is a String, so favourite state is compared as text, not tested as a boolean.
	 */
	String	Moviefavflag;

	public String getCircleImgUrl() {
		return CircleImgUrl;
	}

	public String getExpImgUrl() {
		return ExpImgUrl;
	}

	public String getExperienceName() {
		return ExperienceName;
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

	public String getMovie_Duration() {
		return Movie_Duration;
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

	public String getMoviefavflag() {
		return Moviefavflag;
	}

	public void setCircleImgUrl(String circleImgUrl) {
		CircleImgUrl = circleImgUrl;
	}

	public void setExpImgUrl(String expImgUrl) {
		ExpImgUrl = expImgUrl;
	}

	public void setExperienceName(String experienceName) {
		ExperienceName = experienceName;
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

	public void setMovie_Duration(String movie_Duration) {
		Movie_Duration = movie_Duration;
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

	public void setMoviefavflag(String moviefavflag) {
		Moviefavflag = moviefavflag;
	}

}
