/*
 * Holds the full details of one movie: cast, director, experience, genre, language, images, ids,
 * rating, opening date, runtime, share and trailer URLs, subtitle, synopsis and a from value.
 * Every field is a String, so the whole object is Serializable without extra work. All fields
 * start null until set.
 */
package com.briralio.gcapp.screens.webservice.responsemodel;

import java.io.Serializable;

public class MovieDetailsModel implements Serializable{
	String	Cast;
	String	Director;
	String	Experience;
	String	Genre;
	String	Language;
	String	MovieBannerImg;
	/**
	 * MovieId and Movie_strID are separate fields with separate accessors, so setting one leaves
	 * the other unchanged.
	 */
	String	MovieId;
	String	MoviePosterImg;
	String	Movie_strID;
	String	Movie_strName;
	String	Movie_strRating;
	String	OpeningDate;
	/**
	 * Runtime and OpeningDate are plain text, so any time or date arithmetic needs parsing first.
	 */
	String	Runtime;
	String	ShareUrl;
	String	Subtitle;
	String	Synopsis;
	String	TrailerUrl;
	/**
	 * from has no fixed set of values here; it holds whatever the caller last passed to setFrom.
	 */
	String from;
	public String getCast() {
		return Cast;
	}

	public String getDirector() {
		return Director;
	}

	public String getExperience() {
		return Experience;
	}

	public String getFrom() {
		return from;
	}

	public String getGenre() {
		return Genre;
	}

	public String getLanguage() {
		return Language;
	}

	public String getMovieBannerImg() {
		return MovieBannerImg;
	}

	/**
	 * The accessor name differs from the field: getMovie_Id reads MovieId, so a search for the
	 * field name misses this accessor.
	 */
	public String getMovie_Id() {
		return MovieId;
	}

	public String getMoviePosterImg() {
		return MoviePosterImg;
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

	public String getOpeningDate() {
		return OpeningDate;
	}

	public String getRuntime() {
		return Runtime;
	}

	/**
	 * Likewise, getShare_Url and setShare_Url read and write the ShareUrl field.
	 */
	public String getShare_Url() {
		return ShareUrl;
	}

	public String getSubtitle() {
		return Subtitle;
	}

	public String getSynopsis() {
		return Synopsis;
	}

	public String getTrailerUrl() {
		return TrailerUrl;
	}

	public void setCast(String cast) {
		Cast = cast;
	}

	public void setDirector(String director) {
		Director = director;
	}

	public void setExperience(String experience) {
		Experience = experience;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public void setGenre(String genre) {
		Genre = genre;
	}

	public void setLanguage(String language) {
		Language = language;
	}

	public void setMovieBannerImg(String movieBannerImg) {
		MovieBannerImg = movieBannerImg;
	}

	public void setMovie_Id(String movie_Id) {
		MovieId = movie_Id;
	}

	public void setMoviePosterImg(String moviePosterImg) {
		MoviePosterImg = moviePosterImg;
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

	public void setOpeningDate(String openingDate) {
		OpeningDate = openingDate;
	}

	public void setRuntime(String runtime) {
		Runtime = runtime;
	}

	public void setShare_Url(String share_Url) {
		ShareUrl = share_Url;
	}

	public void setSubtitle(String subtitle) {
		Subtitle = subtitle;
	}

	public void setSynopsis(String synopsis) {
		Synopsis = synopsis;
	}

	public void setTrailerUrl(String trailerUrl) {
		TrailerUrl = trailerUrl;
	}

}
