/*
 * Builds a registration request and sends it asynchronously with Retrofit, turning the reply into
 * a single ResultCallback call. The request body takes one of two shapes depending on whether a
 * first name is given. Either shape carries the captcha token, a project id and the site key
 * stored in UserSession. A reply whose status id is "1" goes to onSuccess, while any other status,
 * a transport failure or an unreadable body goes to onError.
 */
package registration;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import app.promotion.ResultCallback;

import com.briralio.gcapp.screens.webservice.RestClient;
import com.briralio.gcapp.screens.webservice.request.UserRegistrationReq;
import com.briralio.gcapp.screens.webservice.response.UserRegistrationResp;

import app.util.UserSession;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegistrationService {

    Context context;

    public RegistrationService(Context context){
        this.context = context;
    }

    public void registerUser(String firstname, String lastname, String email, String password, String mobile_no,
                                            String dob, String image_url, String source, String country_code,
                                            String phone_number, String country_code_id, String nric_passport,
                                            String spin_marital_status, ResultCallback<UserRegistrationResp> callback, String response){

        try{
            RestClient.APIInterface apii = RestClient.getapiclient(context);
            // The device's ANDROID_ID is read on every call but is only sent with the request form
            // used when no first name is given.
            String android_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            UserRegistrationReq object;
            // TextUtils.isEmpty treats null and "" alike, so either one picks the form built from
            // lastname, email and the device id, and a non-empty firstname picks the form without
            // lastname or email.
            if(TextUtils.isEmpty(firstname)){
            object = new UserRegistrationReq(lastname, email, password, mobile_no,
                                            dob, image_url, source, country_code,
                                            phone_number, country_code_id, nric_passport, spin_marital_status, android_id);}
            else{
                object = new UserRegistrationReq(firstname, password, mobile_no,
                        dob, image_url, source, country_code,
                        phone_number, country_code_id, nric_passport, spin_marital_status);
            }
            // The parameter named response is the caller's captcha token; it is shadowed inside
            // onResponse by the Retrofit reply of the same name.
            object.setCaptchaResponse(response);
            object.setProjectId("example-project-id");
            object.setRecaptchaSiteKey(UserSession.getRecaptchaSiteKey(context));
            // enqueue returns at once and the callback methods run later, so the outer catch
            // covers only building and enqueueing the request.
            apii.getUserRegistrationCall(object).enqueue(new Callback<UserRegistrationResp>() {
                @Override
                public void onFailure(Call<UserRegistrationResp> call, Throwable t) {
                    t.printStackTrace();
                    callback.onError("Please try again..!");
                }

                @Override
                public void onResponse(Call<UserRegistrationResp> call, Response<UserRegistrationResp> response) {
                    UserRegistrationResp businessObject = response.body();
                    // The body or its status may be missing when the request did not succeed
                    try {
                        // The comparison ignores case, but only "1" counts as success; a null body
                        // or status throws into the catch below and becomes the generic retry
                        // message.
                        if (businessObject.getStatus().getId().equalsIgnoreCase("1")) {
                            callback.onSuccess(businessObject);
                        } else {
                            callback.onError(businessObject.getStatus().getDescription());
                        }
                    }catch(Exception e){
                        e.printStackTrace();
                        callback.onError("Please try again..!");
                    }
                }
            });}
        catch (Exception e) {
            e.printStackTrace();
        }
    }

}
