/*
 * Connects HomeActivity to MovieApiService. Each load or logout call turns on the activity's
 * progress state and passes this presenter as the callback, and each result turns that state off
 * again. Successful responses are routed to the activity by their runtime type, while errors and
 * failures are both shown as a toast.
 */
package app.homescreen;

import android.content.Context;

import app.promotion.ResultCallback;

import com.briralio.gcapp.screens.homedashboard.HomeActivity;
import com.briralio.gcapp.screens.webservice.response.ComingSoonResp;
import com.briralio.gcapp.screens.webservice.response.GetNowShowingMoviesResponse;
import com.briralio.gcapp.screens.webservice.response.LogoutResponse;

public class HomeDataPresenter implements ResultCallback {
    Context context;
    HomeActivity activity;
    MovieApiService repository;

    /**
     * Leaves context, activity and repository null, so the request and callback methods need the
     * three-argument constructor.
     */
    public HomeDataPresenter() {
    }

    public HomeDataPresenter(Context context, HomeActivity activity, MovieApiService repository) {
        this.context = context;
        this.activity = activity;
        this.repository = repository;
        // Registers with the activity before any request can be made.
        activity.setHomePresenter(this);
    }

    public void loadComingSoonMovies(String countryId) {
        activity.updateLocationState(true);
        repository.fetchComingSoon(countryId, this);

    }

    public void loadNowShowingMovies(String cinemaId, String countryId, String language,
                               String genre, String experience, String banners) {
        activity.updateLocationState(true);
        repository.fetchNowShowing(cinemaId, countryId, language, genre, experience, banners, this);
    }

    public void logout(String loginedUserID, String session_id) {
        activity.updateLocationState(true);
        repository.logoutUser(loginedUserID, session_id, this);

    }

    @Override
    public void onSuccess(Object response) {
        activity.updateLocationState(false);
        // A response of any other type only clears the progress state.
        if (response instanceof GetNowShowingMoviesResponse) {
            activity.onNowShowingLoaded((GetNowShowingMoviesResponse) response);
        } else if (response instanceof ComingSoonResp) {
            activity.onComingSoonLoaded((ComingSoonResp) response);
        } else if (response instanceof LogoutResponse) {
            activity.onLogoutResponse((LogoutResponse) response);
        }
    }

    @Override
    public void onError(String msg) {
        activity.updateLocationState(false);
        activity.showToast(msg);
    }

    /**
     * Handled exactly like onError; the MovieApiService methods shown report network failures
     * through onError instead.
     */
    @Override
    public void onFailure(String msg) {
        activity.updateLocationState(false);
        activity.showToast(msg);
    }
}
