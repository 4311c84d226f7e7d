/*
 * Mediates sign-up between a SignUpFragment and a RegistrationService. register shows progress and
 * forwards every field, with itself as the callback. Each of the three ResultCallback methods
 * hides progress and then routes the outcome back to the view.
 */
package registration;

import android.content.Context;

import app.promotion.ResultCallback;

import com.briralio.gcapp.screens.webservice.response.CountryCodeResp;
import com.briralio.gcapp.screens.webservice.response.UserRegistrationResp;

public class RegistrationPresenter implements ResultCallback {

    Context context;
    SignUpFragment view;
    RegistrationService service;

    public RegistrationPresenter(Context context, SignUpFragment view, RegistrationService service){
        this.context = context;
        this.view = view;
        this.service = service;
        // Hands this presenter to the view during construction, so a null view throws a
        // NullPointerException here.
        this.view.setPresenter(this);
    }

    public void register(String firstname, String lastname, String email, String password, String mobile_no,
                         String dob, String image_url, String source, String country_code,
                         String phone_number, String country_code_id, String nric_passport,
                         String spin_marital_status, String response){

        // Progress is turned on before the call, and each callback below turns it off first, so it
        // clears whatever the outcome.
        view.showProgress(true);
        service.registerUser(firstname,  lastname ,  email ,  password ,  mobile_no ,
                dob ,  image_url ,  source ,   country_code ,  phone_number, country_code_id,
                nric_passport , spin_marital_status,   this, response);


    }

    @Override
    public void onFailure(String errorMessage) {
        view.showProgress(false);
        view.showError(errorMessage);
    }

    @Override
    public void onError(String errorMessage) {
        view.showProgress(false);
        view.showError(errorMessage);
    }

    @Override
    public void onSuccess(Object object) {
        view.showProgress(false);
        // Results are told apart by runtime type; any other object only clears progress and
        // reaches neither view method.
        if(object instanceof UserRegistrationResp){
            view.handleRegistrationResponse((UserRegistrationResp) object);
        } else if(object instanceof CountryCodeResp){
            view.setupCountryCodes((CountryCodeResp) object);
        }
    }

}
