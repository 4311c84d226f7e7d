/*
 * Shows and edits the signed-in user's profile. initView binds the views, starts a profile load
 * through ProfilePresenter, fetches the nationality list with Retrofit and fills the country-code
 * spinner from PromoHelper. populateProfile copies a loaded GetprofileResponse into the form, and
 * the radio group, checkbox, spinner and nationality listeners keep the gender, promotionalMail,
 * countryCode and nationality fields in step with the widgets. Tapping the tick runs
 * submitProfileForm, which checks the fields in a fixed order and then passes them, with any photo
 * held as Base64 in profileImageBase64, to ProfilePresenter.updateProfile. Photos come from
 * CameraLauncher after runtime permission checks, which onRequestPermissionsResult resumes by
 * request codes 2, 3 and 4; the static birthdayText is shared with the nested DatePickerFragment,
 * which writes dates as day-month-year.
 */
package com.briralio.gcapp.screens.profile;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import app.promotion.PromoHelper;
import app.util.AppLogger;
import app.util.AppState;
import app.util.DialogHelper;
import app.util.UserSession;

import com.google.android.material.textfield.TextInputLayout;
import com.briralio.gcapp.screens.R;
import com.briralio.gcapp.screens.customCamera.CameraLauncher;
import com.briralio.gcapp.screens.homedashboard.HomeActivity;
import com.briralio.gcapp.screens.webservice.RestClient;
import com.briralio.gcapp.screens.webservice.response.CountryCodeResp;
import com.briralio.gcapp.screens.webservice.response.CoutriesModel;
import com.briralio.gcapp.screens.webservice.response.GetCountryResponse;
import com.briralio.gcapp.screens.webservice.response.GetprofileResponse;
import com.briralio.gcapp.screens.webservice.response.NationalityModel;
import com.briralio.gcapp.screens.webservice.response.ProfileSmudResponse;
import com.briralio.gcapp.screens.webservice.response.UserRegistrationResp;
import com.briralio.gcapp.screens.webservice.responsemodel.CountryCodeArraylist;

import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import presenter.ProfilePresenter;
import presenter.ProfileRepository;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the view side of ProfilePresenter. The public methods onProfileLoaded, onProfileUpdated,
 * toggleProgress, showMessage and setPresenter take results and settings from outside, and nothing
 * in this class calls them itself.
 */
public class ProfileScreen extends AppCompatActivity implements View.OnClickListener {
    /**
     * Nationality entries from the last successful countries call. isNationalityValid accepts only
     * text equal to one of their country names, so while this list is empty every submission stops
     * at the nationality check.
     */
    ArrayList<NationalityModel> nationalities = new ArrayList();
    /**
     * Countries from the same response as nationalities, replaced on each successful fetch.
     */
    ArrayList<CoutriesModel> countries = new ArrayList();
    /**
     * Static so that the nested static DatePickerFragment can read and write the birth date; it
     * refers to the view bound by the latest initView. Its text is either the text_bday
     * placeholder or a day-month-year date such as 5-3-1990.
     */
    public static TextView birthdayText;
    private EditText emailInput;
    private EditText mobileInput;
    private EditText lastNameInput;
    private EditText nameInput;
    private EditText passwordInput;
    private CheckBox newsletterCheckBox;
    private LinearLayout dobLayout;
    private ImageView backArrowView;
    private ImageView tickIconView;
    private RadioGroup genderRadioGroup;
    private RadioButton maleRadio;
    private RadioButton femaleRadio;
    private TextInputLayout nameLayout;
    private TextInputLayout lastNameLayout;
    private TextInputLayout emailLayout;
    private TextInputLayout mobileLayout;
    private TextInputLayout passwordLayout;
    private TextInputLayout nationalityLayout;
    private ImageView cameraIconView;
    private Spinner countrySpinner;
    private ImageView profileImageView;
    private String logTag = "LUMORA";
    /**
     * Label of the checked radio button, copied in by the radio group listener; while it is still
     * empty, submission stops with a toast.
     */
    private String gender = "";
    private String firstName = "";
    private String dateOfBirth = "";
    private String nationality = "";
    /**
     * Dial code currently chosen, set from the profile response and from spinner picks; an empty
     * value blocks submission.
     */
    private String countryCode = "";
    private String mobileNo = "";
    private String referralCode = "";
    /**
     * Becomes "True" or "False" when the newsletter checkbox changes or a profile loads, and is
     * sent to updateProfile exactly as stored; it stays empty if neither happens.
     */
    private String promotionalMail = "";
    /**
     * Base64 text of the last picked photo encoded as PNG; it stays empty until a photo is encoded
     * and is then sent empty.
     */
    private String profileImageBase64 = "";
    ProgressDialog progressDialog;
    private LinearLayout facebookLayout;
    private LinearLayout googleLayout;
    private TextView connectedAccountsText;
    private TextView changePasswordText;
    /**
     * Entries shown in the country spinner; spinner positions equal indexes in this list, which
     * selectCountryCodeInSpinner and the selection listener rely on.
     */
    ArrayList<CountryCodeArraylist> countryCodes = new ArrayList();
    CountryCodeAdapter countryCodeAdapter;
    private ImageView qrExpandView;
    private ImageView qrCodeImageView;
    private Vibrator vibrator;
    Animation shakeAnimation;
    ProfilePresenter profilePresenter;
    ProfileRepository profileRepository;
    private AutoCompleteTextView nationalityInput;
    /**
     * Country names of nationalities in the same order, used as the data of the autocomplete
     * adapter.
     */
    String[] nationalityNames;

    /**
     * Scans every entry and keeps the index of the last one whose code equals countryCode, falling
     * back to position 0 when none match. For example, with codes [+1, +44, +91] and countryCode
     * +44 the spinner moves to position 1.
     */
    private void selectCountryCodeInSpinner() {
        int spinnerPosition = 0;

        for(int index = 0; index < this.countryCodes.size(); ++index) {
            if (this.countryCode.equals(((CountryCodeArraylist)this.countryCodes.get(index)).getCode())) {
                spinnerPosition = index;
            }
        }

        this.countrySpinner.setSelection(spinnerPosition);
    }

    /**
     * Fills the spinner only when the response holds at least one code; otherwise no adapter is
     * set and countryCode keeps whatever the profile supplied. The same list object backs both the
     * field and the adapter, so a spinner position indexes countryCodes directly.
     */
    private void setupCountryCodeSpinner(CountryCodeResp response) {
        if (response != null && response.getCountryCode() != null && response.getCountryCode().size() > 0) {
            this.countryCodes = response.getCountryCode();
            this.countryCodeAdapter = new CountryCodeAdapter(this, R.layout.spinner_item, this.countryCodes);
            this.countrySpinner.setAdapter(this.countryCodeAdapter);
            // Selects the profile's code before the listener is attached, which covers the case
            // where the profile arrived first.
            this.selectCountryCodeInSpinner();
            this.countrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                    // Keeps countryCode in step with the user's pick, and submitProfileForm sends
                    // that value.
                    ProfileScreen.this.countryCode = ((CountryCodeArraylist)ProfileScreen.this.countryCodes.get(position)).getCode();
                }

                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });
        }

    }

    /**
     * Launches CameraLauncher in mode 0, the mode the picker dialog uses for taking a photo, and
     * handles the returned file as every picker path does: show a progress dialog that cannot be
     * cancelled, wait one second, show the decoded file, then encode it for upload. It is reached
     * from onRequestPermissionsResult once the needed permissions are granted.
     */
    private void startCameraCapture() {
        AppLogger.debug(this.logTag, "startCameraToCapture: from method");
        (new CameraLauncher(this, 0)).setResultListener(new CameraLauncher.ResultCallback() {
            public void onResult(final Uri uri) {
                ProfileScreen.this.progressDialog.setMessage("Please wait ...");
                ProfileScreen.this.progressDialog.setCancelable(false);
                ProfileScreen.this.progressDialog.show();
                (new Handler()).postDelayed(new Runnable() {
                    public void run() {
                        try {
                            // BitmapFactory.decodeFile returns null when the file cannot be read;
                            // encodeImageToBase64 then throws, the catch below dismisses the
                            // progress dialog, and profileImageBase64 keeps its previous value.
                            Bitmap b2 = BitmapFactory.decodeFile(uri.getEncodedPath());
                            ProfileScreen.this.profileImageView.setImageBitmap(b2);
                            Bitmap bm = BitmapFactory.decodeFile(uri.getEncodedPath());
                            ProfileScreen.this.encodeImageToBase64(bm);
                        } catch (Exception e) {
                            e.printStackTrace();
                            ProfileScreen.this.progressDialog.dismiss();
                        }

                    }
                }, 1000L);
            }
        }).setAppName("Brightwaveplex").setDirectory("brightwavefolder").setUseTimestamp(false).setToolbarColor(Color.CYAN).setCancelListener(new CameraLauncher.CancelCallback() {
            public void onCancel() {
                AppLogger.debug(ProfileScreen.this.logTag, "onPermissionRefused: refused camera");
            }
        }).launch();
    }

    /**
     * Same flow as startCameraCapture but with CameraLauncher mode 1, the mode the picker dialog
     * uses for the gallery. It is started from onRequestPermissionsResult after storage permission
     * is granted under request code 4.
     */
    private void startGalleryCapture() {
        (new CameraLauncher(this, 1)).setResultListener(new CameraLauncher.ResultCallback() {
            public void onResult(final Uri uri) {
                ProfileScreen.this.progressDialog.setMessage("Please wait ...");
                ProfileScreen.this.progressDialog.setCancelable(false);
                ProfileScreen.this.progressDialog.show();
                (new Handler()).postDelayed(new Runnable() {
                    public void run() {
                        try {
                            Bitmap b2 = BitmapFactory.decodeFile(uri.getEncodedPath());
                            ProfileScreen.this.profileImageView.setImageBitmap(b2);
                            Bitmap bm = BitmapFactory.decodeFile(uri.getEncodedPath());
                            ProfileScreen.this.encodeImageToBase64(bm);
                        } catch (Exception e) {
                            e.printStackTrace();
                            ProfileScreen.this.progressDialog.dismiss();
                        }

                    }
                }, 1000L);
            }
        }).setAppName("Brightwaveplex").setDirectory("brightwavefolder").setToolbarColor(Color.CYAN).setCancelListener(new CameraLauncher.CancelCallback() {
            public void onCancel() {
                AppLogger.debug(ProfileScreen.this.logTag, "onPermissionRefused: permission refused ");
            }
        }).launch();
    }

    /**
     * Checks first name, last name, nationality, country code, mobile, gender and birth date in
     * that order, stopping at the first failure with an inline error, shake and vibration, or a
     * toast. Only when all pass does it build the request and call updateProfile. Any exception,
     * such as a birth date that does not split into three dash-separated parts, is printed and
     * nothing is sent.
     */
    private void submitProfileForm() {
        try {
            // Clears every earlier error first so that only the field failing on this attempt
            // shows one.
            this.nameLayout.setErrorEnabled(false);
            this.lastNameLayout.setErrorEnabled(false);
            this.emailLayout.setErrorEnabled(false);
            this.mobileLayout.setErrorEnabled(false);
            this.passwordLayout.setErrorEnabled(false);
            this.nationalityLayout.setErrorEnabled(false);
            // Takes the typed nationality even when no suggestion was picked; isNationalityValid
            // then compares it with the list.
            this.nationality = this.nationalityInput.getText().toString();

            // Whitespace-only input counts as empty because the text is trimmed before the check.
            if (this.nameInput.getText().toString().trim().isEmpty()) {
                this.nameLayout.setError(this.getString(R.string.err_msg_name));
                this.nameInput.setAnimation(this.shakeAnimation);
                this.nameInput.startAnimation(this.shakeAnimation);
                // Vibrates for 120 milliseconds alongside the shake animation; each failing field
                // below does the same.
                this.vibrator.vibrate(120L);
                return;
            }

            if (this.isLastNameEmpty()) {
                this.lastNameLayout.setError(this.getString(R.string.err_msg_lastname));
                this.lastNameInput.setAnimation(this.shakeAnimation);
                this.lastNameInput.startAnimation(this.shakeAnimation);
                this.vibrator.vibrate(120L);
                this.nameLayout.setErrorEnabled(false);
                return;
            }

            if (!this.isNationalityValid()) {
                return;
            }

            // countryCode is empty only if neither the loaded profile nor a spinner pick has set
            // it.
            if (this.countryCode.equalsIgnoreCase("")) {
                Toast.makeText(this, "Please select country code", Toast.LENGTH_SHORT).show();
                return;
            }

            // The mobile text is checked untrimmed, and it is trimmed only when it is copied into
            // mobileNo below.
            if (this.mobileInput.getText().toString().isEmpty()) {
                this.mobileLayout.setError(this.getString(R.string.err_msg_mobile));
                this.mobileInput.setAnimation(this.shakeAnimation);
                this.mobileInput.startAnimation(this.shakeAnimation);
                this.vibrator.vibrate(120L);
                return;
            }

            if (this.gender.equalsIgnoreCase("")) {
                Toast.makeText(this, "Please select gender", Toast.LENGTH_SHORT).show();
                return;
            }

            // The date is accepted only when the label shows neither the text_bday placeholder nor
            // 00-00-0000, that is, when a date was picked or loaded.
            if (!this.birthdayText.getText().toString().trim().equalsIgnoreCase(this.getString(R.string.text_bday)) && !this.birthdayText.getText().toString().equalsIgnoreCase("00-00-0000")) {
                this.firstName = this.nameInput.getText().toString().trim();
                String lastName = this.lastNameInput.getText().toString();
                String email = this.emailInput.getText().toString().trim();
                this.mobileNo = this.mobileInput.getText().toString().trim();
                this.passwordInput.getText().toString().trim();
                this.referralCode = null;
                String date = this.birthdayText.getText().toString().trim();
                // The shown date is reversed part by part for the request
                String[] splitStr = date.split("-");
                String part1 = splitStr[0];
                String part2 = splitStr[1];
                String part3 = splitStr[2];
                // For example 5-3-1990 becomes 1990-3-5; single-digit parts stay unpadded because
                // setBirthDate writes them that way.
                this.dateOfBirth = part3 + "-" + part2 + "-" + part1;
                // The second argument is an empty string and the referral code is null on every
                // call from here; the email comes from the read-only field that populateProfile
                // fills.
                this.profilePresenter.updateProfile(UserSession.getUserId(this), "", this.firstName, lastName, email, this.mobileNo, this.countryCode, this.nationality, this.gender, this.profileImageBase64, this.referralCode, this.dateOfBirth, this.promotionalMail);
                return;
            }

            Toast.makeText(this, "Please select birth date", Toast.LENGTH_SHORT).show();
            return;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Binds the views, creates the repository and presenter, attaches the listeners and, when a
     * network and a stored user id are present, starts loading the profile and nationalities and
     * fills the country codes. The presenter is created before fetchProfile is called below.
     */
    private void initView() {
        this.progressDialog = new ProgressDialog(this);
        this.profileRepository = new ProfileRepository(this);
        this.profilePresenter = new ProfilePresenter(this, this, this.profileRepository);
        this.profileImageView = (ImageView)this.findViewById(R.id.image_profile);
        this.qrCodeImageView = (ImageView)this.findViewById(R.id.iv_qrcode);
        this.emailInput = (EditText)this.findViewById(R.id.edit_text_email);
        this.lastNameInput = (EditText)this.findViewById(R.id.edit_text_lastname);
        this.nameInput = (EditText)this.findViewById(R.id.edit_text_name);
        this.mobileInput = (EditText)this.findViewById(R.id.edit_mobile);
        this.dobLayout = (LinearLayout)this.findViewById(R.id.ll_dob);
        birthdayText = (TextView)this.findViewById(R.id.birthday);
        this.newsletterCheckBox = (CheckBox)this.findViewById(R.id.check_newsletter);
        this.passwordInput = (EditText)this.findViewById(R.id.edit_change_pass);
        this.countrySpinner = (Spinner)this.findViewById(R.id.country_filter);
        this.maleRadio = (RadioButton)this.findViewById(R.id.radio_male);
        this.femaleRadio = (RadioButton)this.findViewById(R.id.radio_female);
        this.nameLayout = (TextInputLayout)this.findViewById(R.id.profile_input_name);
        this.lastNameLayout = (TextInputLayout)this.findViewById(R.id.profile_input_lastname);
        this.emailLayout = (TextInputLayout)this.findViewById(R.id.profile_input_email);
        this.mobileLayout = (TextInputLayout)this.findViewById(R.id.profile_layout_mobile);
        this.passwordLayout = (TextInputLayout)this.findViewById(R.id.profile_input_pass);
        this.nationalityLayout = (TextInputLayout)this.findViewById(R.id.signup_layout_aut);
        this.genderRadioGroup = (RadioGroup)this.findViewById(R.id.radio_grp);
        this.changePasswordText = (TextView)this.findViewById(R.id.txt_change_password);
        this.facebookLayout = (LinearLayout)this.findViewById(R.id.fb_layout);
        this.googleLayout = (LinearLayout)this.findViewById(R.id.google_layout);
        this.cameraIconView = (ImageView)this.findViewById(R.id.image_cam);
        this.connectedAccountsText = (TextView)this.findViewById(R.id.text_conn_acc);
        this.qrExpandView = (ImageView)this.findViewById(R.id.qr_expand);
        this.nationalityInput = (AutoCompleteTextView)this.findViewById(R.id.autoCompleteTextView);
        Toolbar toolbar = (Toolbar)this.findViewById(R.id.toolbar);
        this.backArrowView = (ImageView)toolbar.findViewById(R.id.ivBackArrowToolbar);
        this.tickIconView = (ImageView)toolbar.findViewById(R.id.tick_icon);
        this.dobLayout.setOnClickListener(this);
        this.backArrowView.setOnClickListener(this);
        this.tickIconView.setOnClickListener(this);
        this.cameraIconView.setOnClickListener(this);
        // A null key listener makes the email field read-only while it can still show the loaded
        // address.
        this.emailInput.setKeyListener(null);
        this.nameLayout.setHint("FIRST NAME");
        this.lastNameLayout.setVisibility(View.VISIBLE);
        // The photo button is shown only when both UserSession checks return false.
        if (!UserSession.isLumoraApp(this) && !UserSession.isBrightwaveApp(this)) {
            this.cameraIconView.setVisibility(View.VISIBLE);
        } else {
            this.cameraIconView.setVisibility(View.GONE);
        }

        this.shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake);
        this.vibrator = (Vibrator)this.getSystemService(VIBRATOR_SERVICE);
        this.nameLayout.setErrorEnabled(false);
        this.mobileLayout.setErrorEnabled(false);
        this.passwordLayout.setErrorEnabled(false);
        if (UserSession.isLumoraApp(this)) {
            this.newsletterCheckBox.setText("I'M INTERESTED IN LUMORA PLEX UPDATES, PROMOTIONS, AND MORE!");
        }

        if (UserSession.isBrightwaveApp(this)) {
            this.newsletterCheckBox.setText("I'M INTERESTED IN LUMORA PLEX UPDATES, PROMOTIONS, AND MORE!");
        }

        // Loading starts only when DialogHelper reports a network. The profile and nationality
        // requests can finish in either order; both setupCountryCodeSpinner and populateProfile
        // call selectCountryCodeInSpinner, so the spinner ends on the profile's code whichever of
        // them runs second.
        try {
            if (DialogHelper.checkNetwork(this)) {
                String userId = UserSession.getUserId(this);
                if (userId != null && !userId.equalsIgnoreCase("")) {
                    this.profilePresenter.fetchProfile(userId);
                    this.fetchNationalities();
                    // Country codes come straight back from PromoHelper as a return value rather
                    // than from a callback, so the spinner is filled before this method ends.
                    CountryCodeResp countryCodeResponse = PromoHelper.loadCountryCodes(this);
                    this.setupCountryCodeSpinner(countryCodeResponse);
                }
            } else {
                Toast.makeText(this, "Please check internet connection", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Stores the checked button's label, for example Male, as gender; the checks that
        // populateProfile makes also pass through here once this listener is attached.
        this.genderRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton radioButton = (RadioButton)ProfileScreen.this.findViewById(checkedId);
                ProfileScreen.this.gender = String.valueOf(radioButton.getText());
            }
        });
        // Picking a suggestion stores its trimmed text, and submitProfileForm reads the field
        // again before it validates.
        this.nationalityInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ProfileScreen.this.nationality = ProfileScreen.this.nationalityInput.getText().toString().trim();
                AppLogger.info(ProfileScreen.this.logTag, "CountryName::" + ProfileScreen.this.nationality);
            }
        });
        // Any touch opens the full suggestion list and hides the keyboard. The drop-down height of
        // 250 is in pixels, and returning false lets the touch go on to the field's normal
        // handling.
        this.nationalityInput.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint({"ClickableViewAccessibility"})
            public boolean onTouch(View v, MotionEvent event) {
                ProfileScreen.this.nationalityInput.showDropDown();
                View view = ProfileScreen.this.getCurrentFocus();
                if (view != null) {
                    InputMethodManager imm = (InputMethodManager)ProfileScreen.this.getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }

                ProfileScreen.this.nationalityInput.setDropDownHeight(250);
                return false;
            }
        });
        // Maps checked to "True" and unchecked to "False", the two strings populateProfile also
        // compares against.
        this.newsletterCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (buttonView.isChecked()) {
                    ProfileScreen.this.promotionalMail = "True";
                } else {
                    ProfileScreen.this.promotionalMail = "False";
                }

            }
        });
        // The password input stays hidden; password changes go through ChangePasswordActivity,
        // opened by the link below.
        this.passwordLayout.setVisibility(View.GONE);
        this.changePasswordText.setVisibility(View.VISIBLE);
        this.changePasswordText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(ProfileScreen.this, ChangePasswordActivity.class);
                ProfileScreen.this.startActivity(intent);
            }
        });
    }

    /**
     * Accepts the field only when its trimmed text equals a country name exactly, case included,
     * so "kenya" fails if the list holds "Kenya". On failure it shows the error and focuses the
     * field with the keyboard raised.
     */
    private boolean isNationalityValid() {
        if (this.nationalities.size() > 0) {
            for(int index = 0; index < this.nationalities.size(); ++index) {
                if (this.nationalityInput.getText().toString().trim().equals(((NationalityModel)this.nationalities.get(index)).getCountryName())) {
                    this.nationalityLayout.setErrorEnabled(false);
                    return true;
                }
            }
        }

        this.nationalityLayout.setError(this.getString(R.string.err_msg_nationlaity));
        this.focusAndShowKeyboard(this.nationalityInput);
        return false;
    }

    /**
     * Compresses the bitmap as PNG, which is lossless, so the quality value 10 has no effect, then
     * stores Base64 text with the DEFAULT flag, which wraps long output into lines. Dismissing the
     * progress dialog here ends the wait that the picker callbacks began.
     */
    private void encodeImageToBase64(Bitmap profileImage) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        profileImage.compress(Bitmap.CompressFormat.PNG, 10, byteArrayOutputStream);
        byte[] bytes = byteArrayOutputStream.toByteArray();
        this.profileImageBase64 = Base64.encodeToString(bytes, 0);
        this.progressDialog.dismiss();
    }

    // Returns 1 when both permissions are granted, otherwise requests the missing one and returns 0
    private int checkCameraPermissions() {
        // A result other than 0 (PERMISSION_GRANTED) means the permission is missing. Storage is
        // requested first under code 2, and onRequestPermissionsResult then asks for the camera
        // under code 3 if it is still needed; each call makes at most one request.
        if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 2);
            return 0;
        } else {
            if (ContextCompat.checkSelfPermission(this, "android.permission.CAMERA") != 0) {
                ActivityCompat.requestPermissions(this, new String[]{"android.permission.CAMERA"}, 3);
            } else {
                return 1;
            }

            return 0;
        }
    }

    /**
     * Returns 1 when storage write permission is granted; otherwise it requests it under code 4
     * and returns 0, and onRequestPermissionsResult opens the gallery once the user grants it.
     */
    private int checkStoragePermission() {
        if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 4);
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * Hides the soft keyboard if a view has focus, then closes the screen; the back arrow and the
     * back button both end here.
     */
    private void hideKeyboardAndFinish() {
        View currentFocus = this.getCurrentFocus();
        if (currentFocus != null) {
            InputMethodManager inputMethodManager = (InputMethodManager)this.getSystemService(INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }

        this.finish();
    }

    /**
     * Shows the QR image full screen: feature 1 drops the title bar, gravity 17 centres the
     * window, ColorDrawable(-1) paints it opaque white and a layout of -1 by -1 fills both
     * dimensions. Picasso loads the URL into the dialog's image asynchronously.
     */
    private void showQrCodeDialog(String qrUrl) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(1);
        Window window = dialog.getWindow();
        dialog.setContentView(R.layout.qrcode_popup);
        window.setGravity(17);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(-1));
        window.setLayout(-1, -1);
        dialog.setCancelable(true);
        Picasso.with(this).load(qrUrl).into((ImageView)dialog.findViewById(R.id.qrcode));
        dialog.show();
    }

    /**
     * Soft input mode 5 keeps the keyboard visible, and it is applied only when the view actually
     * took focus.
     */
    private void focusAndShowKeyboard(View view) {
        if (view.requestFocus()) {
            this.getWindow().setSoftInputMode(5);
        }

    }

    /**
     * Clears the current list, then asks the server for countries asynchronously, so
     * isNationalityValid rejects every entry until the reply arrives. A status id of 1 replaces
     * nationalities and countries and rebuilds the autocomplete; any other status shows its
     * description, and an empty body, an exception or a failed call shows a retry message.
     */
    public void fetchNationalities() {
        try {
            if (this.nationalities != null && this.nationalities.size() > 0) {
                this.nationalities.clear();
            }

            // Retrofit on Android delivers these callbacks on the main thread, so the widgets are
            // updated directly inside them.
            RestClient.getapiclient(this).getcountries().enqueue(new Callback<GetCountryResponse>() {
                public void onResponse(Call<GetCountryResponse> call, Response<GetCountryResponse> response) {
                    try {
                        if (response.isSuccessful()) {
                            GetCountryResponse getCountryResponse = (GetCountryResponse)response.body();
                            if (getCountryResponse != null && getCountryResponse.getStatus() != null) {
                                if (getCountryResponse.getStatus().getId().equalsIgnoreCase("1")) {
                                    ProfileScreen.this.nationalities = getCountryResponse.getNationality();
                                    ProfileScreen.this.countries = getCountryResponse.getCountries();
                                    if (ProfileScreen.this.nationalities.size() > 0) {
                                        ProfileScreen.this.nationalityNames = new String[ProfileScreen.this.nationalities.size()];

                                        for(int index = 0; index < ProfileScreen.this.nationalities.size(); ++index) {
                                            ProfileScreen.this.nationalityNames[index] = ((NationalityModel)ProfileScreen.this.nationalities.get(index)).getCountryName();
                                        }
                                    }

                                    if (ProfileScreen.this.nationalityNames != null && ProfileScreen.this.nationalityNames.length > 0) {
                                        ArrayAdapter nationadapter = new ArrayAdapter(ProfileScreen.this, android.R.layout.simple_spinner_dropdown_item, ProfileScreen.this.nationalityNames);
                                        // A threshold of 1 makes suggestions appear after a single
                                        // typed character.
                                        ProfileScreen.this.nationalityInput.setThreshold(1);
                                        ProfileScreen.this.nationalityInput.setAdapter(nationadapter);
                                    }
                                } else {
                                    Toast.makeText(ProfileScreen.this, getCountryResponse.getStatus().getDescription(), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(ProfileScreen.this, "Could not be able to fetch nationality " + ProfileScreen.this.getString(R.string.please_try), Toast.LENGTH_SHORT).show();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(ProfileScreen.this, "Could not be able to fetch nationality " + ProfileScreen.this.getString(R.string.please_try), Toast.LENGTH_SHORT).show();
                    }

                }

                public void onFailure(Call<GetCountryResponse> call, Throwable t) {
                    t.printStackTrace();
                    Toast.makeText(ProfileScreen.this, "Could not be able to fetch nationality " + ProfileScreen.this.getString(R.string.please_try), Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Offers three labelled choices. Take Photo launches the camera at once only when both
     * permissions are already granted and otherwise shows "Permission Required" while the request
     * is pending; Choose from Gallery launches only with storage permission. When a request is
     * granted later, onRequestPermissionsResult calls startCameraCapture or startGalleryCapture,
     * whose CameraLauncher settings differ from the launches made here.
     */
    private void showImagePickerDialog() {
        final CharSequence[] options = new CharSequence[]{"Take Photo", "Choose from Gallery", "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Add Photo!");
        builder.setItems(options, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                // Options are matched by their label text, so renaming one means changing both the
                // array and these comparisons.
                if (options[item].equals("Take Photo")) {
                    if (ProfileScreen.this.checkCameraPermissions() == 1) {
                        AppLogger.debug(ProfileScreen.this.logTag, "camera: from main dialogd");
                        (new CameraLauncher(ProfileScreen.this, 0)).setResultListener(new CameraLauncher.ResultCallback() {
                            public void onResult(final Uri uri) {
                                ProfileScreen.this.progressDialog.setMessage("Please wait ...");
                                ProfileScreen.this.progressDialog.setCancelable(false);
                                ProfileScreen.this.progressDialog.show();
                                (new Handler()).postDelayed(new Runnable() {
                                    public void run() {
                                        try {
                                            Bitmap b2 = BitmapFactory.decodeFile(uri.getEncodedPath());
                                            ProfileScreen.this.profileImageView.setImageBitmap(b2);
                                            Bitmap bm = BitmapFactory.decodeFile(uri.getEncodedPath());
                                            ProfileScreen.this.encodeImageToBase64(bm);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            ProfileScreen.this.progressDialog.dismiss();
                                        }

                                    }
                                }, 1000L);
                            }
                        }).setAppName("LumoraPlex").setDirectory("lumorafolder").setUseTimestamp(false).setToolbarColor(Color.CYAN).setCancelListener(new CameraLauncher.CancelCallback() {
                            public void onCancel() {
                                AppLogger.debug(ProfileScreen.this.logTag, "onPermissionRefused: refused camera");
                            }
                        }).launch();
                    } else {
                        Toast.makeText(ProfileScreen.this, "Permission Required", Toast.LENGTH_SHORT).show();
                    }
                } else if (options[item].equals("Choose from Gallery")) {
                    if (ProfileScreen.this.checkStoragePermission() == 1) {
                        (new CameraLauncher(ProfileScreen.this, 1)).setResultListener(new CameraLauncher.ResultCallback() {
                            public void onResult(final Uri uri) {
                                ProfileScreen.this.progressDialog.setMessage("Please wait ...");
                                ProfileScreen.this.progressDialog.setCancelable(false);
                                ProfileScreen.this.progressDialog.show();
                                (new Handler()).postDelayed(new Runnable() {
                                    public void run() {
                                        try {
                                            Bitmap b2 = BitmapFactory.decodeFile(uri.getEncodedPath());
                                            ProfileScreen.this.profileImageView.setImageBitmap(b2);
                                            Bitmap bm = BitmapFactory.decodeFile(uri.getEncodedPath());
                                            ProfileScreen.this.encodeImageToBase64(bm);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            ProfileScreen.this.progressDialog.dismiss();
                                        }

                                    }
                                }, 1000L);
                            }
                        }).setAppName("Lumoraplex").setDirectory("lumorafolder").setToolbarColor(Color.CYAN).setCancelListener(new CameraLauncher.CancelCallback() {
                            public void onCancel() {
                            }
                        }).launch();
                    }
                } else if (options[item].equals("Cancel")) {
                    dialog.dismiss();
                }

            }
        });
        builder.show();
    }

    /**
     * Copies the loaded profile into the form and skips null or empty values, so the existing
     * widget text stays. Everything runs in one try block, so an exception at any step, such as a
     * birth date that does not split into three parts, leaves all later fields untouched.
     */
    public void populateProfile(final GetprofileResponse response) {
        try {
            // countryCode is set before the spinner is touched; if the codes are not loaded yet,
            // setupCountryCodeSpinner selects this code when it runs.
            this.countryCode = response.getCountrycode();
            if (this.countryCodes != null && this.countryCodes.size() > 0) {
                this.selectCountryCodeInSpinner();
            }

            if (response.getEmailId() != null && !response.getEmailId().equalsIgnoreCase("")) {
                this.emailInput.setText(response.getEmailId());
            }

            if (!TextUtils.isEmpty(response.getFirstName())) {
                this.nameInput.setText(response.getFirstName());
            }

            if (!TextUtils.isEmpty(response.getLastName())) {
                this.lastNameInput.setVisibility(View.VISIBLE);
                this.lastNameInput.setText(response.getLastName());
            }

            if (response.getPhoneNo() != null && !response.getPhoneNo().equalsIgnoreCase("")) {
                this.mobileInput.setText(response.getPhoneNo());
            }

            // Checking a radio button fires the group listener, which fills gender from the loaded
            // value; any value other than Male or Female leaves the buttons as they were.
            if (response.getGender() != null && !response.getGender().equalsIgnoreCase("")) {
                if (response.getGender().equalsIgnoreCase("Male")) {
                    this.maleRadio.setChecked(true);
                    this.femaleRadio.setChecked(false);
                } else if (response.getGender().equalsIgnoreCase("Female")) {
                    this.maleRadio.setChecked(false);
                    this.femaleRadio.setChecked(true);
                }
            }

            if (response.getNationality() != null && !response.getNationality().equalsIgnoreCase("")) {
                this.nationalityInput.setText(response.getNationality());
            }

            int index;
            if (response.getCountrycode() != null && !response.getCountrycode().equalsIgnoreCase("") && this.nationalityNames != null) {
                for(index = 0; index < this.nationalityNames.length; ++index) {
                }
            }

            if (response.getProfileImage() != null && !response.getProfileImage().equalsIgnoreCase("")) {
                // Spaces are removed from the image URL before loading, while the copy saved in
                // UserSession keeps the text exactly as received.
                Picasso.with(this).load(response.getProfileImage().replaceAll(" ", "")).into(this.profileImageView);
                UserSession.saveProfileImage(this, response.getProfileImage());
            }

            if (response.getDateOfBirth() != null && !response.getDateOfBirth().equalsIgnoreCase("")) {
                // The server date is split on dashes and reversed, so 1990-03-05 shows as
                // 05-03-1990, the day-first form that DatePickerFragment and submitProfileForm
                // split.
                String date = response.getDateOfBirth();
                String[] splitStr = date.split("-");
                String part1 = splitStr[0];
                String part2 = splitStr[1];
                String part3 = splitStr[2];
                String dob = part3 + "-" + part2 + "-" + part1;
                birthdayText.setText(dob);
            }

            if (response.getUserqrcode() != null && !response.getUserqrcode().equalsIgnoreCase("")) {
                Picasso.with(this).load(response.getUserqrcode()).into(this.qrCodeImageView);
            }

            // Checking the box fires its listener, which sets "True". Setting an already unchecked
            // box to false does not fire it, so "False" is assigned directly.
            if (response.getPromotionalMail().equalsIgnoreCase("True")) {
                this.newsletterCheckBox.setChecked(true);
            } else {
                this.newsletterCheckBox.setChecked(false);
                this.promotionalMail = "False";
            }

            if (response.getPassword() != null && !response.getPassword().equalsIgnoreCase("")) {
                this.passwordInput.setText(response.getPassword());
            }

            // Does something only if nationalities have already loaded; a case-insensitive match
            // rewrites the field with the list's spelling, which then passes the exact comparison
            // in isNationalityValid.
            for(index = 0; index < this.nationalities.size(); ++index) {
                if (((NationalityModel)this.nationalities.get(index)).getCountryName().equalsIgnoreCase(response.getNationality())) {
                    this.nationalityInput.setText(((NationalityModel)this.nationalities.get(index)).getCountryName());
                    AppLogger.debug("TAG", "EXP selecting done " + index + " Expe name:::" + response.getNationality());
                } else {
                    AppLogger.debug("TAG", "EXP LISt size:::" + this.nationalities.size() + " Going somewhere else");
                }
            }

            // The connected-accounts label shows whenever the list is non-empty, and each entry
            // whose type is FaceBook or Google, case ignored, reveals the matching layout.
            if (response.getSMud() != null && response.getSMud().size() > 0) {
                this.connectedAccountsText.setVisibility(View.VISIBLE);

                for(int i = 0; i < response.getSMud().size(); ++i) {
                    if (((ProfileSmudResponse)response.getSMud().get(i)).getType().equalsIgnoreCase("FaceBook")) {
                        this.facebookLayout.setVisibility(View.VISIBLE);
                    }

                    if (((ProfileSmudResponse)response.getSMud().get(i)).getType().equalsIgnoreCase("Google")) {
                        this.googleLayout.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                this.connectedAccountsText.setVisibility(View.GONE);
            }

            // For the Social user type the change-password link is hidden; any other or missing
            // type keeps it visible.
            if (response.getUserType() != null && response.getUserType().equalsIgnoreCase("Social")) {
                this.changePasswordText.setVisibility(View.GONE);
            }

            // The listener captures this response, so the expanded QR view uses the URL from the
            // latest load.
            this.qrExpandView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    ProfileScreen.this.showQrCodeDialog(response.getUserqrcode());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Fills the form only when the response carries a non-empty status id; unlike
     * onProfileUpdated, it does not require that id to be 1.
     */
    public void onProfileLoaded(GetprofileResponse response) {
        if (response != null && response.getStatus() != null && response.getStatus().getId() != null && !response.getStatus().getId().equalsIgnoreCase("")) {
            this.populateProfile(response);
        }
    }

    /**
     * On status id 1 it saves the returned user details through UserSession.saveSession, opens
     * HomeActivity and finishes this screen; any other response leaves the form open with no
     * message from this method.
     */
    public void onProfileUpdated(UserRegistrationResp response) {
        if (response != null && response.getStatus() != null && response.getStatus().getId().equalsIgnoreCase("1")) {
            UserSession.saveSession(this, true, response.getUserId(), response.getName(), response.getFirstName(), response.getLastName(), response.getMobileNo(), response.getEmailId(), response.getProfileImage(), "", response.getLoyaltyStatus(), response.getApplicationLoginId());
            Toast.makeText(this, "Profile Updated Successfully", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(this, HomeActivity.class);
            this.startActivity(intent);
            this.finish();
        }

    }

    /**
     * Dispatches clicks for the four views that initView registered with this listener. After the
     * tick the keyboard is hidden whether or not validation passed.
     */
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.ivBackArrowToolbar:
                this.hideKeyboardAndFinish();
                break;
            case R.id.ll_dob:
                DialogFragment newFragment = new DatePickerFragment();
                newFragment.show(this.getSupportFragmentManager(), "DatePicker");
                break;
            case R.id.tick_icon:
                this.submitProfileForm();
                AppState.hideKeyboard(this, this.tickIconView);
                break;
            case R.id.image_cam:
                this.showImagePickerDialog();
        }

    }

    /**
     * Mode 3 keeps the keyboard hidden when the screen opens; initView must run after
     * setContentView because it looks up views in that layout.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_profile);
        this.getWindow().setSoftInputMode(3);
        this.initView();
    }

    /**
     * Continues the permission chains: code 2 (storage for the camera) goes on to the camera
     * request or starts capture, code 3 (camera) starts capture, and code 4 (storage for the
     * gallery) opens the gallery. A grant result of 0 means granted; a denial shows an alert whose
     * close button finishes the screen and whose other button only dismisses it.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch(requestCode) {
            case 2:
                if (grantResults.length > 0 && grantResults[0] == 0) {
                    // Storage is now granted, but the camera may still be missing, so it is
                    // requested under code 3 before capture can start.
                    if (ContextCompat.checkSelfPermission(this, "android.permission.CAMERA") != 0) {
                        ActivityCompat.requestPermissions(this, new String[]{"android.permission.CAMERA"}, 3);
                    } else {
                        AppLogger.debug(this.logTag, "onRequestPermissionsResult: code 1, camera already granted");
                        this.startCameraCapture();
                    }
                } else {
                    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
                    builder.setTitle("Permission Alert").setMessage("WRITE_EXTERNAL_STORAGE").setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).setNegativeButton("close", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            ProfileScreen.this.finish();
                        }
                    }).setIcon(R.mipmap.novo_logo).show();
                }
                break;
            case 3:
                if (grantResults.length > 0 && grantResults[0] == 0) {
                    AppLogger.debug(this.logTag, "onRequestPermissionsResult: code 2");
                    this.startCameraCapture();
                } else {
                    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
                    builder.setTitle("Permission Alert").setMessage("CAMERA PERMISSION").setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).setNegativeButton("close", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            ProfileScreen.this.finish();
                        }
                    }).setIcon(R.mipmap.novo_logo).show();
                }
                break;
            case 4:
                if (grantResults.length > 0 && grantResults[0] == 0) {
                    AppLogger.debug(this.logTag, "onRequestPermissionsResult: code 3");
                    this.startGalleryCapture();
                } else {
                    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
                    builder.setTitle("Permission Alert").setMessage("PHONE PERMISSION").setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).setNegativeButton("close", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            ProfileScreen.this.finish();
                        }
                    }).setIcon(R.mipmap.ic_launcher).show();
                }
        }

    }

    /**
     * Shows or hides the AppState loader with empty text; this loader is separate from the
     * progressDialog used while photos are decoded.
     */
    public void toggleProgress(boolean show) {
        if (show) {
            AppState.showLoader(this, "");
        } else {
            AppState.hideLoader();
        }

    }

    /**
     * Replaces the presenter created in initView; the argument must be a ProfilePresenter or the
     * cast throws ClassCastException.
     */
    public void setPresenter(Object presenter) {
        this.profilePresenter = (ProfilePresenter)presenter;
    }

    public void onBackPressed() {
        this.hideKeyboardAndFinish();
    }

    /**
     * The toast uses the application context rather than this activity.
     */
    public void showMessage(String message) {
        Toast.makeText(this.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Trims first, so a last name of only spaces counts as empty.
     */
    private boolean isLastNameEmpty() {
        return (this.lastNameInput.getText().toString().trim()).isEmpty();
    }

    /**
     * Date picker dialog that reads and writes the static birthdayText, so it needs initView to
     * have bound that view first. The picker offers only dates up to today.
     */
    @SuppressLint({"ValidFragment"})
    public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Calendar fields 1, 2 and 5 are YEAR, zero-based MONTH and DAY_OF_MONTH, so the
            // default is today.
            Calendar c = Calendar.getInstance();
            int year = c.get(1);
            int month = c.get(2);
            int day = c.get(5);
            // A shown date such as 5-3-1990 is split day first, so the dialog opens at year 1990,
            // month index 2 and day 5; subtracting one turns the one-based month into the picker's
            // zero-based month.
            if (!ProfileScreen.birthdayText.getText().toString().equalsIgnoreCase(this.getString(R.string.text_bday)) && !ProfileScreen.birthdayText.getText().toString().trim().equalsIgnoreCase("")) {
                String bday = ProfileScreen.birthdayText.getText().toString().trim();
                String[] splitStr = bday.split("-");
                String part1 = splitStr[0];
                String part2 = splitStr[1];
                String part3 = splitStr[2];
                DatePickerDialog dialog = new DatePickerDialog(this.getActivity(), this, Integer.valueOf(part3), Integer.valueOf(part2) - 1, Integer.valueOf(part1));
                // setMaxDate stops the picker itself from offering future days.
                dialog.getDatePicker().setMaxDate((new Date()).getTime());
                return dialog;
            } else {
                DatePickerDialog dialog = new DatePickerDialog(this.getActivity(), this, year, month, day);
                dialog.getDatePicker().setMaxDate((new Date()).getTime());
                return dialog;
            }
        }

        // Rebuilds the picked date as d/M/yyyy and parses it with the pattern dd/MM/yyyy;
        // SimpleDateFormat accepts single digits when parsing, so 5/3/1990 works. The parsed time
        // is midnight of that day, so today still passes the earlier-than-now check. A
        // ParseException is only printed and leaves the label unchanged.
        public void onDateSet(DatePicker view, int year, int month, int day) {
            SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
            String dateString = day + "/" + (month + 1) + "/" + year;

            try {
                Date date = formatter.parse(dateString);
                long systemMilliSecond = System.currentTimeMillis();
                if (systemMilliSecond > date.getTime()) {
                    this.setBirthDate(year, month + 1, day);
                } else {
                    Toast.makeText(this.getActivity(), "Please select previous date", Toast.LENGTH_SHORT).show();
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }

        // Writes day-month-year without zero padding, for example 5-3-1990, the form that
        // submitProfileForm and onCreateDialog split on dashes.
        public void setBirthDate(int year, int month, int day) {
            ProfileScreen.birthdayText.setText(day + "-" + month + "-" + year);
        }
    }

    /**
     * Spinner adapter that shows each CountryCodeArraylist entry as its code text and flag image.
     * The superclass receives no items; getCount and the view methods read the list held here
     * instead, and every row uses the spinner_item layout.
     */
    public class CountryCodeAdapter extends ArrayAdapter<String> {
        private Context context;
        ArrayList<CountryCodeArraylist> countryCodes;

        public CountryCodeAdapter(Context context, int resourceId, ArrayList<CountryCodeArraylist> countryCodes) {
            super(context, R.layout.spinner_item, R.id.country_code);
            this.context = context;
            this.countryCodes = countryCodes;
        }

        public int getCount() {
            return this.countryCodes.size();
        }

        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return this.buildItemView(position, convertView, parent);
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            return this.buildItemView(position, convertView, parent);
        }

        /**
         * Inflates a new row on every call without reusing convertView, sets the code text and
         * starts an asynchronous Picasso load of the flag URL. The closed spinner and its
         * drop-down list both use this same row.
         */
        public View buildItemView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater)this.context.getSystemService("layout_inflater");
            View itemView = inflater.inflate(R.layout.spinner_item, parent, false);
            TextView codeText = (TextView)itemView.findViewById(R.id.country_code);
            codeText.setText(this.countryCodes.get(position).getCode());
            AppLogger.debug("spinner", "onClick: " + codeText.getText().toString());
            ImageView flagImage = (ImageView)itemView.findViewById(R.id.country_image);
            Picasso.with(this.context).load(this.countryCodes.get(position).getFlag()).into(flagImage);
            return itemView;
        }
    }
}
