/*
 * Shows the filter screen's loader, asks FilterHelper for the options with itself as the callback,
 * and hides the loader on whichever reply comes back before handing over the options or a toast
 * message.
 */
package presenter;

import android.content.Context;

import app.promotion.ResultCallback;

import com.briralio.gcapp.screens.filterscreen.ui.ActivityFilter;
import com.briralio.gcapp.screens.webservice.response.GetFilterResponse;

/**
 * Passes the filter options from FilterHelper to the filter screen, with its loader shown while
 * the request runs.
 */
public class FilterPresenter implements ResultCallback<GetFilterResponse> {
    Context context;
    ActivityFilter activity;
    FilterHelper helper;

    public FilterPresenter(Context context, ActivityFilter activity, FilterHelper helper) {
        this.context = context;
        this.activity = activity;
        this.helper = helper;
    }

    public void fetchFilters(String countryId) {
        // Shown before the request goes out; each of the three callbacks below hides it again.
        activity.showLoader(true);
        helper.fetchFilters(countryId, this);
    }

    @Override
    public void onSuccess(GetFilterResponse response) {
        activity.showLoader(false);
        activity.handleFilterResponse(response);
    }

    @Override
    public void onError(String message) {
        activity.showLoader(false);
        activity.showToast(message);
    }

    @Override
    public void onFailure(String errorMsg) {
        // To the screen a failure looks the same as an error: loader hidden, message toasted.
        onError(errorMsg);
    }
}
