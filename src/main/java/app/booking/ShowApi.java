/*
 * Wraps four backend requests: show dates, show times, favourites and a signup call. Each method
 * builds a request object, gets the service from RestClient and enqueues the call, so results
 * arrive later through the ResultCallback, never before the method returns. A status id of "1"
 * goes to onSuccess, and any other status goes to onFailure with the server's description. A
 * missing body or status, or a transport failure, goes to onError with the localized retry
 * message. The stored Context is used both to build the client and to look up that message.
 */
package app.booking;

import android.content.Context;

import app.promotion.ResultCallback;

import com.briralio.gcapp.screens.R;
import com.briralio.gcapp.screens.webservice.RestClient;
import com.briralio.gcapp.screens.webservice.request.FavRequest;
import com.briralio.gcapp.screens.webservice.request.MovieDetailsReq;
import com.briralio.gcapp.screens.webservice.request.ShowTimesReq;
import com.briralio.gcapp.screens.webservice.response.FavResponse;
import com.briralio.gcapp.screens.webservice.response.MovieDetailsResponse;
import com.briralio.gcapp.screens.webservice.response.ShowDateResponse;
import com.briralio.gcapp.screens.webservice.response.ShowTimeResponse;
import com.briralio.gcapp.screens.webservice.responsemodel.Status;

import app.util.AppState;
import app.util.UserSession;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShowApi {
    Context context;
    public ShowApi(Context context ) {
        this.context=context;
    }
    /**
     * Builds the request from title, language, version and cinema, adds the video format through
     * setFROM_EXP, and passes the whole ShowDateResponse on success.
     */
    public void fetchShowDates(String title_code,String lang_code,String ver,String cinema_code,String video_format,ResultCallback resultCallback){
        RestClient.APIInterface service = RestClient.getapiclient(context);
        MovieDetailsReq movieDetailsReq = new MovieDetailsReq(title_code,lang_code,ver,cinema_code);
        movieDetailsReq.setFROM_EXP(video_format);
        Call<ShowDateResponse> callshows = service.callshowdate(movieDetailsReq);
        callshows.enqueue(new Callback<ShowDateResponse>() {

            @Override
            public void onResponse(Call<ShowDateResponse> call, Response<ShowDateResponse> response) {
                try {
                    ShowDateResponse movieSingleResponse = response.body();
                    if (movieSingleResponse != null && movieSingleResponse.getStatus() != null) {
                        // The id is compared with "1" ignoring case. A null id counts as failure,
                        // and its description is forwarded even if that description is null.
                        if (movieSingleResponse.getStatus().getId() != null && movieSingleResponse.getStatus().getId().equalsIgnoreCase("1")) {
                            resultCallback.onSuccess(movieSingleResponse);
                        } else {
                            resultCallback.onFailure(movieSingleResponse.getStatus().getDescription());
                        }
                    } else {
                        resultCallback.onError(context.getString(R.string.please_try));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Retrofit calls this for network or conversion errors. An HTTP error status instead
            // reaches onResponse with a null body and ends in onError through the else branch
            // above.
            @Override
            public void onFailure(Call<ShowDateResponse> call, Throwable t) {
                resultCallback.onError(context.getString(R.string.please_try));
            }
        });


    }
    public void fetchShowTimes(String titlecode,String langcode,String datecode,String cinemacode,String version,String ip,String session, ResultCallback resultCallback,String mac,String video_format,boolean is_login){
        RestClient.APIInterface service = RestClient.getapiclient(context);
        ShowTimesReq showTimesReq;
// The login flag is sent only when UserSession reports a logged-in user, as 1 for true and 0 for
// false. Otherwise the shorter constructor leaves it out whatever is_login holds.
if (UserSession.isLoggedIn(context)){
     showTimesReq = new ShowTimesReq( titlecode,langcode,datecode,cinemacode,version,ip,session,mac,is_login?1:0);
}else{
     showTimesReq = new ShowTimesReq( titlecode,langcode,datecode,cinemacode,version,ip,session,mac);
}
        showTimesReq.setFROM_EXP(video_format);
        Call<ShowTimeResponse> callshowTimes = service.CallShowTime(showTimesReq);
        callshowTimes.enqueue(new Callback<ShowTimeResponse>() {
            @Override
            public void onResponse(Call<ShowTimeResponse> call, Response<ShowTimeResponse> response) {
                try {
                    ShowTimeResponse movieSingleResponse = response.body();
                    if (movieSingleResponse != null && movieSingleResponse.getStatus() != null) {
                        if (movieSingleResponse.getStatus().getId() != null && movieSingleResponse.getStatus().getId().equalsIgnoreCase("1")) {
                            resultCallback.onSuccess(movieSingleResponse);
                        } else {
                            resultCallback.onFailure(movieSingleResponse.getStatus().getDescription());
                        }
                    } else {
                        resultCallback.onError(context.getString(R.string.please_try));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ShowTimeResponse> call, Throwable t) {
                resultCallback.onError(context.getString(R.string.please_try));
            }
        });


    }
    /**
     * Unlike the other methods, the callback here is typed to FavResponse. The status is read
     * null-safely in a single step before it is checked.
     */
    public void fetchFavourites(String movie_code,String session,String mac,String version, String ip, ResultCallback<FavResponse> resultCallback){
        RestClient.APIInterface service = RestClient.getapiclient(context);
        FavRequest favRequest = new FavRequest(movie_code,session,mac,version,ip);
        Call<FavResponse> callShowFav = service.getFaVourites(favRequest);
        callShowFav.enqueue(new Callback<FavResponse>() {
            @Override
            public void onResponse(Call<FavResponse> call, Response<FavResponse> response) {
                try {
                    FavResponse movieSingleResponse = response.body();
                    Status status = movieSingleResponse != null ? movieSingleResponse.getStatus() : null;
                    if (status != null) {
                        if (status.getId() != null && status.getId().equalsIgnoreCase("1")) {
                            resultCallback.onSuccess(movieSingleResponse);
                        } else {
                            resultCallback.onFailure(status.getDescription());
                        }
                    } else {
                        resultCallback.onError(context.getString(R.string.please_try));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<FavResponse> call, Throwable t) {
                resultCallback.onError(context.getString(R.string.please_try));
            }
        });



    }
    /**
     * Reuses MovieDetailsReq, placing mac, session and id in the three positions that
     * fetchShowDates fills with title, language and version, with an empty string in the fourth.
     * On success only getMoviedetails() is passed on, not the whole response.
     */
    public void signUp(String mac,String session,String id, ResultCallback resultCallback){
        RestClient.APIInterface service = RestClient.getapiclient(context);
        MovieDetailsReq req = new MovieDetailsReq(mac,session,id,"");
        Call<MovieDetailsResponse> callMovieSingle2 = service.callsignup(req);
        callMovieSingle2.enqueue(new Callback<MovieDetailsResponse>() {
            @Override
            public void onResponse(Call<MovieDetailsResponse> call, Response<MovieDetailsResponse> response) {
                try {
                // The shared progress indicator is hidden before the status is examined, and the
                // failure path hides it too, so both callback paths clear it.
                AppState.hideProgress();
                if (response.body() != null && response.body().getStatus() != null) {
                    if (response.body().getStatus().getId() != null && response.body().getStatus().getId().equalsIgnoreCase("1")) {
                        resultCallback.onSuccess(response.body().getMoviedetails());
                    } else {
                        resultCallback.onFailure(response.body().getStatus().getDescription());
                    }
                } else {
                    resultCallback.onError(context.getString(R.string.please_try));


                }
            } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<MovieDetailsResponse> call, Throwable t) {
                AppState.hideProgress();
                resultCallback.onError(context.getString(R.string.please_try));
            }
        });



    }
}
