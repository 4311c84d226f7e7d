/*
 * Sends the home screen's requests through the RestClient Retrofit interface and turns each
 * asynchronous reply into a ResultCallback call. The coming-soon, now-showing and logout methods
 * share one pattern. A body whose status id equals "1", ignoring case, goes to onSuccess, and any
 * other status id sends its description to onError. A missing body or status, or a network
 * failure, sends the fixed message "Please try again..". Each method returns once the call is
 * enqueued, and the callbacks run later. updatePushToken reports nothing back and only persists
 * the token.
 */
package app.homescreen;

import android.content.Context;
import android.text.TextUtils;

import app.promotion.ResultCallback;
import app.util.UserSession;

import com.briralio.gcapp.screens.common.MyApplication;
import com.briralio.gcapp.screens.webservice.RestClient;
import com.briralio.gcapp.screens.webservice.request.ComingsoonReq;
import com.briralio.gcapp.screens.webservice.request.GetNowShowingMoviesRequest;
import com.briralio.gcapp.screens.webservice.request.UpdatePushTokenRequest;
import com.briralio.gcapp.screens.webservice.request.UserLogoutRequest;
import com.briralio.gcapp.screens.webservice.response.ComingSoonResp;
import com.briralio.gcapp.screens.webservice.response.GetNowShowingMoviesResponse;
import com.briralio.gcapp.screens.webservice.response.LogoutResponse;
import com.briralio.gcapp.screens.webservice.response.UpdatePushTokenResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MovieApiService {
    Context context;
    /**
     * Overwritten with the stored user id on each fetchNowShowing call.
     */
    private String userId;

    public MovieApiService(Context context) {
        this.context = context;
    }

    public void fetchComingSoon(String categoryId, ResultCallback<ComingSoonResp> resultCallback) {
        // HomeDataPresenter passes its country id in as categoryId.
        RestClient.getapiclient(context).getComingSoonMoviesResponseCall(new ComingsoonReq(categoryId))
                .enqueue(new Callback<ComingSoonResp>() {
                    @Override
                    public void onResponse(Call<ComingSoonResp> call, Response<ComingSoonResp> response) {
                        try {
                            ComingSoonResp comingSoonResmovieResp = response.body();
                            // A null body, which Retrofit gives for non-2xx responses, or a body
                            // without a status is reported with the generic retry message.
                            if (comingSoonResmovieResp != null && comingSoonResmovieResp.getStatus() != null) {
                                // Only status id "1" counts as success. A null id falls to the
                                // else branch, which passes the status description, possibly null,
                                // to onError.
                                if (comingSoonResmovieResp.getStatus().getId() != null && comingSoonResmovieResp.getStatus().getId().equalsIgnoreCase("1")) {
                                    resultCallback.onSuccess(comingSoonResmovieResp);
                                } else {
                                    resultCallback.onError(comingSoonResmovieResp.getStatus().getDescription());
                                }
                            } else {
                                resultCallback.onError("Please try again..");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<ComingSoonResp> call, Throwable t) {
                        t.printStackTrace();
                        resultCallback.onError("Please try again..");
                    }
                });
    }

    public void logoutUser(String userId, String sessionId, ResultCallback<LogoutResponse> resultCallback) {
        // The request also carries the application's base URL from MyApplication, alongside the
        // user and session ids.
        RestClient.getapiclient(context).logout(new UserLogoutRequest(userId, sessionId, MyApplication.getBaseUrl()))
                .enqueue(new Callback<LogoutResponse>() {
                    @Override
                    public void onResponse(Call<LogoutResponse> call, Response<LogoutResponse> response) {
                        try {
                            LogoutResponse movieResp = response.body();
                            if (movieResp != null && movieResp.getStatus() != null) {
                                // Same status check as fetchComingSoon: id "1", ignoring case, is
                                // success.
                                if (movieResp.getStatus().getId() != null && movieResp.getStatus().getId().equalsIgnoreCase("1")) {
                                    resultCallback.onSuccess(movieResp);
                                } else {
                                    resultCallback.onError(movieResp.getStatus().getDescription());
                                }
                            } else {
                                resultCallback.onError("Please try again..");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<LogoutResponse> call, Throwable t) {
                        t.printStackTrace();
                        resultCallback.onError("Please try again..");
                    }
                });
    }

    /**
     * isHomeBanners is passed through unchanged as the request's home-banners flag.
     */
    public void fetchNowShowing(String cinemaId, String countryId, String language, String genre, String experienceId,
                                String isHomeBanners, ResultCallback<GetNowShowingMoviesResponse> resultCallback) {
        RestClient.APIInterface apiInterface = RestClient.getapiclient(context);
        GetNowShowingMoviesRequest request = new GetNowShowingMoviesRequest();
        request.setCinemaid(cinemaId);
        request.setCountryid(countryId);
        request.setLanguage(language);
        request.setGenre(genre);
        request.setExperience(experienceId);
        request.setHomebanners(isHomeBanners);
        // The user id comes from UserSession at call time, not from the caller.
        userId = UserSession.getUserId(context);
        request.setUserid(userId);

        apiInterface.getNowShowingMoviesResponseCall(request).enqueue(new Callback<GetNowShowingMoviesResponse>() {
            @Override
            public void onResponse(Call<GetNowShowingMoviesResponse> call, Response<GetNowShowingMoviesResponse> response) {
                try {
                    GetNowShowingMoviesResponse nowShowingResponse = response.body();
                    if (nowShowingResponse != null && nowShowingResponse.getStatus() != null) {
                        if (nowShowingResponse.getStatus().getId() != null && nowShowingResponse.getStatus().getId().equalsIgnoreCase("1")) {
                            resultCallback.onSuccess(nowShowingResponse);
                        } else {
                            resultCallback.onError(nowShowingResponse.getStatus().getDescription());
                        }
                    } else {
                        resultCallback.onError("Please try again..");
                    }

                    // Runs after the callback has been invoked and whatever the status id, so a
                    // non-empty site key in an error response is still saved.
                    if (nowShowingResponse != null && !TextUtils.isEmpty(nowShowingResponse.getAndroidSiteKeyNowShowingMovies()))
                        UserSession.saveSiteKey(context, nowShowingResponse.getAndroidSiteKeyNowShowingMovies());
                } catch (Exception e) {
                    // An exception from the callback also lands here, which skips saving the site
                    // key.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<GetNowShowingMoviesResponse> call, Throwable t) {
                t.printStackTrace();
                resultCallback.onError("Please try again..");
            }
        });
    }

    /**
     * Has no result callback. The token is saved only on a successful HTTP response with a body.
     * It is not saved on a network failure.
     */
    public void updatePushToken(UpdatePushTokenRequest request) {
        RestClient.APIInterface apiInterface = RestClient.getapiclient(context);
        request.getPushToken();
        apiInterface.updatePushToken(request).enqueue(new Callback<UpdatePushTokenResponse>() {
            @Override
            public void onResponse(Call<UpdatePushTokenResponse> call, Response<UpdatePushTokenResponse> response) {
                UpdatePushTokenResponse responseBody = response.body();
                // Apart from being non-null, the response body's contents are not inspected.
                if (!response.isSuccessful() || responseBody == null) {
                    return;
                }
                // The token is read again from the request and saved with the application context
                // from MyApplication, not the context this service holds.
                UserSession.savePushToken(request.getPushToken(), MyApplication.getInstance().getApplicationContext());
            }

            @Override
            public void onFailure(Call<UpdatePushTokenResponse> call, Throwable t) {
                // A failure is only printed; there is no retry.
                t.printStackTrace();

            }
        });
    }
}
