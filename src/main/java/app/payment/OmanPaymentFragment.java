/*
 * Runs the payment step of a booking. The user picks a payment type from the card-type list or the
 * spinner, and each writes a numeric code into selectedPaymentType; the pay button's onClick
 * dispatches on that code. Gift card, Novo Entertain and voucher payments go through the REST
 * client. When a reply counts as a success, the code cancels the shared SessionTimer, stores the
 * ConfirmResp under "KEY" in ObjectStore and opens Confirmation. Card and OmanNet payments save
 * the payment URL in SearchPrefs and swap in WebPaymentFragment instead. OfferStore holds the
 * applied offer, which limits which card numbers are accepted and is cleared when the user leaves.
 */
package app.payment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.briralio.gcapp.screens.R;
import com.briralio.gcapp.screens.screenActivity.Confirmation;
import com.briralio.gcapp.screens.webservice.RestClient;
import com.briralio.gcapp.screens.webservice.request.GiftReq;
import com.briralio.gcapp.screens.webservice.request.NovoEntertainReq;
import com.briralio.gcapp.screens.webservice.request.ValidatePaymentReq;
import com.briralio.gcapp.screens.webservice.response.ConfirmResp;
import com.briralio.gcapp.screens.webservice.response.SaveFnbResp;
import com.briralio.gcapp.screens.webservice.response.SeatBlockModel;
import com.briralio.gcapp.screens.webservice.responsemodel.SaveRespModel;
import com.briralio.gcapp.screens.webservice.responsemodel.Status;

import app.promotion.OfferStore;
import app.promotion.SessionTimer;
import app.promotion.TickCallback;
import app.storage.ObjectStore;
import app.util.AppLogger;
import app.util.AppState;
import app.util.DialogHelper;
import app.util.ExpiryPicker;
import app.util.PaymentHelper;
import app.util.SearchPrefs;
import app.util.UserSession;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * This instance is the click listener for the pay button, the item listener handed to
 * RadioCardAdapter and the SessionTimer tick receiver, so list taps, spinner changes, pay clicks
 * and countdown ticks all act on the same fields and views.
 */
public class OmanPaymentFragment extends Fragment implements View.OnClickListener, TickCallback, AdapterView.OnItemClickListener {

    private ExpiryPicker expiryPicker;

    private Spinner typeSpinner;
    private LinearLayout savedCardLayout, giftLayout, giftMessageLayout, novoGiftLayout;
    private RelativeLayout voucherLayout;
    /**
     * Written on every SessionTimer tick by onTick; the label gets a fixed suffix and DialogHelper
     * fills in the time.
     */
    TextView timerText, timerLabel;
    private TextView offerMessageText, payButtonText;
    private CheckBox saveCardCheckBox, termsCheckBox;
    private EditText cardNumberInput;
    private EditText pinInput;
    private RelativeLayout payLayout;
    private TableLayout savedCardTable;
    private TextView voucherErrorText;
    private TextView txtTC;
    /**
     * Only their sizes are read, in the spinner listener: a non-empty savedCards shows the
     * saved-card section for spinner position 0, and a non-empty savedGiftCards shows it for
     * position 1.
     */
    private ArrayList<SaveRespModel> savedCards=new ArrayList<>();
    private ArrayList<SaveRespModel> savedGiftCards=new ArrayList<>();
    private RelativeLayout parentLayout;
    private View googlePayButton;
    /**
     * Read from the ARG_IS_FNB argument in onCreateView. True takes totalPrice from the stored
     * SaveFnbResp, false takes it from the stored SeatBlockModel.
     */
    private boolean isFnbFlow;
    /**
     * Inputs of the Novo Entertain card form, read by submitNovoEntertain; only the card number
     * and the pin reach the request.
     */
    private EditText newCardNumberInput, newPinInput, newExpExpiryInput, newCardNameInput;
    private LinearLayout googlePayLayout;

    private SaveFnbResp fnbResponse;

    SeatBlockModel seatBlock;
    /**
     * Created in onCreateView and used for the booking info id, the booking reference, the
     * pending-booking flag and the web payment URL and parameter.
     */
    SearchPrefs sessionStore;
    PaymentHelper paymentHelper;


    /**
     * The flag travels in the argument bundle, so it is restored with the fragment and read back
     * in onCreateView.
     */
    public static OmanPaymentFragment newInstance(boolean isFnbFlow) {
        OmanPaymentFragment fragment = new OmanPaymentFragment();
        Bundle b = new Bundle();
        b.putBoolean(AppState.ARG_IS_FNB, isFnbFlow);
        fragment.setArguments(b);
        return fragment;
    }

    /**
     * Checks the Novo Entertain form in a fixed order: empty card number, mismatch with the
     * applied offer, then empty pin. Only the first failing check is reported. When all checks
     * pass, the keyboard is hidden, the terms box must be ticked and the network must be up before
     * requestNovoEntertain is called.
     */
    private void submitNovoEntertain(){
        String cardno = newCardNumberInput.getText().toString().trim();
        String pin = newPinInput.getText().toString().trim();
        newExpExpiryInput.getText().toString();
        newCardNameInput.getText().toString();


        if (TextUtils.isEmpty(cardno)) {
            newCardNumberInput.setError("Enter card number");
            newCardNumberInput.requestFocus();
        } else if (isCardMismatch(cardno)) {
            showMessageDialog("Please enter the same card number you have used to validate offer.");

        }
        else if (TextUtils.isEmpty(pin)) {
            newPinInput.setError("Enter pin");
            newPinInput.requestFocus();
        } else { // all are ok

            // Hides the soft keyboard from whichever view holds focus, so the loading indicator
            // and any dialog are not covered.
            View view = getActivity().getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
            // The terms check comes after field validation, so an empty field is flagged before
            // the terms snackbar appears. If checkNetwork returns false, nothing is sent from
            // here.
            if (termsCheckBox.isChecked()) {
                if(DialogHelper.checkNetwork(getActivity())){
                    requestNovoEntertain(cardno,pin);
                }
            } else {
                showTermsNotChecked();

            }


        }
    }


    /**
     * Gift card counterpart of submitNovoEntertain. It uses the same check order on the gift card
     * fields and passes the save-card choice on to requestGiftCard.
     */
    public void submitGiftCard() {

        // The server receives the checkbox as the string "1" when ticked and "0" otherwise.
        String saveGift= saveCardCheckBox.isChecked()?"1":"0";

        String cardno = cardNumberInput.getText().toString().trim();
        String pin = pinInput.getText().toString().trim();

        if (TextUtils.isEmpty(cardno)) {
            cardNumberInput.setError("Enter card number");
            cardNumberInput.requestFocus();
        } else if (isCardMismatch(cardno)) {
            showMessageDialog("Please enter the same card number you have used to validate offer.");

        }
        else if (TextUtils.isEmpty(pin)) {
            pinInput.setError("Enter pin");
            pinInput.requestFocus();
        } else { // all are ok

            View view = getActivity().getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
            if (termsCheckBox.isChecked()) {
                if(DialogHelper.checkNetwork(getActivity())){
                    requestGiftCard(cardno, pin,saveGift);
                }
            } else {
                showTermsNotChecked();

            }


        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ADJUST_PAN makes the host window pan instead of resizing when the keyboard opens, so the
        // pay button and fields keep their layout.
        requireActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            // Dispatches on selectedPaymentType: 0 voucher, 1 gift card, 2 credit card web
            // payment, 3 OmanNet web payment, 4 Novo Entertain. For 0, 2 and 3 the terms box is
            // checked here; for 1 and 4 the submit methods check it after validating their fields.
            case R.id.pay_layout:

                // Voucher payment sends the voucherCode field as it stands; no field input is read
                // on this path.
                if(selectedPaymentType==0){
                    if (termsCheckBox.isChecked()) {
                        submitVoucherPayment();
                    }
                    else{
                        showTermsNotChecked();
                    }
                }
                else if(selectedPaymentType == 1){
                    submitGiftCard();
                }
                else if(selectedPaymentType == 3){
                    if (termsCheckBox.isChecked()) {
                       payByOmanNet();
                    }
                    else{
                        showTermsNotChecked();
                    }

                }
                else if(selectedPaymentType == 2){
                    if (termsCheckBox.isChecked()) {
                        payByCreditCard();
                    }
                    else{
                        showTermsNotChecked();
                    }

                }
                else if(selectedPaymentType==4){
                    //read novo data
                    submitNovoEntertain();

                }
                break;

                      // Opens the expiry picker for the expiry field.
                      case R.id.evExp:
                expiryPicker.show();
                break;
        }
    }

    /**
     * Posts the Novo Entertain card, pin and booking info id. A status id of "3" shows the
     * server's description in an error dialog. Any other status id is treated as success and leads
     * to Confirmation.
     */
    private void requestNovoEntertain(String cardnumber,String cardPin) {
        try {
            // The loading indicator is hidden first on every callback path and in the outer catch,
            // so it cannot stay on screen after a reply or a setup failure.
            AppState.showLoading(getActivity(),"Loading...");
            NovoEntertainReq gcApiObj = new NovoEntertainReq();
            gcApiObj.setCardNumber(cardnumber);
            gcApiObj.setPin(cardPin);
            gcApiObj.setBookingInfoId(sessionStore.getValue(AppState.KEY_BOOKING_INFO_ID));
            Call<ConfirmResp> call = RestClient.getapiclient(getActivity()).getNovoEntertain(gcApiObj);
            call.enqueue(new Callback<ConfirmResp>() {
                @Override
                public void onFailure(Call<ConfirmResp> call, Throwable t) {
                    AppState.hideLoading();
                    Toast.makeText(getActivity(), "Please try again", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onResponse(Call<ConfirmResp> call, Response<ConfirmResp> response) {
                    AppState.hideLoading();
                    try {
                        ConfirmResp confirmResp = response.body();
                        // A body without a status shows a retry toast. A null body or a null
                        // status id throws inside the try and shows the same toast.
                        if (confirmResp.getStatus() != null) {
                            if (confirmResp.getStatus().getId().equalsIgnoreCase("3")) {
                                // show error

                                showErrorDialog(confirmResp.getStatus().getDescription());


                            } else {
                                // The session countdown stops before the screen changes, so no
                                // further ticks reach this fragment's views.
                                SessionTimer.getInstance().cancel();
                                // The reply can arrive after the fragment has detached; then
                                // getActivity() is null, and nothing is stored or started.
                                if (getActivity() != null) {
                                    ObjectStore.with(getActivity()).put("KEY", confirmResp).commit();
                                    Intent i = new Intent(getActivity(), Confirmation.class);
                                    startActivity(i);
                                    // Finishing the host activity takes the payment screen off the
                                    // back stack once Confirmation is open.
                                    getActivity().finish();
                                }

                            }
                        } else {
                            Toast.makeText(getActivity(), "Please try again", Toast.LENGTH_SHORT).show();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getActivity(), "Please try again", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
        catch (Exception e){
            // Reached only if building or enqueuing the request throws; it hides the loading
            // indicator that was already shown.
            e.printStackTrace();
            AppState.hideLoading();
        }
    }

    /**
     * Hands the payment over to WebPaymentFragment. The payment URL and a booking parameter are
     * saved in SearchPrefs, the applied offer is cleared from OfferStore, and the new fragment
     * replaces the activity's content view.
     */
    private void openPaymentWebView(String paymentUrl) {
        // The parameter has the form "bookinginfoid=" followed by the stored id; an id of 42 gives
        // "bookinginfoid=42".
        String booking = "bookinginfoid="+sessionStore.getValue(AppState.KEY_BOOKING_INFO_ID);
        if(sessionStore !=null) {
            sessionStore.putValue(AppState.KEY_PAYMENT_URL, paymentUrl);

            sessionStore.putValue(AppState.KEY_BOOKING_INFO_PARAM, booking);
            // Clears every OfferStore field, as showCancelDialog does, so an offer cannot be
            // applied again after the web payment starts.
            OfferStore.getInstance().setReference("");
            OfferStore.getInstance().setCode("");
            OfferStore.getInstance().setAmount("");
            OfferStore.getInstance().setDescription("");
            OfferStore.getInstance().setApplyOfferResponse(null);
            OfferStore.getInstance().setOffer(null);
            OfferStore.getInstance().setRawCode("");
            OfferStore.getInstance().setRawAmount("");

        }

        AppLogger.e("weburl", paymentUrl );
        // The new fragment gets two empty strings as arguments, so the URL and booking parameter
        // reach it only through the values saved above.
        WebPaymentFragment fragment = WebPaymentFragment.newInstance("","");
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(android.R.id.content,fragment);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.commit();

    }

    /**
     * Posts the voucher payment with the voucherCode field, the user's country id, the booking
     * info id and the user id.
     */
    private void submitVoucherPayment() {
        String countryID = UserSession.getCountryId(getActivity());

        AppState.showLoading(getActivity(), "");
        Call<ConfirmResp> call = RestClient.getapiclient(getActivity())
                .payVoucher(new ValidatePaymentReq(this.voucherCode, countryID,
                        sessionStore.getValue(AppState.KEY_BOOKING_INFO_ID), UserSession.getUserId(getActivity())));
        call.enqueue(new Callback<ConfirmResp>() {
            @Override
            public void onFailure(Call<ConfirmResp> call, Throwable t) {
                AppState.hideLoading();
                Toast.makeText(getActivity(), "Please try again", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<ConfirmResp> call, Response<ConfirmResp> response) {
                try {
                    AppState.hideLoading();
                    // A null body throws here and falls into the catch with a retry toast; the
                    // loading indicator is already hidden one line above.
                    Status status = response.body().getStatus();
                    if (status != null) {
                        // Only status id "1" counts as success and leads to Confirmation; any
                        // other id shows the server's description as a toast.
                        if (status.getId() != null && status.getId().equalsIgnoreCase("1")) {
                            ConfirmResp confirmResp = response.body();
                            SessionTimer.getInstance().cancel();
                            ObjectStore.with(getActivity()).put("KEY", confirmResp).commit();
                            Intent i = new Intent(getActivity(), Confirmation.class);
                            startActivity(i);
                            getActivity().finish();
                            if (confirmResp.getStatus().getId().equalsIgnoreCase("0")) {
                                Toast.makeText(getActivity(), confirmResp.getStatus().getDescription(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(getActivity(), status.getDescription(), Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        Toast.makeText(getActivity(), "Please try again", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "Please try again", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    private void showTermsNotChecked() {

        // Anchored on parentLayout, the root layout found in bindViews, so it shows only after the
        // view has been bound.
        Snackbar.make(parentLayout, getResources().getString(R.string.tc_not_checked_error), Snackbar.LENGTH_LONG).show();
    }

    /**
     * Replaces the gift card form and the pay button with the gift message and hides the terms row
     * and Google Pay. novoGiftLayout is left as it is, so callers hide it themselves.
     */
    public void showGiftMessage(){
        giftLayout.setVisibility(View.GONE);
        giftMessageLayout.setVisibility(View.VISIBLE);
        payLayout.setVisibility(View.GONE);
        termsCheckBox.setVisibility(View.GONE);
        termsText.setVisibility(View.GONE);
        googlePayLayout.setVisibility(View.GONE);
    }

    /**
     * Shows only the Google Pay section. selectedPaymentType is left unchanged, and the pay button
     * is hidden, so onClick cannot be reached from this state.
     */
    public void showGooglePay() {
        giftLayout.setVisibility(View.GONE);
        giftMessageLayout.setVisibility(View.GONE);
        payLayout.setVisibility(View.GONE);
        googlePayLayout.setVisibility(View.VISIBLE);
        termsCheckBox.setVisibility(View.GONE);
        termsText.setVisibility(View.GONE);
        novoGiftLayout.setVisibility(View.GONE);
    }

    private void payByCreditCard() {
        // Appends the credit card endpoint name to the payment base URL from RestClient.
        openPaymentWebView(RestClient.getPaymentBaseUrl(getContext()) + "CreditCardRequestPost");
    }

    private void payByOmanNet() {
        // Same as payByCreditCard but with the OmanNet endpoint name.
        openPaymentWebView(RestClient.getPaymentBaseUrl(getContext()) + "MakeOmanNetOmanPayment");
    }

    RecyclerView cardTypeList;
    public RadioCardAdapter cardTypeAdapter;
    /**
     * Filled in onCreateView; its order decides which onItemClick position maps to which payment
     * type.
     */
    ArrayList<CardType> paymentTypes = new ArrayList<>();
    private Context appContext;
    private TextView termsText;
    private TextView creditCardLabel;
    private RelativeLayout cardLayout;
    /**
     * Payment type code read by onClick: 0 voucher, 1 gift card, 2 credit card, 3 OmanNet, 4 Novo
     * Entertain. The field starts at 0, but bindViews sets it to 2 before any click can happen.
     */
    private int selectedPaymentType = 0;
    /**
     * Tag for the log written when cancelling in showCancelDialog fails.
     */
    private String logTag = "TIMER";
    /**
     * Set in onCreateView from the FnB response or the seat block, depending on isFnbFlow; stays
     * empty if neither is stored.
     */
    String totalPrice = "";
    private String cardNumber = "";
    /**
     * Sent as the voucher code by submitVoucherPayment.
     */
    private String voucherCode = "";

    /**
     * Posts the gift card number, pin, save-card flag, country id, booking info id and user id.
     * Unlike the Novo and voucher paths, the reply's status is not checked before Confirmation
     * opens.
     */
    private void requestGiftCard(String card, String pin,String saveGift) {
        try {
            AppState.showLoading(getActivity(),"Loading...");
            GiftReq gcApiObj = new GiftReq();
            // The flag is the "1" or "0" string built from the save-card checkbox in
            // submitGiftCard.
            gcApiObj.setSaveGiftCard(saveGift);
            gcApiObj.setCardnumber(card);
            gcApiObj.setCardpin(pin);
            gcApiObj.setCountryid(UserSession.getCountryId(getActivity()));
            gcApiObj.setBookinginfoid(sessionStore.getValue(AppState.KEY_BOOKING_INFO_ID));
            gcApiObj.setUserid(UserSession.getUserId(getActivity()));
            Call<ConfirmResp> call = RestClient.getapiclient(getActivity()).getGift(gcApiObj);
            call.enqueue(new Callback<ConfirmResp>() {
                @Override
                public void onFailure(Call<ConfirmResp> call, Throwable t) {
                    AppState.hideLoading();
                    Toast.makeText(getActivity(), "Please try again", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onResponse(Call<ConfirmResp> call, Response<ConfirmResp> response) {
                    AppState.hideLoading();
                    try {
                        ConfirmResp confirmResp = response.body();
                        // A null body throws here, before the timer is cancelled or anything is
                        // stored. The exception is printed and a retry message shown.
                        SessionTimer.getInstance().cancel();

                        ObjectStore.with(getActivity()).put("KEY", confirmResp).commit();

                        Intent i = new Intent(getActivity(), Confirmation.class);
                        startActivity(i);
                        getActivity().finish();
                        // The status id is read only after Confirmation has started and the
                        // activity is finishing. Status "0" adds a toast with the server's
                        // description and does not stop the navigation.
                        if (confirmResp.getStatus().getId().equalsIgnoreCase("0")) {
                            Toast.makeText(getActivity(), confirmResp.getStatus().getDescription(), Toast.LENGTH_SHORT).show();

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getActivity(), "Please try again", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
        catch (Exception e){
            // Only prints the exception. The loading indicator shown above is not hidden on this
            // path.
            e.printStackTrace();
        }
    }

    /**
     * Asks the user to confirm cancelling the tickets. On OK it stops the countdown, finishes the
     * activity, asks the server to cancel the booking reference, and clears the pending booking
     * and the applied offer.
     */
    public void showCancelDialog() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        dialog.setContentView(R.layout.logout_dialog);
        window.setGravity(Gravity.CENTER);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Back press can still dismiss the dialog, but with setCanceledOnTouchOutside(false)
        // below, a touch outside cannot.
        dialog.setCancelable(true);
        TextView message = (TextView) dialog.findViewById(R.id.text_message);
        message.setText("Are you sure want to cancel tickets?");
        Button btnOk = dialog.findViewById(R.id.btn_ok);
        Button btnCancel = dialog.findViewById(R.id.btn_cancel);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    SessionTimer.getInstance().cancel();
                    // Marks the timer as stopped in the shared AppState flag, alongside cancelling
                    // the SessionTimer above.
                    AppState.timerStatus = "false";
                    getActivity().finish();
                    // Uses the booking reference from SearchPrefs, which is still readable after
                    // finish() because the activity is only marked to close.
                    DialogHelper.cancelTickets(getActivity(), sessionStore.getValue(AppState.KEY_BOOKING_REFERENCE));
                    sessionStore.putValue(AppState.KEY_PENDING_BOOKING, "");
                    OfferStore.getInstance().setReference("");
                    OfferStore.getInstance().setCode("");
                    OfferStore.getInstance().setAmount("");
                    OfferStore.getInstance().setDescription("");
                    OfferStore.getInstance().setApplyOfferResponse(null);
                    OfferStore.getInstance().setOffer(null);
                    OfferStore.getInstance().setRawCode("");
                    OfferStore.getInstance().setRawAmount("");
                } catch (Exception e) {
                    // Any exception in the steps above is logged under logTag, and the steps after
                    // it are skipped; the dialog is dismissed in either case.
                    AppLogger.log(logTag, "onBackPressed: exception  ; " + e.getMessage());
                    e.printStackTrace();

                }
                dialog.dismiss();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Compared with the paymentTypes order built in onCreateView: 0 debit card goes to OmanNet
        // (3), 2 Novo Entertain goes to 4, 3 gift card goes to 1, and every other position,
        // including 1 credit card, goes to credit card (2). Position 4 only switches to the Google
        // Pay view.
        if (i == 4) {
            showGooglePay();
        } else if (i == 3) {
            selectedPaymentType=1;
            // showGiftMessage does not touch novoGiftLayout, so the Novo form is hidden here in
            // case it was shown before.
            showGiftMessage();
            novoGiftLayout.setVisibility(View.GONE);
        } else if (i == 0) {
            selectedPaymentType=3;
            giftLayout.setVisibility(View.GONE);
            giftMessageLayout.setVisibility(View.GONE);
            payLayout.setVisibility(View.VISIBLE);
            termsCheckBox.setVisibility(View.VISIBLE);
            termsText.setVisibility(View.VISIBLE);
            novoGiftLayout.setVisibility(View.GONE);
            googlePayLayout.setVisibility(View.GONE);
        }
        else   if (i == 2) {
                 selectedPaymentType=4;
                giftLayout.setVisibility(View.GONE);
                giftMessageLayout.setVisibility(View.GONE);
                payLayout.setVisibility(View.VISIBLE);
                termsCheckBox.setVisibility(View.VISIBLE);
                termsText.setVisibility(View.VISIBLE);
                novoGiftLayout.setVisibility(View.VISIBLE);
                googlePayLayout.setVisibility(View.GONE);
            }
        else  {
            // The fallback branch, so any position not matched above selects credit card and shows
            // the pay button and terms row.
            selectedPaymentType=2;
            giftLayout.setVisibility(View.GONE);
            giftMessageLayout.setVisibility(View.GONE);
            payLayout.setVisibility(View.VISIBLE);
            termsCheckBox.setVisibility(View.VISIBLE);
            termsText.setVisibility(View.VISIBLE);
            novoGiftLayout.setVisibility(View.GONE);
            googlePayLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_payment_oman, container, false);

        // False when the fragment has no arguments, so the seat-block path is the default.
        isFnbFlow = getArguments() != null && getArguments().getBoolean(AppState.ARG_IS_FNB);
        sessionStore = new SearchPrefs(getActivity());
        paymentHelper = new PaymentHelper();

        // Every later step, as well as onClick, onItemClick and onTick, uses the fields set in
        // bindViews.
        bindViews(view);


        // The offer message shows only when an offer object is stored and it has a non-empty raw
        // amount; the text is the raw amount, or empty when there is none.
        if (OfferStore.getInstance().getOffer() != null && !TextUtils.isEmpty(OfferStore.getInstance().getRawAmount())) {
            offerMessageText.setVisibility(View.VISIBLE);
        } else {
            offerMessageText.setVisibility(View.GONE);
        }
        offerMessageText.setText(TextUtils.isEmpty(OfferStore.getInstance().getRawAmount()) ?
                "" : OfferStore.getInstance().getRawAmount());

        // Four entries are added in this order: debit, credit, Novo Entertain, gift card.
        // onItemClick relies on that order through its position checks.
        CardType ct = new CardType();
        ct.setCode("2");
        ct.setName("VISA DEBIT / MASTER DEBIT CARD");
        ct.setSelected("true");
        paymentTypes.add(ct);

        CardType ct2 = new CardType();
        ct2.setCode("1");
        ct2.setName("VISA CREDIT / MASTER CREDIT CARD");
        ct2.setSelected("true");
        paymentTypes.add(ct2);

        CardType ct4 = new CardType();
        ct4.setCode("4");
        ct4.setName("NOVO ENTERTAIN CARD");
        ct4.setSelected("false");
        paymentTypes.add(ct4);


        CardType ct3 = new CardType();
        ct3.setCode("3");
        ct3.setName("GIFT CARD");
        ct3.setSelected("false");
        paymentTypes.add(ct3);

        appContext = getActivity();
        final RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        cardTypeList.setHasFixedSize(true);
        cardTypeList.setLayoutManager(layoutManager);
        // Always true here because four entries were just added, so the adapter is always created.
        if (paymentTypes.size() > 0) {
            cardTypeAdapter = new RadioCardAdapter(getActivity(), paymentTypes, this);
        }
        cardTypeList.setAdapter(cardTypeAdapter);


        // Registers this fragment for SessionTimer ticks so the countdown shows on this screen.
        registerTimer();

        try {
            // The total comes from the stored FnB response in the FnB flow and from the stored
            // seat block otherwise; both paths only warn with a toast when there is no network.
            if (isFnbFlow) {
                fnbResponse =  ObjectStore.with(appContext).get(AppState.KEY_FNB_RESPONSE, SaveFnbResp.class);
                 if (fnbResponse != null){
                    totalPrice=fnbResponse.getTotalPrice();
                }
                if (!DialogHelper.checkNetwork(getActivity())) {
                    Toast.makeText(getActivity(), "Please check internet connection", Toast.LENGTH_SHORT).show();
                }
            } else {
                seatBlock = ObjectStore.with(getActivity()).get("SEATBLOCK", SeatBlockModel.class);
               if(seatBlock!=null) {
                    totalPrice = seatBlock.getTotalPrice();
                }
                if (!DialogHelper.checkNetwork(getActivity())) {
                    Toast.makeText(getActivity(), "Please check internet connection", Toast.LENGTH_SHORT).show();
                }
            }

            // The label text always comes from the seat block, even in the FnB flow. bindViews
            // made the label invisible, and nothing shown here makes it visible again.
            SeatBlockModel seatBlockModel = ObjectStore.with(getActivity()).get("SEATBLOCK", SeatBlockModel.class);
            if (seatBlockModel != null) {
                creditCardLabel.setText(seatBlockModel.getCreditCardLabel());
            }
        } catch (Exception e) {
            // A failure while reading the stored objects is only printed, so the view is still
            // returned, with totalPrice possibly left empty.
            e.printStackTrace();
        }


        return view;
    }


    /**
     * Shows a one-button popup with an empty title; both callbacks dismiss the dialog when one is
     * passed.
     */
    private void showMessageDialog(String message){
        DialogHelper.getInstance().showPositivePopup(false, getActivity(), "", message, "OK", new DialogHelper.DialogCallback() {
            @Override
            public void onNegative(Dialog dialog) {
                if(dialog!=null)
                    dialog.dismiss();
            }

            @Override
            public void onPositive(Dialog dialog) {
                if(dialog!=null)
                dialog.dismiss();
            }
        });
    }

    private void showErrorDialog(String message) {
        // Same popup as showMessageDialog but titled with the app name. Only the positive callback
        // dismisses the dialog.
        DialogHelper.getInstance().showPositivePopup(false, getContext(), getResources().getString(R.string.app_name), message, getResources().getString(R.string.ok), new DialogHelper.DialogCallback() {
            @Override
            public void onNegative(Dialog dialog) {

            }

            @Override
            public void onPositive(Dialog dialog) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Finds every view, hooks the terms link, pay button, back arrow and spinner, and sets the
     * default payment type. It must run before any handler reads these fields.
     */
    private void bindViews(View view) {
        typeSpinner = (Spinner) view.findViewById(R.id.spnType);

        offerMessageText = (TextView) view.findViewById(R.id.offer_payment_message);
        parentLayout = (RelativeLayout) view.findViewById(R.id.parent_layout);

        savedCardTable = (TableLayout) view.findViewById(R.id.tblSaved);
        savedCardLayout = (LinearLayout) view.findViewById(R.id.laySavedcard);

        giftLayout = (LinearLayout) view.findViewById(R.id.layGift);
        giftMessageLayout = (LinearLayout) view.findViewById(R.id.layGiftMessage);
        cardLayout = (RelativeLayout) view.findViewById(R.id.layCard);
        voucherLayout = (RelativeLayout) view.findViewById(R.id.voucher_code_layout);
        novoGiftLayout = (LinearLayout) view.findViewById(R.id.layNovoEntertain);


        payLayout = (RelativeLayout) view.findViewById(R.id.pay_layout);
        timerText = view.findViewById(R.id.tvtimer_pay);
        timerLabel = view.findViewById(R.id.tv_timer_text_pay);
        payButtonText = view.findViewById(R.id.text_payment);
        cardTypeList = view.findViewById(R.id.rvCardType);
        voucherErrorText = view.findViewById(R.id.voucher_error);
        saveCardCheckBox = (CheckBox) view.findViewById(R.id.checkbox);
        termsCheckBox = view.findViewById(R.id.checkboxTC);
        termsText = view.findViewById(R.id.txt_tc);
        cardNumberInput = view.findViewById(R.id.evCard);
        pinInput = (EditText) view.findViewById(R.id.evPin);
        creditCardLabel = (TextView) view.findViewById(R.id.tvCreditCardlabel);
        newCardNumberInput = (EditText) view.findViewById(R.id.entCardnumber);
        newCardNameInput = (EditText) view.findViewById(R.id.entCardname);
        newPinInput = (EditText) view.findViewById(R.id.entPin);
        newExpExpiryInput = (EditText) view.findViewById(R.id.entExp);
        googlePayLayout = (LinearLayout) view.findViewById(R.id.layout_google_pay);
        googlePayButton = (View) view.findViewById(R.id.googlePayButton);
        // Sets up the terms link on the checkbox and its text with the fragment context.
        TermsLinkHelper.setupTermsLink(termsCheckBox, termsText,getContext());
        creditCardLabel.setVisibility(View.INVISIBLE);
        Typeface.createFromAsset(getResources().getAssets(),"fonts/GorditaRegular.otf");
        // Only the pay layout is wired to this fragment's onClick in the code shown here.
        payLayout.setOnClickListener(this);


        view.findViewById(R.id.ivBackArrowToolbar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar back arrow asks for confirmation before cancelling, through
                // showCancelDialog.
                showCancelDialog();
            }
        });

        // Type 2 (credit card) is the default and matches spinner position 0, which is selected
        // below.
        selectedPaymentType=2;


        // The selection is set before the listener is attached, so this call does not run the
        // listener itself.
        typeSpinner.setSelection(0);
        typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A position past 3 throws on the array lookup and is caught below, which leaves
                // selectedPaymentType and all layouts unchanged.
                try {
                    // The spinner position is translated to the onClick numbering before it is
                    // written into selectedPaymentType. Position 3 switches the button to
                    // "VALIDATE" and shows the voucher field.
                    selectedPaymentType = new int[]{2, 1, 4, 0}[position];
                    if (position == 0) {
                        payButtonText.setText("PAY");
                        cardLayout.setVisibility(View.VISIBLE);
                        giftLayout.setVisibility(View.GONE);
                        giftMessageLayout.setVisibility(View.GONE);
                        payLayout.setVisibility(View.VISIBLE);
                        termsCheckBox.setVisibility(View.VISIBLE);
                        termsText.setVisibility(View.VISIBLE);
                        voucherLayout.setVisibility(View.GONE);
                        // The saved-card section shows for the card type only when savedCards has
                        // entries; position 1 does the same with savedGiftCards.
                        if(savedCards.size()>0)
                            savedCardLayout.setVisibility(View.VISIBLE);
                        else
                            savedCardLayout.setVisibility(View.GONE);
                    } else if (position == 1) {
                        payButtonText.setText("PAY");
                        cardLayout.setVisibility(View.GONE);
                        giftLayout.setVisibility(View.GONE);
                        giftMessageLayout.setVisibility(View.VISIBLE);
                        payLayout.setVisibility(View.GONE);
                        termsCheckBox.setVisibility(View.GONE);
                        termsText.setVisibility(View.GONE);
                        voucherLayout.setVisibility(View.GONE);
                        if(savedGiftCards.size()>0)
                            savedCardLayout.setVisibility(View.VISIBLE);
                        else
                            savedCardLayout.setVisibility(View.GONE);
                    } else if (position == 2) {
                        payButtonText.setText("PAY");
                        cardLayout.setVisibility(View.GONE);
                        giftLayout.setVisibility(View.GONE);
                        giftMessageLayout.setVisibility(View.GONE);
                        payLayout.setVisibility(View.VISIBLE);
                        termsCheckBox.setVisibility(View.VISIBLE);
                        termsText.setVisibility(View.VISIBLE);
                        // Position 2 shows the Novo Entertain form. The other positions do not
                        // hide it.
                        novoGiftLayout.setVisibility(View.VISIBLE);
                        voucherLayout.setVisibility(View.GONE);
                    } else if (position == 3) {
                        payButtonText.setText("VALIDATE");
                        cardLayout.setVisibility(View.GONE);
                        giftLayout.setVisibility(View.GONE);
                        giftMessageLayout.setVisibility(View.GONE);
                        payLayout.setVisibility(View.VISIBLE);
                        termsCheckBox.setVisibility(View.VISIBLE);
                        termsText.setVisibility(View.VISIBLE);
                        voucherLayout.setVisibility(View.VISIBLE);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

                // Logs every selected position, including positions whose branch threw.
                AppLogger.e("position", String.valueOf(position));



            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    /**
     * Returns true only when an offer reference and code are stored and the card number does not
     * carry them. The first six characters must equal the reference and the last four must equal
     * the code, and cards shorter than six count as a mismatch. With reference "411111" and code
     * "1234", "4111110000001234" passes, "5111110000001234" fails, and "41111" fails on length.
     */
    private boolean isCardMismatch(String cardNo) {
        String reference = OfferStore.getInstance().getReference();
        String code = OfferStore.getInstance().getCode();
        // The length check short-circuits first, so substring is only reached on cards of six or
        // more characters and cannot go out of range. A null sessionStore makes the method return
        // false.
        if (sessionStore != null &&
                !TextUtils.isEmpty(reference) && !TextUtils.isEmpty(code) && !TextUtils.isEmpty(cardNo) &&
                (cardNo.length() < 6 || !reference.equals(cardNo.substring(0, 6)) || !code.equals(cardNo.substring(cardNo.length() - 4, cardNo.length())))) {
            return true;
        }
        return false;
    }

    private void registerTimer() {
        // The listener is set on SessionTimer itself rather than on an instance, so this fragment
        // receives ticks from then on.
        SessionTimer.setTickListener(this);
    }

    @Override
    public void onTick(long timeLeft) {
        // Called on each countdown tick: the label gets its fixed text and DialogHelper writes the
        // remaining time into timerText.
        timerLabel.setText(" MINS LEFT");
        DialogHelper.updateTimer(getActivity(), timerText, "", timeLeft);
    }

}
