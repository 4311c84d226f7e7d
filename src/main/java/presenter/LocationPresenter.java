/*
 * Receives the replies of both request types through one untyped callback and picks the screen
 * method by the runtime class of the reply. The progress goes up when either request starts and
 * down on each reply, so two requests in flight share one indicator and the first reply hides it.
 */
package presenter;

import android.content.Context;

import app.promotion.ResultCallback;

import com.briralio.gcapp.screens.location.LocationScreen;
import com.briralio.gcapp.screens.webservice.response.GetLocationResp;
import com.briralio.gcapp.screens.webservice.response.GetNowShowingMoviesResponse;

/**
 * Passes the locations screen's replies to it, the progress shown for each request and hidden on
 * its reply. The screen checks the locations status itself; a now-showing reply whose status id is
 * not "1" goes to handleFailure.
 */
public class LocationPresenter implements ResultCallback {
    Context context;
    LocationScreen screen;
    CinemaPresenter repository;

    public LocationPresenter(Context context, LocationScreen screen, CinemaPresenter repository) {
        this.context = context;
        this.screen = screen;
        this.repository = repository;
    }

    public void getLocations(String countryId, String userId) {
        screen.toggleProgress(true);
        repository.fetchLocations(countryId, userId, this);
    }

    public void getNowShowing(String cinemaId, String countryId, String language, String genre,
                              String experience, String homeBanners) {
        screen.toggleProgress(true);
        repository.fetchNowShowing(cinemaId, countryId, language, genre, experience, homeBanners, this);
    }

    @Override
    public void onSuccess(Object response) {
        screen.toggleProgress(false);
        // Because the callback is raw, the reply type is found with instanceof; a body of any
        // other class hides the progress and is otherwise ignored.
        if (response instanceof GetLocationResp) {
            screen.handleLocationResponse((GetLocationResp) response);
        } else if (response instanceof GetNowShowingMoviesResponse) {
            GetNowShowingMoviesResponse nowShowing = (GetNowShowingMoviesResponse) response;
            // The null check comes first so a reply without a status goes to handleFailure instead
            // of throwing.
            if (nowShowing.getStatus() != null && "1".equalsIgnoreCase(nowShowing.getStatus().getId())) {
                screen.showNowShowing(nowShowing);
            } else {
                screen.handleFailure(nowShowing);
            }
        }
    }

    @Override
    public void onError(String message) {
        screen.toggleProgress(false);
        screen.onMessage(message);
    }

    @Override
    public void onFailure(String errorMsg) {
        // CinemaPresenter reports network failures through this method; they end up as the same
        // on-screen message as errors.
        onError(errorMsg);
    }
}
