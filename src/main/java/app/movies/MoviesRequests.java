package app.movies;

/**
 * The requests the Movies screen makes through its presenter.
 */
public interface MoviesRequests {
    void requestNowShowing(String cinemaId, String countryId, String language, String genre,
                           String experience, String banners);

    void requestComingSoon(String countryId);
}
