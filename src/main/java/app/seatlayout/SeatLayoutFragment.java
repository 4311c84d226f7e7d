/*
 * Shows the seat map for one showtime, lets the user pick seats in each seating area, and passes
 * the encoded choice on to booking. onCreateView calls initViews, which fills the showtime spinner
 * from AppState.showTimeList and, for the stored session id, calls loadSeatLayout. That request's
 * response feeds buildSeatAreas and then buildSeatRows, which wires a click handler onto every
 * seat image. Seat clicks update the shared lists selectedSeatIds, seatPassingValues,
 * passingValues and experienceNames, the per-area seat counts, and totalPrice. The next button
 * leads through proceedToPayment and submitSeatSelection to navigateToNextStep, which stores the
 * booking code. A spinner change asks for confirmation, then fetches offers and replaces the host
 * activity.
 */
package app.seatlayout;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.promotion.OfferStore;
import app.promotion.SessionTimer;
import app.promotion.TickCallback;

import app.account.remote.SignInFragment;

import androidx.core.content.ContextCompat;

import com.squareup.picasso.Picasso;

import app.storage.ObjectStore;

import app.util.AnalyticsConstants;
import app.util.AppLogger;
import app.util.AppState;
import app.util.CustomTypefaceSpan;
import app.util.DialogHelper;
import app.util.SearchPrefs;
import app.util.UserSession;

import com.facebook.FacebookSdk;
import com.briralio.gcapp.screens.R;
import com.briralio.gcapp.screens.common.MyApplication;
import com.briralio.gcapp.screens.helper_classes.EventsHelper;
import com.briralio.gcapp.screens.homedashboard.HomeActivity;
import com.briralio.gcapp.screens.mashreq.MashreqSeatView;
import com.briralio.gcapp.screens.model.Arealist;
import com.briralio.gcapp.screens.model.Rowlist;
import com.briralio.gcapp.screens.model.SeatLayoutResp;
import com.briralio.gcapp.screens.model.Seatlist;
import com.briralio.gcapp.screens.offers.OffersActivity;
import com.briralio.gcapp.screens.webservice.RestClient;
import com.briralio.gcapp.screens.webservice.request.OffersReq;
import com.briralio.gcapp.screens.webservice.request.SeatLayoutReq;
import com.briralio.gcapp.screens.webservice.response.ApplyOfferRes;
import com.briralio.gcapp.screens.webservice.response.Offer;
import com.briralio.gcapp.screens.webservice.response.OfferTicket;
import com.briralio.gcapp.screens.webservice.response.OffersResponse;
import com.briralio.gcapp.screens.webservice.responsemodel.ShowTimeListModel;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SeatLayoutFragment extends Fragment implements View.OnClickListener, TickCallback {
    List<String> ticketLabels = new ArrayList<>();
    /**
     * One entry per selected seat, shaped as "passingValue~code#price#offerPrice~ticketTypeCode".
     * submitSeatSelection reads the third "~" field, so the first field must not itself contain
     * "~".
     */
    List<String> passingValues = new ArrayList<>();
    /**
     * Filled in buildSeatAreas in step with ticketPriceInfo. submitSeatSelection pairs the two
     * lists by index k, so both must be cleared and filled together.
     */
    List<String> areaDescriptions = new ArrayList<>();
    List<String> unusedList = new ArrayList<>();
    Fragment nextFragment;
    /**
     * Parsed from the layout response. Once selectedSeatIds reaches this size, clicks on further
     * Empty seats are refused with a dialog.
     */
    int maxTickets = 0;
    /**
     * Milliseconds for the countdown. The layout response sets it, and startSessionTimer may then
     * replace it with a fixed 7 * 60 * 1000 = 420000 ms.
     */
    long sessionTimer = 0;
    private TableLayout seatTable;
    private HorizontalScrollView seatScroll;
    private TextView selectedSeatsText, totalAmountText, screenNumberText;
    private TextView familyDisabledText;
    private String currency;
    private SearchPrefs sessionStore;
    private ImageView backArrow, arrowImage;
    private Context context;
    private Button nextButton;
    private TextView seatsText, timerLabel, timerText;
    private LinearLayout amountLayout, familyDisabledLayout;
    /**
     * Stays -1 until a layout response arrives. Only the value 1, together with non-empty
     * seatPopupContent, makes proceedToPayment show a confirmation popup before submitting.
     */
    private int seatPopupEnable = -1;
    private String seatPopupContent;
    /**
     * Raw passing value of each selected seat, in selection order. submitSeatSelection
     * concatenates them with no separator.
     */
    List<String> seatPassingValues = new ArrayList<>();
    /**
     * One "ticketTypeCode#ticketPrice#offerPrice" string per area, at the same index as
     * areaDescriptions.
     */
    List<String> ticketPriceInfo = new ArrayList<>();
    /**
     * Starts at 200 and is overwritten by each area's delayed scroll runnable in buildSeatAreas.
     */
    int scrollX = 200;

    /**
     * Indexes match showTimeLabels and the spinner positions, so a spinner position can be used
     * directly as an index into this list.
     */
    ArrayList<ShowTimeListModel> showTimes = new ArrayList<>();
    ArrayList<String> showTimeLabels = new ArrayList<>();

    /**
     * Area description of each currently selected seat. buildSeatRows clears it for every seat it
     * builds, so it starts empty after a layout is drawn. The offer check reads index 0 to find
     * the area of the first selected seat.
     */
    List<String> experienceNames = new ArrayList<>();
    /**
     * Counts onItemSelected callbacks. The first one, which comes from the initial selection, only
     * increments the counter; later ones show the change-showtime dialog.
     */
    int spinnerSelectCount = 0;
    private Spinner showtimeSpinner;
    /**
     * Running sum that updateTotal changes. Each selected seat contributes its price plus
     * bookingFee.
     */
    private double totalPrice = 0;
    /**
     * Replaced by the response's area list. The same list object is then passed to buildSeatAreas
     * as areaCount, so changes made through either reference are visible in both.
     */
    private ArrayList<Arealist> areaList = new ArrayList<>();
    private List<String> selectedSeatIds = new ArrayList<>();
    private String logTag = "TIMER";
    /**
     * Added or subtracted once per seat selected or released, on top of the seat price.
     */
    private double bookingFee = 0;

    private String filterValue = "";

    /**
     * Returns false, after a toast, when area i already holds exactly the given number of seats.
     * The caller passes that area's selected ticket quantity. Example: with a limit of 2 and a
     * seat count of 2 the result is false; with a count of 1 it is true. A limit of 1 uses the
     * singular word "seat".
     */
    private boolean checkSeatLimit(int i, int seatLayoutResp) {
        if (areaList.get(i).getSeatcount() == seatLayoutResp) {
            if (seatLayoutResp == 1)
                Toast.makeText(getActivity(), "Sorry, you cannot select more than " + areaList.get(i).getSeatcount() + " seat in " + areaList.get(i).getAreaDescription(), Toast.LENGTH_SHORT).show();
            else
                Toast.makeText(getActivity(), "Sorry, you cannot select more than " + areaList.get(i).getSeatcount() + " seats in " + areaList.get(i).getAreaDescription(), Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Asks the server which offers apply to the newly chosen session. Whatever the outcome, the
     * next screen replaces the current activity.
     */
    private void fetchApplicableOffers() {
        AppState.showProgress(context, "");

        // The request carries the country id, the stored cinema id, offers key and session id, and
        // the base URL. selectShowtime writes those stored values just before calling this method.
        Call<OffersResponse> call = RestClient.getapiclient(context).getApplicableOffers(new OffersReq(UserSession.getCountryId(context), sessionStore.getString(AppState.CINEMA_ID)
                , sessionStore.getString(AppState.OFFERS_REQUEST_KEY), sessionStore.getString(AppState.SESSION_ID), MyApplication.getBaseUrl()));
        // Runs asynchronously. On failure only the progress indicator is hidden and a retry toast
        // is shown; the activity stays open.
        call.enqueue(new Callback<OffersResponse>() {
            @Override
            public void onFailure(Call<OffersResponse> call, Throwable t) {

                AppState.hideProgress();
                // The toast uses the application context from FacebookSdk rather than the
                // fragment, so it can be shown without relying on the fragment's attached
                // activity.
                Toast.makeText(FacebookSdk.getApplicationContext(), "Please Try again! ", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<OffersResponse> call, Response<OffersResponse> response) {
                AppState.hideProgress();
                try {
                    OffersResponse offersResponse = response.body();
                    // A body with a null status counts as a failure, even when it contains offers.
                    if (offersResponse != null && offersResponse.getStatus() != null) {
                        // A non-empty offer list opens OffersActivity with the whole response as
                        // an extra; an empty or null list opens MashreqSeatView. Both branches
                        // then finish the current activity.
                        if (offersResponse.getOffers() != null && offersResponse.getOffers().size() > 0) {
                            Intent intent = new Intent(getActivity(), OffersActivity.class);
                            intent.putExtra("KEY_OFFER_RESPONSE", offersResponse);
                            startActivity(intent);
                            if (getActivity() != null) {
                                getActivity().finish();
                            }
                        } else {
                            Intent intent = new Intent(getActivity(), MashreqSeatView.class);
                            startActivity(intent);
                            if (getActivity() != null) {
                                getActivity().finish();
                            }
                        }
                    } else {
                        Toast.makeText(FacebookSdk.getApplicationContext(), "Please Try again! ", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception ex) {
                    Toast.makeText(FacebookSdk.getApplicationContext(), "Please Try again! ", Toast.LENGTH_SHORT).show();
                    ex.printStackTrace();
                }
            }
        });
    }


    /**
     * Gate for both the next button and the total amount text. It needs at least one selected
     * seat, and every area must have as many seats as it has tickets, as checked by
     * allAreasFilled.
     */
    private void proceedToPayment() {
        if (selectedSeatIds != null && selectedSeatIds.size() > 0) {
            if (!allAreasFilled()) return; // Return if any area is not filled
            // With the seat popup enabled, submission is left to the popup's OK button; otherwise
            // submission happens at once.
            if (seatPopupEnable == 1 && !TextUtils.isEmpty(seatPopupContent)) {
                showRatingDialog(seatPopupContent, true);
            } else {
                submitSeatSelection();
            }
        } else {
            Toast.makeText(getActivity(), "Please select seat(s) to proceed", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Full-screen dialog that cannot be dismissed by back or outside touch, used in two modes.
     * With isProceedToNext true (the seat popup), OK submits the selection and Cancel wipes stored
     * booking state and restarts at home. With false (the rating popup shown after the layout
     * loads), OK only closes the dialog and Cancel finishes the activity.
     */
    private void showRatingDialog(String seatpopupContent, boolean isProceedToNext) {
        try {
            final Dialog dialog = new Dialog(getActivity());

            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            Window window = dialog.getWindow();
            dialog.setContentView(R.layout.rate_dialog);

            window.setGravity(Gravity.CENTER);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(getActivity(), R.color.overlay1)));
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            dialog.setCancelable(false);

            TextView btn_contact = (TextView) dialog.findViewById(R.id.text_message);
            // The server text goes through AppState.formatText before display rather than being
            // set as plain text.
            btn_contact.setText(AppState.formatText(seatpopupContent));

            Button btn_continue = (Button) dialog.findViewById(R.id.btn_ok);
            Button cancelButton = (Button) dialog.findViewById(R.id.btn_cancel);

            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    if (isProceedToNext && getActivity() != null) {
                        // Both ObjectStore and the search prefs are cleared before the restart, so
                        // no cinema, session or booking code survives into the new home task.
                        ObjectStore.getInstance(getActivity()).clear();
                        sessionStore.clear();

                        Intent intent = new Intent(getActivity(), HomeActivity.class);
                        // NEW_TASK together with CLEAR_TASK removes every activity of the current
                        // task, so back cannot return to the seat map.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        getActivity().startActivity(intent);

                    } else {
                        getActivity().finish();
                    }
                }
            });

            btn_continue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    dialog.dismiss();
                    // In the rating-popup mode OK only closes the dialog, and the user stays on
                    // the seat map.
                    if (isProceedToNext) {
                        submitSeatSelection();
                    }
                }
            });

            dialog.setCanceledOnTouchOutside(false);
            dialog.show();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Starts a new countdown with the current sessionTimer value and a 1000 ms tick, and registers
     * this fragment to receive the ticks. buildSeatRows calls it once per row drawn. If either
     * fixed-timer flag is set, the server value is replaced by 420000 ms (7 minutes).
     */
    private void startSessionTimer() {
        if (UserSession.usesFixedTimer(getActivity())) {
            sessionTimer = 7 * 60 * 1000;
        }
        if (UserSession.usesFixedTimeout(getActivity())) {
            sessionTimer = 7 * 60 * 1000;
        }
        SessionTimer.createInstance(sessionTimer, 1000).start();
        SessionTimer.setTickListener(SeatLayoutFragment.this);
        // Resources.getColor without a theme is used here; the label is repainted yellow each time
        // a countdown starts.
        timerLabel.setTextColor(getActivity().getResources().getColor(R.color.yellow));
        timerLabel.setText(" MINS LEFT");
    }

    /**
     * Stores the selection under BOOKING_CODE as fields joined by "@". The fields are value,
     * seats, amount and AppState.userSessionId, and when areas exist also the first area's ticket
     * type description and its selected ticket quantity. Example: "P1P2^T1#45#2@A1, A2@GOLD 35 x
     * 2-CUR 70.00@sid@Adult@2". Any exception is only logged, which leaves the previous code in
     * place.
     */
    private void saveBookingSession(String valueText, String seatsSelected, String amountInText) {
        try {
            if (areaList != null && areaList.size() > 0) {
                String seatBookingCode = valueText + "@" + seatsSelected + "@" + amountInText + "@" + AppState.userSessionId + "@" + areaList.get(0).getTicketTypeDescription() + "@" + areaList.get(0).getSelectedTicketQty();
                sessionStore.putString(AppState.BOOKING_CODE, seatBookingCode);
            } else {
                String seatBookingCode = valueText + "@" + seatsSelected + "@" + amountInText + "@" + AppState.userSessionId;
                sessionStore.putString(AppState.BOOKING_CODE, seatBookingCode);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Checks each area in list order. The first area whose selected ticket quantity differs from
     * its seat count shows a toast and stops the check. An empty area list passes. Example: a
     * quantity of 3 with 1 seat chosen gives "Please select 2 more seat in ...".
     */
    private boolean allAreasFilled() {
        for (int i = 0; i < areaList.size(); i++) {
            if (areaList.get(i).getSelectedTicketQty() != areaList.get(i).getSeatcount()) {
                // Show toast message or handle the case where an area is not filled
                Toast.makeText(getActivity(), "Please select " + (areaList.get(i).getSelectedTicketQty() - areaList.get(i).getSeatcount()) + " more seat in " + areaList.get(i).getAreaDescription() + " to proceed.", Toast.LENGTH_SHORT).show();
                return false; // Return false if any area is not filled
            }
        }
        return true; // Return true if all areas are filled
    }

    /**
     * For each area, inflates one block, adds its styled title, records its description and price
     * info, builds its seat rows into the block's table, and appends the block to seatTable in
     * list order. areaDescriptions is cleared here, but ticketPriceInfo is cleared only by
     * loadSeatLayout, so calling this alone adds to ticketPriceInfo.
     */
    public void buildSeatAreas(ArrayList<Arealist> areaCount, int mashreqapplied, String currency) {
        try {
            areaDescriptions.clear();
            for (int i = 0; i < areaCount.size(); i++) {
                final LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                final View contentView = inflater.inflate(R.layout.adapter_seat, null);

                final TextView expName = (TextView) contentView.findViewById(R.id.exp_name);
                final TableLayout tlContainer = (TableLayout) contentView.findViewById(R.id.exp_seat_table);

                String x = areaCount.get(i).getAreaDescription();
                // A description with no space is shown whole, with an empty second part.
                String[] splitStr = x.split(" ", 2);   /* first word and the rest of the description */
                // Example: "GOLD CLASS" gives firstWord "GOLD" and lastWord "CLASS", so the text
                // becomes "GOLD CLASS" with a length of 10.
                String firstWord = splitStr[0];
                String lastWord = splitStr.length > 1 ? splitStr[1] : "";
                // Both fonts are loaded from assets for every area; a missing asset throws, and
                // the outer catch then stops the remaining areas from being drawn.
                Typeface font1 = Typeface.createFromAsset(getActivity().getAssets(), "fonts/GorditaBold.otf");
                Typeface font2 = Typeface.createFromAsset(getActivity().getAssets(), "fonts/GorditaLight.otf");

                SpannableString spanString = new SpannableString(firstWord + " " + lastWord);
                spanString.setSpan(new CustomTypefaceSpan("", font2), 0, firstWord.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//0 is the starting index and second length is upto which you want to set your custom font.
                // In the "GOLD CLASS" example the light span covers 0 to 4 and the bold span
                // covers 4 to 10, which includes the space. For "VIP" the text is "VIP ", and the
                // bold span covers only the trailing space.
                spanString.setSpan(new CustomTypefaceSpan("", font1), firstWord.length(), firstWord.length() + lastWord.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//firstWord.length() calculates the length of string before space and +1 is for space.
                expName.setText(spanString);

                DisplayMetrics displaymetrics = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
                final int screenWidth = displaymetrics.widthPixels;
                final int scrollPos = screenWidth / 2;

                // The view has no width until it is laid out, so the scroll is read one second
                // later. The target scroll is half the title width minus half the screen width;
                // for example, a title 1400 px wide on a 1080 px screen gives 700 - 540 = 160.
                // Each area posts its own runnable, so the last one to run sets scrollX.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        int textXPos = expName.getWidth() / 2;
                        scrollX = textXPos - scrollPos;
                        seatScroll.scrollTo(scrollX, 0);
                    }
                }, 1000);

                // Example: "T1#45.00#35.00". submitSeatSelection later takes field 0 as the code,
                // field 2 as the unit price, and fields 0 and 1 for the payload.
                String ticketPriceinfo = areaCount.get(i).getTicketTypeCode()
                        + "#" + areaCount.get(i).getTicketPrice() + "#"
                        + areaCount.get(i).getMashreqOfferPrice();

                String experienceCode = areaCount.get(i).getAreaDescription();
                areaDescriptions.add(areaCount.get(i).getAreaDescription());

                ticketPriceInfo.add(ticketPriceinfo);
                // The offer price is passed as the price for seat clicks, so totals are built from
                // the offer price and not the ticket price. The area's selected ticket quantity
                // becomes the per-area seat limit.
                buildSeatRows(tlContainer, mashreqapplied, areaCount.get(i).getTicketTypeCode(), ticketPriceinfo, experienceCode, areaCount.get(i).getMashreqOfferPrice(), areaCount.get(i).getRowlist(), areaCount.get(i).getSelectedTicketQty(), areaCount.get(i).getAreaCode(), areaCount);
                seatTable.addView(contentView);

            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Saves the booking code before branching, so both paths can read it. A logged-in user goes
     * straight to blocking seats. Otherwise seatBookingFlow is set to "true" and sign-in replaces
     * the content frame. Because the transaction is added to the back stack, back returns to this
     * seat map.
     */
    public void navigateToNextStep(String value, String seat_selection, String amount) {
        saveBookingSession(value, seat_selection, amount);
        if (UserSession.isLoggedIn(getActivity())) {
            DialogHelper.blockSeats(getActivity(), "seat");
        } else {
            AppState.seatBookingFlow = "true";
            nextFragment = new SignInFragment();
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.content_frame, nextFragment);
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.addToBackStack(null);
            transaction.commit();
        }
    }

    /**
     * "a" adds price plus bookingFee, "r" subtracts them, and any other action resets the total to
     * zero; case is ignored. Example: with a fee of 2.50 and a price of 35, two adds give 75.00
     * and one remove brings it back to 37.50. The text is currency (which ends in a space)
     * followed by the total formatted to two decimals.
     */
    public void updateTotal(String action, double price) {
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        if (action.equalsIgnoreCase("r")) {
            totalPrice = totalPrice - price - bookingFee;

        } else if (action.equalsIgnoreCase("a")) {
            totalPrice = totalPrice + price + bookingFee;

        } else {
            totalPrice = 0.00;

        }
        totalAmountText.setText(currency + decimalFormat.format(totalPrice));
    }

    /**
     * Clears every piece of selection state and the drawn map before asking for a fresh layout, so
     * seats from an earlier showtime cannot carry into the new one. experienceNames is not cleared
     * here; it is emptied during buildSeatRows.
     */
    public void loadSeatLayout() {
        try {
            seatTable.removeAllViews();
            selectedSeatsText.setText("");

            selectedSeatIds.clear();
            seatPassingValues.clear();
            passingValues.clear();
            ticketPriceInfo.clear();
            totalPrice = 0.0;
            areaDescriptions.clear();

            if (selectedSeatIds != null && selectedSeatIds.size() > 0) {
                selectedSeatIds.clear();
            }
            totalAmountText.setText("");
            // The progress indicator stays up until one second after a response arrives, or until
            // a failure is reported.
            AppState.showProgress(getActivity(), "");

            SeatLayoutReq seatLayoutReq = new SeatLayoutReq();
            seatLayoutReq.setCinemaid(sessionStore.getString(AppState.CINEMA_ID));
            seatLayoutReq.setScreenname(sessionStore.getString(AppState.SCREEN_NAME));
            seatLayoutReq.setSessionid(sessionStore.getString(AppState.SESSION_ID));
            seatLayoutReq.setMashreqapplied(AppState.MashreqApplied);
            seatLayoutReq.setMarshreqcardno(AppState.MashreqCardNumber);
            seatLayoutReq.setMovierating(sessionStore.getString(AppState.MOVIE_RATING));
            seatLayoutReq.setMoviename(sessionStore.getString(AppState.MOVIE_NAME));
            seatLayoutReq.setCountryid(UserSession.getCountryId(getActivity()));
            seatLayoutReq.setSelectedtickettypes(sessionStore.getString(AppState.SELECTED_TICKET_TYPES));
            seatLayoutReq.setFnBVoucherTypes(sessionStore.getString(AppState.FNB_VOUCHER_TYPES));

            // When an applied-offer response is held, its temporary transaction id is sent;
            // without one the id is 0.
            if (OfferStore.getInstance().getApplyOfferResponse() != null) {
                ApplyOfferRes applyOfferResponse = OfferStore.getInstance().getApplyOfferResponse();
                List<OfferTicket> offerTickets = applyOfferResponse.getOfferTickets();
                seatLayoutReq.setOfferTempTransactionId(applyOfferResponse.getOfferTempTransactionId());
                if (offerTickets != null) {
                    if (offerTickets.size() > 0) {
                        String str = "";
                        // Each offer ticket becomes "code x count x price x group" written without
                        // spaces, followed by a comma. Example: "T1x2x35.0xG1,T2x1x40.0xG2," and
                        // then the trailing comma is cut off.
                        for (int i = 0; i < offerTickets.size(); i++) {
                            str = str + offerTickets.get(i).getTicketCode() + "x" + offerTickets.get(i).getOfferTicketCount() + "x" + offerTickets.get(i).getPrice() + "x" + offerTickets.get(i).getOfferHoGroupCode() + ",";
                        }
                        seatLayoutReq.setOffertickettypes(str.substring(0, str.length() - 1));
                    } else {
                        seatLayoutReq.setOffertickettypes("");
                    }
                } else {
                    seatLayoutReq.setOffertickettypes("");
                }
            } else {
                seatLayoutReq.setOfferTempTransactionId(0l);
            }

            // Without a stored offer, both offer type and offer id are sent as 0.
            if (OfferStore.getInstance().getOffer() != null) {
                Offer offer = OfferStore.getInstance().getOffer();
                seatLayoutReq.setOfferType(offer.getOfferType());
                seatLayoutReq.setOfferId(offer.getOfferId());
            } else {
                seatLayoutReq.setOfferType(0);
                seatLayoutReq.setOfferId(0);
            }

            // With the filter enabled, "MAJLIS" is sent only when it is the chosen filter; any
            // other filter leaves filterexperience unset. With the filter disabled, an empty
            // string is sent.
            if (AppState.experienceFilterEnabled.equalsIgnoreCase("true")) {
                if (AppState.experienceFilter.equalsIgnoreCase("MAJLIS")) {
                    seatLayoutReq.setFilterexperience("MAJLIS");
                }
            } else {
                seatLayoutReq.setFilterexperience("");
            }

            seatLayoutReq.setExperience(sessionStore.getString(AppState.EXPERIENCE));

            Call<SeatLayoutResp> response = RestClient.getapiclient(getActivity()).getSeatLayoutCall(seatLayoutReq);
            response.enqueue(new Callback<SeatLayoutResp>() {
                @Override
                public void onResponse(Call<SeatLayoutResp> call, final Response<SeatLayoutResp> response) {
                    try {
                        // Hiding the progress indicator is delayed by one second, which gives the
                        // views built below time to appear behind it.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AppState.hideProgress();
                            }
                        }, 1000);

                        SeatLayoutResp seatLayoutResp = response.body();
                        if (seatLayoutResp != null) {
                            // Only a status id of "1" builds the map. Any other status shows its
                            // description in a dialog, or shows nothing if the description is
                            // empty.
                            if (seatLayoutResp.getStatus().getId().equals("1")) {
                                // Rating popup in its non-proceeding mode: OK keeps the user here,
                                // and Cancel closes the activity.
                                if (seatLayoutResp.getRatingPopup().equals("1")) {
                                    showRatingDialog(seatLayoutResp.getRatingContent(), false);
                                }
                                seatPopupEnable = seatLayoutResp.getSeatPopupEnable();
                                seatPopupContent = seatLayoutResp.getSeatpopupContent();
                                sessionTimer = seatLayoutResp.getSessionTimer();

                                // A non-numeric max ticket value throws here. The catch below then
                                // stops everything after this point, so no areas are drawn.
                                maxTickets = Integer.parseInt(seatLayoutResp.getMaxTickets());
                                seatsText.setText("SELECT UPTO " + maxTickets + " SEAT(S)");
                                areaList = seatLayoutResp.getArealist();
                                // A trailing space is appended so that formatted amounts read like
                                // "CUR 10.00".
                                currency = seatLayoutResp.getCurrency() + " ";
                                AppState.userSessionId = seatLayoutResp.getUserSessionId();
                                bookingFee = Double.valueOf(seatLayoutResp.getBookingFee());
                                // Shows the server's total until the first seat click, when
                                // updateTotal replaces it with the locally computed sum.
                                totalAmountText.setText(currency + seatLayoutResp.getTotalAmount());

                                // A non-empty handicap text shows both the layout and the text
                                // view; a null or empty one hides both.
                                if (seatLayoutResp.getHandicapText() != null && !seatLayoutResp.getHandicapText().equalsIgnoreCase("")) {
                                    familyDisabledLayout.setVisibility(View.VISIBLE);
                                    familyDisabledText.setVisibility(View.VISIBLE);
                                    familyDisabledText.setText(seatLayoutResp.getHandicapText().toString());
                                } else {
                                    familyDisabledLayout.setVisibility(View.GONE);
                                    familyDisabledText.setVisibility(View.GONE);
                                }
                                // The response's area list is also kept in areaList, so seat
                                // clicks and updateAreaSeatCounts act on the same Arealist
                                // objects.
                                buildSeatAreas(areaList, seatLayoutResp.getMashreqApplied(), currency);
                                screenNumberText.setText(seatLayoutResp.getScreenName());
                            } else if (!TextUtils.isEmpty(seatLayoutResp.getStatus().getDescription())) {
                                DialogHelper.showOkDialog(getActivity(), seatLayoutResp.getStatus().getDescription());
                            }
                        } else {

                            Toast.makeText(getActivity(), "Please try again", Toast.LENGTH_SHORT).show();
                        }

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<SeatLayoutResp> call, Throwable t) {

                    // On a network failure the previous layout has already been cleared, so the
                    // map stays empty until the request is made again.
                    Toast.makeText(getActivity(), "Please try again", Toast.LENGTH_SHORT).show();
                    AppState.hideProgress();
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Both the next button and the total amount text lead to the same payment gate.
        switch (v.getId()) {
            case R.id.btn_next:
                proceedToPayment();
                break;
            case R.id.tvTotalAmount:
                proceedToPayment();
                break;
            case R.id.ivBackArrowToolbar:
                // Clears the stored cinema id before finishing, so the next screen does not reuse
                // it.
                sessionStore.putString(AppState.CINEMA_ID, "");
                getActivity().finish();
                break;
        }
    }

    /**
     * Binds every view and resets the seat-booking flags, then loads the layout for the stored
     * session. The spinner listener is attached last, after the initial setSelection call.
     */
    public void initViews(View view) {
        try {
            sessionStore = new SearchPrefs(getActivity());
            AppState.seatBookingFlow = "false";
            AppState.seatLayoutShown = false;

            // The same list object as AppState.showTimeList is kept here, not a copy made in this
            // method.
            showTimes = AppState.showTimeList;

            seatTable = (TableLayout) view.findViewById(R.id.tblSeat);
            seatScroll = (HorizontalScrollView) view.findViewById(R.id.horizontal);
            selectedSeatsText = (TextView) view.findViewById(R.id.txt_selected_seats);
            TextView movieNameTxt = (TextView) view.findViewById(R.id.tvMovieName);
            movieNameTxt.setText(sessionStore.getString(AppState.MOVIE_NAME));
            TextView movieAgeTxt = (TextView) view.findViewById(R.id.tvAge);
            movieAgeTxt.setText(sessionStore.getString(AppState.MOVIE_RATING));
            amountLayout = (LinearLayout) view.findViewById(R.id.amount_layout);
            seatsText = (TextView) view.findViewById(R.id.seats_text);
            timerLabel = (TextView) view.findViewById(R.id.tvTimer_text);
            showtimeSpinner = view.findViewById(R.id.sp_time);
            timerText = view.findViewById(R.id.tvTimer);
            arrowImage = view.findViewById(R.id.arrow);
            arrowImage.setVisibility(View.VISIBLE);
            familyDisabledText = (TextView) view.findViewById(R.id.tv_isfamilydisable);
            familyDisabledLayout = (LinearLayout) view.findViewById(R.id.ll_isfamilydisable);


            ImageView moviePoster = (ImageView) view.findViewById(R.id.ivMoviePoster);
            // Loads the poster asynchronously from the stored URL straight into the image view.
            Picasso.with(getActivity()).load(sessionStore.getString(AppState.MOVIE_POSTER)).into(moviePoster);
            SimpleDateFormat spf = new SimpleDateFormat("dd-MM-yyyy");
            SimpleDateFormat spf2 = new SimpleDateFormat("dd-MMM");
            Date newDate = new Date();
            try {
                // The stored date is parsed as day-month-year and shown as the day followed by a
                // short month name. If parsing fails, only the stack trace is printed, and the
                // date view keeps its layout text.
                newDate = spf.parse(sessionStore.getString(AppState.MOVIE_DATE));
                spf = new SimpleDateFormat("dd-MMM");
                String date = spf.format(newDate);
                TextView movieTime = (TextView) view.findViewById(R.id.tvMovieDate);
                movieTime.setText(date);
            } catch (Exception exp) {
                exp.printStackTrace();
            }

            totalAmountText = (TextView) view.findViewById(R.id.tvTotalAmount);
            screenNumberText = view.findViewById(R.id.tvScreenNumber);

            backArrow = (ImageView) view.findViewById(R.id.ivBackArrowToolbar);
            nextButton = (Button) view.findViewById(R.id.btn_next);
            // One listener, this fragment, serves all three views; onClick tells them apart by
            // view id.
            nextButton.setOnClickListener((View.OnClickListener) this);
            totalAmountText.setOnClickListener((View.OnClickListener) this);
            backArrow.setOnClickListener((View.OnClickListener) this);

            showTimeLabels.clear();
            // A null shared list leaves the spinner with no items, and the session-matching loop
            // below is skipped.
            if (showTimes != null) {
                for (int i = 0; i < showTimes.size(); i++) {
                    showTimeLabels.add(showTimes.get(i).getShowtime());
                }
            }
            ArrayAdapter<String> ad = new ArrayAdapter<String>(getActivity(), R.layout.adapter_spinner_time,
                    showTimeLabels);
            showtimeSpinner.setAdapter(ad);

            if (showTimes != null && showTimes.size() > 0) {
                for (int j = 0; j < showTimes.size(); j++) {
                    // Every entry whose session id matches the stored one selects its position. If
                    // its availability is "1" or "2" and the network check passes, it rewrites the
                    // stored showtime, cinema, session, screen and experience, then loads the
                    // layout. The loop does not break, so duplicate matching entries each trigger
                    // a load.
                    if (sessionStore.getString(AppState.SESSION_ID).equalsIgnoreCase(showTimes.get(j).getSession_strID())) {
                        String value = showTimes.get(j).getShowtime();
                        if (value != null && !value.equalsIgnoreCase("")) {
                            AppLogger.debug(logTag, "initview: value : " + value);
                            int spinnerPosition = ad.getPosition(value);
                            showtimeSpinner.setSelection(j);
                            if (showTimes.get(j).getSeatAvailable().equalsIgnoreCase("1") || showTimes.get(j).getSeatAvailable().equalsIgnoreCase("2")) {
                                if (DialogHelper.checkNetwork(getActivity())) {
                                    sessionStore.putString(AppState.SHOWTIME, showTimes.get(j).getShowtime());
                                    sessionStore.putString(AppState.CINEMA_ID, showTimes.get(j).getCinema_strID());
                                    sessionStore.putString(AppState.SESSION_ID, showTimes.get(j).getSession_strID());
                                    sessionStore.putString(AppState.SCREEN_NAME, showTimes.get(j).getScreen_strName());
                                    sessionStore.putString(AppState.EXPERIENCE, showTimes.get(j).getExperience());
                                    loadSeatLayout();
                                }
                            }
                        }
                    }
                }
            }

            showtimeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view1, final int position, long id) {

                    // The counter is checked before it is incremented, so the first callback does
                    // not prompt; from the second callback on, the dialog is shown.
                    if (spinnerSelectCount >= 1) {
                        //This will trigger multiple selection of the Spinner.
                        //So to ignore this, we just showed the dialog if spinner item >1 times
                        showShowtimeChangeDialog(getActivity(), "Are you sure want to change showtime?", position);
                    }
                    AppLogger.debug("TAG", String.valueOf(++spinnerSelectCount));
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Acts only when the chosen showtime's availability is "1" or "2" and the network check
     * passes. It writes the new showtime, cinema, session and screen, but not the experience, and
     * resets the card-offer flags before fetching offers. It uses the context field, which
     * onCreateView sets.
     */
    public void selectShowtime(int position) {

        if (showTimes.get(position).getSeatAvailable().equalsIgnoreCase("1") || showTimes.get(position).getSeatAvailable().equalsIgnoreCase("2")) {
            AppLogger.error("Time Value:::",showTimes.get(position).getShowtime());
            if (DialogHelper.checkNetwork(context)) {
                sessionStore.putString(AppState.SHOWTIME, showTimes.get(position).getShowtime());
                sessionStore.putString(AppState.CINEMA_ID, showTimes.get(position).getCinema_strID());
                sessionStore.putString(AppState.SESSION_ID, showTimes.get(position).getSession_strID());
                sessionStore.putString(AppState.SCREEN_NAME, showTimes.get(position).getScreen_strName());
                AppState.MashreqApplied = "0";
                AppState.MashreqCardNumber = "";
                fetchApplicableOffers();
            }
        }
    }

    /**
     * Rebuilds one area's table. Each row is the row name, then one seat image per seat, then the
     * row name again, and the row is inserted at index i. The click handler on each seat closes
     * over this row index, this seat's column index, this area's price info, the price, the ticket
     * code and the area code.
     */
    public void buildSeatRows(TableLayout pnContainer, int mashreqAppliedValue, String ticketTypeCodeValue, String ticketPriceInfo, String experienceNameValue, String priceStringValue, ArrayList<Rowlist> rowList, int seatCount, String areaCode, ArrayList<Arealist> areaCount) {
        try {
            // Every seat is 20sdp high. Couple seats are twice as wide (40sdp) to draw a sofa, and
            // all others are 20sdp square.
            final int height = (int) getResources().getDimension(R.dimen._20sdp);

            pnContainer.removeAllViews();

            for (int i = 0; i < rowList.size(); i++) {
                TableRow tbrow = new TableRow(getActivity());
                tbrow.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT));
                tbrow.setGravity(Gravity.CENTER_HORIZONTAL);
                TextView label = new TextView(getActivity());
                label.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                label.setTextSize(14);
                label.setPadding(5, 25, 5, 12);
                label.setGravity(Gravity.CENTER_HORIZONTAL);
                label.setText(rowList.get(i).getPhysicalName());
                tbrow.addView(label);

                for (int j = 0; j < rowList.get(i).getSeatlist().size(); j++) {
                    final ArrayList<Seatlist> seatlist = rowList.get(i).getSeatlist();
                    ImageView rowLabels = new ImageView(getActivity());
                    // The tag stores the column index; the click handler uses the captured
                    // newcolIndex rather than reading the tag.
                    rowLabels.setTag(j);
                    rowLabels.setScaleType(ImageView.ScaleType.FIT_XY);
                    float dim;
                    if (seatlist.get(j) != null && seatlist.get(j).getStyleType() != null && seatlist.get(j).getStyleType().equalsIgnoreCase("Couple")) {
                        dim = getResources().getDimension(R.dimen._40sdp);
                    } else {
                        dim = getResources().getDimension(R.dimen._20sdp);
                    }

                    int calculatedWidth = (int) dim;
                    TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(calculatedWidth, height);
                    layoutParams.setMargins(10, 10, 10, 10);
                    rowLabels.setLayoutParams(layoutParams);
                    // Normal-style seats with a non-empty status get an image for Empty, Sold or
                    // Special, in sofa or single variants; Special uses the same image for both. A
                    // "Space" status draws a blank gap. Any other combination leaves the image
                    // empty.
                    if (seatlist.get(j).getSeatStyle().equalsIgnoreCase("Normal") && seatlist.get(j).getStatus() != null && !seatlist.get(j).getStatus().equalsIgnoreCase("")) {

                        if (seatlist.get(j).getStyleType().equalsIgnoreCase("Couple")) {
                            if (seatlist.get(j).getStatus().equalsIgnoreCase("Empty")) {
                                rowLabels.setImageResource(R.drawable.sofa_seat_av);
                            } else if (seatlist.get(j).getStatus().equalsIgnoreCase("Sold")) {
                                rowLabels.setImageResource(R.drawable.sofa_seat_sold);
                            } else if (seatlist.get(j).getStatus().equalsIgnoreCase("Special")) {
                                rowLabels.setImageResource(R.drawable.handicapped_seats);
                            }

                        } else {
                            if (seatlist.get(j).getStatus().equalsIgnoreCase("Empty")) {
                                rowLabels.setImageResource(R.drawable.available_seats_icon);
                            } else if (seatlist.get(j).getStatus().equalsIgnoreCase("Sold")) {
                                rowLabels.setImageResource(R.drawable.occupied_seats_icon);
                            } else if (seatlist.get(j).getStatus().equalsIgnoreCase("Special")) {
                                rowLabels.setImageResource(R.drawable.handicapped_seats);
                            }
                        }

                    } else if (seatlist.get(j).getStatus() != null && !seatlist.get(j).getStatus().equalsIgnoreCase("") && seatlist.get(j).getStatus().equalsIgnoreCase("Space")) {
                        rowLabels.setImageResource(R.drawable.empty);
                    }

                    if (experienceNames != null) {
                        // Runs once for every seat built, so any area-tracking left from an
                        // earlier selection is gone after a rebuild.
                        experienceNames.clear();
                    }

                    // Parsed once per seat. A non-numeric offer price throws, and the outer catch
                    // then stops building the rest of this area's rows.
                    final double priceString = Double.parseDouble(priceStringValue);
                    final int newRowIndex = i;
                    final int newcolIndex = j;
                    final String mExpcode = experienceNameValue;
                    final String parseValue = ticketPriceInfo;
                    final int mashregAppliedValue = mashreqAppliedValue;
                    final String ticketCodeValue = ticketTypeCodeValue;
                    rowLabels.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ImageView iv = (ImageView) view;
                            // The nested loops end up acting only at the clicked row and column,
                            // and only for areas whose description is the same String object as
                            // this area's; == compares references, not text. In practice the body
                            // runs for the clicked seat of its own area.
                            for (int ii = 0; ii < areaCount.size(); ii++) {
                                for (int c = 0; c < rowList.size(); c++) {
                                    for (int d = 0; d < seatlist.size(); d++) {
                                        if (c == newRowIndex) {
                                            if (d == newcolIndex && mExpcode == areaCount.get(ii).getAreaDescription()) {
                                                // A seat whose id is not yet selected goes into the
                                                // selection branch; an already selected id goes to
                                                // the release branch below.
                                                if (selectedSeatIds == null || !selectedSeatIds.contains(seatlist.get(d).getId())) {

                                                    // The maximum-ticket check runs before the area
                                                    // check, so even a valid seat is refused once the
                                                    // total limit is reached.
                                                    if (seatlist.get(d).getStatus().equalsIgnoreCase("Empty") && maxTickets == selectedSeatIds.size()) {
                                                        DialogHelper.showMessageDialog(getActivity(), "Sorry! You can book a maximum of " + maxTickets + " tickets only per transaction.", "2");

                                                    } else if (mashregAppliedValue == 1 && experienceNames.size() > 0 && !experienceNames.get(0).equalsIgnoreCase(mExpcode)) {
                                                        DialogHelper.showMessageDialog(getActivity(), "Wrong Selection! You can not select tickets in different classes or area if you have applied offer.", "2");
                                                    } else if (seatlist.get(d).getStatus().equalsIgnoreCase("Empty") && seatlist.get(d).getAreaCode().equalsIgnoreCase(areaCode)) {

                                                        // The first seat in an area is taken without
                                                        // checking it against the ticket quantity. With a
                                                        // quantity of 0, the seat is still taken, and
                                                        // allAreasFilled will then block proceeding.
                                                        if (areaCount.get(ii).getSeatcount() == 0) {

                                                            areaCount.get(ii).setSeatcount(1);
                                                            // Keeps other area entries with the same area code
                                                            // in step with this one.
                                                            updateAreaSeatCounts(true, 1, areaCount.get(ii), ii);
                                                            String li = seatlist.get(d).getId();
                                                            selectedSeatIds.add(li);
                                                            seatPassingValues.add(seatlist.get(d).getPassingValue());

                                                            experienceNames.add(mExpcode);
                                                            AppLogger.debug(logTag, "Experience New Strings: " + experienceNames.toString());
                                                            updateTotal("a", priceString);

                                                            // Must produce exactly the same string as the remove
                                                            // call in the release branch, or releasing the seat
                                                            // would leave a stale entry behind.
                                                            passingValues.add(seatlist.get(d).getPassingValue() + "~" + parseValue + "~" + ticketCodeValue);
                                                            AppLogger.error("TAG:::", "parse Value::" + passingValues.toString());
                                                            if (selectedSeatIds.size() > 0) {
                                                                amountLayout.setVisibility(View.VISIBLE);
                                                                seatsText.setText(selectedSeatIds.size() + " " + getString(R.string.seats_selected));
                                                                // List.toString gives "[A1, A2]", and removing the
                                                                // brackets leaves "A1, A2" for display.
                                                                String strSeatSelected = selectedSeatIds.toString().replaceAll("\\[|\\]", "");
                                                                selectedSeatsText.setText(strSeatSelected);
                                                            } else {
                                                                amountLayout.setVisibility(View.GONE);
                                                                seatsText.setText("SELECT UPTO " + maxTickets + " SEAT(S)");
                                                                selectedSeatsText.setText("");
                                                            }
                                                            // Only Normal-style seats switch to a selected
                                                            // image; other styles keep their current image even
                                                            // though they are recorded as selected.
                                                            if (seatlist.get(d).getSeatStyle().equalsIgnoreCase("Normal")) {

                                                                if (seatlist.get(d).getStyleType().equals("Couple")) {
                                                                    iv.setImageResource(R.drawable.sofa_seat_sel);
                                                                } else {
                                                                    iv.setImageResource(R.drawable.selected_seat_icon);
                                                                }
                                                            }

                                                        } else {
                                                            // Example: with a ticket quantity of 2, the first
                                                            // click moves the count from 0 to 1 and the second
                                                            // from 1 to 2. A third click fails this check, shows
                                                            // a toast and returns from the whole click handler.
                                                            if (!checkSeatLimit(ii, seatCount)) {
                                                                return;
                                                            }
                                                            if (areaCount.get(ii).getSeatcount() == seatCount) {
                                                                Toast.makeText(getActivity(), "Sorry, you cannot select more than " + areaCount.get(ii).getSeatcount() + " seats in " + areaCount.get(ii).getAreaDescription(), Toast.LENGTH_SHORT).show();
                                                            } else {
                                                                // A seat is added only while the count is below the
                                                                // area's ticket quantity.
                                                                if (areaCount.get(ii).getSeatcount() != 0 && areaCount.get(ii).getSeatcount() < seatCount) {

                                                                    areaCount.get(ii).setSeatcount(areaCount.get(ii).getSeatcount() + 1);
                                                                    updateAreaSeatCounts(true, 1, areaCount.get(ii), ii);
                                                                    String li = seatlist.get(d).getId();
                                                                    selectedSeatIds.add(li);
                                                                    seatPassingValues.add(seatlist.get(d).getPassingValue());
                                                                    experienceNames.add(mExpcode);
                                                                    AppLogger.debug(logTag, "Experience New Strings: " + experienceNames.toString());
                                                                    updateTotal("a", priceString);
                                                                    passingValues.add(seatlist.get(d).getPassingValue() + "~" + parseValue + "~" + ticketCodeValue);
                                                                    AppLogger.error("TAG:::", "parse Value::" + passingValues.toString());
                                                                    if (selectedSeatIds.size() > 0) {
                                                                        amountLayout.setVisibility(View.VISIBLE);
                                                                        seatsText.setText(selectedSeatIds.size() + " " + getString(R.string.seats_selected));
                                                                        String strSeatSelected = selectedSeatIds.toString().replaceAll("\\[|\\]", "");
                                                                        selectedSeatsText.setText(strSeatSelected);
                                                                    } else {
                                                                        amountLayout.setVisibility(View.GONE);
                                                                        seatsText.setText("SELECT UPTO " + maxTickets + " SEAT(S)");
                                                                        selectedSeatsText.setText("");
                                                                    }
                                                                    if (seatlist.get(d).getSeatStyle().equalsIgnoreCase("Normal")) {

                                                                        if (seatlist.get(d).getStyleType().equals("Couple")) {
                                                                            iv.setImageResource(R.drawable.sofa_seat_sel);
                                                                        } else {
                                                                            iv.setImageResource(R.drawable.selected_seat_icon);
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                        AppLogger.debug(logTag, "onClick: Seat Experience Count " + areaCount.get(ii).getSeatcount() + "::::Expe name" + mExpcode);
                                                    }

                                                } else {
                                                    // The area count goes down only when the seat's area
                                                    // code matches this area and the count is above
                                                    // zero. The seat id, passing value, one matching
                                                    // area name and the price are removed either way.
                                                    if (seatlist.get(d).getAreaCode().equalsIgnoreCase(areaCount.get(ii).getAreaCode()) && areaCount.get(ii).getSeatcount() > 0) {
                                                        areaCount.get(ii).setSeatcount(areaCount.get(ii).getSeatcount() - 1);
                                                        updateAreaSeatCounts(false, 1, areaCount.get(ii), ii);
                                                    }

                                                    AppLogger.debug(logTag, "onClick: Seat Experience Count " + areaCount.get(ii).getSeatcount() + "::::Expe name" + mExpcode);
                                                    String mRemoveItem = seatlist.get(d).getId();
                                                    // List.remove(Object) removes only the first equal
                                                    // entry, so one release drops exactly one
                                                    // occurrence.
                                                    selectedSeatIds.remove(mRemoveItem);
                                                    seatPassingValues.remove(seatlist.get(d).getPassingValue());
                                                    experienceNames.remove(mExpcode);
                                                    AppLogger.debug(logTag, "Experience New Strings: " + experienceNames.toString());
                                                    passingValues.remove(seatlist.get(d).getPassingValue() + "~" + parseValue + "~" + ticketCodeValue);
                                                    AppLogger.error("TAG:::", "parse Value::" + passingValues.toString());
                                                    updateTotal("r", priceString);
                                                    if (selectedSeatIds.size() > 0) {
                                                        amountLayout.setVisibility(View.VISIBLE);
                                                        seatsText.setText(selectedSeatIds.size() + " " + getString(R.string.seats_selected));
                                                        String strSeatSelected = selectedSeatIds.toString().replaceAll("\\[|\\]", "");
                                                        selectedSeatsText.setText(strSeatSelected);
                                                    } else {
                                                        seatsText.setText("SELECT UPTO " + maxTickets + " SEAT(S)");
                                                        selectedSeatsText.setText("");
                                                    }
                                                    // The free image is restored only for seats whose
                                                    // server status is Empty and whose style is Normal.
                                                    if (seatlist.get(d).getStatus().equalsIgnoreCase("Empty") && seatlist.get(d).getSeatStyle().equalsIgnoreCase("Normal")) {
                                                        if (seatlist.get(d).getStyleType().equalsIgnoreCase("Couple")) {
                                                            iv.setImageResource(R.drawable.sofa_seat_av);
                                                        } else {
                                                            iv.setImageResource(R.drawable.available_seats_icon);
                                                        }
                                                    }

                                                }
                                            }
                                        }
                                    }
                                }
                            }

                        }
                    });
                    tbrow.addView(rowLabels);
                }

                TextView label1 = new TextView(getActivity());
                label1.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                label1.setTextSize(14);
                label1.setGravity(Gravity.CENTER_HORIZONTAL);
                label1.setPadding(5, 25, 5, 12);
                label1.setText(rowList.get(i).getPhysicalName());
                tbrow.addView(label1);
                pnContainer.addView(tbrow, i);
                // Called once per row, so a fresh countdown is created for every row drawn, all
                // starting from the same sessionTimer value.
                startSessionTimer();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds the payload "code^values". code is the raw passing values joined with no separator,
     * for example "[P1, P2]" becomes "P1P2". values holds one "ticketCode#price#count" entry per
     * area that has seats, joined by "~". It also builds the readable amount summary, then hands
     * everything to navigateToNextStep.
     */
    public void submitSeatSelection() {
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        String code = "";
        if (seatPassingValues.size() > 0) {
            String deleteCharAString = seatPassingValues.toString().replaceAll("\\[|\\]", "");
            code = deleteCharAString.replaceAll(", ", "");
        }
        List<String> values = new ArrayList<>();
        ArrayList<String> amountValues = new ArrayList<>();
        AppLogger.error("mExpString", areaDescriptions.toString());
        for (int k = 0; k < areaDescriptions.size(); k++) {
            int mTicketCount = 0;
            double mIndTicketAmount = 0;
            double mTotalTicketAmount = 0;
            String mExp = "";
            String mTicketCode = "";
            String mPrice = "";
            mExp = areaDescriptions.get(k);
            String mOrginalData = ticketPriceInfo.get(k);
            // ticketPriceInfo must have at least three "#" fields, or the index 2 read throws.
            String splitted[] = mOrginalData.split("#");
            mTicketCode = splitted[0];
            mPrice = splitted[2];
            mOrginalData = splitted[0] + "#" + splitted[1];

            // A seat counts toward this area when the ticket code in its third "~" field matches.
            // Areas sharing a ticket code would each count the same seats.
            for (String selectedSeats : passingValues) {
                String strSplitString[] = selectedSeats.split("~");
                if (strSplitString[2].equalsIgnoreCase(mTicketCode)) {
                    mTicketCount++;
                    // The unit price comes from field 2 of the price info, the offer price, which
                    // is also the price updateTotal used. Example: two seats at 35 give a total of
                    // 70.
                    mIndTicketAmount = Double.parseDouble(mPrice);
                    mTotalTicketAmount = mIndTicketAmount * mTicketCount;
                }
            }
            if (mTicketCount != 0) {
                mOrginalData = mOrginalData + "#" + mTicketCount;
                // Example: "GOLD CLASS 35 x 2-CUR 70.00", while values receives "T1#45#2".
                amountValues.add(mExp + " " + mPrice + " x " + mTicketCount + "-" + currency + decimalFormat.format(mTotalTicketAmount));
                values.add(mOrginalData);
            }
            AppLogger.error("TAG", values.toString());
        }

        // Example: ["T1#45#2", "T2#60#1"] becomes "T1#45#2~T2#60#1".
        String valuesString = values.toString().replaceAll("\\[|\\]", "").replaceAll(", ", "~");
        String amountString = amountValues.toString().replaceAll("\\[|\\]", "");
        String valueString = code + "^" + valuesString;
        AppLogger.error("calculate amt", amountString);
        AppLogger.error("TAG", "code values::" + code + " Formatted value:::" + valuesString);
        // The seat list comes from the displayed text, "A1, A2", and is trimmed before being
        // passed on.
        navigateToNextStep(valueString, selectedSeatsText.getText().toString().trim(), amountString);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_seatlayout, container, false);
        initViews(view);
        // initViews runs before this assignment, which is why it and loadSeatLayout use getActivity()
        // instead of context.
        context = getActivity();
        // Logs a page visit named after the host activity's class, not after this fragment.
        EventsHelper.triggerPageVisitEvent(AnalyticsConstants.PAGE_VISIT, getActivity().getClass().getSimpleName());
        return view;
    }


    /**
     * Confirmation dialog for a showtime change. Return sets the spinner back to the stored
     * session's position and resets spinnerSelectCount to 0, so the callback from that
     * setSelection only raises the counter instead of prompting again. OK passes the chosen
     * position to selectShowtime.
     */
    public void showShowtimeChangeDialog(Context mContext, String msg, final int position) {
        try {

            final Dialog dialog = new Dialog(mContext);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            Window window = dialog.getWindow();
            dialog.setContentView(R.layout.common_popup);
            window.setGravity(Gravity.CENTER);
            // A transparent window background lets the popup layout draw its own backdrop over the
            // full screen.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            dialog.setCancelable(false);

            Button btnReturn = (Button) dialog.findViewById(R.id.btnReturn);
            TextView tvMessage = (TextView) dialog.findViewById(R.id.tvMessage);
            Button btnGoToBookings = (Button) dialog.findViewById(R.id.okBtn);
            tvMessage.setText(msg);

            btnReturn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    // The stored session id has not changed at this point, so this search finds
                    // the original showtime's position.
                    for (int j = 0; j < showTimes.size(); j++) {
                        if (sessionStore.getString(AppState.SESSION_ID).equalsIgnoreCase(showTimes.get(j).getSession_strID())) {
                            spinnerSelectCount = 0;
                            showtimeSpinner.setSelection(j);
                            break;
                        }
                    }
                }
            });

            btnGoToBookings.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    dialog.dismiss();
                    selectShowtime(position);

                }
            });

            dialog.setCanceledOnTouchOutside(false);
            dialog.show();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Mirrors a one-seat change onto every other area entry with the same area code whose ticket
     * quantity is above zero; the step is always one, whatever seatCount says. Example: entries 0
     * and 1 share code "A" and each has a quantity of 1. Selecting a seat in entry 0 raises entry
     * 1's count from 0 to 1 as well.
     */
    public void updateAreaSeatCounts(boolean isSeatSelected, int seatCount, Arealist mArealist, int position) {

        if (isSeatSelected) {

            for (int i = 0; i < areaList.size(); i++) {

                // position is skipped because the caller has already changed that entry's count
                // itself.
                if (position != i && mArealist.getAreaCode().equals(areaList.get(i).getAreaCode())) {
                    if (areaList.get(i).getSelectedTicketQty() > 0) {
                        areaList.get(i).setSeatcount(areaList.get(i).getSeatcount() + 1);
                    }
                }
            }
        } else {
            for (int i = 0; i < areaList.size(); i++) {
                if (position != i && mArealist.getAreaCode().equals(areaList.get(i).getAreaCode())) {

                    // On deselect, other entries with the same area code are decremented only
                    // if they carry ticket quantity, as on select.
                    if (areaList.get(i).getSelectedTicketQty() > 0) {
                        areaList.get(i).setSeatcount(areaList.get(i).getSeatcount() - 1);
                    }
                }
            }
        }
    }

    /**
     * Receives the remaining milliseconds from the session timer roughly once per second, and
     * DialogHelper writes them into timerText.
     */
    @Override
    public void onTick(long millisUntilFinished) {
        DialogHelper.updateTimer(getActivity(), timerText, "", millisUntilFinished);
    }
}
