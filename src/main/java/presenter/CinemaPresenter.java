/*
 * Sends the locations and now-showing requests through the client RestClient builds from the held
 * context, and turns each asynchronous Retrofit reply into one call on the caller's
 * ResultCallback. Both fetch methods return at once and share a single reply adapter, so both
 * requests follow the same body rule and the result only ever arrives later through the callback.
 */
package presenter;

import android.content.Context;

import app.promotion.ResultCallback;
import app.util.UserSession;

import com.briralio.gcapp.screens.webservice.RestClient;
import com.briralio.gcapp.screens.webservice.request.GetLocationReq;
import com.briralio.gcapp.screens.webservice.request.GetNowShowingMoviesRequest;
import com.briralio.gcapp.screens.webservice.response.GetLocationResp;
import com.briralio.gcapp.screens.webservice.response.GetNowShowingMoviesResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * REST calls of the locations screen. Any reply with a body goes to onSuccess, whatever its status;
 * a missing body or a network failure sends a retry message.
 */
public class CinemaPresenter {
    Context context;

    public CinemaPresenter(Context context) {
        this.context = context;
    }

    /**
     * Nothing comes back from this method; the outcome reaches resultCallback once Retrofit has
     * the reply.
     */
    public void fetchLocations(String countryId, String userId, ResultCallback<GetLocationResp> resultCallback) {
        RestClient.getapiclient(context).getLocation(new GetLocationReq(countryId, userId)).enqueue(reply(resultCallback));
    }

    /**
     * The stored user id is read at call time and sent with the request.
     */
    public void fetchNowShowing(String cinemaId, String countryId, String language, String genre, String experience,
                                String homeBanners, ResultCallback<GetNowShowingMoviesResponse> resultCallback) {
        GetNowShowingMoviesRequest request = new GetNowShowingMoviesRequest(cinemaId, countryId, language, genre, experience, homeBanners);
        request.setUserid(UserSession.getUserId(context));
        RestClient.getapiclient(context).getNowShowingMoviesResponseCall(request).enqueue(reply(resultCallback));
    }

    /**
     * Generic over the reply type, so the locations and now-showing requests get identical
     * handling; Retrofit calls exactly one of onResponse or onFailure per request, so the callback
     * hears once.
     */
    private <T> Callback<T> reply(final ResultCallback<T> resultCallback) {
        return new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                if (response.body() != null) {
                    resultCallback.onSuccess(response.body());
                } else {
                    // Retrofit leaves the body null for a non-success HTTP status, so such replies
                    // land here as onError rather than onFailure.
                    resultCallback.onError("Please try again..");
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                t.printStackTrace();
                // A transport failure goes to onFailure, not onError, so a caller can tell the two
                // apart; LocationPresenter treats both the same.
                resultCallback.onFailure("Please try again..");
            }
        };
    }
}
