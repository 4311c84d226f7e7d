package app.search;

import android.content.Context;

import app.promotion.ResultCallback;

import com.briralio.gcapp.screens.deepSearch.SearchActivity;
import com.briralio.gcapp.screens.webservice.response.HomeSearchResponse;

/**
 * Passes the search home reply to the activity, which hides the progress it showed before the
 * request. Errors hide it here and are shown as a toast.
 */
public class SearchPresenter implements ResultCallback<HomeSearchResponse> {
    Context context;
    SearchActivity activity;
    SearchCallback repository;

    public SearchPresenter(Context context, SearchActivity activity, SearchCallback repository) {
        this.context = context;
        this.activity = activity;
        this.repository = repository;
    }

    public void loadSearch(String countryId, String latitude, String longitude, String userId) {
        repository.fetchHomeSearch(countryId, latitude, longitude, userId, this);
    }

    @Override
    public void onSuccess(HomeSearchResponse response) {
        activity.onSearchResponse(response);
    }

    @Override
    public void onError(String message) {
        activity.setLoading(false);
        activity.showToast(message);
    }

    @Override
    public void onFailure(String errorMsg) {
        onError(errorMsg);
    }
}
