/*
 * Lets a user change their password by checking three input fields locally, then sending the user
 * id with the new and old passwords to the server through Retrofit. validateForm checks the fields
 * in a fixed order and stops at the first problem. showFieldError then marks only that field,
 * focusing it, shaking it and vibrating. setLoading shows a progress indicator from the moment the
 * request is queued until either callback runs. The back arrow and a successful reply both leave
 * through hideKeyboardAndFinish.
 */
package com.briralio.gcapp.screens.profile;

import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputLayout;
import com.briralio.gcapp.screens.R;
import com.briralio.gcapp.screens.common.CommonButton;
import com.briralio.gcapp.screens.common.CommonEdittext;
import com.briralio.gcapp.screens.helper_classes.EventsHelper;
import com.briralio.gcapp.screens.webservice.RestClient;
import com.briralio.gcapp.screens.webservice.request.UpdatePasswordRequest;
import com.briralio.gcapp.screens.webservice.response.UpdatePasswordResponse;

import app.util.AnalyticsConstants;
import app.util.UserSession;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangePasswordActivity extends AppCompatActivity {

    CommonButton submitButton;
    ImageView backArrow;
    CommonEdittext oldPasswordInput;
    CommonEdittext newPasswordInput;
    CommonEdittext confirmPasswordInput;
    TextInputLayout oldPasswordLayout;
    TextInputLayout newPasswordLayout;
    TextInputLayout confirmPasswordLayout;

    /**
     * One animation instance is shared by all three inputs, since only one field is marked at a
     * time.
     */
    Animation shakeAnimation;
    private Vibrator vibrator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        confirmPasswordInput = findViewById(R.id.edit_text_confirm_password);
        newPasswordInput = findViewById(R.id.edit_text_new_password);
        oldPasswordInput = findViewById(R.id.edit_text_old_password);
        oldPasswordLayout = findViewById(R.id.profile_input_old_password);
        newPasswordLayout = findViewById(R.id.profile_input_new_password);
        confirmPasswordLayout = findViewById(R.id.profile_input_confirm_password);
        submitButton = findViewById(R.id.submit_button);
        backArrow = findViewById(R.id.ivBackArrowToolbar);

        shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake);
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitPasswordChange();
            }
        });
        backArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboardAndFinish();
            }
        });

        // The page name sent is the simple class name, "ChangePasswordActivity".
        EventsHelper.triggerPageVisitEvent(AnalyticsConstants.PAGE_VISIT_EVENT, getClass().getSimpleName());

    }

    /**
     * When validation fails, nothing is sent; the field error is already showing.
     */
    private void submitPasswordChange() {
        if (validateForm()) {
            setLoading(true);
            // The server gets the user id, then the new password, then the old one. It gets the
            // raw field text, which is the same text that validateForm checked.
            Call<UpdatePasswordResponse> call = RestClient.getapiclient(this).updatePassword(new UpdatePasswordRequest(UserSession.getUserId(this),newPasswordInput.getText().toString(),oldPasswordInput.getText().toString() ));

            // enqueue runs the call off the main thread, and Retrofit on Android delivers both
            // callbacks on the main thread, so the toasts and finish calls here touch the UI
            // directly.
            call.enqueue(new Callback<UpdatePasswordResponse>() {
                @Override
                public void onResponse(Call<UpdatePasswordResponse> call, Response<UpdatePasswordResponse> response) {
                    // Progress is hidden before the body is read, so it goes away even when the
                    // try block below throws.
                    setLoading(false);
                    try {
                        UpdatePasswordResponse updatePasswordResponse = response.body();
                        // A null body, as for a non-2xx reply, throws inside the try. It is
                        // printed and the user is asked to try again.
                        if (updatePasswordResponse.getStatus() != null) {
                            // Only a status id of "1", in any letter case, counts as success and
                            // closes the screen. Any other id keeps the screen open, but its
                            // description is still shown as a toast.
                            if (updatePasswordResponse.getStatus().getId() != null && updatePasswordResponse.getStatus().getId().equalsIgnoreCase("1")) {
                                hideKeyboardAndFinish();
                            }
                            Toast.makeText(ChangePasswordActivity.this, updatePasswordResponse.getStatus().getDescription(), Toast.LENGTH_LONG).show();
                        }
                    }catch (Exception ex){
                        ex.printStackTrace();
                        Toast.makeText(ChangePasswordActivity.this, "Please try again..", Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(Call<UpdatePasswordResponse> call, Throwable t) {
                    t.printStackTrace();
                    setLoading(false);
                    Toast.makeText(ChangePasswordActivity.this, "Please try again..", Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    /**
     * Needs at least one digit, at least one letter A-Z or a-z, no whitespace anywhere, and 8 to
     * 15 characters in all. "abc12345" passes. "abc 1234" fails on the space, and "abcdefgh" fails
     * with no digit.
     */
    private static final String PASSWORD_PATTERN = "^(?=.*[0-9])(?=.*[A-Za-z])(?=\\S+$).{8,15}$";

    /**
     * matches() needs the whole string to fit, so the 8 to 15 bound covers all of it. A
     * 15-character "Abcdefgh1234567" passes, while one more character fails.
     */
    public static boolean isValidPassword(String password) {
        Pattern pattern = Pattern.compile(PASSWORD_PATTERN);
        Matcher matcher = pattern.matcher(password);
        return matcher.matches();
    }

    private void hideKeyboardAndFinish() {
        // getCurrentFocus is null when no view holds focus; the keyboard step is skipped then, but
        // finish still runs.
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        finish();
    }

    /**
     * The order is: old password present, new password present, new password matches the pattern,
     * confirmation present, confirmation equal to the new password. With an empty old field and a
     * mismatched confirmation, only the old field is flagged. The old password is checked only for
     * being empty, not against the pattern.
     */
    private boolean validateForm() {
        if (TextUtils.isEmpty(oldPasswordInput.getText().toString())) {
            showFieldError(oldPasswordLayout);
            oldPasswordLayout.setError("Field required");
            return false;
        } else if (TextUtils.isEmpty(newPasswordInput.getText().toString())) {
            showFieldError(newPasswordLayout);
            newPasswordLayout.setError("Field required");
            return false;
        } else if (!isValidPassword(newPasswordInput.getText().toString())) {
            newPasswordLayout.setError(getString(R.string.err_msg_pass_valid));
            showFieldError(newPasswordLayout);
            return false;
        } else if (TextUtils.isEmpty(confirmPasswordInput.getText().toString())) {
            showFieldError(confirmPasswordLayout);
            confirmPasswordLayout.setError("Field required");
            return false;
        } else if (!confirmPasswordInput.getText().toString().equals(newPasswordInput.getText().toString())) {
            showFieldError(confirmPasswordLayout);
            confirmPasswordLayout.setError("Passwords do not match");
            return false;
        }

        return true;
    }

    /**
     * Uses the shared progress helper in AppState. It is called with true just before the request
     * is queued and with false at the start of each callback, so the calls stay paired.
     */
    public void setLoading(boolean isLoading) {
        if (isLoading) {
            app.util.AppState.showProgress(this,"");
        } else {
            app.util.AppState.hideProgress();
        }
    }

    /**
     * Layouts are compared by reference. Turning error off on the other two layouts leaves at most
     * one field flagged, and a layout that is not one of these three changes nothing.
     */
    void showFieldError(TextInputLayout layout) {
        if (layout == oldPasswordLayout) {
            oldPasswordLayout.setErrorEnabled(true);
            newPasswordLayout.setErrorEnabled(false);
            confirmPasswordLayout.setErrorEnabled(false);
            oldPasswordInput.requestFocus();
            // Setting the animation and then starting it restarts the shake even when it is
            // already running from an earlier failed submit.
            oldPasswordInput.setAnimation(shakeAnimation);
            oldPasswordInput.startAnimation(shakeAnimation);
            // The argument is a duration in milliseconds.
            vibrator.vibrate(120);
        } else if (layout == newPasswordLayout) {
            oldPasswordLayout.setErrorEnabled(false);
            newPasswordLayout.setErrorEnabled(true);
            confirmPasswordLayout.setErrorEnabled(false);
            newPasswordInput.requestFocus();
            newPasswordInput.setAnimation(shakeAnimation);
            newPasswordInput.startAnimation(shakeAnimation);
            vibrator.vibrate(120);
        } else if (layout == confirmPasswordLayout) {
            oldPasswordLayout.setErrorEnabled(false);
            newPasswordLayout.setErrorEnabled(false);
            confirmPasswordLayout.setErrorEnabled(true);
            confirmPasswordInput.requestFocus();
            confirmPasswordInput.setAnimation(shakeAnimation);
            confirmPasswordInput.startAnimation(shakeAnimation);
            vibrator.vibrate(120);
        }

    }
}
