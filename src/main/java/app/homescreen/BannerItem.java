/*
 * Holds the six string values shown on one home-screen banner page and carried from it. Each field
 * is set once in the constructor and only read afterwards, by BannerPagerAdapter for display and
 * for the values it stores on a tap.
 */
package app.homescreen;

public class BannerItem {
    private String movieName;
    private String imageUrl;
    private String movieId;
    private String rating;
    private String genre;
    private String language;

    /**
     * The fifth argument, named Ratings, fills the rating field.
     */
    public BannerItem(String movieName, String imageUrl, String movieId, String Ratings, String genre, String language) {
        this.movieName = movieName;
        this.imageUrl = imageUrl;
        this.movieId = movieId;
        this.rating = Ratings;
        this.genre = genre;
        this.language = language;
    }

    public String getLanguage() {
        return language;
    }

    public String getMovieId() {
        return movieId;
    }

    public String getGenre() {
        return genre;
    }

    public String getMovieName() {
        return movieName;
    }

    public String getRating() {
        return rating;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
