/*
 * Shows the result of a ticket booking from a ConfirmResp that an earlier step saved in
 * ObjectStore under "KEY". onCreate reads that response only when the network check passes. It
 * then either fills in the booking details (seats, ticket and food lines, fees, QR codes) or, when
 * the booking ID is empty, shows a failure panel whose button cancels through DialogHelper. Nearly
 * all of this work sits in one try block, so an exception at any step skips every later step in
 * it, including the click listeners. Leaving by back or the home icon clears the stored response
 * and, with keepOnBack false, returns to HomeActivity.
 */
package com.briralio.gcapp.screens.screenActivity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.squareup.picasso.Picasso;

import app.promotion.ActivityTracker;

import app.storage.ObjectStore;

import app.util.AnalyticsConstants;
import app.util.AppLogger;
import app.util.AppState;
import app.util.CustomTypefaceSpan;
import app.util.DialogHelper;
import app.util.SearchPrefs;
import app.util.UserSession;

import com.briralio.gcapp.screens.R;
import com.briralio.gcapp.screens.common.CommonTextview;
import com.briralio.gcapp.screens.common.FlowLayout;
import com.briralio.gcapp.screens.helper_classes.EventsHelper;
import com.briralio.gcapp.screens.homedashboard.HomeActivity;
import com.briralio.gcapp.screens.webservice.response.ConfirmResp;

import java.util.ArrayList;
import java.util.Arrays;

public class Confirmation extends AppCompatActivity {
    private LinearLayout fnbLayout, bookingFailLayout,voucherQrLayout, splitTicketLayout;
    private RelativeLayout ticketlessLayout;
    private TextView splitButton, transactionDateText, referenceNoText, vatText, fnbLabel, bookingLabel, invalidationMessage, bookingFeeInfo;
    TextView cardBalanceAmount, cardBalanceLabel;
    private ConfirmResp confirmResp;
    private ImageView qrCodeImage, homeImage,voucherQrImage;
    SearchPrefs sessionStore;
    private ScrollView scrollView;
    private ConstraintLayout failureLayout;
    private CommonTextview clickHereButton, contactNumberText;
    /**
     * Chooses what back does. When true, back cancels the booking stored under bookingInfoKey and
     * just finishes. When false, it clears the search prefs and opens HomeActivity. onCreate sets
     * it false on a successful booking.
     */
    private boolean keepOnBack = false;
    ArrayList<String> pendingItems = new ArrayList<String>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirmation);
        sessionStore = new SearchPrefs(this);
        ticketlessLayout = findViewById(R.id.layTicktless);
        bookingFailLayout = findViewById(R.id.book_fail_layout);
        transactionDateText = findViewById(R.id.trans_date);
        referenceNoText = findViewById(R.id.ref_no);
        splitButton = findViewById(R.id.tvSplit);
        qrCodeImage = findViewById(R.id.ivConQr);
        voucherQrImage = findViewById(R.id.ivVoucherQr);
        homeImage = findViewById(R.id.ivHome);
        bookingLabel = findViewById(R.id.tvBooklab);
        invalidationMessage = findViewById(R.id.tvBinvalidationFaliureMessage);
        voucherQrLayout = findViewById(R.id.layVoucherQr);
        bookingFeeInfo = findViewById(R.id.booking_fee_info);
        fnbLabel = findViewById(R.id.tvFnblabel);
        fnbLayout = findViewById(R.id.fnb_layout);
        vatText = findViewById(R.id.tvVatText);
        splitTicketLayout = findViewById(R.id.ll_splitticket);
        cardBalanceLabel = findViewById(R.id.entertainCardBalanceText);
        cardBalanceAmount = findViewById(R.id.entertainCardBalanceAmount);
        scrollView = findViewById(R.id.data_scrollview);
        failureLayout = findViewById(R.id.failure_layout);
        clickHereButton = findViewById(R.id.btn_click_here);
        contactNumberText = findViewById(R.id.txt_contact_number);
        // loc and movie feed only the page-visit event at the end. Each prefers the in-memory
        // AppState value and falls back to the stored pref when that value is null or empty.
        String loc;
        String movie;
        if (AppState.cachedLocation != null && !AppState.cachedLocation.equalsIgnoreCase("")) {
            loc = AppState.cachedLocation;
        } else {
            loc = sessionStore.getValue(AppState.locationKey);
        }

        if (AppState.movieId != null && !AppState.movieId.equalsIgnoreCase("")) {
            movie = AppState.movieId;
        } else {
            movie = sessionStore.getValue(AppState.movieIdKey);
        }
        // Without a network connection the response is never read and confirmResp stays null. The
        // whole booking display below is then skipped, though the split and home listeners are
        // still set.
        if (DialogHelper.checkNetwork(this)) {
            confirmResp = ObjectStore.from(this).getObject("KEY", ConfirmResp.class);
        }
        AppLogger.logDebug("Confirmation", confirmResp + "");
        // Guests never see the split-ticket option.
        if (UserSession.getUserType(Confirmation.this).equalsIgnoreCase("guest")) {
            splitTicketLayout.setVisibility(View.GONE);
        }
        try {
            if (confirmResp != null) {
                final String bookingId = confirmResp.getBookingID();
                // An empty booking ID is the failure signal, so the details scroll view is swapped
                // for the failure layout. The fields after this if/else are still filled from the
                // same response.
                if (!TextUtils.isEmpty(confirmResp.getBookingID())) {
                    scrollView.setVisibility(View.VISIBLE);
                    failureLayout.setVisibility(View.GONE);

                    Typeface font = Typeface.createFromAsset(getAssets(), "fonts/GorditaBold.otf");
                    Typeface lightFont = Typeface.createFromAsset(getAssets(), "fonts/GorditaLight.otf");
                    // The span offsets depend on the literal prefix. Changing "BOOKING ID" means
                    // changing the offsets in both spans.
                    Spannable wordtoSpan = new SpannableString("BOOKING ID " + bookingId);
                    // Example: bookingId "AB12" gives "BOOKING ID AB12", 15 characters. The light
                    // span covers 0 to 10 ("BOOKING ID") and the bold span 11 to 15, which leaves
                    // out the space at index 10.
                    wordtoSpan.setSpan(new CustomTypefaceSpan("", lightFont), 0, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    wordtoSpan.setSpan(new CustomTypefaceSpan("", font), 11, bookingId.length() + 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    bookingLabel.setText(wordtoSpan);
                    // A failure to start the QR load is caught here, so it does not skip the rest
                    // of the setup.
                    try {
                        Picasso.with(this).load(confirmResp.getBarcodeImgUrl()).into(qrCodeImage);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    keepOnBack = false;

                    // The balance row appears only for a non-blank balance; a value of spaces
                    // hides both views.
                    if (confirmResp.getCardBalance() != null && !confirmResp.getCardBalance().trim().isEmpty()) {
                        cardBalanceAmount.setText(confirmResp.getCardBalance());
                        cardBalanceAmount.setVisibility(View.VISIBLE);
                        cardBalanceLabel.setVisibility(View.VISIBLE);
                    } else {
                        cardBalanceAmount.setVisibility(View.GONE);
                        cardBalanceLabel.setVisibility(View.GONE);
                    }

                    invalidationMessage.setVisibility(View.GONE);
                } else {
                    scrollView.setVisibility(View.GONE);
                    failureLayout.setVisibility(View.VISIBLE);
                    clickHereButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Cancels using the booking info kept in prefs, then closes this
                            // screen without going to HomeActivity.
                            DialogHelper.cancelTickets(Confirmation.this, sessionStore.getValue(AppState.bookingInfoKey));
                            Confirmation.this.finish();
                        }
                    });
                    TextView title = (TextView) findViewById(R.id.tvMovieName);
                    title.setText("");
                    contactNumberText.setText(getDeviceVariantUrl());
                }

                // The fee row is shown for any value other than "" and "0", so "0.00" is still
                // shown. A null fee throws into the outer catch and skips the rest of the setup.
                if (!confirmResp.getBookingFee().equalsIgnoreCase("") && !confirmResp.getBookingFee().equals("0")) {
                    findViewById(R.id.booking_layou).setVisibility(View.VISIBLE);
                    ((TextView) findViewById(R.id.feeamount)).setText(confirmResp.getBookingFee());
                }
                ((TextView) findViewById(R.id.movie_name)).setText(confirmResp.getMovieTitle());
                ((TextView) findViewById(R.id.movie_rate)).setText(confirmResp.getMovieRating());

                ((TextView) findViewById(R.id.movie_lang_dim)).setText(confirmResp.getLanguage() + "  |  " + confirmResp.getCinemaName() + " | " + confirmResp.getScreenName());
                ((TextView) findViewById(R.id.movie_date)).setText(confirmResp.getShowDate());
                ((TextView) findViewById(R.id.movie_time)).setText(confirmResp.getShowTime());
                ((TextView) findViewById(R.id.totalAmountToPay)).setText(confirmResp.getTotalPrice());
                // For QPay bookings the reference number and transaction date are shown in
                // bookingFailLayout.
                if (confirmResp.getQPay()) {
                    bookingFailLayout.setVisibility(View.VISIBLE);
                    referenceNoText.setText(confirmResp.getBookingInfoId());
                    transactionDateText.setText(confirmResp.getTransactionDate());
                }
                ((TextView) findViewById(R.id.no_of_ticke)).setText(confirmResp.getNoofSeats());
                Picasso.with(this).load(sessionStore.getValue(AppState.posterKey)).into((ImageView) findViewById(R.id.ivMovies));
                // The seat list is comma-separated. For example, "A1,A2" gives two circle views
                // with ids 1 and 2, so ids start at 1 and follow the list order. An empty string
                // still yields one empty seat view, because split returns a one-element array.
                ArrayList<String> seatList = new ArrayList<String>(Arrays.asList(confirmResp.getSeatList().split("\\,")));
                FlowLayout flowLayout = findViewById(R.id.tvSeatNo);
                for (int i = 0; i < seatList.size(); i++) {
                    TextView btn = createSeatView(seatList.get(i) + "");
                    btn.setSingleLine(true);
                    btn.setGravity(Gravity.CENTER);
                    btn.setText(seatList.get(i) + "");
                    btn.setId(i + 1);
                    flowLayout.addView(btn);
                }
                String amountTicketsLines = "";
                String amountsLines = "";
                // Each ticketDescp entry holds comma-separated name=amount pairs, such as
                // "Adult=50,Child=30". These build two parallel newline-joined columns,
                // "Adult\nChild" and "50\n30". A pair without "=" throws on ticketData[1], and
                // this catch then leaves both columns unset.
                try {
                    for (int i = 0; i < confirmResp.getTicketDescp().size(); i++) {
                        String[] singleTicketRow = confirmResp.getTicketDescp().get(i).split("\\,");
                        for (int ticketId = 0; ticketId < singleTicketRow.length; ticketId++) {
                            String[] ticketData = singleTicketRow[ticketId].split("\\=");
                            // The first pair is stored untrimmed and only the final trim on
                            // setText removes its outer spaces. Later pairs are trimmed as they
                            // are appended.
                            if (TextUtils.isEmpty(amountTicketsLines)) {
                                amountTicketsLines = ticketData[0];
                                amountsLines = ticketData[1];
                            } else {
                                amountTicketsLines = amountTicketsLines + "\n" + ticketData[0].trim();
                                amountsLines = amountsLines + "\n" + ticketData[1].trim();
                            }
                        }
                    }

                    ((TextView) findViewById(R.id.amount_tickets)).setText(amountTicketsLines.trim());
                    ((TextView) findViewById(R.id.amount)).setText(amountsLines.trim());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // The text is split on "-" into two parts shown in white and a second colour,
                    // so "VAT-5%" shows "VAT" and then "5%". Any parts after the second are
                    // dropped. Text without "-" throws on split[1] and is caught, leaving the view
                    // as the layout set it. An empty value hides the view but keeps its space
                    // (INVISIBLE).
                    String vatInfo = confirmResp.getVatText();
                    if (!vatInfo.equalsIgnoreCase("")) {
                        String[] split = vatInfo.split("\\-");
                        String vaText = "<font color=#FFFFFF>" + split[0] + "</font> ";
                        String vatTextColored = "<font color=#fdee00>" + split[1] + "</font>";
                        vatText.setText(Html.fromHtml(vaText + vatTextColored));
                    }else{
                        vatText.setVisibility(View.INVISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Each food entry is name=amount. A name longer than 24 characters is broken after
                // character 24, and its amount gets a leading newline so it lines up with the
                // second line. For example, a 30-character name gives lines of 24 and 6 with the
                // amount beside the 6. Every entry ends with a newline, so both texts end with
                // one. An entry without "=" throws to the outer catch and skips everything after
                // it.
                if (confirmResp.getFoodDescp() != null && confirmResp.getFoodDescp().size() > 0) {
                    StringBuilder fnbAmounts = new StringBuilder();
                    StringBuilder fnbNames = new StringBuilder();
                    for (String x : confirmResp.getFoodDescp()) {
                        String[] product = x.split("\\=");
                        String foodName = product[0];
                        String amountName = product[1];
                        if (foodName.length() > 24) {
                            foodName = foodName.substring(0, 24) + "\n" + foodName.substring(24, foodName.length());
                            amountName = "\n" + amountName;
                        }
                        fnbNames.append(foodName).append("\n");
                        fnbAmounts.append(amountName).append("\n");
                    }
                    ((TextView) findViewById(R.id.fnb_desc)).setText(fnbNames.toString());
                    ((TextView) findViewById(R.id.fnb_amt)).setText(fnbAmounts.toString());

                } else {
                    fnbLabel.setVisibility(View.GONE);
                    fnbLayout.setVisibility(View.GONE);
                }

                // The voucher QR block is shown only when the response carries a non-empty voucher
                // image URL.
                if(TextUtils.isEmpty(confirmResp.getOfferVoucherBarcodeImgUrl())){
                    voucherQrLayout.setVisibility(View.GONE);
                }else{
                    voucherQrLayout.setVisibility(View.VISIBLE);
                    try {
                        Picasso.with(Confirmation.this).load(confirmResp.getOfferVoucherBarcodeImgUrl()).into(voucherQrImage);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Both expand taps read confirmResp when tapped and open the full-screen dialog
                // only for a non-blank URL.
                findViewById(R.id.qr_expand).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (confirmResp.getBarcodeImgUrl() != null && !confirmResp.getBarcodeImgUrl().trim().equals("")) {
                            showQrDialog(confirmResp.getBarcodeImgUrl());
                        }
                    }
                });
                findViewById(R.id.voucher_qr_expand).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(confirmResp.getOfferVoucherBarcodeImgUrl()!=null && !confirmResp.getOfferVoucherBarcodeImgUrl().trim().equals("")){
                            showQrDialog(confirmResp.getOfferVoucherBarcodeImgUrl());
                        }
                    }
                });
                // A non-empty extra description both shows the info view and opens the booking-fee
                // info straight away during onCreate. The listener below reopens it on each tap.
                if (confirmResp.getExtraDescription() != null && !confirmResp.getExtraDescription().equalsIgnoreCase("")) {
                    bookingFeeInfo.setVisibility(View.VISIBLE);
                    DialogHelper.showBookingFeeInfo(Confirmation.this, confirmResp.getExtraDescription());
                } else {
                    bookingFeeInfo.setVisibility(View.GONE);
                }
                bookingFeeInfo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (confirmResp.getExtraDescription() != null && !confirmResp.getExtraDescription().equalsIgnoreCase("")) {
                            bookingFeeInfo.setVisibility(View.VISIBLE);
                            DialogHelper.showBookingFeeInfo(Confirmation.this, confirmResp.getExtraDescription());

                        }
                    }
                });
            }


            // Splitting needs a network connection and a non-null booking info id; otherwise the
            // tap shows a toast or does nothing.
            splitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (DialogHelper.checkNetwork(Confirmation.this)) {
                        if (confirmResp != null && confirmResp.getBookingInfoId() != null) {
                            DialogHelper.openSplitTickets(Confirmation.this, confirmResp.getBookingInfoId());
                        }

                    } else {
                        Toast.makeText(Confirmation.this, "Please check internet connection", Toast.LENGTH_SHORT).show();
                    }

                }
            });
            // The home icon behaves exactly like back, including the clearing and navigation in
            // onBackPressed.
            homeImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Analytics fire whenever a response was read. This includes the failure path with an
        // empty booking ID and the case where the display setup above threw.
        if (confirmResp != null) {
            EventsHelper.triggerPageVisitEvent(AnalyticsConstants.PAGE_VISIT_EVENT, getClass().getSimpleName(), confirmResp.getMovieTitle(), movie, confirmResp.getCinemaName(), loc);
            EventsHelper.triggerPurchaseEvent(confirmResp);
        }
    }

    private TextView createSeatView(String seat) {
        TextView textView = new TextView(this);
        textView.setText(seat);
        textView.setTextColor(Color.BLACK);
        textView.setSingleLine(true);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        int height = (int) dpToPx(2);
        int width = (int) dpToPx(2);
        int marginBottom = (int) dpToPx(2);
        int marginRight = (int) dpToPx(2);
        textView.setPadding(height, width, marginBottom, marginRight);

        textView.setBackgroundResource(R.drawable.text_circle);
        return textView;
    }

    /**
     * Converts using the screen density, so 2 dp at density 2.0 gives 4.0 px. Callers cast the
     * result to int, which drops any fraction.
     */
    private float dpToPx(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    // Contact text shown on failure depends on the device variant
    private String getDeviceVariantUrl() {
        // Checks tablet, then phone, then TV, and takes the first match. A device that matches
        // none of them gets AppState.defaultVariant.
        String baseUrl = AppState.defaultVariant;
        if (UserSession.isTablet(Confirmation.this)) {
            baseUrl = AppState.tabletVariant;
        } else if (UserSession.isPhone(Confirmation.this)) {
            baseUrl = AppState.phoneVariant;
        } else if (UserSession.isTv(Confirmation.this)) {
            baseUrl = AppState.tvVariant;
        }
        return baseUrl;
    }
    /**
     * Opens a cancelable, untitled, full-screen white dialog and has Picasso load the image at url
     * into it. requestWindowFeature comes before setContentView because Android rejects feature
     * requests once content is set.
     */
    private void showQrDialog(String url) {
        final Dialog popDialog = new Dialog(this);
        popDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = popDialog.getWindow();
        popDialog.setContentView(R.layout.qrcode_popup);
        window.setGravity(Gravity.CENTER);
        popDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        popDialog.setCancelable(true);
        final ImageView imageView = popDialog.findViewById(R.id.qrcode);
        Picasso.with(this).load(url).into(imageView);
        popDialog.show();
    }

    /**
     * Same as back; the View parameter gives it the shape of a click handler.
     */
    public void home(View view) {
        onBackPressed();
    }

    /**
     * Asks ActivityTracker to close all its activities, ends the session for guests and clears
     * ObjectStore, which held the response read in onCreate. It then either cancels the booking
     * and finishes (keepOnBack), or clears the search prefs and opens HomeActivity.
     */
    @Override
    public void onBackPressed() {
        ActivityTracker.getInstance().closeAll();
        if(UserSession.getUserType(this).equalsIgnoreCase("guest")){
            UserSession.clearSession(this);
        }
        ObjectStore.from(this).clear();
        if (keepOnBack) {
            DialogHelper.cancelTickets(this, sessionStore.getValue(AppState.bookingInfoKey));
            finish();
        } else {
            sessionStore.clear();
            Intent intent = new Intent(this, HomeActivity.class);
            startActivity(intent);
            finish();
        }
    }

}
