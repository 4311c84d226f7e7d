/*
 * Holds the strings for one movie card in the home list. Nothing changes them after construction,
 * and HomeListAdapter reads them both to fill the card and to store them when the card is tapped.
 */
package app.homescreen;

public class MovieCardItem {
    private String imageUri;
    private String title;
    private String language;
    private String rating;
    private String movieId;
    private String experienceName;
    private String genre;


    /**
     * Arguments follow the field order, with genre last and no experience name.
     */
    public MovieCardItem(String imageUri, String title, String language, String rating, String movieId, String genre) {
        this.imageUri = imageUri;
        this.title = title;
        this.language = language;
        this.rating = rating;
        this.movieId = movieId;
        this.genre = genre;
    }

    public String getImageUri() {
        return imageUri;
    }

    public String getGenre() {
        return genre;
    }

    public String getMovieId() {
        return movieId;
    }

    public String getLanguage() {
        return language;
    }

    public String getRating() {
        return rating;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public String toString() {
        return "Movie{" +
                "imageURI='" + imageUri + '\'' +
                ", movie_tittle='" + title + '\'' +
                ", movie_language='" + language + '\'' +
                ", movie_rating='" + rating + '\'' +
                ", movie_id='" + movieId + '\'' +
                ", ExperienceName='" + experienceName + '\'' +
                ", movie_genre='" + genre + '\'' +
                '}';
    }
}
