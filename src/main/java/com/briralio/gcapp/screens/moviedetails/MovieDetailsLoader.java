/*
 * Connects ShowApi requests to the activity that asked for them. Each request method forwards its
 * arguments to ShowApi with this loader as the ResultCallback. The callbacks then dispatch on the
 * runtime types of the activity and the result. With MovieShowTime, the loader toggles its
 * progress display and sends movie details, show dates, show times or favourites responses to the
 * matching handler. With MovieDetails, only the success path does anything: it passes on the movie
 * details model.
 */
package com.briralio.gcapp.screens.moviedetails;

import android.app.Activity;
import android.content.Context;

import app.promotion.ResultCallback;

import com.briralio.gcapp.screens.webservice.response.FavResponse;
import com.briralio.gcapp.screens.webservice.response.ShowDateResponse;
import com.briralio.gcapp.screens.webservice.response.ShowTimeResponse;
import com.briralio.gcapp.screens.webservice.responsemodel.MovieDetailsModel;

import app.booking.ShowApi;

public class MovieDetailsLoader implements ResultCallback {
    /**
     * Set in onFailure and never reset or read within this class.
     */
    boolean hasError = false;
    private Context context;
    Activity activity;
    ShowApi apiHelper;


    public MovieDetailsLoader(Context context, Activity activity, ShowApi apiHelper) {
        this.context = context;
        this.activity = activity;
        this.apiHelper = apiHelper;
        // Registers itself with a MovieShowTime so that activity can reach this loader for later
        // requests.
        if (activity instanceof MovieShowTime) {
            ((MovieShowTime) activity).setMovieDetailsLoader(this);
        }
    }

    public void loadMovieDetails(String language, String locationid, String movieId) {
        // The movie details request goes through ShowApi.signUp, with this loader receiving the
        // result.
        apiHelper.signUp(language, locationid, movieId, this);
    }

    @Override
    public void onFailure(String errorMsg) {
        hasError = true;
        if (activity instanceof MovieShowTime) {
            MovieShowTime movieShowTime = (MovieShowTime) activity;
            movieShowTime.showProgress(false);
        }
    }

    @Override
    public void onError(String message) {
        if (activity instanceof MovieShowTime) {
            ((MovieShowTime) activity).showProgress(false);
            ((MovieShowTime) activity).showError(message);
        }
    }

    public void updateFavourite(String language, String cinemaid, String movieId, String showDate, final String audiName) {
        // Progress is shown before the request and hidden again in onSuccess, onFailure or
        // onError.
        if (activity instanceof MovieShowTime) {
            ((MovieShowTime) activity).showProgress(true);
        }
        apiHelper.fetchFavourites(language, cinemaid, movieId, showDate, audiName, this);
    }

    public void fetchShowDates(String cinemaid, String language, String movieId, String showDateTime,
                  String audiName) {
        if (activity instanceof MovieShowTime) {
            ((MovieShowTime) activity).showProgress(true);
        }
        apiHelper.fetchShowDates(cinemaid, language, movieId, showDateTime, audiName, this);

    }

    public void fetchShowTimes(String language, String cinemaid, String movieId, String premiereShow,
                  final String intCinemaId, final String intMovieId, final String audiName, final String showDate, final String showTime, boolean unMask) {

        if (activity instanceof MovieShowTime) {
            ((MovieShowTime) activity).showProgress(true);
        }
        apiHelper.fetchShowTimes(language, cinemaid, movieId, premiereShow, intCinemaId, intMovieId, audiName, this, showDate, showTime, unMask);
    }

    @Override
    public void onSuccess(Object movieDetailsModel) {
        if (activity instanceof MovieShowTime) {
            ((MovieShowTime) activity).showProgress(false);
            if (movieDetailsModel instanceof MovieDetailsModel) {
                ((MovieShowTime) activity).onMovieDetailsLoaded((MovieDetailsModel) movieDetailsModel);
            } else if (movieDetailsModel instanceof ShowDateResponse) {
                ((MovieShowTime) activity).onShowDatesLoaded((ShowDateResponse) movieDetailsModel);
            } else if (movieDetailsModel instanceof ShowTimeResponse) {
                ((MovieShowTime) activity).onShowTimesLoaded((ShowTimeResponse) movieDetailsModel);
            } else if (movieDetailsModel instanceof FavResponse) {
                ((MovieShowTime) activity).onFavouriteResponse((FavResponse) movieDetailsModel);
            }
        } else if (activity instanceof MovieDetails) {
            ((MovieDetails) activity).onMovieDetailsLoaded((MovieDetailsModel) movieDetailsModel);
        }
    }

}
