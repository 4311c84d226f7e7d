/*
 * Turns the Movies screen's requests into repository calls and sends the replies back to the
 * screen. Each request shows progress, and the repository reports to this object as its
 * ResultCallback. onSuccess then picks the screen method by the reply's runtime type. The
 * constructor registers the presenter with the activity, so it must be built before the screen
 * makes any request.
 */
package app.movies;

import android.content.Context;

import app.homescreen.MovieApiService;
import app.promotion.ResultCallback;

import com.briralio.gcapp.screens.movies.Movies;
import com.briralio.gcapp.screens.webservice.response.ComingSoonResp;
import com.briralio.gcapp.screens.webservice.response.GetNowShowingMoviesResponse;

/**
 * Passes repository results to the Movies screen, as HomeDataPresenter does for the home screen.
 * Every request shows the screen's progress, and its result hides it.
 */
public class MoviesPresenter implements MoviesRequests, ResultCallback {
    Context context;
    Movies activity;
    MovieApiService repository;

    public MoviesPresenter(Context context, Movies activity, MovieApiService repository) {
        this.context = context;
        this.activity = activity;
        this.repository = repository;
        activity.setPresenter(this);
    }

    @Override
    public void requestNowShowing(String cinemaId, String countryId, String language, String genre,
                                  String experience, String banners) {
        activity.showProgress(true);
        repository.fetchNowShowing(cinemaId, countryId, language, genre, experience, banners, this);
    }

    @Override
    public void requestComingSoon(String countryId) {
        activity.showProgress(true);
        repository.fetchComingSoon(countryId, this);
    }

    @Override
    public void onSuccess(Object response) {
        activity.showProgress(false);
        // Now-showing and coming-soon replies share this one callback, so the type decides where
        // each goes; any other type only hides progress.
        if (response instanceof GetNowShowingMoviesResponse) {
            activity.showNowShowing((GetNowShowingMoviesResponse) response);
        } else if (response instanceof ComingSoonResp) {
            activity.showComingSoon((ComingSoonResp) response);
        }
    }

    @Override
    public void onError(String msg) {
        activity.showProgress(false);
        activity.showError(msg);
    }

    @Override
    public void onFailure(String msg) {
        // Transport failures and error replies reach the screen the same way.
        onError(msg);
    }
}
