/*
 * Shows a review screen for a blocked seat booking and sends the user on to payment. The booking
 * is read from ObjectStore under "SEATBLOCK", and when the intent carries the fnb flag, a
 * SaveFnbResp under KEY_FNB_RESPONSE is read as well. populateBookingDetails fills the fields
 * seatBlock and fnbResponse, and isFreeBooking, showNextScreen and calculateGrandTotal read those
 * fields later, so they rely on it having run first. The pay path runs from pay to
 * proceedToPayment, then through an optional validate_offer call, to showNextScreen, which places
 * a payment fragment in R.id.content1. The OfferStore singleton keeps the chosen offer across
 * screens and is cleared here on cancel, on loyalty redemption and after an offer error.
 */
package com.briralio.gcapp.screens.screenActivity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.promotion.OfferStore;
import app.promotion.SessionTimer;
import app.promotion.TickCallback;

import app.util.AppLogger;
import app.util.AppState;
import app.util.DialogHelper;
import app.util.SearchPrefs;
import app.util.UserSession;

import com.google.android.material.snackbar.Snackbar;
import com.briralio.gcapp.screens.R;
import com.briralio.gcapp.screens.common.FlowLayout;
import com.briralio.gcapp.screens.helper_classes.EventsHelper;
import com.briralio.gcapp.screens.model.OfferValidateReq;
import com.briralio.gcapp.screens.model.OfferValidateResponse;
import com.briralio.gcapp.screens.moviedetails.MovieShowTime;
import com.briralio.gcapp.screens.webservice.RestClient;
import com.briralio.gcapp.screens.webservice.response.SaveFnbResp;
import com.briralio.gcapp.screens.webservice.response.SeatBlockModel;

import app.storage.ObjectStore;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;

import app.payment.OmanPaymentFragment;
import app.payment.PaymentFragment;
import app.payment.TermsLinkHelper;
import app.payment.WebPaymentFragment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements TickCallback so that SessionTimer can push the remaining booking time into the
 * countdown views through onTick.
 */
public class BookingReview extends AppCompatActivity implements TickCallback {
    TextView timerLabel, timerText;
    TextView bookingFeeInfo;
    TextView vatAmount;
    TextView vatAmountToPay;
    SearchPrefs storage;
    SeatBlockModel seatBlock;
    private ImageView backArrow;
    private String logTag = "TIMER";
    private RelativeLayout parentLayout;
    /**
     * Set only from the EXTRA_FNB_ENABLED intent extra and false when it is absent. It decides
     * which response object fills the totals and which flag each payment fragment's newInstance
     * receives.
     */
    private boolean fnbEnabled = false;
    private LinearLayout fnbLayout;
    private TextView fnbItems;
    private TextView fnbAmounts;
    /**
     * Stays null unless fnbEnabled is true and loading succeeded. isFreeBooking and showFnbVoucher
     * use this null check to decide which totals apply.
     */
    private SaveFnbResp fnbResponse;
    private TextView fnbText;
    private RelativeLayout fnbVoucherHolder;
    private TextView totalAmount,voucherAmount;


    private TextView payButton;
    private CheckBox tcCheckBox;
    private TextView tcText;
    private TextView vatText;

    /**
     * Builds a confirmation dialog from the logout_dialog layout, centred and full width on a
     * transparent background. The back key may dismiss it, but a touch outside may not.
     */
    private void showCancelDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        Window window = dialog.getWindow();

        dialog.setContentView(R.layout.logout_dialog);

        window.setGravity(Gravity.CENTER);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.setCancelable(true);

        TextView msg = (TextView) dialog.findViewById(R.id.text_message);
        msg.setText( "Are you sure want to cancel tickets?");
        Button btnok = (Button) dialog.findViewById(R.id.btn_ok);
        Button btncancel = (Button) dialog.findViewById(R.id.btn_cancel);

        btnok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Stops the shared session countdown before the screen is left or the stack is
                    // popped.
                    SessionTimer.getInstance().cancel();
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    // If a fragment such as a payment screen is on the back stack, confirming pops
                    // it and stays on this review. Otherwise the whole activity finishes. Both
                    // paths reset bookingInProgress.
                    if (fragmentManager.getBackStackEntryCount() > 0) {
                        AppState.bookingInProgress = "false";
                        fragmentManager.popBackStack();
                    } else {
                        AppState.bookingInProgress = "false";
                        finish();
                    }
                    // seatBlock is null when populateBookingDetails was skipped for lack of
                    // network, and then no cancellation request is sent for the session.
                    if (seatBlock != null) {
                        DialogHelper.cancelTickets(BookingReview.this,seatBlock.getUserSessionID());
                    }
                    storage.putString(AppState.KEY_PENDING_BOOKING, "");
                    // clear the selected offer state
                    OfferStore.getInstance().setReference("");
                    OfferStore.getInstance().setCode("");
                    OfferStore.getInstance().setAmount("");
                    OfferStore.getInstance().setDescription("");
                    OfferStore.getInstance().setApplyOfferResponse(null);
                    OfferStore.getInstance().setOffer(null);
                    OfferStore.getInstance().setRawCode("");
                    OfferStore.getInstance().setRawAmount("");


                } catch (Exception e) {
                    // Logs under the "TIMER" tag. Because the catch sits inside the handler, the
                    // dialog below is still dismissed when any cleanup step throws.
                    AppLogger.error(logTag, "onBackPressed: exception  ; " + e.getMessage());
                    e.printStackTrace();
                }
                dialog.dismiss();
            }
        });
        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }


    /**
     * Picks the next step from three inputs: the region, loyalty membership and isFreeBooking. For
     * example, a loyalty user outside the Oman region with total "0.00" goes straight to
     * startLoyaltyPayment, while the same user with "QAR 12.00" gets
     * PaymentFragment.newInstance(fnbEnabled). Non-loyalty users always get a card fragment, even
     * at zero total. Each branch uses replace without addToBackStack.
     */
    void showNextScreen() {
        if (UserSession.isOmanRegion(this)) {
            if (UserSession.isLoyaltyUser(BookingReview.this)) {
                if(isFreeBooking()) {

                    // isFreeBooking can only be true after populateBookingDetails loaded
                    // seatBlock, because fnbResponse is read only inside that non-null check. So
                    // seatBlock is not null here.
                    startLoyaltyPayment(seatBlock.getBookingInfoId());
                }
                else {

                    OmanPaymentFragment omanPaymentFragment = null;
                    if (fnbEnabled) {
                        omanPaymentFragment = OmanPaymentFragment.newInstance(true);
                    } else {
                        omanPaymentFragment = OmanPaymentFragment.newInstance(false);
                    }

                    FragmentTransaction ft4 = getSupportFragmentManager().beginTransaction();
                    ft4.replace(R.id.content1, omanPaymentFragment);
                    ft4.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    ft4.commit();
                }
            } else {
                OmanPaymentFragment omanPaymentFragment = null;
                if (fnbEnabled) {
                    omanPaymentFragment = OmanPaymentFragment.newInstance(true);
                } else {
                    omanPaymentFragment = OmanPaymentFragment.newInstance(false);
                }
                FragmentTransaction ft4 = getSupportFragmentManager().beginTransaction();
                ft4.replace(R.id.content1, omanPaymentFragment);
                ft4.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                ft4.commit();
            }
        } else {
            if (UserSession.isLoyaltyUser(BookingReview.this)) {
                if(isFreeBooking()) {
                    startLoyaltyPayment(seatBlock.getBookingInfoId());
                }

                else {
                    PaymentFragment paymentFragment = null;
                    if (fnbEnabled) {
                        paymentFragment = PaymentFragment.newInstance(true);
                    } else {
                        paymentFragment = PaymentFragment.newInstance(false);
                    }

                    FragmentTransaction ft4 = getSupportFragmentManager().beginTransaction();
                    ft4.replace(R.id.content1, paymentFragment);
                    ft4.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    ft4.commit();
                }
            } else{
                PaymentFragment paymentFragment = null;
                if (fnbEnabled) {
                    paymentFragment = PaymentFragment.newInstance(true);
                } else {
                    paymentFragment = PaymentFragment.newInstance(false);
                }

                FragmentTransaction ft4 = getSupportFragmentManager().beginTransaction();
                ft4.replace(R.id.content1, paymentFragment);
                ft4.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                ft4.commit();
            }
        }
    }

    /**
     * Sets FLAG_SECURE before super.onCreate so that the window content is kept out of screenshots
     * and recent-app previews for the whole screen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {


        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booking_review);
        if(getIntent().hasExtra(AppState.EXTRA_FNB_ENABLED)){
            fnbEnabled = getIntent().getBooleanExtra(AppState.EXTRA_FNB_ENABLED,false);
        }

        fnbVoucherHolder=findViewById(R.id.rlytFnbVoucherHolder);
        vatText=findViewById(R.id.tvVatText);
        parentLayout=findViewById(R.id.parent_layout);
        totalAmount=findViewById(R.id.txtTotalAmt);
        voucherAmount=findViewById(R.id.txtVoucherAmount);
        storage = new SearchPrefs(this);
        timerText = findViewById(R.id.tvtimer4);
        timerLabel = findViewById(R.id.tv_timer_text4);
        backArrow = findViewById(R.id.ivBackArrowToolbar);
        bookingFeeInfo=findViewById(R.id.booking_fee_info);

        backArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmCancel();
            }
        });
        vatAmount = findViewById(R.id.vatamt);
        vatAmountToPay = findViewById(R.id.vatAmountToPay);

        //for tc
        payButton=(TextView)findViewById(R.id.tvPayButton);
        tcCheckBox=(CheckBox)findViewById(R.id.checkboxTC);
        tcText=(TextView)findViewById(R.id.txt_tc);
        // setupTerms only registers this activity as the SessionTimer tick listener. The terms
        // link itself is wired by TermsLinkHelper just above it.
        TermsLinkHelper.setupTermsLink(tcCheckBox,tcText,this);
        setupTerms();

        // Without network the details are never loaded, so seatBlock stays null. isFreeBooking
        // then returns false, and the cancel dialog skips cancelTickets.
        if (DialogHelper.checkNetwork(this)) {
            populateBookingDetails();
        }
        // Records an analytics page visit under the screen title and this class's simple name.
        EventsHelper.triggerPageVisitEvent("Review Booking Screen", getClass().getSimpleName());

    }

    /**
     * Loads the blocked booking and fills every summary view. The fnb branch takes totals and VAT
     * from fnbResponse, and the other branch takes them from seatBlock. The seat, movie, fee and
     * class sections then come from seatBlock in both cases.
     */
    public void populateBookingDetails() {
        seatBlock = ObjectStore.getInstance(this).getObject("SEATBLOCK", SeatBlockModel.class);
        if (seatBlock != null) {
            if (fnbEnabled) {
                StringBuilder titlebuilder = new StringBuilder();
                StringBuilder amountbuilder = new StringBuilder();
                fnbLayout = findViewById(R.id.fnb_layout);
                fnbLayout.setVisibility(View.VISIBLE);

                fnbText = findViewById(R.id.fnb_text);
                fnbText.setVisibility(View.VISIBLE);
                fnbItems = findViewById(R.id.fnb_items);
                fnbAmounts = findViewById(R.id.fnb_amounts);
                try {
                    fnbResponse = ObjectStore.getInstance(this).getObject(AppState.KEY_FNB_RESPONSE, SaveFnbResp.class);

                    // Each food entry has the form "name=amount" and is split on '=' into two
                    // parallel columns. An entry with no '=' throws and is caught below, so the
                    // columns keep only the lines appended before it.
                    for (String foodDescp : fnbResponse.getFoodDescp()) {
                        String[] parts = foodDescp.split("\\=");

                        titlebuilder.append(parts[0] + "\n");
                        amountbuilder.append(parts[1] + "\n");
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
                fnbItems.setText(titlebuilder.toString());
                fnbAmounts.setText(amountbuilder.toString());

                // The VAT rows become visible only for a non-empty amount. Otherwise they keep the
                // visibility set in the layout.
                if (fnbResponse.getVatAmount() != null && !fnbResponse.getVatAmount().isEmpty()) {
                    vatAmountToPay.setVisibility(View.VISIBLE);
                    vatAmount.setVisibility(View.VISIBLE);
                    vatAmountToPay.setText(fnbResponse.getVatAmount());
                }
                TextView txt = findViewById(R.id.totalAmountToPay);
                txt.setText(fnbResponse.getTotalPrice());

                // The VAT text is split on '-' into a white label and a yellow (#fdee00) value.
                // "Inclusive VAT-QAR 2.50" becomes white "Inclusive VAT" and yellow "QAR 2.50".
                // Text without '-' throws into the catch, which leaves vatText unchanged.
                String vatamount = fnbResponse.getVatText();
                String newvatamount;
                if (!vatamount.equalsIgnoreCase("")) {
                    try {
                        String[] parts = vatamount.split("\\-");
                        newvatamount = "<font color=#FFFFFF>" + parts[0] + "</font> <font color=#fdee00>" + parts[1] + "</font>";
                        vatText.setText(Html.fromHtml(newvatamount));
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                }

            } else {
                // Same VAT and total handling as the fnb branch, but it reads seatBlock. Here each
                // font tag also starts with a space.
                if (seatBlock.getVatAmount() != null && !seatBlock.getVatAmount().isEmpty()) {
                    vatAmountToPay.setVisibility(View.VISIBLE);
                    vatAmount.setVisibility(View.VISIBLE);
                    vatAmountToPay.setText(seatBlock.getVatAmount());
                }
                TextView txt = findViewById(R.id.totalAmountToPay);
                txt.setText(seatBlock.getTotalPrice());
                String vatamount = seatBlock.getVatText();
                String newvatamount;

                if (!vatamount.equalsIgnoreCase("")) {
                    try {
                        String[] parts = vatamount.split("\\-");
                        newvatamount = "<font color=#FFFFFF> " + parts[0] + "</font> <font color=#fdee00> " + parts[1] + "</font>";
                        vatText.setText(Html.fromHtml(newvatamount));
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                }
            }
            try {
                // Runs before the seat details are filled. If it throws, the catch at the end
                // skips all of the movie, seat, fee and class rows.
                showFnbVoucher();
                AppLogger.debug("Block Seat", "" + seatBlock);
                if (seatBlock != null) {

                    // loyalty + terms
                    if (UserSession.isLoyaltyUser(BookingReview.this)) {
                        // A free loyalty booking shows REDEEM and must pass the terms checkbox. A
                        // paid one hides the checkbox, so pay goes ahead without it. For
                        // non-loyalty users the layout's default visibility decides.
                        if(isFreeBooking()){
                            payButton.setText("REDEEM");
                            tcCheckBox.setVisibility(View.VISIBLE);
                            tcText.setVisibility(View.VISIBLE);
                        }else{
                            payButton.setText("PAY");
                            tcCheckBox.setVisibility(View.GONE);
                            tcText.setVisibility(View.GONE);

                        }

                    }

                    // Saves the server user session id in SearchPrefs so later steps can read it.
                    storage.putString(AppState.KEY_USER_SESSION_ID, seatBlock.getUserSessionID());
                    TextView movieTitle = findViewById(R.id.movie_name);
                    movieTitle.setText(seatBlock.getMovieTitle());
                    TextView movieLangDim = findViewById(R.id.movie_lang_dim);
                    movieLangDim.setText(seatBlock.getLanguage() + "  |  " + seatBlock.getCinemaName());
                    TextView showDate = findViewById(R.id.movie_date);
                    showDate.setText(seatBlock.getShowDate());
                    TextView showTime = findViewById(R.id.movie_time);
                    showTime.setText(seatBlock.getShowTime());
                    TextView noOfTickets = findViewById(R.id.no_of_ticke);
                    noOfTickets.setText(seatBlock.getNoofSeats());

                    Picasso.with(BookingReview.this).load(storage.getString(AppState.KEY_MOVIE_IMAGE)).into((ImageView) findViewById(R.id.ivMovies));

                    // The seat list is comma separated. "A1,A2,A3" becomes three chips in the flow
                    // layout with view ids 1, 2 and 3 in seat order. String.split drops trailing
                    // empty entries, so "A1,A2," gives two chips.
                    ArrayList<String> selectedSeats = new ArrayList<>(Arrays.asList(seatBlock.getSeatList().split("\\,")));
                    FlowLayout fl = (FlowLayout) findViewById(R.id.tvSeatNo);
                    for (int i = 0; i < selectedSeats.size(); i++) {
                        TextView textView = AppState.createSeatView(selectedSeats.get(i) + "", BookingReview.this);
                        textView.setSingleLine(true);
                        textView.setGravity(Gravity.CENTER);
                        textView.setText(selectedSeats.get(i) + "");
                        textView.setId(i + 1);
                        fl.addView(textView);
                    }

                    // The booking fee row is shown unless the fee is empty or exactly "0.00". A
                    // value such as "0.0" or "QAR 0.00" would still be shown.
                    if (!seatBlock.getBookingFee().equalsIgnoreCase("") && !seatBlock.getBookingFee().equals("0.00")) {
                        LinearLayout bookingFeeLayout = findViewById(R.id.booking_layou);
                        bookingFeeLayout.setVisibility(View.VISIBLE);
                        TextView bookingFee = findViewById(R.id.feeamount);
                        bookingFee.setText(seatBlock.getBookingFee());
                    }

                    // A non-empty extra description opens its info dialog at once during loading,
                    // and the info view can reopen it through the click listener below.
                    if(seatBlock.getExtraDescription()!=null && !seatBlock.getExtraDescription().equalsIgnoreCase("")) {
                        bookingFeeInfo.setVisibility(View.VISIBLE);
                        DialogHelper.showBookingFeeInfo(BookingReview.this,seatBlock.getExtraDescription());
                    }else{
                        bookingFeeInfo.setVisibility(View.GONE);
                    }

                    bookingFeeInfo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            if(seatBlock.getExtraDescription()!=null && !seatBlock.getExtraDescription().equalsIgnoreCase("")) {
                                DialogHelper.showBookingFeeInfo(BookingReview.this, seatBlock.getExtraDescription());
                            }

                        }
                    });

                    // Each class entry has the form "title=amount". A title longer than 24
                    // characters is broken after character 24, and its amount gets a leading
                    // newline, so the amount sits beside the title's second line. With a
                    // 30-character title, the first 24 characters fill line one, and the last 6
                    // characters share line two with the amount.
                    if (seatBlock.getCinemaClass() != null) {
                        if (seatBlock.getCinemaClass().size() > 0) {
                            StringBuilder titlebuilder = new StringBuilder();
                            StringBuilder amountbuilder = new StringBuilder();
                            for (String claas : seatBlock.getCinemaClass()) {
                                String[] parts = claas.split("\\=");
                                String title = parts[0];
                                String amount = parts[1];

                                if (parts[0].length() > 24) {
                                    title = parts[0].substring(0, 24) + "\n" + parts[0].substring(24);
                                    amount = "\n" + parts[1];
                                }
                                titlebuilder.append(title);
                                titlebuilder.append("\n");
                                amountbuilder.append(amount);
                                amountbuilder.append("\n");
                            }
                            TextView amountTypes = findViewById(R.id.amount_tickets);
                            amountTypes.setText(titlebuilder.toString());

                            TextView amountofEach = findViewById(R.id.amount);
                            amountofEach.setText(amountbuilder.toString());
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * fnbResponse takes priority whenever it is loaded. The total counts as free only when it
     * equals exactly "QAR 0.00" or "0.00", so "QAR 0.0" or any other prefix gives false. With
     * neither object loaded the result is false.
     */
    private boolean isFreeBooking(){
        if(fnbResponse!=null) {
            if (fnbResponse.getTotalPrice().equals("QAR 0.00") || fnbResponse.getTotalPrice().equals("0.00")) {
                return true;
            }
        }else{
            if(seatBlock!=null) {
                if (seatBlock.getTotalPrice().equals("QAR 0.00") || seatBlock.getTotalPrice().equals("0.00")) {
                    return true;
                }
            }
        }

        return false;


    }

    /**
     * Called by SessionTimer with the remaining milliseconds. DialogHelper formats the value into
     * timerText with an empty prefix.
     */
    @Override
    public void onTick(long timeInMilli) {
        timerLabel.setText(" MINS LEFT");
        DialogHelper.updateTimer(this, timerText, "", timeInMilli);
    }

    /**
     * An offer is checked with the server only when OfferStore holds a non-empty description and
     * the amount is exactly "1". Every other case goes straight to showNextScreen. The description
     * is used as the offer id, so it must be numeric text, because validateOffer parses it with
     * Integer.parseInt.
     */
    private void proceedToPayment() {
        if(!OfferStore.getInstance().getDescription().equals("")){
            if(OfferStore.getInstance().getAmount().equals("1")) {
                validateOffer(OfferStore.getInstance().getDescription(),OfferStore.getInstance().getReference(),OfferStore.getInstance().getCode());
            }else{
                showNextScreen();
            }

        }else {
            showNextScreen();
        }

    }
    /**
     * Builds the form body "bookinginfoid=<id>" and the URL of the payment base plus
     * "LoyaltyPayResponse", and saves both under KEY_PAYMENT_URL and KEY_POST_DATA. It then clears
     * the offer selection and shows a WebPaymentFragment created with two empty strings.
     */
    private void startLoyaltyPayment(String bookingInfoId){
        String postdata = "bookinginfoid=" + bookingInfoId;
        String accesURL = RestClient.getPaymentBaseUrl(this) + "LoyaltyPayResponse";

        storage.putString(AppState.KEY_PAYMENT_URL, accesURL);
        storage.putString(AppState.KEY_POST_DATA, postdata);
        AppLogger.debug("postdata", postdata);

        // clear the selected offer state
        OfferStore.getInstance().setReference("");
        OfferStore.getInstance().setCode("");
        OfferStore.getInstance().setAmount("");
        OfferStore.getInstance().setDescription("");
        OfferStore.getInstance().setApplyOfferResponse(null);
        OfferStore.getInstance().setOffer(null);
        OfferStore.getInstance().setRawCode("");
        OfferStore.getInstance().setRawAmount("");
        WebPaymentFragment webPaymentFragment = WebPaymentFragment.newInstance("","");

        FragmentTransaction ft4 = getSupportFragmentManager().beginTransaction();
        ft4.replace(R.id.content1, webPaymentFragment);
        ft4.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft4.commit();

    }

    /**
     * A hidden checkbox means the terms are not required, which is the paid loyalty case set in
     * populateBookingDetails. A visible checkbox must be ticked, or a snackbar shows the error and
     * nothing else happens.
     */
    public void pay(View view){
        if(tcCheckBox.getVisibility()==View.GONE){
         proceedToPayment();
        }
        else if(tcCheckBox.isChecked()){
            proceedToPayment();

        }else{
            Snackbar.make(parentLayout, getResources().getString(R.string.tc_not_checked_error), Snackbar.LENGTH_LONG).show();

        }

    }
    /**
     * Registers through the static SessionTimer.setTickListener, so onTick starts arriving only
     * after this call in onCreate.
     */
    private void setupTerms(){
        SessionTimer.setTickListener(this);
    }

    /**
     * Shows a single-button popup with the app name and the server message. Pressing OK clears
     * every OfferStore field and starts MovieShowTime without finishing this activity. The
     * negative callback does nothing.
     */
    private void showErrorDialog(String message) {
        DialogHelper.getInstance().showPositivePopup(false,
                BookingReview.this, getResources().getString(R.string.app_name),
                message, getResources().getString(R.string.ok),
                new DialogHelper.DialogCallback() {
                    @Override
                    public void onPositive(Dialog dialog) {
                        OfferStore.getInstance().setDescription("");
                        OfferStore.getInstance().setApplyOfferResponse(null);
                        OfferStore.getInstance().setOffer(null);
                        OfferStore.getInstance().setRawCode("");
                        OfferStore.getInstance().setRawAmount("");
                        OfferStore.getInstance().setAmount("");
                        OfferStore.getInstance().setReference("");
                        OfferStore.getInstance().setCode("");
                        Intent intent = new Intent(BookingReview.this, MovieShowTime.class);
                        startActivity(intent);
                    }
                    @Override
                    public void onNegative(Dialog dialog) {

                    }
                });
    }
    /**
     * Sends the offer id with the stored reference and code, as setFirstSixDigits and
     * setLastFourDigits, to validate_offer. A progress indicator covers the call and is hidden in
     * both callbacks. Retrofit delivers these callbacks on the Android main thread, so they may
     * touch views directly.
     */
    private void validateOffer(String selectedOfferId, String firstFourDigits, String lastDigits){
        AppState.showProgress(this, "");
        RestClient.APIInterface apiInterface = RestClient.getapiclient(this);

        OfferValidateReq offerValidateReq=new OfferValidateReq();
        offerValidateReq.setOfferId(Integer.parseInt(selectedOfferId));
        offerValidateReq.setFirstSixDigits(firstFourDigits);
        offerValidateReq.setLastFourDigits(lastDigits);

        apiInterface.validate_offer(offerValidateReq).enqueue(new Callback<OfferValidateResponse>() {
            // A null body, which Retrofit returns for non-success responses, only shows a retry
            // toast and keeps the user here.
            @Override
            public void onResponse(Call<OfferValidateResponse> call, Response<OfferValidateResponse> response) {
                AppState.hideProgress();
                try {
                    OfferValidateResponse validateOfferresponse = response.body();
                    if (validateOfferresponse == null) {
                        Toast.makeText(getApplicationContext(), "Please Try again! ", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Status id "1" means the offer is valid and payment continues. Any other id
                    // shows the server's description and clears the offer once OK is pressed. A
                    // missing status throws into the catch, and nothing is shown.
                    if (validateOfferresponse.getStatus().getId().equals("1")) {
                        showNextScreen();
                    } else {
                        showErrorDialog(validateOfferresponse.getStatus().getDescription());
                    }
                }catch(Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<OfferValidateResponse> call, Throwable t) {
                AppState.hideProgress();
                Toast.makeText(getApplicationContext(), "Please Try again! ", Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Parses strings of the form "CUR amount" by splitting on one space and adds the total and the
     * voucher amount. For example, "QAR 40.00" and "QAR 10.00" give "QAR 50.00". A part without a
     * space or with a non-numeric number adds nothing. When the voucher parses, its currency
     * replaces the total's, and when neither parses the result is " 0.00".
     */
    private String calculateGrandTotal(){
        double paybleamount = 0;
        String currency = "";
        String[] totalAmount = fnbResponse.getTotalPrice().trim().split(" ");
        if (totalAmount.length > 1) {
            try {
                paybleamount = paybleamount + Double.parseDouble(totalAmount[1]);
                currency = totalAmount[0];
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        String[] fnbVoucHerAmount = fnbResponse.getFnbVoucher().trim().split(" ");
        if (fnbVoucHerAmount.length > 1) {
            try {
                paybleamount = paybleamount + Double.parseDouble(fnbVoucHerAmount[1]);
                currency = fnbVoucHerAmount[0];
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }


        String totalPayAbleAmount =currency + " "+  String.format("%.2f", paybleamount);
        return totalPayAbleAmount;
    }
    /**
     * Shows the voucher row only for a loaded fnbResponse with a non-empty voucher. In that case
     * txtTotalAmt shows the summed amount from calculateGrandTotal.
     */
    private void showFnbVoucher(){
        if(fnbResponse!=null && !TextUtils.isEmpty(fnbResponse.getFnbVoucher())){
            fnbVoucherHolder.setVisibility(View.VISIBLE);
            String finalAmount=calculateGrandTotal();
            totalAmount.setText(finalAmount);
            voucherAmount.setText(fnbResponse.getFnbVoucher());
        }else{
            fnbVoucherHolder.setVisibility(View.GONE);
        }
    }

    /**
     * The toolbar back arrow and the system back key both come here, so leaving the screen always
     * goes through the confirmation dialog.
     */
    public void confirmCancel()
    {
        showCancelDialog();
    }

    /**
     * Does not call super, so the system back key never finishes the activity without
     * confirmation.
     */
    @Override
    public void onBackPressed() {
        confirmCancel();
    }

}
