/*
 * Runs the sign-in screen. Email and password are checked locally and sent to signInPresenter, and
 * both social routes end in signInPresenter.socialLogin: the Facebook SDK callback with a Graph
 * profile request, and Google through AuthHelper, which answers via sendSocialMediaData or
 * onActivityResult with request code 7. handleLoginResponse and handleSocialResponse take the
 * server results. On success they save the session through UserSession, register the push token,
 * and then either show the loyalty enrolment dialog or call finishSignIn or finishSocialSignIn.
 * Those two choose the next screen from the static AppState flags seatBookingFlow and
 * resumeAfterLogin. A social account whose mobile number is empty first passes through the
 * update-mobile dialog, which posts its form through RestClient before finishing.
 */
package app.account.remote;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.promotion.ActivityTracker;
import app.promotion.PromoHelper;
import app.promotion.SessionTimer;
import app.promotion.TickCallback;
import app.util.AccountDetailModel;
import app.util.AnalyticsConstants;
import app.util.AppLogger;
import app.util.AppState;
import app.util.DialogHelper;
import app.util.SearchPrefs;
import app.util.UserSession;
import app.contact.CountrySpinnerAdapter;
import app.homescreen.MovieApiService;
import app.dialog.DashboardFragment;
import app.dialog.WebEnrollDialog;
import app.guest.GuestFragment;
import registration.SignUpFragment;

import com.facebook.GraphRequest;
import com.facebook.login.widget.LoginButton;
import com.facebook.CallbackManager;
import com.facebook.GraphResponse;
import com.facebook.FacebookCallback;
import com.facebook.Profile;
import com.facebook.FacebookException;
import com.facebook.ProfileTracker;
import com.google.android.material.textfield.TextInputLayout;
import com.briralio.gcapp.screens.R;
import com.briralio.gcapp.screens.common.MyApplication;
import com.briralio.gcapp.screens.deepSearch.ExperianceSearchFilter;
import com.briralio.gcapp.screens.helper_classes.AuthHelper;
import com.briralio.gcapp.screens.helper_classes.CrashlyticsHelper;
import com.briralio.gcapp.screens.helper_classes.EventsHelper;
import com.briralio.gcapp.screens.helper_classes.HmsGoogleSignInCallback;
import com.briralio.gcapp.screens.homedashboard.HomeActivity;
import com.briralio.gcapp.screens.moviedetails.MovieShowTime;
import com.briralio.gcapp.screens.offers.SignInFrameActivity;
import com.briralio.gcapp.screens.webservice.RestClient;
import com.briralio.gcapp.screens.webservice.request.UpdateMobileForSocial;
import com.briralio.gcapp.screens.webservice.request.UpdatePushTokenRequest;
import com.briralio.gcapp.screens.webservice.response.BHResendConfirmationResp;
import com.briralio.gcapp.screens.webservice.response.CountryCodeResp;
import com.briralio.gcapp.screens.webservice.response.NationalityModel;
import com.briralio.gcapp.screens.webservice.response.SPCountry;
import com.briralio.gcapp.screens.webservice.response.SocialUserDetailsResp;
import com.briralio.gcapp.screens.webservice.response.UserLoginResp;
import com.romainpiel.shimmer.ShimmerTextView;

import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.LoginBehavior;

import java.net.MalformedURLException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sign-in screen: email/password, Facebook and Google login, guest access
 * and the mobile-number update dialog for social accounts.
 */
public class SignInFragment extends Fragment implements View.OnClickListener,
        TickCallback, HmsGoogleSignInCallback {

    /**
     * timerTextSocial and timerTextSocialLabel are bound only inside showUpdateMobileDialog, so
     * they stay null until that dialog opens; onTick checks the label for null before touching
     * them.
     */
    TextView signUpView, timerText, timerTextSignin, timerTextSocialLabel, timerTextSocial;
    TextInputLayout emailLayout, passwordLayout;
    Button signInButton;
    TextView forgotPasswordView;
    EditText emailField;
    EditText passwordField;
    RelativeLayout facebookLayout, googleLayout;
    /**
     * Facebook callback manager and trackers; the trackers are stopped in
     * {@link #onStop()}.
     */
    private CallbackManager callbackManager;
    /**
     * Created in onCreate, started there and again in onStart, and stopped in onStop; its change
     * callback is empty, so it only keeps the SDK's token state tracked.
     */
    private com.facebook.AccessTokenTracker accessTokenTracker;
    private ProfileTracker profileTracker;
    LoginButton facebookLoginButton;
    TextView guestView;
    private LinearLayout guestLayout;
    String socialType;
    SearchPrefs sessionManager;
    Animation shakeAnimation;
    private Vibrator vibrator;
    /**
     * Default sent to updateMobileForSocial when the user never touches the gender radio group;
     * the group's listener overwrites it with the checked button's text.
     */
    private String gender = "Male";
    /**
     * Static, so every instance shares this view; it is reassigned each time
     * showUpdateMobileDialog builds a dialog, and validateBirthday, setBirthday and the date
     * picker prefill all read whichever dialog set it last.
     */
    static TextView birthdayView;
    /**
     * Holds the date in year-month-day order without zero padding, as built by setBirthday; it
     * stays empty until a date is picked, and validateBirthday rejects the empty value.
     */
    String birthday = "";
    private String logTag = "TIMER";
    /**
     * Kept as a field so that finishSocialLogin, the back arrow and the gender listener can reach
     * the dialog after showUpdateMobileDialog returns.
     */
    Dialog updateMobileDialog;
    String mobileNo = "";
    /**
     * Set by the country-code spinner listener; it stays empty until a selection fires, and the
     * update dialog's submit refuses to continue while it is empty.
     */
    String countryCode = "";
    String countryName = "";
    /**
     * Replaced in showUpdateMobileDialog with the nationality list loaded from stored preferences;
     * isNationalityValid matches the typed nationality against these names.
     */
    private ArrayList<NationalityModel> nationalities = new ArrayList<>();
    /**
     * Read from the stored push token in onCreate and passed as the device id to login and social
     * login; registerPushToken sends the ANDROID_ID instead.
     */
    private String deviceId;

    /**
     * Built in onCreate and passed into the presenter's constructor; this class does not call it
     * directly.
     */
    AccountService socialSignInHelper;

    /**
     * Presenter that performs the login requests.
     */
    LoginPresenter signInPresenter;

    /**
     * Handles the Facebook login result and requests the user's profile fields.
     */
    private FacebookCallback<LoginResult> facebookCallback = new FacebookCallback<LoginResult>() {
        // Runs after the SDK login succeeds. It queues an asynchronous Graph "me" request, and the
        // server call happens only when that request completes with parseable data.
        @Override
        public void onSuccess(LoginResult loginResult) {
            AppLogger.debug(logTag, "onSuccess: for fb login");
            loginResult.getAccessToken();
            Profile profile = Profile.getCurrentProfile();
            logFacebookProfile(profile);
            System.out.println("onSuccess");
            GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(),
                    new GraphRequest.GraphJSONObjectCallback() {

                        @Override
                        public void onCompleted(JSONObject object, GraphResponse response) {

                            try {
                                AppLogger.info("LoginActivity", response.toString());

                                // extractFacebookData returns null when the id or email is missing
                                // or the JSON fails to parse; in that case no social login is sent
                                // and the user gets no feedback.
                                Bundle bFacebookData = extractFacebookData(
                                        object);
                                if (bFacebookData != null) {
                                    // Bundle.get returns null for an absent key, and
                                    // String.valueOf turns that into the text "null"; only gender
                                    // is guarded, so it stays empty when the profile has none.
                                    String fb_id = String.valueOf(bFacebookData.get("idFacebook"));
                                    String email = String.valueOf(bFacebookData.get("email"));
                                    String profile_pic = String.valueOf(bFacebookData.get("profile_pic"));
                                    String firstname = String.valueOf(bFacebookData.get("first_name"));
                                    String lastName = String.valueOf(bFacebookData.get("last_name"));
                                    String gend = "";
                                    if (bFacebookData.get("gender") != null)
                                        gend = String.valueOf(bFacebookData.get("gender"));
                                    // Argument order: two empty strings in first and fifth
                                    // position, the base URL, the picture URL, the profile id, the
                                    // Facebook login type and the push-token device id; the Google
                                    // path uses the same order.
                                    signInPresenter.socialLogin("", firstname, lastName, email, "",
                                            gend, MyApplication.getBaseUrl(), profile_pic, fb_id, AppState.loginTypeFacebook, deviceId);
                                }
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                    });
            Bundle parameters = new Bundle();
            // These are the fields extractFacebookData looks for; gender, birthday and location
            // may be absent from the reply, and the email read inside it depends on the email
            // permission set in onViewCreated.
            parameters.putString("fields", "id, first_name, last_name, email,gender, birthday, location");
            request.setParameters(parameters);
            request.executeAsync();
        }

        @Override
        public void onCancel() {
            AppLogger.debug(logTag, "onCancel: ");
        }

        // A login error is logged and reported through CrashlyticsHelper only; nothing is shown to
        // the user.
        @Override
        public void onError(FacebookException exception) {
            AppLogger.debug(logTag, "onError: fb exception " + exception.getMessage());
            AppLogger.debug(logTag, "onError: " + exception.getCause());
            AppLogger.debug(logTag, "onError: " + exception.toString());
            CrashlyticsHelper.logException(exception);
            exception.printStackTrace();
        }
    };

    /**
     * Stores the list in the static DialogHelper.countryCodes, which the spinner listener in
     * showUpdateMobileDialog indexes by position, so the adapter and that lookup share one order.
     * The loop has no break, so it selects the last entry whose code equals the saved user country
     * code; for codes [X, Y, X] with X saved, k ends at 2. With no match the first entry stays
     * selected.
     */
    private void populateCountryCodes(final Spinner spinner, CountryCodeResp countryCodeResp,
                                      final Context context) {
        DialogHelper.countryCodes = countryCodeResp.getCountryCode();
        if (DialogHelper.countryCodes != null && DialogHelper.countryCodes.size() > 0) {
            spinner.setAdapter(new CountrySpinnerAdapter(context, DialogHelper.countryCodes));
            int k = 0;
            for (int i = 0; i < DialogHelper.countryCodes.size(); i++) {
                if (UserSession.getCountryCode(getActivity()).equals(DialogHelper.countryCodes.get(i).getCode()))
                    k = i;
            }
            spinner.setSelection(k);
        }
    }

    /**
     * Shows the enrolment dialog and routes only after it is dismissed. The loyalty status is read
     * again from UserSession at that point, so a status of "1" saved during the dialog takes the
     * isFromSignUp route. The type "normal" leads to finishSignIn, and any other type leads to
     * finishSocialSignIn.
     */
    private void showSocialPrompt(final String type) {
        Dialog d = new WebEnrollDialog(getActivity());
        d.show();
        d.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

                if (type.equals("normal")) {
                    if (UserSession.getLoyaltyStatus(getActivity()).equals("1")) {
                        finishSignIn(true);
                    } else {
                        finishSignIn(false);
                    }
                } else {
                    if (UserSession.getLoyaltyStatus(getActivity()).equals("1")) {
                        finishSocialSignIn(true);
                    } else {
                        finishSocialSignIn(false);
                    }

                }
            }
        });
    }

    /**
     * Chooses where the user goes after a password login. If seatBookingFlow is anything other
     * than "true" (case ignored, empty included), it broadcasts the login event and then handles
     * one of three cases: resume a pending show-time booking, close a sign-up route, or pop back.
     * Otherwise the flag is "true", and seats are blocked through DialogHelper instead.
     */
    private void finishSignIn(boolean isFromSignUp) {

        if (AppState.seatBookingFlow.equalsIgnoreCase("") || !AppState.seatBookingFlow.equalsIgnoreCase("true")) {
            broadcastLoginEvent();
            // The host activity resumes the stored show time only if it is MovieShowTime or
            // ExperianceSearchFilter; any other host only pops the back stack.
            if (AppState.resumeAfterLogin) {

                androidx.fragment.app.FragmentActivity activity = getActivity();
                if (activity instanceof MovieShowTime)
                    ((MovieShowTime) activity).resumeShowTimeBooking(AppState.pendingShowTime);
                else if (activity instanceof ExperianceSearchFilter)
                    ((ExperianceSearchFilter) activity).resumeShowTimeBooking(AppState.pendingShowTime);
                // Cleared here so a later login on any screen does not resume the same booking
                // again.
                AppState.resumeAfterLogin = false;

                androidx.fragment.app.FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                if (fragmentManager.getBackStackEntryCount() > 0) {
                    fragmentManager.popBackStack();
                }
            } else if (isFromSignUp) {
                // This branch removes the fragment and pops through the parent fragment manager,
                // while the other branches use the activity's support manager. A
                // SignInFrameActivity host then finishes with a result; any other host gets a
                // DashboardFragment added over the content frame.
                androidx.fragment.app.FragmentManager fragmentManager = getParentFragmentManager();
                fragmentManager.beginTransaction().remove(this).commit();
                if (fragmentManager.getBackStackEntryCount() > 0) {
                    fragmentManager.popBackStack();
                }
                androidx.fragment.app.FragmentActivity activity = getActivity();
                if (activity instanceof SignInFrameActivity)
                    ((SignInFrameActivity) activity).finishWithResult();
                else {
                    // Fall back: replace content with dashboard
                    fragmentManager.beginTransaction()
                            .add(R.id.content_frame, new DashboardFragment())
                            .addToBackStack(null)
                            .commit();
                }
            } else {
                // When there is nothing to pop, only a SignInFrameActivity host is closed; any
                // other host keeps this screen visible.
                androidx.fragment.app.FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                if (fragmentManager.getBackStackEntryCount() > 0) {
                    fragmentManager.popBackStack();
                } else {
                    AppLogger.error(logTag, "Not getting backstack1");
                    androidx.fragment.app.FragmentActivity activity = getActivity();
                    if (activity instanceof SignInFrameActivity)
                        ((SignInFrameActivity) activity).finishWithResult();
                }
            }

        } else if (AppState.seatBookingFlow.equalsIgnoreCase("") || AppState.seatBookingFlow.equalsIgnoreCase("true")) {
            DialogHelper.blockSeats(getActivity(), "signin");
        }
    }

    /**
     * Same routing as finishSignIn for social logins, except that it sends no login-event
     * broadcast.
     */
    private void finishSocialSignIn(boolean isFromSignUp) {
        if (AppState.seatBookingFlow.equalsIgnoreCase("") || !AppState.seatBookingFlow.equalsIgnoreCase("true")) {
            if (AppState.resumeAfterLogin) {
                androidx.fragment.app.FragmentActivity activity = getActivity();
                if (activity instanceof MovieShowTime)
                    ((MovieShowTime) activity).resumeShowTimeBooking(AppState.pendingShowTime);
                else if (activity instanceof ExperianceSearchFilter)
                    ((ExperianceSearchFilter) activity).resumeShowTimeBooking(AppState.pendingShowTime);
                AppState.resumeAfterLogin = false;

                androidx.fragment.app.FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                if (fragmentManager.getBackStackEntryCount() > 0) {
                    fragmentManager.popBackStack();
                }
            } else if (isFromSignUp) {
                androidx.fragment.app.FragmentManager fragmentManager = getParentFragmentManager();
                fragmentManager.beginTransaction().remove(this).commit();
                if (fragmentManager.getBackStackEntryCount() > 0) {
                    fragmentManager.popBackStack();
                }

                androidx.fragment.app.FragmentActivity activity = getActivity();
                if (activity instanceof SignInFrameActivity)
                    ((SignInFrameActivity) activity).finishWithResult();
                else {
                    // Fall back: replace content with dashboard
                    fragmentManager.beginTransaction()
                            .add(R.id.content_frame, new DashboardFragment())
                            .addToBackStack(null)
                            .commit();
                }
            } else {
                androidx.fragment.app.FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                if (fragmentManager.getBackStackEntryCount() > 0) {
                    fragmentManager.popBackStack();
                } else {
                    AppLogger.error(logTag, "Not getting backstack1");
                    androidx.fragment.app.FragmentActivity activity = getActivity();
                    if (activity instanceof SignInFrameActivity)
                        ((SignInFrameActivity) activity).finishWithResult();
                }
            }
        } else if (AppState.seatBookingFlow.equalsIgnoreCase("") || AppState.seatBookingFlow.equalsIgnoreCase("true")) {
            DialogHelper.blockSeats(getActivity(), "signin");
        }
    }

    /**
     * Registers this fragment as the SessionTimer tick listener so onTick refreshes the countdown
     * labels; onCreateView calls it only in the seat-booking flow.
     */
    private void startTimer() {
        SessionTimer.setTickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches every click registered in onCreateView by view id.
        switch (v.getId()) {
            case R.id.sing_in_button:
                // The network is checked here and again in submitLogin, so form validation runs
                // only while a connection is available.
                if (DialogHelper.checkNetwork(getActivity())) {
                    submitLogin();
                }
                break;
            case R.id.tv_sign_up:
                socialType = "Signin";
                AppState.navigationSource = "";
                SignUpFragment signUpFragment = new SignUpFragment();
                // With alternate branding, sign-up is added on top and this fragment stays
                // underneath; otherwise it replaces the content frame. Both routes add a
                // back-stack entry.
                if (UserSession.usesAlternateBranding(getActivity())) {
                    getParentFragmentManager()
                            .beginTransaction()
                            .add(R.id.content_frame, signUpFragment)
                            .addToBackStack(null)
                            .commit();
                }
                else {
                    androidx.fragment.app.FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.content_frame, signUpFragment);
                    transaction.addToBackStack(null);
                    transaction.commit();
                }
                break;
            case R.id.txt_guest:

                // When loyalty is on, guest access needs a confirmation first: the tvSkip view
                // only closes the dialog, and tvConfirm opens GuestFragment in place of the
                // content frame.
                if (UserSession.isLoyaltyEnabled(getActivity())) {

                    final androidx.appcompat.app.AlertDialog.Builder builder =
                            new androidx.appcompat.app.AlertDialog.Builder(getActivity());
                    View mView = getLayoutInflater().inflate(R.layout.alert_label, null);
                    final TextView title = (TextView) mView.findViewById(R.id.tvSkip);
                    final TextView signout = (TextView) mView.findViewById(R.id.tvConfirm);
                    builder.setView(mView);
                    final androidx.appcompat.app.AlertDialog mAlertDialog = builder.create();
                    title.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mAlertDialog.dismiss();
                        }
                    });

                    signout.setOnClickListener(new View.OnClickListener() {

                        public void onClick(View view) {
                            socialType = "Guest";
                            AppState.navigationSource = "";
                            mAlertDialog.dismiss();
                            GuestFragment guestFragment = new GuestFragment();
                            androidx.fragment.app.FragmentManager fragmentManager = getParentFragmentManager();
                            androidx.fragment.app.FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                            transaction.replace(R.id.content_frame, guestFragment);
                            transaction.addToBackStack(null);
                            transaction.commit();
                        }
                    });

                    mAlertDialog.show();

                } else {
                    socialType = "Guest";
                    AppState.navigationSource = "";
                    GuestFragment guestFragment = new GuestFragment();
                    androidx.fragment.app.FragmentManager fragmentManager = getParentFragmentManager();
                    androidx.fragment.app.FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.content_frame, guestFragment);
                    transaction.addToBackStack(null);
                    transaction.commit();
                }
                break;
            case R.id.fb_layout:
                // Works as a toggle. With a live, unexpired token the tap logs out of the SDK;
                // otherwise it clicks the hidden LoginButton, whose result reaches
                // facebookCallback through callbackManager.
                com.facebook.AccessToken accessToken = com.facebook.AccessToken.getCurrentAccessToken();
                if (accessToken != null && !accessToken.isExpired()) {
                    LoginManager.getInstance().logOut();
                } else {
                    facebookLoginButton.performClick();
                }
                break;
            case R.id.google_layout:
                // The isAdded guard matters because requireContext throws once the fragment is
                // detached. Request code 7 is the value onActivityResult checks; this fragment is
                // also passed as the callback that receives sendSocialMediaData.
                if (isAdded())
                    AuthHelper.signIn(this, requireContext(), 7, this);
                break;
            case R.id.forgot_pwd:
                showForgotPasswordDialog();
                break;
        }
    }

    /**
     * Validates the form, then sends the login request.
     */
    private void submitLogin() {
        // Email is checked before password, and the first failing field shakes and vibrates for
        // 120 ms and returns, so the password error appears only once the email passes.
        if (!validateEmail()) {
            emailField.setAnimation(shakeAnimation);
            emailField.startAnimation(shakeAnimation);
            vibrator.vibrate(120);
            return;
        }
        if (!validatePassword()) {
            passwordField.setAnimation(shakeAnimation);
            passwordField.startAnimation(shakeAnimation);
            vibrator.vibrate(120);
            return;
        }
        // Both error states are cleared only after both checks pass, just before the request is
        // sent.
        emailLayout.setErrorEnabled(false);
        passwordLayout.setErrorEnabled(false);
        View view = getActivity().getCurrentFocus();
        //If the keyboard is open, it'll find what View is in focus
        // and hide the keyboard accordingly
        if (view != null) {
            InputMethodManager in = (InputMethodManager) getActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            in.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        if (DialogHelper.checkNetwork(getActivity())) {
            signInPresenter.login(emailField.getText().toString(), passwordField.getText().toString(), deviceId, MyApplication.getBaseUrl());
        }
    }

    /**
     * Sends the user id, base URL, push token and the device's ANDROID_ID through MovieApiService;
     * every successful login path calls it when getContext is non-null.
     */
    private void registerPushToken(String token) {
        String androidDeviceId = Settings.Secure.getString(MyApplication.getInstance().getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        UpdatePushTokenRequest request = new UpdatePushTokenRequest(
                UserSession.getUserId(MyApplication.getInstance().getApplicationContext()),
                MyApplication.getBaseUrl(), token, androidDeviceId);
        MovieApiService movieApiService = new MovieApiService(getContext());
        movieApiService.updatePushToken(request);
    }

    private boolean validateBirthday() {
        // Rejects an empty value, the placeholder text of R.string.text_bday, or "00-00-0000";
        // setBirthday only ever produces year-first values, so in practice a picked date passes.
        if (birthday.trim().isEmpty() || birthday.trim().equalsIgnoreCase(getString(R.string.text_bday)) || birthday.equalsIgnoreCase("00-00-0000")) {
            this.birthdayView.setError("Please enter birthday");
            focusAndShake(this.birthdayView);
            return false;
        }
        this.birthdayView.setError(null);
        return true;
    }

    /**
     * The email is trimmed first. An empty email gets err_msg_email and a malformed one gets
     * err_msg_required; focusAndShake only moves focus, and the caller runs the shake animation.
     */
    private boolean validateEmail() {
        String email = emailField.getText().toString().trim();

        if (email.isEmpty()) {
            emailLayout.setErrorEnabled(true);
            emailLayout.setError(getString(R.string.err_msg_email));
            focusAndShake(emailField);
            return false;
        } else if (!isValidEmail(email)) {
            emailLayout.setErrorEnabled(true);
            emailLayout.setError(getString(R.string.err_msg_required));
            focusAndShake(emailField);
            return false;
        } else {
            emailLayout.setErrorEnabled(false);
        }
        return true;
    }

    /**
     * Length is measured after trimming, so "  abc12 " counts as five characters and is rejected
     * with err_msg_pass_valid. TextInputLayout.setError switches the error display on by itself.
     */
    private boolean validatePassword() {
        if (passwordField.getText().toString().trim().isEmpty()) {
            passwordLayout.setError(getString(R.string.err_msg_password));
            focusAndShake(passwordField);
            return false;
        } else if (passwordField.getText().toString().trim().length() < 6) {
            passwordLayout.setError(getString(R.string.err_msg_pass_valid));
            focusAndShake(passwordField);
            return false;
        } else {
            passwordLayout.setErrorEnabled(false);
        }
        return true;
    }

    private static boolean isValidEmail(String email) {
        // The whole string must match the platform EMAIL_ADDRESS pattern; a partial match is not
        // enough.
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Forgot-password dialog; the email is entered in the dialog's
     * password_layout / edit_text_password views.
     */
    private void showForgotPasswordDialog() {
        // The dialog's local emailLayout and emailField shadow the fragment's fields, so its
        // errors never touch the main form. Submit repeats the main form's email checks; the
        // dialog then closes after a valid email whether or not the network check lets the reset
        // request go out.
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        dialog.setContentView(R.layout.forgot_popup);
        window.setGravity(Gravity.CENTER);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(getActivity(), R.color.overlay)));
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dialog.setCancelable(true);
        final TextInputLayout emailLayout;
        final EditText emailField;
        LinearLayout closeLayout;
        Button submitButton;

        emailLayout = (TextInputLayout) dialog.findViewById(R.id.password_layout);
        emailField = (EditText) dialog.findViewById(R.id.edit_text_password);
        closeLayout = (LinearLayout) dialog.findViewById(R.id.close);
        submitButton = (Button) dialog.findViewById(R.id.submit_btn);
        // Back still cancels because setCancelable is true; only taps outside the dialog are
        // ignored.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        //SUBMIT button
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View view = getActivity().getCurrentFocus();

                //If the keyboard is open, it'll find what View is in focus
                // and hide the keyboard accordingly
                if (view != null) {
                    InputMethodManager in = (InputMethodManager) getActivity()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    in.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }

                String email = emailField.getText().toString().trim();

                if (email.isEmpty()) {
                    emailLayout.setErrorEnabled(true);
                    emailLayout.setError(getString(R.string.err_msg_email));

                } else if (!isValidEmail(email)) {
                    emailLayout.setErrorEnabled(true);
                    emailLayout.setError(getString(R.string.err_msg_required));

                } else {
                    if (DialogHelper.checkNetwork(getActivity())) {
                        // Sends the raw field text, while validation used the trimmed copy.
                        signInPresenter.requestPasswordReset(emailField.getText().toString());
                    }
                    dialog.dismiss();
                }


            }
        });

        //CLOSE button
        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Closing hides the keyboard by toggling it, and only when the input method
                // manager reports that it is active.
                InputMethodManager imm = (InputMethodManager) getActivity()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY | InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        });
    }

    /**
     * Copies the Facebook Graph API fields ("id", "first_name", "last_name", etc.) into a bundle.
     */
    private Bundle extractFacebookData(JSONObject object) {

        try {
            Bundle bundle = new Bundle();
            String id = object.getString("id");

            try {
                // The picture URL is built from the profile id at 200 by 150, so for an id of 42
                // it ends in "42/picture?width=200&height=150".
                URL profile_pic = new URL(
                        "https://graph.facebook.com/" + id + "/picture?width=200&height=150");

                AppLogger.info("profile_pic", profile_pic + "");
                bundle.putString("profile_pic", profile_pic.toString());
                AppLogger.debug("facebook email", "getFacebookData: " + object.getString("email"));
            } catch (MalformedURLException e) {
                e.printStackTrace();
                return null;
            }
            bundle.putString("idFacebook", id);
            if (object.has("first_name"))
                bundle.putString("first_name", object.getString("first_name"));
            if (object.has("last_name"))
                bundle.putString("last_name", object.getString("last_name"));
            if (object.has("email"))
                bundle.putString("email", object.getString("email"));
            if (object.has("gender"))
                bundle.putString("gender", object.getString("gender"));
            if (object.has("birthday"))
                bundle.putString("birthday", object.getString("birthday"));
            if (object.has("location"))
                bundle.putString("location", object.getJSONObject("location").getString("name"));

            return bundle;
        } catch (JSONException e) {
            AppLogger.debug("facebook", "Error parsing JSON");
        }
        return null;
    }

    /**
     * Sends the Google account's name, email and photo URL to the presenter's social login.
     */
    private void signInWithGoogleData(AccountDetailModel model) {
        // A missing email, photo URL or id becomes an empty string. The social login goes out only
        // when the first name is non-empty, with the last name or an empty string in its place;
        // otherwise nothing is sent.
        String Name = model.getName() != null ? model.getName() : "";
        if (Name != null) {
            String email = model.getEmail() != null ? model.getEmail() : "";
            String Image = (model.getPhotoUrl()) != null ? String.valueOf(model.getPhotoUrl()) : "";
            String google_id = (model.getId()) != null ? model.getId() : "";
            AppLogger.warn("google", "Name: " + Name + ", email: " + email + ", Image: " + Image);
            if (!TextUtils.isEmpty(model.getFirstName())) {
                if (!TextUtils.isEmpty(model.getLastName())) {
                    signInPresenter.socialLogin("", model.getFirstName(), model.getLastName(), email, "",
                            "", MyApplication.getBaseUrl(), Image, google_id, AppState.loginTypeGoogle, deviceId);
                } else {
                    signInPresenter.socialLogin("", model.getFirstName(), "", email, "",
                            "", MyApplication.getBaseUrl(), Image, google_id, AppState.loginTypeGoogle, deviceId);
                }
            }

        } else {
            new AuthHelper().signOut();
            Toast.makeText(getActivity(), "This account is not connected with Google+. Please try a different mode of Sign up.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Inflates the layout, binds the views, applies the shimmer animation to the heading
     * and starts the timer in the seat booking flow.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.signin_fragments, container, false);
        emailLayout = (TextInputLayout) view.findViewById(R.id.login_layout);
        passwordLayout = (TextInputLayout) view.findViewById(R.id.password_layout);
        emailField = (EditText) view.findViewById(R.id.edit_text_email);
        passwordField = (EditText) view.findViewById(R.id.edit_text_password);
        signInButton = (Button) view.findViewById(R.id.sing_in_button);
        forgotPasswordView = (TextView) view.findViewById(R.id.forgot_pwd);
        signUpView = (TextView) view.findViewById(R.id.tv_sign_up);
        guestView = (TextView) view.findViewById(R.id.txt_guest);
        guestLayout = (LinearLayout) view.findViewById(R.id.guest_layout);
        timerTextSignin = (TextView) view.findViewById(R.id.tvtimer_signin);
        timerText = (TextView) view.findViewById(R.id.timer_text);
        facebookLayout = (RelativeLayout) view.findViewById(R.id.fb_layout);
        googleLayout = (RelativeLayout) view.findViewById(R.id.google_layout);

        // Shimmer animation on the heading
        ShimmerTextView tv = (ShimmerTextView) view.findViewById(R.id.shimmer_tv);
        // The font asset is loaded again each time the view is created.
        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/GorditaBold.otf");
        tv.setTypeface(typeface);
        com.romainpiel.shimmer.Shimmer shimmer = new com.romainpiel.shimmer.Shimmer();
        shimmer.start(tv);
        // The duration is set after start, so whether the first sweep uses 3000 ms depends on the
        // shimmer library.
        shimmer.setDuration(3000);

        shakeAnimation = AnimationUtils.loadAnimation(getActivity(),
                R.anim.shake);
        vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);

        // The guest option and the countdown appear only when seatBookingFlow is "true" (case
        // ignored); for any other value the guest layout is hidden and no timer listener is
        // registered.
        if (AppState.seatBookingFlow.equalsIgnoreCase("") || !AppState.seatBookingFlow.equalsIgnoreCase("true")) {
            guestLayout.setVisibility(View.GONE);
        } else {
            guestLayout.setVisibility(View.VISIBLE);
            startTimer();
        }

        signInButton.setOnClickListener(this);
        signUpView.setOnClickListener(this);
        facebookLayout.setOnClickListener(this);
        googleLayout.setOnClickListener(this);
        forgotPasswordView.setOnClickListener(this);
        guestView.setOnClickListener(this);
        return view;
    }

    /**
     * Applies the fade transition.
     */
    @Override
    public void onStart() {
        super.onStart();
        getActivity().overridePendingTransition(R.anim.fadein, R.anim.fadeout);
        // Restarts the trackers that onStop halted; onCreate also starts them, so on the first
        // start they are started twice.
        accessTokenTracker.startTracking();
        profileTracker.startTracking();
    }

    /**
     * Configures the Facebook login button.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The SDK LoginButton in the layout is clicked from the fb_layout click branch.
        // setFragment makes its activity result arrive in this fragment's onActivityResult.
        // registerCallback binds it to the callbackManager created in onCreate, so onCreate must
        // run before this.
        facebookLoginButton = view.findViewById(R.id.login_button);

        List<String> permissionNeeds = new ArrayList<>();
        permissionNeeds.add("public_profile");
        permissionNeeds.add("email");

        facebookLoginButton.setPermissions(permissionNeeds);
        // NATIVE_WITH_FALLBACK uses the installed app when present and falls back to a web dialog
        // otherwise.
        facebookLoginButton.setLoginBehavior(LoginBehavior.NATIVE_WITH_FALLBACK);
        facebookLoginButton.setFragment(this);
        facebookLoginButton.registerCallback(callbackManager, facebookCallback);
    }

    /**
     * Re-logs the Facebook profile and sends the page visit event.
     */
    @Override
    public void onResume() {
        super.onResume();
        logFacebookProfile(Profile.getCurrentProfile());
        EventsHelper.triggerPageVisitEvent(AnalyticsConstants.SIGN_IN_SCREEN, getActivity().getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        // Stops both trackers so they do not report while the fragment is not started; onStart
        // restarts them.
        super.onStop();
        accessTokenTracker.stopTracking();
        profileTracker.stopTracking();
    }

    /**
     * Each tick writes the label text and passes millis to DialogHelper.updateTimer, which formats
     * the sign-in countdown. The update-mobile dialog's labels are updated too once they exist.
     * Any exception, such as one raised after the views are gone, is only printed.
     */
    @Override
    public void onTick(long millis) {

        try {

            timerText.setText("MINS LEFT");
            DialogHelper.updateTimer(getActivity(), timerTextSignin, "", millis);

            if (timerTextSocialLabel != null) {
                timerTextSocialLabel.setText("MINS LEFT");
                DialogHelper.updateTimer(getActivity(), timerTextSocial, "", millis);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sent through LocalBroadcastManager with the action "login-event", so only receivers in this
     * app registered for that action get it; only finishSignIn sends it.
     */
    private void broadcastLoginEvent() {
        Intent intent = new Intent("login-event");
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
    }

    /**
     * Status id "1" means success. In that case the session is saved with the response's mobile
     * number, the push token is registered, the ActivityTracker token is set and the HomeActivity
     * menu is refreshed. User identifiers then go to CrashlyticsHelper before routing. Any other
     * status shows the server's description in a message dialog of type "2".
     */
    public void handleLoginResponse(UserLoginResp userLoginResp) {
        View view = getActivity().getCurrentFocus();

        //if the keyboard is open, it'll find what view is in focus
        // and hide the keyboard accordingly
        if (view != null) {
            InputMethodManager in = (InputMethodManager) getActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            in.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        if (userLoginResp.getStatus().getId().equals("1")) {
            UserSession.saveLoginSession(getContext(), true, userLoginResp.getUserId(), userLoginResp.getName(), userLoginResp.getFirstName(),
                    userLoginResp.getLastName(), userLoginResp.getMobileNo(), userLoginResp.getEmailId(),
                    userLoginResp.getProfileImage(), "", userLoginResp.getLoyaltyStatus(),
                    userLoginResp.getApplicationLoginId());
            if (getContext() != null) {
                registerPushToken(UserSession.getPushToken(getContext()));
            }
            ActivityTracker.getInstance().setToken(userLoginResp.getToken());

            if (getActivity() != null && (getActivity() instanceof HomeActivity)) {
                openHomeScreen();
            }
            CrashlyticsHelper.setUserIdentifier(userLoginResp.getUserId());
            CrashlyticsHelper.setUserEmail(userLoginResp.getEmailId());
            CrashlyticsHelper.setUserName(userLoginResp.getFirstName());

            // With loyalty enabled and a response status other than "1", the enrolment dialog
            // appears first, and showSocialPrompt decides the route when it closes.
            if (UserSession.isLoyaltyEnabled(getActivity())) {
                if (userLoginResp.getLoyaltyStatus().equals("1")) {
                    finishSignIn(false);
                } else {
                    showSocialPrompt("normal");
                }
            } else {
                finishSignIn(false);
            }
        } else {
            DialogHelper.showMessageDialog(getActivity(), userLoginResp.getStatus().getDescription(), "2");
        }
    }

    /**
     * Does not animate. It asks the view for focus and, only when focus is granted, forces the
     * soft keyboard visible for the window.
     */
    private void focusAndShake(View view) {
        if (view.requestFocus()) {
            getActivity().getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
            );
        }
    }

    /**
     * Refreshes the side menu when the host is HomeActivity and does nothing for any other host.
     */
    private void openHomeScreen() {
        if (getActivity() != null && getActivity() instanceof HomeActivity) {
            HomeActivity homeActivity = (HomeActivity) getActivity();
            homeActivity.refreshMenu();
        }
    }

    /**
     * Collects the details a social account lacks: country code, mobile, nationality, gender,
     * birthday and promotion opt-in. The dialog cannot be cancelled by touch or back, so it closes
     * only through the back arrow or finishSocialLogin after a successful update. It also binds
     * the timer labels onTick updates and reassigns the static birthdayView.
     */
    private void showUpdateMobileDialog(Context contextThemeWrapper, final SocialUserDetailsResp data) {

        updateMobileDialog = new Dialog(getActivity());
        updateMobileDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = updateMobileDialog.getWindow();
        updateMobileDialog.setContentView(R.layout.layout_update_mobile);
        updateMobileDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        updateMobileDialog.setCancelable(false);
        updateMobileDialog.setCanceledOnTouchOutside(false);
        updateMobileDialog.show();

        final AutoCompleteTextView actv = (AutoCompleteTextView) updateMobileDialog.findViewById(R.id.autoCompleteTextView);
        Spinner countryCodeSpinner = (Spinner) updateMobileDialog.findViewById(R.id.country_filter);
        final TextInputLayout mobileLayout = (TextInputLayout) updateMobileDialog.findViewById(R.id.signup_layout_mobile);
        final TextInputLayout nationalityCode = (TextInputLayout) updateMobileDialog.findViewById(R.id.signup_layout_nationality);
        final EditText mobileInput = (EditText) updateMobileDialog.findViewById(R.id.signup_input_mobile);
        Button btnSubmit = (Button) updateMobileDialog.findViewById(R.id.btn_update);
        RadioGroup rgGender = (RadioGroup) updateMobileDialog.findViewById(R.id.radio_grp);
        ImageView backarrow = (ImageView) updateMobileDialog.findViewById(R.id.ivBackArrowToolbar);
        timerTextSocial = (TextView) updateMobileDialog.findViewById(R.id.tvtimer_signin);
        timerTextSocialLabel = (TextView) updateMobileDialog.findViewById(R.id.timer_text);

        birthdayView = (TextView) updateMobileDialog.findViewById(R.id.birthday);
        LinearLayout llDOB = (LinearLayout) updateMobileDialog.findViewById(R.id.ll_dob);
        final CheckBox checkboxPromo = (CheckBox) updateMobileDialog.findViewById(R.id.checkboxPromo);
        // Both branding checks set the same promotion text; when neither applies, the layout's own
        // text stays.
        if (UserSession.usesAlternateBranding(contextThemeWrapper))
            checkboxPromo.setText("I'M INTERESTED IN LUMEN THEATRES UPDATES, PROMOTIONS, AND MORE!");
        if (UserSession.usesPartnerBranding(contextThemeWrapper))
            checkboxPromo.setText("I'M INTERESTED IN LUMEN THEATRES UPDATES, PROMOTIONS, AND MORE!");

        llDOB.setVisibility(View.VISIBLE);
        checkboxPromo.setVisibility(View.VISIBLE);

        rgGender.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The gender is read from the checked button's visible text, so the value sent
                // follows the layout's labels.
                RadioButton checkedRadioButton = (RadioButton) updateMobileDialog.findViewById(checkedId);
                gender = String.valueOf(checkedRadioButton.getText());
            }
        });

        // Stays empty when no nationalities are stored, and then no adapter is attached and the
        // field gets no suggestions.
        String[] countList = new String[0];
        try {
            SPCountry obj = new SPCountry();
            // Nationalities come from the SPCountry object stored under these preference keys, and
            // country codes come from PromoHelper; the spinner is filled only when a country-code
            // list exists.
            nationalities = UserSession.getObject(getActivity(), "mPreference", "mObjectKey", obj.getClass()).getNationality();
            CountryCodeResp countryCodeResp = PromoHelper.loadCountryCodes(getActivity());
            if (countryCodeResp != null && countryCodeResp.getCountryCode() != null) {
                populateCountryCodes(countryCodeSpinner, countryCodeResp, contextThemeWrapper);
            }
            if (nationalities != null && nationalities.size() > 0) {
                countList = new String[nationalities.size()];
                for (int i = 0; i < nationalities.size(); i++)
                    countList[i] = nationalities.get(i).getCountryName();
            }
            if (countList.length > 0) {
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
                        android.R.layout.simple_spinner_dropdown_item, countList);
                // A threshold of 1 shows suggestions from the first typed character.
                actv.setThreshold(1);//will start working from first character
                actv.setAdapter(adapter);//setting the adapter data into the AutoCompleteTextView
            }

            // Looks up the code by spinner position in the static DialogHelper.countryCodes, the
            // same list populateCountryCodes gave the adapter, so positions line up.
            countryCodeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, android.view.View view, int position, long id) {
                    if (DialogHelper.countryCodes != null && DialogHelper.countryCodes.size() > 0) {
                        countryCode = DialogHelper.countryCodes.get(position).getCode();
                    }

                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });

            // An effectively final copy is needed because anonymous classes cannot capture
            // countList, which is reassigned above. Submit overwrites countryName with the typed
            // text anyway.
            final String[] finalCountList = countList;
            actv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    countryName = finalCountList[position];
                    AppLogger.error(logTag, "CountryName::" + countryName);
                }
            });

            // Touching the field opens the suggestion list and hides the keyboard. Returning false
            // lets normal touch handling, including focus, go on; 250 is the drop-down height in
            // pixels.
            actv.setOnTouchListener(new View.OnTouchListener() {
                @SuppressLint("ClickableViewAccessibility")
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    actv.showDropDown();
                    View view = getActivity().getCurrentFocus();

                    //if the keyboard is open, it'll find what view is in focus
                    // and hide the keyboard accordingly
                    if (view != null) {
                        InputMethodManager in = (InputMethodManager) getActivity()
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                        in.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                    actv.setDropDownHeight(250);
                    return false;
                }
            });

            // Backing out clears the ActivityTracker token that handleSocialResponse set and saves
            // no session, so the user stays signed out.
            backarrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ActivityTracker.getInstance().clear();
                    updateMobileDialog.dismiss();
                }
            });

            // The picker starts at today unless birthdayView already shows a date in
            // day-month-year order. For "5-3-1990" it opens at day 5, month index 2, year 1990.
            llDOB.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String[] birthDayDate;

                    Calendar cal = Calendar.getInstance();
                    int year = cal.get(Calendar.YEAR);
                    int month = cal.get(Calendar.MONTH);
                    int day = cal.get(Calendar.DAY_OF_MONTH);
                    String text = birthdayView.getText().toString();
                    if (!TextUtils.isEmpty(text) && !text.equalsIgnoreCase(getResources().getString(R.string.text_bday))) {
                        birthDayDate = birthdayView.getText().toString().trim().split("-");
                        day = Integer.valueOf(birthDayDate[0]);
                        // The shown month is 1-based, the picker expects 0-based
                        month = Integer.valueOf(birthDayDate[1]) - 1;
                        year = Integer.valueOf(birthDayDate[2]);
                    }
                    DatePickerDialog pickerDialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int monthOfYear,
                                              int dayOfMonth) {

                            // The date is rebuilt as d/M/yyyy and parsed with dd/MM/yyyy, which
                            // accepts single digits, then compared with the current time. Picking
                            // today parses to local midnight, which is earlier than now, so it is
                            // accepted; a later moment shows the toast.
                            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                            String dateInString = dayOfMonth + "/" + (monthOfYear + 1) + "/" + year;
                            Date date = null;
                            try {
                                date = sdf.parse(dateInString);
                                long tomorrow = System.currentTimeMillis();
                                if (tomorrow > date.getTime()) {
                                    setBirthday(year, monthOfYear + 1, dayOfMonth);
                                } else {
                                    Toast.makeText(getActivity(), "Please select previous date", Toast.LENGTH_SHORT).show();
                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                    }, year, month, day);
                    // Caps the picker at today, so future days cannot be chosen.
                    pickerDialog.getDatePicker().setMaxDate(new Date().getTime());
                    pickerDialog.show();

                }
            });
            btnSubmit.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Checks run in a fixed order: country code, mobile, nationality, then
                    // birthday. Only the first failure is reported, and the request is sent only
                    // when all pass.
                    countryName = actv.getText().toString();
                    mobileNo = (mobileInput.getText().toString().trim());

                    if (countryCode.equalsIgnoreCase("")) {
                        Toast.makeText(contextThemeWrapper, "Please select CountryCode", Toast.LENGTH_SHORT).show();
                    } else if (mobileNo.equalsIgnoreCase("")) {
                        mobileLayout.setError(contextThemeWrapper.getString(R.string.err_msg_mobile));
                        mobileInput.setAnimation(shakeAnimation);
                        mobileInput.startAnimation(shakeAnimation);
                        vibrator.vibrate(120);
                    } else if (!isNationalityValid()) {
                        // Do nothing
                    } else {
                        if (!validateBirthday()) {
                            birthdayView.setAnimation(shakeAnimation);
                            birthdayView.startAnimation(shakeAnimation);
                            vibrator.vibrate(120);
                            return;
                        }

                        InputMethodManager in = (InputMethodManager) getActivity()
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                        in.hideSoftInputFromWindow(actv.getWindowToken(), 0);
                        updateMobileForSocial(contextThemeWrapper, mobileNo, countryCode, countryName, data, gender,
                                birthday, checkboxPromo.isChecked());

                    }
                }

                // Needs an exact, case-sensitive match of the trimmed text against a stored
                // nationality name, so "india" does not match "India". An empty list always fails.
                private boolean isNationalityValid() {
                    if (nationalities.size() > 0) {
                        for (int i = 0; i < nationalities.size(); i++) {
                            if (actv.getText().toString().trim().equals(nationalities.get(i).getCountryName())) {
                                nationalityCode.setErrorEnabled(false);
                                return true;
                            }
                        }
                    }
                    nationalityCode.setError(getString(R.string.err_msg_nationlaity));
                    focusAndShake(actv);
                    return false;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Shows the loader and posts the details with the social user's id. On status "1" it saves the
     * session from the social response with an empty mobile slot, registers the push token and
     * refreshes the home menu. It then calls finishSocialLogin, which routes and closes the
     * dialog. Other statuses toast the server description, and an absent body or status toasts
     * please_try.
     */
    public void updateMobileForSocial(final Context context, String mobile, String countryCode, String countryName,
                                      final SocialUserDetailsResp data, String gender,
                                      String birthday, boolean promoOption) {
        AppState.showLoader(context, "");
        RestClient.getapiclient(getActivity()).updateMobileNo(
                new UpdateMobileForSocial(data.getUserId(),
                        countryCode, mobile,
                        countryName, gender, birthday, promoOption)).enqueue(new Callback<BHResendConfirmationResp>() {
            @Override
            public void onResponse(Call<BHResendConfirmationResp> call, Response<BHResendConfirmationResp> response) {
                try {
                    BHResendConfirmationResp registerResp = response.body();

                    if (registerResp != null && registerResp.getStatus() != null) {
                        if (registerResp.getStatus().getId() != null &&
                                registerResp.getStatus().getId().equalsIgnoreCase("1")) {
                            UserSession.saveLoginSession(getActivity(), true,
                                    data.getUserId(), data.getName(), data.getFirstName(),
                                    data.getLastName(), "", data.getEmailId(), data.getProfileImage(),
                                    "", data.getLoyaltyStatus(), data.getApplicationLoginId());
                            if (getContext() != null) {
                                registerPushToken(UserSession.getPushToken(getContext()));
                            }
                            openHomeScreen();

                            finishSocialLogin();

                        } else {
                            Toast.makeText(context, registerResp.getStatus().getDescription(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(context, getString(R.string.please_try), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Placed after the try block so the loader is hidden even when handling the body
                // throws.
                AppState.hideLoader();

            }


            @Override
            public void onFailure(Call<BHResendConfirmationResp> call, Throwable t) {
                // A transport failure hides the loader and shows the generic retry message; the
                // dialog stays open for another attempt.
                AppState.hideLoader();
                Toast.makeText(context, getString(R.string.please_try), Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void showResendError(BHResendConfirmationResp resp) {
        // Shows the response's status description in a message dialog of type "2", the same style
        // as the login error.
        DialogHelper.showMessageDialog(getActivity(), resp.getStatus().getDescription(), "2");
    }

    public void showErrorMessage(String message) {
        DialogHelper.showMessageDialog(getActivity(), message, "2");
    }

    @Override
    public void sendSocialMediaData(AccountDetailModel accountDetailModel) {
        if (accountDetailModel != null) {
            signInWithGoogleData(accountDetailModel);
        }
    }

    public void handleSocialResponse(SocialUserDetailsResp resp) {
        View view = getActivity().getCurrentFocus();

        //if the keyboard is open, it'll find what view is in focus
        // and hide the keyboard accordingly
        if (view != null) {
            InputMethodManager in = (InputMethodManager) getActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            in.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        // Only status "1" is handled. Any other status, or a null response or status, hides the
        // keyboard and shows nothing.
        if (resp != null && resp.getStatus() != null && resp.getStatus().getId().equalsIgnoreCase("1")) {
            ActivityTracker.getInstance().setToken(resp.getToken());
            // Only an empty mobile string opens the update dialog. A null mobile or any number
            // skips it and signs in directly, so "" shows the dialog while null or "5551234" does
            // not.
            if (resp.getMobileNo() != null && resp.getMobileNo().equalsIgnoreCase("")) {
                showUpdateMobileDialog(getActivity(), resp);
            } else {
                CrashlyticsHelper.setUserIdentifier(resp.getUserId());
                CrashlyticsHelper.setUserEmail(resp.getEmailId());
                CrashlyticsHelper.setUserName(resp.getFirstName());
                UserSession.saveLoginSession(getContext(), true, resp.getUserId(), resp.getName(),
                        resp.getFirstName(), resp.getLastName(), "",
                        resp.getEmailId(), resp.getProfileImage(), "",
                        resp.getLoyaltyStatus(), resp.getApplicationLoginId());
                if (getContext() != null) {
                    registerPushToken(UserSession.getPushToken(getContext()));
                }
                openHomeScreen();
                finishSocialLogin();
            }
        }
    }

    /**
     * Routing runs before the dialog is dismissed: with loyalty on and a stored status other than
     * "1", the enrolment dialog is shown first; otherwise finishSocialSignIn runs at once.
     */
    public void finishSocialLogin() {
        View view = getActivity().getCurrentFocus();

        //if the keyboard is open, it'll find what view is in focus
        // and hide the keyboard accordingly
        if (view != null) {
            InputMethodManager in = (InputMethodManager) getActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            in.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        if (UserSession.isLoyaltyEnabled(getActivity())) {
            if (UserSession.getLoyaltyStatus(getActivity()).equals("1")) {
                finishSocialSignIn(false);
            } else {
                showSocialPrompt("socialmedia");
            }
        } else {
            finishSocialSignIn(false);
        }
        if (updateMobileDialog != null && updateMobileDialog.isShowing())
            updateMobileDialog.dismiss();
    }

    /**
     * Logs the Facebook profile's name.
     */
    private void logFacebookProfile(Profile profile) {
        if (profile != null) {
            AppLogger.debug("Facebook", "Name : " + profile.getName());
        }
    }

    /**
     * Passes results to the Facebook callback manager and handles the Google sign-in result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to callbackManager first, which deals with its own SDK request codes.
        // Code 7, the value passed to AuthHelper.signIn, is then turned into an account model, and
        // a null model is ignored.
        callbackManager.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 7) {

            AccountDetailModel accountDetailModel = AuthHelper.processData(data, requireContext());
            if (accountDetailModel != null)
                signInWithGoogleData(accountDetailModel);
        }
    }

    public void showProgress(boolean show) {
        // Shows or hides the shared AppState loader on the host activity.
        if (show) {
            AppState.showLoader(getActivity(), "");
        } else {
            AppState.hideLoader();
        }
    }

    /**
     * Shows the date as day-month-year and stores it year-first without zero padding by splitting
     * the shown text again. For (1990, 3, 5) the view shows "5-3-1990" and birthday becomes
     * "1990-3-5".
     */
    public void setBirthday(int yy, int mm, int dd) {
        this.birthdayView.setText(dd + "-" + mm + "-" + yy);
        String[] birthDayDate = birthdayView.getText().toString().trim().split("-");
        String first = birthDayDate[0];
        String second = birthDayDate[1];
        String third = birthDayDate[2];
        this.birthday = third + "-" + second + "-" + first;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The presenter is built with this fragment and socialSignInHelper, so both must exist
        // before any click. The deviceId comes from whatever push token is stored at this moment.
        super.onCreate(savedInstanceState);

        sessionManager = new SearchPrefs(getActivity());
        deviceId = UserSession.getPushToken(getContext());
        socialSignInHelper = new AccountService(getActivity());

        signInPresenter = new LoginPresenter(getActivity(), this, socialSignInHelper);

        // Facebook SDK initialisation
        callbackManager = CallbackManager.Factory.create();

        accessTokenTracker = new com.facebook.AccessTokenTracker() {
            @Override
            protected void onCurrentAccessTokenChanged(com.facebook.AccessToken oldAccessToken,
                             com.facebook.AccessToken currentAccessToken) {
            }
        };

        // Profile tracker — logs the user's name when the profile changes
        profileTracker = new ProfileTracker() {
            @Override
            protected void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile) {
                logFacebookProfile(currentProfile);
            }
        };

        accessTokenTracker.startTracking();
        profileTracker.startTracking();

        // Casts the host to AppCompatActivity, so this fragment can only be hosted by one.
        AuthHelper.googleSignInInit((androidx.appcompat.app.AppCompatActivity) getActivity());
    }

    /**
     * Replaces the presenter built in onCreate; the argument must be a LoginPresenter or the cast
     * throws ClassCastException.
     */
    public void setPresenter(Object presenter) {
        signInPresenter = (LoginPresenter) presenter;
    }
}
