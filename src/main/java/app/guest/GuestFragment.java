/*
 * Validates a guest's name, email and mobile number and posts them to the guest-login call, with
 * the chosen country code and the app's base URL. On a status id of "1" it saves a guest session,
 * stores the returned token and blocks the seats. onCreateView wires the views and fills the
 * country spinner, whose listener keeps countryCode current. onClick validates and calls
 * continueAsGuest only when every field passes and the network check succeeds. The request runs
 * asynchronously, so its callbacks check that the fragment is still attached before using the
 * activity.
 */
package app.guest;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;
import com.briralio.gcapp.screens.R;
import com.briralio.gcapp.screens.common.MyApplication;
import com.briralio.gcapp.screens.webservice.RestClient;
import com.briralio.gcapp.screens.webservice.request.GuestloginReq;
import com.briralio.gcapp.screens.webservice.response.CountryCodeResp;
import com.briralio.gcapp.screens.webservice.response.GuesUserResponse;

import app.contact.CountrySpinnerAdapter;
import app.promotion.ActivityTracker;
import app.promotion.PromoHelper;
import app.util.AppState;
import app.util.DialogHelper;
import app.util.UserSession;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Guest checkout, offered by the sign-in screen during a seat booking: name, email and mobile
 * number are sent to GuestUser, the guest session is kept with user type "guest", and the
 * chosen seats are blocked as for a signed-in user.
 */
public class GuestFragment extends Fragment implements View.OnClickListener {

    private TextInputLayout nameLayout, emailLayout, mobileLayout;
    private EditText nameInput, emailInput, mobileInput;
    /**
     * Sent with the guest request; stays empty when no country list could be loaded, since then no
     * spinner listener is set to fill it.
     */
    private String countryCode = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.guest_fragment, container, false);
        nameLayout = view.findViewById(R.id.guest_layout_name);
        emailLayout = view.findViewById(R.id.guest_layout_email);
        mobileLayout = view.findViewById(R.id.guest_layout_mobile);
        nameInput = view.findViewById(R.id.guest_input_name);
        emailInput = view.findViewById(R.id.guest_input_email);
        mobileInput = view.findViewById(R.id.guest_input_mobile);
        Button continueButton = view.findViewById(R.id.guest_button);
        continueButton.setOnClickListener(this);

        // The spinner is only set up when the stored country list and its codes are both present.
        final CountryCodeResp countryCodes = PromoHelper.loadCountryCodes(getActivity());
        if (countryCodes != null && countryCodes.getCountryCode() != null) {
            Spinner countrySpinner = view.findViewById(R.id.country_filter);
            countrySpinner.setAdapter(new CountrySpinnerAdapter(getActivity(), countryCodes.getCountryCode()));
            // Preselects the entry whose code equals the user's saved code; the loop does not stop
            // at a match, so if codes repeat the last one wins.
            for (int i = 0; i < countryCodes.getCountryCode().size(); i++) {
                if (UserSession.getCountryCode(getActivity()).equals(countryCodes.getCountryCode().get(i).getCode()))
                    countrySpinner.setSelection(i);
            }
            countrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // The position indexes the same list the adapter was given, so it maps
                    // straight to a code.
                    countryCode = countryCodes.getCountryCode().get(position).getCode();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        String name = nameInput.getText().toString().trim();
        String email = emailInput.getText().toString().trim();
        String mobile = mobileInput.getText().toString().trim();
        // All three errors are set before any check, so the user sees every invalid field at once;
        // a valid field gets null, which clears an earlier message.
        nameLayout.setError(name.isEmpty() ? getString(R.string.err_msg_name) : null);
        // Email fails when it is empty or does not match the platform's email pattern.
        emailLayout.setError(TextUtils.isEmpty(email) || !Patterns.EMAIL_ADDRESS.matcher(email).matches()
                ? getString(R.string.err_msg_email) : null);
        mobileLayout.setError(mobile.isEmpty() ? getString(R.string.err_msg_mobile) : null);
        // A null error on each layout means every field passed; because && short-circuits, the
        // network is only checked once all fields are valid.
        if (nameLayout.getError() == null && emailLayout.getError() == null && mobileLayout.getError() == null
                && DialogHelper.checkNetwork(getActivity())) {
            continueAsGuest(name, email, mobile);
        }
    }

    private void continueAsGuest(final String name, final String email, final String mobile) {
        // The loader is hidden first in both callbacks, before the attachment check, so it does
        // not stay up after the fragment is gone.
        AppState.showLoader(getActivity(), "");
        RestClient.getapiclient(getActivity()).callguestlogin(
                new GuestloginReq(name, email, mobile, countryCode, MyApplication.getBaseUrl()))
                .enqueue(new Callback<GuesUserResponse>() {
                    @Override
                    public void onResponse(Call<GuesUserResponse> call, Response<GuesUserResponse> response) {
                        AppState.hideLoader();
                        // The reply can arrive after the fragment is detached; getActivity() is
                        // then null and nothing else is done.
                        if (getActivity() == null) {
                            return;
                        }
                        GuesUserResponse guest = response.body();
                        // Only a body whose status id is "1" counts as success; a missing body or
                        // status falls through to the error dialog.
                        if (guest != null && guest.getStatus() != null && "1".equals(guest.getStatus().getId())) {
                            // The name fills both name parameters, and the user type is "guest",
                            // the same value blockSeats receives below.
                            UserSession.saveSession(getActivity(), true, guest.getUserId(), name, name, "",
                                    mobile, email, "", "guest", "", "");
                            // Stored here so that later requests carry it as the Bearer token held
                            // by ActivityTracker.
                            ActivityTracker.getInstance().setToken(guest.getToken());
                            DialogHelper.blockSeats(getActivity(), "guest");
                        } else {
                            // Shows the server's description when a status came back, otherwise
                            // the generic retry text.
                            DialogHelper.showMessageDialog(getActivity(), guest != null && guest.getStatus() != null
                                    ? guest.getStatus().getDescription() : getString(R.string.please_try), "2");
                        }
                    }

                    @Override
                    public void onFailure(Call<GuesUserResponse> call, Throwable t) {
                        AppState.hideLoader();
                        if (getActivity() == null) {
                            return;
                        }
                        DialogHelper.showMessageDialog(getActivity(), getString(R.string.please_try), "2");
                    }
                });
    }
}
