/*
 * Connects SignInFragment to AccountService. Each action turns on the view's progress indicator
 * and then passes the presenter itself as the callback. As a result, all three requests report
 * back through the same onSuccess and onError. onSuccess tells the results apart by runtime type
 * to choose the matching view handler.
 */
package app.account.remote;

import android.content.Context;

import app.promotion.ResultCallback;

import com.briralio.gcapp.screens.webservice.response.BHResendConfirmationResp;
import com.briralio.gcapp.screens.webservice.response.SocialUserDetailsResp;
import com.briralio.gcapp.screens.webservice.response.UserLoginResp;

public class LoginPresenter implements ResultCallback {

    Context context;

    SignInFragment view;

    AccountService service;

    public LoginPresenter(Context context, SignInFragment view, AccountService service) {
        this.context = context;
        this.view = view;
        this.service = service;
        // Registering here means the view already holds this presenter before any action method
        // can be called.
        view.setPresenter(this);
    }


    public void requestPasswordReset(String userId) {
        view.showProgress(true);
        service.forgotPassword(userId, this);
    }

    @Override
    public void onError(String message) {
        view.showProgress(false);
        view.showErrorMessage(message);
    }

    public void socialLogin(String socialId, String firstName, String lastName, String email, String mobile, String gender,
                            String birthDate, String address1, String address2, String address3, String address4) {
        view.showProgress(true);
        service.socialLogin(socialId, firstName, lastName, email, mobile, gender, birthDate, address1, address2,
                address3, address4, this);
    }

    public void login(String username, String entrypwd, String logintype, String appverison) {
        view.showProgress(true);
        service.login(username, entrypwd, logintype, appverison, this);
    }

    @Override
    public void onSuccess(Object response) {
        view.showProgress(false);
        if (response instanceof UserLoginResp) {
            view.handleLoginResponse((UserLoginResp) response);

        } else if(response instanceof SocialUserDetailsResp){
            view.handleSocialResponse((SocialUserDetailsResp)response);

        } else if( response instanceof BHResendConfirmationResp){
            // A successful password-reset response is passed to showResendError.
            view.showResendError((BHResendConfirmationResp) response);
        }

    }

    @Override
    public void onFailure(String message) {
        view.showErrorMessage(message);
    }
}
