/*
 * Pairs a movie's image URL with its name; both are set in the constructor and can be changed
 * later through setters.
 */
package com.briralio.gcapp.screens.model;

public class MovieModel {
    private String MovieImageUrl;
    private String MovieName;
    public MovieModel(String MovieImageUrl, String MovieName) {
        this.MovieImageUrl = MovieImageUrl;
        this.MovieName = MovieName;
    }

    public String getMovieImageUrl() {
        return MovieImageUrl;
    }

    public void setMovieImageUrl(String movieImageUrl) {
        MovieImageUrl = movieImageUrl;
    }

    public String getMovieName() {
        return MovieName;
    }

    public void setMovieName(String movieName) {
        MovieName = movieName;
    }
}
