/*
 * Builds a HomeSearchReq from the four arguments and enqueues it on the REST client, so the result
 * arrives later through the callback and nothing is returned. onError covers HTTP replies that
 * have no parsed body or no status. onFailure covers requests that got no reply at all.
 */
package app.search;

import android.content.Context;

import app.promotion.ResultCallback;

import com.briralio.gcapp.screens.webservice.RestClient;
import com.briralio.gcapp.screens.webservice.request.HomeSearchReq;
import com.briralio.gcapp.screens.webservice.response.HomeSearchResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fetches the search home lists. Any reply with a body goes to onSuccess, whose receiver checks the
 * status; a missing body or a network failure sends a retry message.
 */
public class SearchCallback {
    Context context;

    public SearchCallback(Context context) {
        this.context = context;
    }

    public void fetchHomeSearch(String countryId, String latitude, String longitude, String userId,
                                final ResultCallback<HomeSearchResponse> resultCallback) {
        RestClient.getapiclient(context).callHomeSearchResponse(new HomeSearchReq(countryId, latitude, longitude, userId))
                .enqueue(new Callback<HomeSearchResponse>() {
                    @Override
                    public void onResponse(Call<HomeSearchResponse> call, Response<HomeSearchResponse> response) {
                        // Requiring the status as well as the body lets the receiver read the
                        // status without its own null check.
                        if (response.body() != null && response.body().getStatus() != null) {
                            resultCallback.onSuccess(response.body());
                        } else {
                            resultCallback.onError("Please try again..");
                        }
                    }

                    @Override
                    public void onFailure(Call<HomeSearchResponse> call, Throwable t) {
                        // The exception is only printed; the caller gets the same text as for an
                        // empty reply.
                        t.printStackTrace();
                        resultCallback.onFailure("Please try again..");
                    }
                });
    }
}
