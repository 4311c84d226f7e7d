/*
 * Sends a contact form to the web service and reports the outcome through a ResultCallback. The
 * request is queued with Retrofit, so the callback runs later rather than inside this call. If
 * building or queuing the request throws, the stack trace is printed and the callback is never
 * called.
 */
package app.contact;

import android.content.Context;

import app.promotion.ResultCallback;

import com.briralio.gcapp.screens.webservice.RestClient;
import com.briralio.gcapp.screens.webservice.request.ContactUsReques;
import com.briralio.gcapp.screens.webservice.response.BHResendConfirmationResp;
import com.briralio.gcapp.screens.webservice.responsemodel.Status;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ContactUsApi {
    Context context;

    public ContactUsApi(Context context) {
        this.context = context;
    }


    public void sendContactUs2(String title, String name, String email, String code, String phone, String inquiry, String msg, String org_id, ResultCallback<com.briralio.gcapp.screens.webservice.responsemodel.Status> callback) {
        try {
            ContactUsReques requestModel = new ContactUsReques(title, name, email, code, phone, inquiry, msg, org_id);
            Call<BHResendConfirmationResp> call = RestClient.getapiclient(context).sendContactUs(requestModel);

            call.enqueue(new Callback<BHResendConfirmationResp>() {
                @Override
                public void onResponse(Call<BHResendConfirmationResp> call, Response<BHResendConfirmationResp> response) {
                    BHResendConfirmationResp body = response.body();
                    // Retrofit gives a null body for unsuccessful HTTP responses, so those
                    // responses, and bodies without a status, fall through to the generic message
                    // below.
                    Status status = body != null ? body.getStatus() : null;

                    if (status != null) {
                        // Success requires a status id equal to "1", ignoring case. Any other id,
                        // including null, passes the server's description, which may itself be
                        // null, to onError.
                        if (status.getId() != null && status.getId().equalsIgnoreCase("1")) {
                            callback.onSuccess(status);
                        } else {
                            callback.onError(status.getDescription());
                        }

                    } else {
                        callback.onError("Please try again..");

                    }
                }

                @Override
                public void onFailure(Call<BHResendConfirmationResp> call, Throwable t) {
                    // Transport failures report through onError, not onFailure, with the same
                    // generic text.
                    t.printStackTrace();
                    callback.onError("Please try again..");

                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
