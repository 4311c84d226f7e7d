/*
 * A contact form screen that collects name, mobile, email, country, cinema and message, then
 * passes them to a ContactUsSubmitter. initView binds the views, prefills name and email from the
 * session and starts an asynchronous country-code fetch. It also fills the country spinner from a
 * saved SPCountry object. Selecting a country fetches that country's cinemas, and picking a cinema
 * or country code stores its id or code in fields. submitForm reads those fields, so the cinema id
 * only exists after loadCinemas has filled the cinema spinner and the user (or the spinner's
 * initial selection) has chosen an entry.
 */
package com.briralio.gcapp.screens.contactus;

import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputLayout;
import com.briralio.gcapp.screens.R;
import com.briralio.gcapp.screens.helper_classes.EventsHelper;
import com.briralio.gcapp.screens.webservice.RestClient;
import com.briralio.gcapp.screens.webservice.request.CinemaReq;
import com.briralio.gcapp.screens.webservice.request.CountryCodeReq;
import com.briralio.gcapp.screens.webservice.response.CinemaResp;
import com.briralio.gcapp.screens.webservice.response.CountryCodeResp;
import com.briralio.gcapp.screens.webservice.response.CoutriesModel;
import com.briralio.gcapp.screens.webservice.response.SPCountry;
import com.briralio.gcapp.screens.webservice.responsemodel.CountryCodeArraylist;
import com.briralio.gcapp.screens.webservice.responsemodel.SearchcinemalistArraylist;
import com.briralio.gcapp.screens.webservice.responsemodel.Status;

import app.util.AnalyticsConstants;
import app.util.AppLogger;
import app.util.AppState;
import app.util.DialogHelper;
import app.util.UserSession;

import app.contact.ContactUsApi;
import app.contact.ContactUsSubmitter;
import app.contact.CountryCodeAdapter;
import app.contact.CountrySpinnerAdapter;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles the back arrow and the tick icon through its own onClick, and keeps the chosen ids in
 * string fields that submitForm checks.
 */
public class ContactUsActivity extends AppCompatActivity implements View.OnClickListener{

    private ImageView backArrow, rightTick;
    ContactUsApi contactApi;
    ContactUsSubmitter contactSubmitter;
    private EditText nameField, emailField, mobileField, messageField;
    private TextInputLayout nameLayout, emailLayout, mobileLayout, messageLayout;
    Spinner countrySpinner, cinemaSpinner;
    /**
     * Overwritten with the trimmed field text at the start of each submitForm call.
     */
    String email = "", name = "", mobile = "", message = "";
    /**
     * Filled only by a successful loadCinemas; its positions match the cinema spinner's entries
     * one to one, which the cinema listener relies on.
     */
    private ArrayList<SearchcinemalistArraylist> cinemas;


    /**
     * Static, so it is shared by every instance of this screen; its positions match the
     * country-code spinner adapter built in loadCountryCodes.
     */
    private static ArrayList<CountryCodeArraylist> countryCodes;
    private Vibrator vibrator;
    Animation shakeAnimation;
    Spinner countryCodeSpinner;
    CountrySpinnerAdapter countryCodeAdapter;
    ArrayList<CoutriesModel> countries = new ArrayList<>();
    SPCountry spCountry = new SPCountry();

    private int pendingIndex = 0;
    CountryCodeAdapter countryAdapter;
    /**
     * An empty string means nothing chosen yet; submitForm rejects an empty countryId or cinemaId,
     * but countryCode is passed on even if it is still empty.
     */
    private String countryId = "", cinemaId = "", countryCode = "", countryName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
        initView();
        EventsHelper.triggerPageVisitEvent(AnalyticsConstants.PAGE_VISIT_EVENT, getClass().getSimpleName());

    }

    /**
     * Builds the API and submitter first, then binds views, clears error states, registers click
     * targets and finally sets up data and spinner listeners.
     */
    private void initView() {
        contactApi = new ContactUsApi(this);
        contactSubmitter = new ContactUsSubmitter(this, this, contactApi);
        backArrow = (ImageView) findViewById(R.id.ivBackArrowToolbar);
        rightTick = (ImageView) findViewById(R.id.right_tick);
        nameField = (EditText) findViewById(R.id.edit_text_name);
        emailField = (EditText) findViewById(R.id.edit_text_email);
        mobileField = (EditText) findViewById(R.id.edit_mobile);
        messageField = (EditText) findViewById(R.id.edit_your_msg);
        countryCodeSpinner = (Spinner) findViewById(R.id.country_filter);

        nameLayout = (TextInputLayout) findViewById(R.id.profile_input_name);
        emailLayout = (TextInputLayout) findViewById(R.id.profile_input_email);
        mobileLayout = (TextInputLayout) findViewById(R.id.profile_layout_mobile);
        messageLayout = (TextInputLayout) findViewById(R.id.input_message);
        countrySpinner = (Spinner) findViewById(R.id.sp_country);
        cinemaSpinner = (Spinner) findViewById(R.id.sp_cinema);
        cinemaSpinner.setPrompt("SELECT CINEMA");
        shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake);
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        nameLayout.setErrorEnabled(false);
        emailLayout.setErrorEnabled(false);
        mobileLayout.setErrorEnabled(false);
        messageLayout.setErrorEnabled(false);
        rightTick.setOnClickListener(this);
        backArrow.setOnClickListener(this);

        // Everything below runs in one try; if getObject returns null, getCountries throws, the
        // catch swallows it, and the cinema and country-code listeners further down are never
        // registered.
        try {
            // Prefill only for a signed-in user, meaning a non-empty stored user id.
            if (UserSession.getUserId(this) != null && !UserSession.getUserId(this).equalsIgnoreCase("")) {
                nameField.setText(UserSession.getUserName(this));
                emailField.setText(UserSession.getUserEmail(this));
            }

            // The fetch is asynchronous, so the country-code listener below is registered before
            // the response sets the adapter and selection.
            if (DialogHelper.checkNetwork(this)) {
                loadCountryCodes(this);
            } else
                Toast.makeText(this, "Please check internet connection", Toast.LENGTH_SHORT).show();

            spCountry = UserSession.getObject(this, "mPreference", "mObjectKey", SPCountry.class);
            countries = spCountry.getCountries();


            // only the user's saved country is offered
            final ArrayList<String> SpinnerPenaltys = new ArrayList<>();
            // With no saved countries the country spinner gets no adapter, countryId stays empty
            // and submitForm stops at "Please select Country".
            if (countries != null && countries.size() > 0) {
                for (int i = 0; i < countries.size(); i++) {
                    // Example: saved id "5" and saved countries with ids 3, 5, 7 give a one-item
                    // list holding the name for 5; several entries with id 5 would each be added.
                    if(UserSession.getCountryId(this).equalsIgnoreCase(countries.get(i).getCountryId())){
                        SpinnerPenaltys.add(countries.get(i).getCountryName());
                    }

                }

                countryAdapter = new CountryCodeAdapter(this, SpinnerPenaltys);
                countrySpinner.setAdapter(countryAdapter);
                // Selecting position 0 on a fresh adapter makes the spinner call onItemSelected,
                // which starts the first cinema load without any user tap.
                countrySpinner.setSelection(0);
                countrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                        hideKeyboard();
                        // The id comes from the session rather than the position, because the list
                        // holds only names and every entry was matched against that same session
                        // id.
                        countryId = UserSession.getCountryId(ContactUsActivity.this);
                        countryName = SpinnerPenaltys.get(position);
                        if (DialogHelper.checkNetwork(ContactUsActivity.this)) {
                            loadCinemas(countryId);
                        } else {
                            Toast.makeText(ContactUsActivity.this, "No Cinemas found.Please try again", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {
                        if (AppState.DEBUG) {
                            AppLogger.log("TAG", "onNothingSelected: ");
                        }
                    }
                });
            }


            cinemaSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    hideKeyboard();
                    // Reads the list stored by loadCinemas at the same position as the tapped
                    // entry.
                    cinemaId = cinemas.get(position).getCinemasID();

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            countryCodeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    hideKeyboard();
                    // Uses the static list at the spinner position; its automatic selection after
                    // setSelection in loadCountryCodes fills countryCode.
                    countryCode = countryCodes.get(position).getCode();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * If the view accepts focus, the window is asked to keep the soft keyboard visible so the user
     * can correct the field.
     */
    private void focusView(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Fetches the cinemas of the given country and rebuilds the cinema spinner from their names,
     * showing the shared progress dialog meanwhile.
     */
    private void loadCinemas(String countryId) {

        AppState.showProgressDialog(this,"");
        // The second request argument is sent as an empty string.
        RestClient.getapiclient(this).getLocation(new CinemaReq(countryId,"")).enqueue(new Callback<CinemaResp>() {
            @Override
            public void onFailure(Call<CinemaResp> call, Throwable throwable) {
                Toast.makeText(ContactUsActivity.this, "Please try again", Toast.LENGTH_SHORT).show();
                AppState.dismissProgressDialog();
            }

            @Override
            public void onResponse(Call<CinemaResp> call, Response<CinemaResp> response) {
                AppState.dismissProgressDialog();
                CinemaResp resp = response.body();
                if (resp != null && resp.getStatus() != null) {
                    // Only status id "1" replaces the list and adapter; any other status leaves
                    // the previous cinemas in place and shows nothing.
                    if (resp.getStatus().getId().equals("1")) {
                        cinemas = resp.getCinemalist();
                        ArrayList<String> list = new ArrayList<>();
                        for (int i = 0; i < cinemas.size(); i++) {
                            list.add(cinemas.get(i).getCinemaName());
                        }
                        // The same string adapter type as the country spinner is reused for cinema
                        // names.
                        CountryCodeAdapter adapter = new CountryCodeAdapter(ContactUsActivity.this, list);
                        cinemaSpinner.setAdapter(adapter);
                    }
                } else {
                    // no status to read a description from
                    DialogHelper.showMessageDialog(ContactUsActivity.this, "Please try again", "2");
                }
            }
        });
    }


    /**
     * Shows or dismisses the shared progress dialog held by AppState.
     */
    public void showProgress(boolean show) {
        if (show) {
            AppState.showProgressDialog(this,"");
        } else {
            AppState.dismissProgressDialog();
        }
    }

    /**
     * Loads the phone country codes, attaches them to the country-code spinner and preselects the
     * user's saved country by short name.
     */
    public void loadCountryCodes(final Context context) {
        AppState.showProgressDialog(context,"");
        RestClient.getapiclient(this).getCountryCodeRespCall(new CountryCodeReq()).enqueue(new Callback<CountryCodeResp>() {
            @Override
            public void onFailure(Call<CountryCodeResp> call, Throwable throwable) {
                AppState.dismissProgressDialog();
                throwable.printStackTrace();
                Toast.makeText(context, "Could not be able to fetch country code.Please try again", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<CountryCodeResp> call, Response<CountryCodeResp> response) {
                AppState.dismissProgressDialog();
                try {
                    CountryCodeResp resp = response.body();
                    if (resp != null && resp.getStatus() != null) {
                        // Accepts "1" in any case; other ids show the server's description as a
                        // toast.
                        if (resp.getStatus().getId() != null && resp.getStatus().getId().equalsIgnoreCase("1")) {
                            countryCodes = resp.getCountryCode();
                            if (countryCodes != null && countryCodes.size() > 0) {
                                countryCodeAdapter = new CountrySpinnerAdapter(ContactUsActivity.this, countryCodes);
                                countryCodeSpinner.setAdapter(countryCodeAdapter);
                                // preselect the user's saved country
                                int index = 0;
                                // The last matching short name wins, and with no match index stays
                                // 0; for codes A, B, C and a saved short name B, index becomes 1.
                                for (int i = 0; i < countryCodes.size(); i++) {
                                    if (UserSession.getCountryShortName(ContactUsActivity.this).equals(countryCodes.get(i).getCountryShortName())) {
                                        index = i;
                                    }
                                }
                                countryCodeSpinner.setSelection(index);

                            }
                        } else
                            Toast.makeText(context, resp.getStatus().getDescription(), Toast.LENGTH_SHORT).show();
                    } else
                        Toast.makeText(context, "Could not be able to fetch country code.Please try again", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Hides the keyboard using the token of the focused view; with nothing focused it does
     * nothing.
     */
    public void hideKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }


    @Override
    public void onClick(View view) {
        // Only the two views registered in initView reach this listener.
        switch (view.getId()){
            case R.id.ivBackArrowToolbar:
                closeScreen();
                break;
            case R.id.right_tick:
                submitForm();
                break;
        }
    }





    /**
     * Checks name, mobile, email, country, cinema and message in that order and reports only the
     * first failure, so a later field's problem appears after earlier ones are fixed.
     */
    public void submitForm() {
        // check validation
        email = emailField.getText().toString().trim();
        name = nameField.getText().toString().trim();
        mobile = mobileField.getText().toString().trim();
        message = messageField.getText().toString().trim();

        // equalsIgnoreCase against "" is simply an emptiness test on the trimmed text.
        if (name.equalsIgnoreCase("")) {
            nameLayout.setError(getString(R.string.err_msg_name));
            focusView(nameField);
            nameField.setAnimation(shakeAnimation);
            nameField.startAnimation(shakeAnimation);
            // Vibrates for 120 milliseconds alongside the shake animation as error feedback; the
            // same pattern repeats for mobile, email and message.
            vibrator.vibrate(120);
        }
        else if (mobile.equalsIgnoreCase("")) {
            mobileLayout.setError(getString(R.string.err_msg_mobile));
            focusView(mobileField);
            mobileField.setAnimation(shakeAnimation);
            mobileField.startAnimation(shakeAnimation);
            vibrator.vibrate(120);
        }
        else if (email.equalsIgnoreCase("")) {
            emailLayout.setError(getString(R.string.err_msg_email));
            focusView(emailField);
            emailField.setAnimation(shakeAnimation);
            emailField.startAnimation(shakeAnimation);
            vibrator.vibrate(120);
        }
        else if (countryId.equalsIgnoreCase("")) {
            // Country and cinema failures use toasts because the spinners have no TextInputLayout
            // to show an error.
            Toast.makeText(ContactUsActivity.this, "Please select Country", Toast.LENGTH_SHORT).show();
        }
        else if (cinemaId.equalsIgnoreCase("")) {
            Toast.makeText(ContactUsActivity.this, "Please select Cinemas", Toast.LENGTH_SHORT).show();
        }
        else if (message.equalsIgnoreCase("")) {
            messageLayout.setError(getString(R.string.txt_err_msg));
            focusView(messageField);
            messageField.setAnimation(shakeAnimation);
            messageField.startAnimation(shakeAnimation);
            vibrator.vibrate(120);
        }
        else {
            hideKeyboard();
            // Error text set by earlier failed attempts stays visible until every check passes;
            // disabling the error state here clears all four layouts together.
            messageLayout.setErrorEnabled(false);
            mobileLayout.setErrorEnabled(false);
            emailLayout.setErrorEnabled(false);
            nameLayout.setErrorEnabled(false);
            if (DialogHelper.checkNetwork(ContactUsActivity.this)) {
                // The argument order is name, country code, mobile, email, country id, country
                // name, cinema id, message; the submitter receives the activity both as context
                // and as its second argument.
                contactSubmitter.submit(name, countryCode, mobile, email, countryId, countryName, cinemaId, message);
            } else
                Toast.makeText(this, "Please check internet connection", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Finishes the activity; both the back arrow and the system back button route through here.
     */
    public void closeScreen() {
        finish();
    }


    public void showToast(String string) {
        Toast.makeText(this, string, Toast.LENGTH_SHORT).show();
    }

    /**
     * Back presses skip the default handling and finish through closeScreen.
     */
    @Override
    public void onBackPressed() {
        closeScreen();
    }

    /**
     * Finishes the activity whatever status object is passed.
     */
    public void finishWithStatus(Status status) {
        finish();
    }


}
