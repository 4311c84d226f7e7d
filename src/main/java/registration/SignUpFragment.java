/*
 * Runs the account sign-up screen: it builds the form, fills the country-code spinner and the
 * nationality suggestions, validates the fields and hands the entered values to
 * RegistrationPresenter.register. A tap on the sign-up button runs submitSignUp, which checks the
 * fields in a fixed order, then starts the reCAPTCHA helper with this fragment as its callback;
 * onWarning then reads the form again and calls the presenter. handleRegistrationResponse stores
 * the new user and picks where to go next through navigateAfterSignUp. The static birthdayView is
 * shared with the nested DatePickerFragment, which reads and writes the birthday text as
 * day-month-year. When the seat-booking flag is on, a countdown from SessionTimer is shown through
 * onTick.
 */
package registration;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.promotion.ActivityTracker;
import app.promotion.MessageCallback;
import app.promotion.PromoHelper;
import app.promotion.SessionTimer;
import app.promotion.TickCallback;
import app.util.AppLogger;
import app.util.AppState;
import app.util.DialogHelper;
import app.util.UserSession;
import app.dialog.DashboardFragment;
import app.dialog.WebEnrollDialog;

import com.google.android.material.textfield.TextInputLayout;
import com.briralio.gcapp.screens.R;
import com.briralio.gcapp.screens.common.MyApplication;
import com.briralio.gcapp.screens.helper_classes.CrashlyticsHelper;
import com.briralio.gcapp.screens.helper_classes.EventsHelper;
import com.briralio.gcapp.screens.helper_classes.ReCaptchaHelper;
import com.briralio.gcapp.screens.homedashboard.HomeActivity;
import com.briralio.gcapp.screens.moviedetails.MovieShowTime;
import com.briralio.gcapp.screens.offers.SignInFrameActivity;
import com.briralio.gcapp.screens.screenActivity.StaticPages;
import com.briralio.gcapp.screens.webservice.RestClient;
import com.briralio.gcapp.screens.webservice.response.CountryCodeResp;
import com.briralio.gcapp.screens.webservice.response.GetCountryResponse;
import com.briralio.gcapp.screens.webservice.response.NationalityModel;
import com.briralio.gcapp.screens.webservice.response.UserRegistrationResp;
import com.briralio.gcapp.screens.webservice.responsemodel.CountryCodeArraylist;
import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;

import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * @ Sign Up Fragment Controller
 * <p/>
 * Displays the sign up screen, validates the registration form and submits it
 * after the reCAPTCHA check.
 */
public class SignUpFragment extends Fragment implements View.OnClickListener, TickCallback, MessageCallback {
    private TextInputLayout nameLayout, emailLayout, mobileLayout, passwordLayout, nationalityLayout, lastNameLayout;
    private EditText nameInput, emailInput, mobileInput, passwordInput, lastNameInput;
    private Button signUpButton;
    private TextView signinText, timerText, timerLabel, termsText;
    private Vibrator vibrator;
    Animation shakeAnimation;
    /**
     * Filled only by the spinner's item-selected listener in setupCountryCodes, so it stays empty
     * if no country codes were loaded.
     */
    private String countryCode = "";
    private String userRegion;
    private CheckBox promoCheckBox;
    private RadioGroup genderGroup;
    private String nationality = "";
    /**
     * Overwritten from the promo checkbox in submitSignUp before every submission, so this
     * starting value never reaches the presenter.
     */
    private String promoOptIn = "True";
    /**
     * Replaced by the server list in fetchCountries; validateNationality accepts only a name found
     * in this list, so while it is empty every nationality fails.
     */
    ArrayList<NationalityModel> nationalities = new ArrayList<>();
    private AutoCompleteTextView nationalityInput;
    // create array of Strings
    // and populate it
    String[] nationalityNames;
    /**
     * Built in setupCountryCodes only when country codes were loaded while the network was
     * available.
     */
    private CountryCodeAdapter countryAdapter;
    private Spinner countrySpinner;
    String pageTag;

    RegistrationService signUpModel;
    RegistrationPresenter presenter;
    private String logTag = "TIMER";
    /**
     * Starts as "Male" and is replaced by the label text of whichever radio button the user
     * checks.
     */
    String gender = "Male";
    private LinearLayout timerLayout;
    private LinearLayout dobLayout;
    /**
     * Static so that the static nested DatePickerFragment can read the current birthday and write
     * the chosen one without a reference to this fragment.
     */
    public static TextView birthdayView;

    /**
     * Swaps the presenter made in onCreate; the argument is cast, so anything other than a
     * RegistrationPresenter throws ClassCastException here.
     */
    public void setPresenter(Object presenter) {
        this.presenter = (RegistrationPresenter) presenter;
    }


    public void showError(String message) {
        DialogHelper.showMessageDialog(getActivity(), message, "2");
    }

    @Override
    public void onWarning(String message) {
        // Every form value is read again at call time rather than taken from submitSignUp, so an
        // edit made after validation is what gets sent; the leading empty string and the trailing
        // message are passed on as they are.
        presenter.register("",nameInput.getText().toString(), lastNameInput.getText().toString(), emailInput.getText().toString(),
                countryCode, mobileInput.getText().toString(), passwordInput.getText().toString(), birthdayView.getText().toString(),
                MyApplication.getBaseUrl(), userRegion, promoOptIn, nationality, gender, message);
    }

    @Override
    public void onInfo(String message) {
    }

    /**
     * The loader is shown or hidden through AppState, so one hide call removes whatever loader
     * AppState is holding.
     */
    public void showProgress(boolean isProgress) {
        if (isProgress) {
            AppState.showLoader(getActivity(), "");
        } else {
            AppState.hideLoader();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The service and presenter are created before the view exists, so the view callbacks in
        // onCreateView can use the presenter.
        signUpModel = new RegistrationService(getActivity());
        presenter = new RegistrationPresenter(getActivity(), this, signUpModel);
    }

    /**
     * Builds the sign up screen.
     */

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View root;
        root = inflater.inflate(R.layout.signup_fragments, container, false);
        // The region is kept to be sent with the registration in onWarning.
        userRegion = UserSession.getUserRegion(getContext());
        promoCheckBox = root.findViewById(R.id.checkboxPromo);
        // Both region checks set the same label; for any other region the checkbox keeps the text
        // from the layout.
        if(UserSession.isPrimaryRegion(getContext())){
            promoCheckBox.setText("I'M INTERESTED IN STARLIGHT THEATRES UPDATES, PROMOTIONS, AND MORE!");
        }
        if(UserSession.isPremiereRegion(getContext())){
            promoCheckBox.setText("I'M INTERESTED IN STARLIGHT THEATRES UPDATES, PROMOTIONS, AND MORE!");
        }
        nameLayout = root.findViewById(R.id.signup_layout_name);
        emailLayout = root.findViewById(R.id.signup_layout_email);
        mobileLayout = root.findViewById(R.id.signup_layout_mobile);
        passwordLayout = root.findViewById(R.id.signup_layout_password);
        nationalityLayout = root.findViewById(R.id.signup_layout_aut);
        lastNameLayout = root.findViewById(R.id.signup_layout_lastname);
        nameInput = (EditText) root.findViewById(R.id.signup_input_name);
        lastNameInput = (EditText) root.findViewById(R.id.signup_input_lastname);
        emailInput = root.findViewById(R.id.signup_input_email);
        mobileInput = root.findViewById(R.id.signup_input_mobile);
        passwordInput = root.findViewById(R.id.signup_input_password);
        signUpButton = root.findViewById(R.id.signup_button);
        signinText = root.findViewById(R.id.txt_signin_screen);
        termsText = root.findViewById(R.id.txt_terms_conditions);
        dobLayout = root.findViewById(R.id.ll_dob);
        birthdayView = root.findViewById(R.id.birthday);
        dobLayout.setVisibility(View.VISIBLE);
        genderGroup = root.findViewById(R.id.radio_grp);
        // The checked button is looked up from the root view and its visible text becomes the
        // gender value sent to the server.
        genderGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton gen = (RadioButton) root.findViewById(checkedId);
                gender = String.valueOf(gen.getText());
            }
        });
        countrySpinner = root.findViewById(R.id.country_filter);

        CountryCodeResp countryCodeResp;
        try {
            // Country codes and nationalities are loaded only with a network connection; any
            // exception here is logged so that the view is still returned.
            boolean checkNetwork = DialogHelper.checkNetwork(getActivity());
            if (checkNetwork) {
                // The result is used as soon as the call returns, and the spinner is filled only
                // when the response has a country-code list.
                countryCodeResp = PromoHelper.loadCountryCodes(getActivity());
                if (null != countryCodeResp && null != countryCodeResp.getCountryCode()) {
                    setupCountryCodes(countryCodeResp);
                }

                // The nationality list arrives asynchronously, so the auto-complete field has no
                // suggestions until the callback runs.
                fetchCountries();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        timerText = root.findViewById(R.id.tvtimer2);
        timerLabel = root.findViewById(R.id.timer_text);
        timerLayout = root.findViewById(R.id.timer_layout);
        nationalityInput = (AutoCompleteTextView) root.findViewById(R.id.autoCompleteTextView);
        nameLayout.setHint("FIRST NAME");
        lastNameLayout.setVisibility(View.VISIBLE);
        if(UserSession.isLoyaltyEnabled(getActivity())) {
            termsText.setVisibility(View.VISIBLE);
            // Html.fromHtml drops the font tag, so the visible text is "By signing up you agree to
            // the Terms and Conditions"; the 31 characters before "Terms" put the span at 31, and
            // the 20 characters of "Terms and Conditions" end it at 51.
            SpannableString hyperLinkText = new SpannableString(Html.fromHtml("By signing up you agree to the <font color=#fdee00>Terms and Conditions</font>"));
            // A tap opens StaticPages with the loyalty terms address built from the web base URL,
            // and the fullUrl extra tells that page the address is already complete.
            hyperLinkText.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    String url = UserSession.getWebBaseUrl(getActivity()) + "loyaltyTerms?type=1";
                    Intent i = new Intent(getActivity(), StaticPages.class);
                    i.putExtra("webviewPage", url);
                    i.putExtra("fullUrl", "true");
                    startActivity(i);
                }

                @Override
                public void updateDrawState(TextPaint ds) {

                    super.updateDrawState(ds);
                    ds.setUnderlineText(true); // set to false to remove underline
                }
            }, 31, 51, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            termsText.setText(hyperLinkText);
            termsText.setMovementMethod(LinkMovementMethod.getInstance());
        }else{
            termsText.setVisibility(View.GONE);
        }
        ShimmerTextView joinText = (ShimmerTextView) root.findViewById(R.id.txt_join);
        if(UserSession.isLoyaltyEnabled(getActivity())) {
            joinText.setText("Sign up to Starlight Rewards");
        }else{
            joinText.setText("JOIN & GET AWESOME OFFERS!");
        }
        Typeface textFontBold = Typeface.createFromAsset(getActivity().getAssets(), "fonts/GorditaBold.otf");
        joinText.setTypeface(textFontBold);
        Shimmer shimmer = new Shimmer();
        shimmer.start(joinText);
        // The duration is set after start has already been called on the same Shimmer object.
        shimmer.setDuration(3000);

        shakeAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);
        // The vibrator is used for the 120 ms buzz that goes with each failed field in
        // submitSignUp.
        vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
        signinText.setOnClickListener(this);
        signUpButton.setOnClickListener(this);
        dobLayout.setOnClickListener(this);
        // This value is replaced in submitSignUp by the trimmed text of the field, so only that
        // text reaches the server.
        nationalityInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                nationality = nationalityNames[position];
                AppLogger.error(logTag, "CountryName::" + nationality);
            }
        });

        // The countdown is shown only when seatBookingFlow equals "true" in any case; an empty or
        // other value hides the timer row and no tick listener is registered.
        if (!AppState.seatBookingFlow.equalsIgnoreCase("") && AppState.seatBookingFlow.equalsIgnoreCase("true")) {
            timerLayout.setVisibility(View.VISIBLE);
            startTimer();
        } else {
            timerLayout.setVisibility(View.GONE);
        }

        // A touch opens the whole suggestion list and hides the keyboard; returning false lets the
        // field still handle the touch normally, for focus and the cursor.
        nationalityInput.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                nationalityInput.showDropDown();
                View currentFocusView = getActivity().getCurrentFocus();
                if (currentFocusView != null) {
                    InputMethodManager inputManager = (InputMethodManager) getActivity()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(currentFocusView.getWindowToken(), 0);
                }
                nationalityInput.setDropDownHeight(250);
                return false;
            }

        });

        EventsHelper.triggerPageVisitEvent("Sign Up Screen", "SignUpFragment");
        return root;
    }

    public void setupCountryCodes(final CountryCodeResp countryCodeResp) {
        // The adapter takes the list from the response directly, so the spinner position and the
        // list index refer to the same entry.
        countryAdapter = new CountryCodeAdapter(getActivity(), R.layout.spinner_item, countryCodeResp.getCountryCode());
        //Setting the ArrayAdapter data on the Spinner
        countrySpinner.setAdapter(countryAdapter);

        // The loop does not stop at the first match, so the last entry whose code equals the saved
        // country code is selected; with no match the first entry (index 0) is selected.
        int defaultSelection = 0;
        for (int i = 0; i < countryCodeResp.getCountryCode().size(); i++) {
            if (UserSession.getCountryCode(getActivity()).equals(countryCodeResp.getCountryCode().get(i).getCode())) {
                defaultSelection = i;
            }
        }

        countrySpinner.setSelection(defaultSelection);

        // countryCode is set only here, from the entry at the selected position in the same
        // response list.
        countrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                countryCode = countryCodeResp.getCountryCode().get(position).getCode();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }


    /**
     * Renders each country code with its flag image; the superclass gets no item list, so getCount
     * is overridden to report the size of countryCodes.
     */
    public class CountryCodeAdapter extends ArrayAdapter<String> {

        private Context context;
        ArrayList<CountryCodeArraylist> countryCodes;


        public CountryCodeAdapter(Context context, int textViewResourceId, ArrayList<CountryCodeArraylist> countryCodes) {
            super(context, R.layout.spinner_item, R.id.country_code);
            this.context = context;
            this.countryCodes = countryCodes;

        }


        @Override
        public int getCount() {
            // Reads the stored list on every call, so a null list passed to the constructor throws
            // NullPointerException here.
            return countryCodes.size();
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {

            return getItemView(position, convertView, parent);
        }

        @Override
        public View getView(int position, View ConvertView, ViewGroup parent) {

            return getItemView(position, ConvertView, parent);
        }

        /**
         * The closed spinner and its drop-down both come from this method; each call inflates
         * spinner_item, writes the code text and has Picasso load the flag address into the image.
         */
        public View getItemView(final int position, View ConvertView, ViewGroup parent) {

            LayoutInflater layoutInflator = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = layoutInflator.inflate(R.layout.spinner_item, parent, false);

            TextView languageTV = view.findViewById(R.id.country_code);
            languageTV.setText(countryCodes.get(position).getCode());
            AppLogger.debug("spinner", "onClick: " + languageTV.getText().toString());


            ImageView icon = view.findViewById(R.id.country_image);
            Picasso.with(context)
                    .load(countryCodes.get(position).getFlag())
                    .into(icon);

            return view;
        }

    }

    public void fetchCountries() {
        try {
            // Clearing first empties the old list at once; a failed or unsuccessful request leaves
            // it empty, so validateNationality then rejects every entry.
            if (null != nationalities && nationalities.size() > 0) {
                nationalities.clear();
            }
            Call<GetCountryResponse> call = RestClient.getapiclient(getActivity()).getcountries();
            call.enqueue(new Callback<GetCountryResponse>() {


                @Override
                public void onResponse(Call<GetCountryResponse> call, Response<GetCountryResponse> response) {
                    try {
                        if (response.isSuccessful()) {
                            GetCountryResponse body = response.body();

                            if (body != null && body.getStatus() != null) {
                                // Only a status id of "1" counts as success; any other id shows
                                // the server's description in a toast.
                                if (body.getStatus().getId().equalsIgnoreCase("1")) {
                                    // The list is replaced by the response's list object, and the
                                    // names array is rebuilt from it in the same order.
                                    nationalities = body.getNationality();
                                    if (nationalities.size() > 0) {
                                        // When the response list is empty, the names array from an
                                        // earlier load stays as it was.
                                        nationalityNames = new String[nationalities.size()];

                                        for (int i = 0; i < nationalities.size(); i++) {
                                            nationalityNames[i] = nationalities.get(i).getCountryName();
                                        }

                                    }

                                    if (nationalityNames != null && nationalityNames.length > 0) {
                                        ArrayAdapter adapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item, nationalityNames);
                                        // A threshold of 1 makes suggestions appear after the
                                        // first typed character.
                                        nationalityInput.setThreshold(1);
                                        //Set adapter to AutoCompleteTextView
                                        nationalityInput.setAdapter(adapter);
                                    }


                                } else {
                                    Toast.makeText(getActivity(), body.getStatus().getDescription(), Toast.LENGTH_SHORT).show();
                                }


                            } else {
                                Toast.makeText(getActivity(), getString(R.string.please_try),
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (getActivity() != null)
                            Toast.makeText(getActivity(), getString(R.string.please_try),
                                    Toast.LENGTH_SHORT).show();

                    }
                }

                @Override
                public void onFailure(Call<GetCountryResponse> call, Throwable t) {
                    // A network failure is only logged; the nationality list stays empty and no
                    // message is shown to the user.
                    t.printStackTrace();

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Checking controls for click event.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            //noinspection MissingPermission
            case R.id.signup_button:

                // The form is submitted only with a network connection; without one the tap does
                // nothing more here.
                if (DialogHelper.checkNetwork(getActivity())) {
                    submitSignUp();
                }

                break;
            case R.id.txt_signin_screen:
                // Popping the back stack returns to whatever fragment opened this screen.
                pageTag = "Signup";
                getFragmentManager().popBackStack();
                break;

            case R.id.ll_dob:
                // The picker reads and writes the shared static birthdayView, so no arguments are
                // passed to it.
                DatePickerFragment newFragment = new DatePickerFragment();
                newFragment.show(getFragmentManager(), "DatePicker");

                break;

        }
    }

    private void startTimer() {
        // Registering this fragment makes SessionTimer call onTick on it, which redraws the
        // countdown.
        SessionTimer.setTickListener(this);
    }

    @Override
    public void onTick(long tick) {
        // The remaining time is formatted and written into timerText by DialogHelper.updateTimer
        // from the tick value.
        timerLabel.setText("MINS LEFT");
        DialogHelper.updateTimer(getActivity(), timerText, "", tick);
        AppLogger.debug(logTag, "onTick: " + SessionTimer.getRemainingText() + "millsecond" + tick);
    }


    /**
     * Validating form
     */
    private void submitSignUp() {
        try {
            // Fields are checked in screen order and the first failure stops the submission, so
            // only one field shakes and vibrates at a time; for example, a blank first name hides
            // every later error until it is filled.
            if (!validateName()) {
                nameInput.setAnimation(shakeAnimation);
                nameInput.startAnimation(shakeAnimation);
                vibrator.vibrate(120);
                return;
            }
            if (!validateLastName()) {
                lastNameInput.setAnimation(shakeAnimation);
                lastNameInput.startAnimation(shakeAnimation);
                vibrator.vibrate(120);
                return;
            }
            if (!validateEmail()) {
                emailInput.setAnimation(shakeAnimation);
                emailInput.startAnimation(shakeAnimation);
                vibrator.vibrate(120);
                return;
            }
            // A wrong nationality shows its error and moves focus, but this check neither shakes
            // the field nor vibrates.
            if (!validateNationality()) {
                return;

            }
            if (!validateMobile()) {
                mobileInput.setAnimation(shakeAnimation);
                mobileInput.startAnimation(shakeAnimation);
                vibrator.vibrate(120);
                return;
            }

            if (!validateBirthday()) {
                birthdayView.setAnimation(shakeAnimation);
                birthdayView.startAnimation(shakeAnimation);
                vibrator.vibrate(120);
                return;
            }
            if (!validatePassword()) {
                passwordInput.setAnimation(shakeAnimation);
                passwordInput.startAnimation(shakeAnimation);
                vibrator.vibrate(120);
                return;
            }


            // Error states are reset once every check has passed, so no error from an earlier
            // attempt stays visible.
            nameLayout.setErrorEnabled(false);
            emailLayout.setErrorEnabled(false);
            nationalityLayout.setErrorEnabled(false);
            mobileLayout.setErrorEnabled(false);
            passwordLayout.setErrorEnabled(false);

            // The opt-in is sent as the strings "True" or "False", taken from the checkbox at
            // submission time.
            if (promoCheckBox.isChecked()) {
                promoOptIn = "True";
            } else {
                promoOptIn = "False";
            }

            // The keyboard is hidden before the reCAPTCHA check starts so that it does not sit
            // over that step.
            View currentFocusView = getActivity().getCurrentFocus();
            if (currentFocusView != null) {
                InputMethodManager inputManager = (InputMethodManager) getActivity()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(currentFocusView.getWindowToken(),
                        0);
            }

            // The typed text is used as the nationality; validateNationality has just checked that
            // it exactly matches a loaded country name.
            nationality = nationalityInput.getText().toString().trim();
            //hitting web service for signing up
            if (DialogHelper.checkNetwork(getActivity())) {
                // The fragment passes itself as the callback, and onWarning is where the form
                // values are finally sent to the presenter.
                ReCaptchaHelper.initializeReCaptcha(MyApplication.getInstance(), UserSession.getRecaptchaSiteKey(getContext()), getActivity(), this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void handleRegistrationResponse(UserRegistrationResp response) {
        // A status id of "1" means the account was created; any other id shows the server's
        // description in a dialog.
        if (response.getStatus().getId().equalsIgnoreCase("1")) {

            UserSession.saveUser(getActivity(), true, response.getUserId(), response.getName(), response.getFirstName(),
                    response.getLastName(), response.getMobileNo(), response.getEmailId(), response.getProfileImage(),
                    "", response.getLoyaltyStatus(), response.getApplicationLoginId());
            // The token is stored next to the user details saved just above, and the home menu is
            // refreshed so it shows the signed-in state.
            ActivityTracker.getInstance().saveToken(response.getToken());
            notifyHomeActivity();
            CrashlyticsHelper.setUserIdentifier(response.getUserId());
            CrashlyticsHelper.setUserEmail(response.getEmailId());
            CrashlyticsHelper.setUserName(response.getFirstName());

            // In loyalty regions a loyalty status of "1" goes straight to the dashboard path;
            // otherwise the enroll dialog is shown first.
            if (UserSession.isLoyaltyEnabled(getActivity())) {
                //loyalty region
                if (response.getLoyaltyStatus().equals("1")) {
                    navigateAfterSignUp(true);
                } else {
                    // The choice of route waits for the dialog to close and then reads the stored
                    // loyalty status again, so a status of "1" at that point still leads to the
                    // dashboard.
                    final Dialog loyaltyDialog = new WebEnrollDialog(getActivity());
                    loyaltyDialog.show();
                    loyaltyDialog.setOnDismissListener(new Dialog.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            if (UserSession.getLoyaltyStatus(getActivity()).equals("1")) {
                                navigateAfterSignUp(true);
                            } else {
                                navigateAfterSignUp(false);
                            }
                        }
                    });
                }
            } else {
                navigateAfterSignUp(false);

            }

            // The success toast appears at once, even while the loyalty enroll dialog is still
            // open.
            Toast.makeText(getActivity(), "Successfully signed up", Toast.LENGTH_SHORT).show();
        } else {
            // The "2" argument is passed to showMessageDialog as it is, the same as in showError.
            DialogHelper.showMessageDialog(getActivity(), response.getStatus().getDescription(), "2");
        }
    }

    private void navigateAfterSignUp(boolean dashboard) {
        final FragmentManager fragmentManager;
        // Seat booking takes priority: while that flag is "true", seats are blocked and no
        // back-stack change or dashboard is used.
        if (!AppState.seatBookingFlow.equalsIgnoreCase("") && AppState.seatBookingFlow.equalsIgnoreCase("true")) {
            DialogHelper.blockSeats(getActivity(), "signup");
        } else {
            // After a sign-up started from a show-time booking, that booking is resumed when the
            // host is MovieShowTime, and then up to two back-stack entries are popped.
            if (AppState.resumeAfterLogin) {
                if (getActivity() instanceof MovieShowTime) {
                    ((MovieShowTime) getActivity()).resumeShowTimeBooking(AppState.pendingShowTime);
                }
                // The flag is reset right after the pending favourite is added, so a later sign-up
                // does not add it again.
                AppState.resumeAfterLogin = false;
                fragmentManager = getActivity().getSupportFragmentManager();
                if (fragmentManager.getBackStackEntryCount() > 0) {
                    //noinspection ConstantConditions
                    fragmentManager.popBackStack();
                } else {
                    AppLogger.error(logTag, "Not getting backstack1");
                }
                if (fragmentManager.getBackStackEntryCount() > 0) {
                    //noinspection ConstantConditions
                    fragmentManager.popBackStack();
                } else {
                    AppLogger.error(logTag, "Not getting backstack1");
                }

            } else {
                // The dashboard route pops up to two entries and then adds DashboardFragment, or,
                // inside SignInFrameActivity, ends that activity with a result.
                if (dashboard) {
                    fragmentManager = getFragmentManager();
                    if (fragmentManager.getBackStackEntryCount() > 0) {
                        //noinspection ConstantConditions
                        fragmentManager.popBackStack();
                    } else {
                        AppLogger.error(logTag, "Not getting backstack1");
                    }
                    if (fragmentManager.getBackStackEntryCount() > 0) {
                        //noinspection ConstantConditions
                        fragmentManager.popBackStack();
                    }

                    // DashboardFragment goes into content_frame with a back-stack entry, so the
                    // back key leaves it.
                    if (!(getActivity() instanceof SignInFrameActivity)) {
                        fragmentManager.beginTransaction()
                                .add(R.id.content_frame, new DashboardFragment())
                                .addToBackStack(null)
                                .commit();
                    } else {
                        ((SignInFrameActivity) getActivity()).finishWithResult();
                    }
                } else {
                    fragmentManager = getActivity().getSupportFragmentManager();
                    // Without the dashboard, SignInFrameActivity is ended with a result, and in
                    // other hosts up to two back-stack entries are popped.
                    if (getActivity() instanceof SignInFrameActivity) {
                        ((SignInFrameActivity) getActivity()).finishWithResult();
                    } else {
                        if (fragmentManager.getBackStackEntryCount() > 0) {
                            //noinspection ConstantConditions
                            fragmentManager.popBackStack();
                        } else {
                            AppLogger.error(logTag, "Not getting backstack1");
                        }
                    }
                    if (fragmentManager.getBackStackEntryCount() > 0) {
                        //noinspection ConstantConditions
                        fragmentManager.popBackStack();
                    } else {
                        AppLogger.error(logTag, "Not getting backstack1");
                    }
                }
            }

        }
    }

    private void notifyHomeActivity() {
        // The menu is refreshed only when the host is HomeActivity; other hosts are left as they
        // are.
        if (getActivity() != null) {
            if (getActivity() instanceof HomeActivity) {
                HomeActivity homeActivity = ((HomeActivity) getActivity());
                homeActivity.refreshMenu();
            }
        }
    }


    private boolean validateName() {
        // The name is trimmed, so a name of only spaces counts as empty.
        if (nameInput.getText().toString().trim().isEmpty()) {
            String errorMessage = getString(R.string.err_msg_name);

            nameLayout.setError(errorMessage);
            focusView(nameInput);
            return false;
        } else {
            nameLayout.setErrorEnabled(false);
        }
        return true;
    }

    private boolean validateLastName() {
        if (lastNameInput.getText().toString().trim().isEmpty()) {
            String errorMessage = getString(R.string.err_msg_lastname);

            lastNameLayout.setError(errorMessage);
            focusView(lastNameInput);
            return false;
        } else {
            lastNameLayout.setErrorEnabled(false);
        }
        return true;
    }

    private boolean validateNationality() {

        // The trimmed input must equal a loaded country name exactly, case included, so "india"
        // does not match "India".
        if (nationalities.size() > 0) {
            for (int i = 0; i < nationalities.size(); i++) {
                if (nationalityInput.getText().toString().trim().equals(nationalities.get(i).getCountryName())) {
                    nationalityLayout.setErrorEnabled(false);
                    return true;
                }
            }
        }
        // This is reached when no name matches or when the list is empty because the countries
        // have not loaded.
        String errorMessage = getString(R.string.err_msg_nationlaity);
        nationalityLayout.setError(errorMessage);
        focusView(nationalityInput);
        return false;
    }

    /**
     * A blank password gets err_msg_password; a non-blank password that fails isPasswordValid gets
     * err_msg_pass_valid.
     */
    private boolean validatePassword() {
        if (passwordInput.getText().toString().trim().isEmpty()) {
            String errorMessage = getString(R.string.err_msg_password);

            passwordLayout.setError(errorMessage);
            focusView(passwordInput);
            return false;
        } else if (!isPasswordValid(passwordInput.getText().toString())) {
            String errorMessage = getString(R.string.err_msg_pass_valid);
            passwordLayout.setError(errorMessage);
            focusView(passwordInput);
            return false;
        } else {
            passwordLayout.setErrorEnabled(false);
        }

        return true;
    }

    private static boolean isPasswordValid(String password) {

        Pattern pattern;
        Matcher matcher;

        // The pattern needs at least 8 characters, at least one letter A-Z or a-z and at least
        // one digit. "abcdefg1" passes and "abcdefgh" fails. The empty check above trims, but this
        // match uses the raw text.
        String PASSWORD_PATTERN = "^(?=.*[A-Za-z])(?=.*[0-9]).{8,}$";

        // The pattern is compiled again on every call.
        pattern = Pattern.compile(PASSWORD_PATTERN);
        matcher = pattern.matcher(password);

        return matcher.matches();

    }

    private boolean validateMobile() {
        // Only emptiness is checked after trimming; the number's length and characters are not
        // validated here.
        if (mobileInput.getText().toString().trim().isEmpty()) {
            String errorMessage = getString(R.string.err_msg_mobile);

            mobileLayout.setError(errorMessage);
            focusView(mobileInput);
            return false;
        } else {
            mobileLayout.setErrorEnabled(false);
        }

        return true;
    }

    private static boolean isEmailValid(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    private boolean validateEmail() {
        // The address is trimmed before both checks, so surrounding spaces do not cause a failure;
        // a blank address gets err_msg_email and a malformed one gets err_msg_required.
        String email = emailInput.getText().toString().trim();

        if (email.isEmpty()) {
            String errorMessage = getString(R.string.err_msg_email);
            emailLayout.setErrorEnabled(true);
            emailLayout.setError(errorMessage);
            focusView(emailInput);
            return false;
        } else if (!isEmailValid(email)) {
            String errorMessage = getString(R.string.err_msg_required);
            emailLayout.setErrorEnabled(true);
            emailLayout.setError(errorMessage);
            focusView(emailInput);
            return false;
        } else {
            emailLayout.setErrorEnabled(false);
        }

        return true;
    }

    private void focusView(View view) {
        // The keyboard is forced visible only when the view actually takes focus.
        if (view.requestFocus()) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    private boolean validateBirthday() {

        // The birthday is missing while the text is the placeholder string or "00-00-0000"; the
        // placeholder comparison ignores case and surrounding spaces.
        if (birthdayView.getText().toString().trim().equalsIgnoreCase(getString(R.string.text_bday)) ||
                birthdayView.getText().toString().equalsIgnoreCase("00-00-0000")) {
            String errorMessage = "Please enter birthday";
            birthdayView.setError(errorMessage);
            focusView(birthdayView);
            return false;
        } else {
            birthdayView.setError(null);
        }

        return true;
    }


    /**
     * Shows a date picker limited to the present, starting at today when no birthday is set or at
     * the stored birthday otherwise, and writes the chosen date back into birthdayView.
     */
    @SuppressLint("ValidFragment")
    public static class DatePickerFragment extends DialogFragment
            implements DatePickerDialog.OnDateSetListener {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            // With the placeholder or an empty text, the picker opens at today's date.
            if (birthdayView.getText().toString().equalsIgnoreCase(getString(R.string.text_bday)) || birthdayView.getText().toString().trim().equalsIgnoreCase("")) {
                DatePickerDialog mDialog = new DatePickerDialog(getActivity(),
                        this, year, month, day);
                mDialog.getDatePicker().setMaxDate(new Date().getTime());
                return mDialog;
            }
            // The stored text is day-month-year, so "5-3-1990" opens the picker at 1990, month
            // index 2 (the picker counts months from 0) and day 5.
            String[] bday = birthdayView.getText().toString().trim().split("-");
            String dayString = bday[0];
            String monthString = bday[1];
            String yearString = bday[2];

            // Create a new instance of DatePickerDialog and return it
            DatePickerDialog dpDialog = new DatePickerDialog(getActivity(),
                    this, Integer.valueOf(yearString), Integer.valueOf(monthString) - 1, Integer.valueOf(dayString));
            // The maximum date is now, so the picker does not offer any later day.
            dpDialog.getDatePicker().setMaxDate(new Date().getTime());
            return dpDialog;


        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            // Do something with the date chosen by the user
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            // The picker's month starts at 0, so day 5, month 2 and year 1990 become "5/3/1990";
            // the dd/MM/yyyy format still reads single-digit parts.
            String date = day + "/" + (month + 1) + "/" + year;
            Date d;
            try {
                d = sdf.parse(date);
                long selectedDate = d.getTime();

                // The parsed date is midnight of the chosen day, so choosing today passes this
                // check because the current time is later.
                if (System.currentTimeMillis() > selectedDate) {
                    setBirthdayText(year, month + 1, day);
                } else {
                    Toast.makeText(getActivity(), "Please select previous date",
                            Toast.LENGTH_SHORT)
                            .show();

                }

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        public void setBirthdayText(int year, int month, int day) {
            // No zero padding is added, so the text reads "5-3-1990"; onCreateDialog splits this
            // same day-month-year form on "-".
            birthdayView.setText(day+"-"+month+"-"+year);
        }
    }
}
