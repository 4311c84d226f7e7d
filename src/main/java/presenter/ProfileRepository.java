/*
 * Sends the profile fetch and update requests through the client RestClient builds from the held
 * context and hands each reply to the caller's ResultCallback through one shared adapter class.
 * Both methods return at once; the result comes later through the callback.
 */
package presenter;

import android.content.Context;

import app.promotion.ResultCallback;

import com.briralio.gcapp.screens.webservice.RestClient;
import com.briralio.gcapp.screens.webservice.request.ProfileRequest;
import com.briralio.gcapp.screens.webservice.request.UpdateProfileReques;
import com.briralio.gcapp.screens.webservice.response.GetprofileResponse;
import com.briralio.gcapp.screens.webservice.response.UserRegistrationResp;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fetches and updates the profile over Retrofit, the same way BookingHistoryLoader fetches the
 * history: an empty body and a network failure both reach onError.
 */
public class ProfileRepository {

    Context context;

    public ProfileRepository(Context context) {
        this.context = context;
    }

    public void fetchProfile(String uid, ResultCallback<GetprofileResponse> resultCallback) {
        RestClient.getapiclient(context).getProfile(new ProfileRequest(uid)).enqueue(new ForwardingCallback<GetprofileResponse>(resultCallback));
    }

    public void updateProfile(UpdateProfileReques request, ResultCallback<UserRegistrationResp> resultCallback) {
        RestClient.getapiclient(context).updateProfile(request).enqueue(new ForwardingCallback<UserRegistrationResp>(resultCallback));
    }

    /**
     * Static, so it keeps no reference to the repository; each request gets its own instance
     * holding only the callback it forwards to.
     */
    private static class ForwardingCallback<T> implements Callback<T> {
        private final ResultCallback<T> resultCallback;

        ForwardingCallback(ResultCallback<T> resultCallback) {
            this.resultCallback = resultCallback;
        }

        @Override
        public void onResponse(Call<T> call, Response<T> response) {
            if (response.body() != null) {
                // Any non-null body counts as success whatever status it carries;
                // ProfilePresenter's update path checks the status id itself.
                resultCallback.onSuccess(response.body());
            } else {
                resultCallback.onError("Please try again..");
            }
        }

        @Override
        public void onFailure(Call<T> call, Throwable t) {
            t.printStackTrace();
            // Unlike CinemaPresenter, a network failure calls onError and never onFailure, after
            // printing the stack trace.
            resultCallback.onError("Please try again..");
        }
    }
}
