/*
 * Wraps three account requests as asynchronous Retrofit calls: password reset, social sign-in and
 * username login. Each call is built on the RestClient API interface for the stored context and
 * then enqueued. Its callback checks the status in the response body. An id equal to "1", ignoring
 * case, hands the whole body to the caller's onSuccess, and any other id passes the server's
 * description to onError. A missing body or status, or a transport failure, sends a generic retry
 * message to onError instead.
 */
package app.account.remote;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.Toast;

import app.promotion.ResultCallback;

import com.briralio.gcapp.screens.R;
import com.briralio.gcapp.screens.webservice.RestClient;
import com.briralio.gcapp.screens.webservice.request.ForgotpwdReq;
import com.briralio.gcapp.screens.webservice.request.SoicalUserDetailsReq;
import com.briralio.gcapp.screens.webservice.request.UserLoginReq;
import com.briralio.gcapp.screens.webservice.response.BHResendConfirmationResp;
import com.briralio.gcapp.screens.webservice.response.SocialUserDetailsResp;
import com.briralio.gcapp.screens.webservice.response.UserLoginResp;
import com.briralio.gcapp.screens.webservice.responsemodel.Status;

import app.util.AppLogger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AccountService {

    /**
     * Used to build the client, read ANDROID_ID, show toasts and resolve string resources,
     * including inside callbacks that run after the request finishes.
     */
    Context context;

    public AccountService(Context context) {
        this.context = context;
    }

    /**
     * The user id is the only data sent, and the result reaches the caller only through the
     * callback.
     */
    public void forgotPassword(String userId, final ResultCallback<BHResendConfirmationResp> callback) {

        Call<BHResendConfirmationResp> resforgot = RestClient.
                getapiclient(context).callforgotpwd(new ForgotpwdReq(userId));
        resforgot.enqueue(new Callback<BHResendConfirmationResp>() {
            @Override
            public void onResponse(Call<BHResendConfirmationResp> call, Response<BHResendConfirmationResp> response) {
                BHResendConfirmationResp bhResendConfirmationResp = response.body();
                // A null body is reported through onError.
                if (bhResendConfirmationResp != null) {
                    Status status = bhResendConfirmationResp.getStatus();
                    try {
                        // A missing status or id shows a toast here and is reported through onError.
                        if (status != null && status.getId() != null) {
                            if (status.getId() != null && status.getId().equalsIgnoreCase("1")) {
                                callback.onSuccess(bhResendConfirmationResp);

                            } else {
                                callback.onError(status.getDescription());

                            }
                        } else {
                            Toast.makeText(context, "Please try again", Toast.LENGTH_SHORT).show();
                            callback.onError(context.getString(R.string.please_try));

                        }
                    } catch (Exception e) {
                        // Exceptions thrown while handling the status are printed and logged here,
                        // including any thrown by the caller's callback methods.
                        e.printStackTrace();
                        AppLogger.log("CINEMAAPP", "callForgotPWDService call: " + e);
                    }
                } else {
                    callback.onError(context.getString(R.string.please_try));
                }

            }

            @Override
            public void onFailure(Call<BHResendConfirmationResp> call, Throwable t) {
                // A transport failure gives the same please_try message as an empty body, so
                // callers cannot tell the two apart.
                callback.onError(context.getString(R.string.please_try));

            }
        });
    }

    /**
     * The request shape depends on whether a social id is present. Some of the profile fields are
     * sent in only one of the two shapes.
     */
    public void socialLogin(String socialId, String firstName, String lastName, String email, String mobile, String gender,
                            String birthDate, String address1, String address2, String address3, String address4,
                            final ResultCallback<SocialUserDetailsResp> callback) {

        RestClient.APIInterface apii = RestClient.getapiclient(context);
        // The device id is read for every call but is sent only in the request built when socialId
        // is empty.
        String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        Call<SocialUserDetailsResp> resSocalMedia;
        // TextUtils.isEmpty is true for both null and "". For example, socialId null sends the
        // first and last name plus the device id, while socialId "abc" sends the id with no names
        // and no device id.
        if (TextUtils.isEmpty(socialId)) {
            resSocalMedia = apii.getSocialUserDetailsRespCall(new SoicalUserDetailsReq(firstName,
                    lastName, email, mobile, gender, birthDate, address1, address2, address3, address4, deviceId));
        } else {
            resSocalMedia = apii.getSocialUserDetailsRespCall(new SoicalUserDetailsReq(socialId, email, mobile, gender,
                    birthDate, address1, address2, address3, address4));
        }
        resSocalMedia.enqueue(new Callback<SocialUserDetailsResp>() {
            @Override
            public void onResponse(Call<SocialUserDetailsResp> call, Response<SocialUserDetailsResp> response) {
                SocialUserDetailsResp socialUserDetails = response.body();
                try {
                    if (socialUserDetails != null && socialUserDetails.getStatus() != null) {
                        if (socialUserDetails.getStatus().getId() != null && socialUserDetails.getStatus().getId().equalsIgnoreCase("1")) {
                            callback.onSuccess(socialUserDetails);
                        } else {
                            callback.onError(socialUserDetails.getStatus().getDescription());

                        }
                    } else {
                        // This method and login fall back to the try_again resource, while
                        // forgotPassword uses please_try.
                        callback.onError(context.getString(R.string.try_again));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    AppLogger.log("CINEMAAPP", "callSocialMediaService call: " + e);
                }

            }

            @Override
            public void onFailure(Call<SocialUserDetailsResp> call, Throwable t) {
                callback.onError(context.getString(R.string.try_again));

            }
        });
    }

    public void login(String username, String entrypwd, String logintype, String appverison,
                      final ResultCallback<UserLoginResp> callback) {

        RestClient.APIInterface apii = RestClient.getapiclient(context);
        // ANDROID_ID goes in as the first field of the login request, ahead of the credentials.
        String managerUserId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        Call<UserLoginResp> userLoginD = apii.getUserLoginRespCall(new UserLoginReq(managerUserId, username,
                entrypwd, logintype, appverison));
        userLoginD.enqueue(new Callback<UserLoginResp>() {
            @Override
            public void onResponse(Call<UserLoginResp> call, Response<UserLoginResp> response) {
                UserLoginResp nowShowingMovies = response.body();
                try {
                    if (nowShowingMovies != null && nowShowingMovies.getStatus() != null) {
                        // A null id skips the comparison and routes to onError with the status
                        // description.
                        if (nowShowingMovies.getStatus().getId() != null && nowShowingMovies.getStatus().getId().equalsIgnoreCase("1")) {
                            callback.onSuccess(nowShowingMovies);
                        } else {
                            callback.onError(nowShowingMovies.getStatus().getDescription());

                        }
                    } else {
                        // A null body or status yields this literal English text rather than a
                        // string resource.
                        callback.onError("Please try again");

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    AppLogger.log("CINEMAAPP", "callNowshowingWebservicel call: " + e);
                }
            }

            @Override
            public void onFailure(Call<UserLoginResp> call, Throwable t) {
                // A transport failure reports the same literal message as a missing body.
                callback.onError("Please try again");

            }
        });


    }
}
