/*
 * Shows the ticket types for one show, lets the user pick quantities per type, and on confirm
 * either opens the seat layout or first applies a card-validated offer. onCreate creates tinyDb
 * and then initView, which starts the seat-type request; a successful response replaces arrTicket
 * and builds a TicketAdapter on that same list. The plus and minus handlers change the list's
 * models in place and keep totalAmountWithoutOffer up to date, so the confirm handler reads the
 * quantities and total they last wrote. Confirm stores joined ticket, head-office and F&B strings
 * in SearchPrefs; when an offer extra is present, the apply-offer response is cached in OfferStore
 * and handled through showResponsePopup, whose cancel path calls the delete-offer service.
 */
package com.briralio.gcapp.screens.mashreq;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.promotion.OfferStore;
import app.promotion.PromoHelper;

import com.briralio.gcapp.screens.R;
import com.briralio.gcapp.screens.common.MyApplication;
import com.briralio.gcapp.screens.model.SeatType_req;
import com.briralio.gcapp.screens.model.SeatType_resp;
import com.briralio.gcapp.screens.seatLayout.SeatlayoutActivity;
import com.briralio.gcapp.screens.webservice.RestClient;
import com.briralio.gcapp.screens.webservice.request.OfferAvailReq;
import com.briralio.gcapp.screens.webservice.response.ApplyOfferRes;
import com.briralio.gcapp.screens.webservice.response.Offer;

import app.util.AppLogger;
import app.util.AppState;
import app.util.DialogHelper;
import app.util.SearchPrefs;
import app.util.UserSession;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MashreqSeatView extends AppCompatActivity {

    private RecyclerView rclTickDtls;

    private TextView tvTotal;

    /**
     * Starts empty and is replaced by the service's ticket list on a successful seat-type
     * response. The adapter holds the same list, so confirm sees the quantities set through plus
     * and minus; until a response arrives, confirm finds no selection and shows the select prompt.
     */
    private ArrayList<MashreqTicketModel> arrTicket = new ArrayList<>();

    private TextView tvTotalCountAlert, txtQtyPrice;

    private SearchPrefs tinyDb;


    /**
     * Set only during confirm, when a non-empty validated card number extra is present; otherwise
     * it is left or set to empty.
     */
    public String maskedCardNumber = "";
    private TextView txtPromoDescription;
    /**
     * Captures the text inside each pair of parentheses, without the parentheses; for "Meal (a)
     * (b) (c)" the groups are a, b and c, and getFnBVoucherTypes uses the third.
     */
    private static final Pattern TICKET_COUNT_PATTERN = Pattern
            .compile("\\(([^)]*)\\)");

    /**
     * Needs tinyDb to exist already, because the seat-type request reads the session and show ids
     * from it.
     */
    private void initView() {
        txtPromoDescription = (TextView) findViewById(R.id.txt_Promo_description);
        tvTotal = findViewById(R.id.tvTotal);

        rclTickDtls = findViewById(R.id.rclTickDtls);
        rclTickDtls.setLayoutManager(new LinearLayoutManager(this));

        tvTotalCountAlert = findViewById(R.id.txt_total_count);
        txtQtyPrice = findViewById(R.id.qty_price_text);

        // The disclaimer is shown only when the launch intent carries a parcelable offer under
        // this key; with no extras at all the layout's own visibility stays.
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            Offer offer = bundle.getParcelable("KEY_CARD_VALIDATED_OFFER");
            if (offer != null) {
                findViewById(R.id.disc_declaration).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.disc_declaration).setVisibility(View.GONE);
            }
        }
        // With no network no request is sent, so the list stays empty and confirm can only show
        // the select prompt.
        if (DialogHelper.checkNetwork(MashreqSeatView.this)) {
            webservice_SeatType();
        }


        findViewById(R.id.confirm_tic).setOnClickListener(new View.OnClickListener() {
            @SuppressLint("DefaultLocale")
            @Override
            public void onClick(View v) {
                // Walks every ticket and uses only those with a quantity above zero; for types A
                // (qty 2) and B (qty 1) strTickType becomes "Ax2,Bx1", strHOItemsCodes becomes the
                // two grouping codes joined by "|", and each HOArrItems entry is code x qty x
                // price x grouping code.
                int i;
                String strFnBVouchers = "";
                String strHOItemsCodes = "";
                String strTickType = "";
                List<String> arrItems = new ArrayList<>();
                List<String> HOArrItems = new ArrayList<>();
                if (arrTicket.size() > 0) {
                    for (i = 0; i < arrTicket.size(); i++) {
                        // Quantities are kept as strings on the model and parsed here, so
                        // zero-quantity rows add nothing to any of the strings or lists.
                        if (Integer.valueOf(arrTicket.get(i).getQty()) > 0) {
                            arrItems.add(arrTicket.get(i).getTicketTypeCode() + "x" +
                                    arrTicket.get(i).getQty() + "x" + arrTicket.get(i).getTicketPrice());
                            HOArrItems.add(arrTicket.get(i).getTicketTypeCode() + "x" +
                                    arrTicket.get(i).getQty() + "x" + arrTicket.get(i).getTicketPrice() + "x" + arrTicket.get(i).getHeadOfficeGroupingCode());

                            if (strHOItemsCodes.equals("")) {
                                strHOItemsCodes = arrTicket.get(i).getHeadOfficeGroupingCode();
                            } else {
                                strHOItemsCodes += "|" + arrTicket.get(i).getHeadOfficeGroupingCode();
                            }

                            // The first selected ticket starts each string and later ones add a
                            // separator first, so none of the strings begins with "," or "|".
                            if (strTickType.equals("")) {
                                strTickType = arrTicket.get(i).getTicketTypeCode() + "x" + arrTicket.get(i).getQty();

                                // F&B voucher text is added only for tickets with hasFBVoucher;
                                // later vouchers are joined with "|".
                                if (arrTicket.get(i).hasFBVoucher()) {
                                    strFnBVouchers = getFnBVoucherTypes(arrTicket.get(i));
                                }

                            } else {
                                strTickType += "," + arrTicket.get(i).getTicketTypeCode() + "x" + arrTicket.get(i).getQty();
                                if (arrTicket.get(i).hasFBVoucher()) {
                                    if (strFnBVouchers.equals("")) {
                                        strFnBVouchers = getFnBVoucherTypes(arrTicket.get(i));
                                    } else {
                                        strFnBVouchers = strFnBVouchers + "|" + getFnBVoucherTypes(arrTicket.get(i));
                                    }
                                }
                            }
                        }
                    }
                }
                // An empty strTickType means no ticket has a positive quantity, so nothing is
                // stored and the screen stays open.
                if (strTickType.equals(""))
                    Toast.makeText(getApplicationContext(), "Please select Ticket Type", Toast.LENGTH_SHORT).show();
                else {
                    // The three strings are stored before either path below, so they are in place
                    // whether the seat layout opens directly or after the offer call.
                    tinyDb.putString(AppState.KEY_TICKET_TYPES, strTickType);
                    tinyDb.putString(AppState.KEY_HO_ITEM_CODES, strHOItemsCodes);
                    tinyDb.putString(AppState.KEY_FNB_VOUCHERS, strFnBVouchers);
                    // The offer request carries the offer fields, the stored cinema and show ids,
                    // the per-ticket head-office entries and totalAmountWithoutOffer, which stays
                    // 0.0 until a plus or minus tap has changed a quantity.
                    if (getIntent().hasExtra("KEY_CARD_VALIDATED_OFFER")) {
                        Bundle bundle = getIntent().getExtras();
                        Offer offer = bundle
                                .getParcelable("KEY_CARD_VALIDATED_OFFER");
                        OfferAvailReq offerAvailReq = new OfferAvailReq(offer.getOfferId(), tinyDb.getString(AppState.KEY_CINEMA_ID),
                                tinyDb.getString(AppState.KEY_SHOW_ID), offer.getIsCappedOffer(),
                                offer.getOfferType(), HOArrItems, totalAmountWithoutOffer);

                        // A non-empty card number is masked by PromoHelper according to the
                        // offer's validation type; in every other case the request gets an empty
                        // masked number.
                        if (getIntent().hasExtra("KEY_VALIDATED_CARD_NO")) {
                            Bundle bundle2 = getIntent().getExtras();
                            String cardNumber = bundle2
                                    .getString("KEY_VALIDATED_CARD_NO");
                            if (!TextUtils.isEmpty(cardNumber)) {
                                maskedCardNumber = PromoHelper.getInstance()
                                        .maskNumber(cardNumber, offer.getCardbinValidationType());
                                offerAvailReq.setMaskedCardNo(maskedCardNumber);
                            } else {
                                offerAvailReq.setMaskedCardNo("");
                            }
                        } else {
                            offerAvailReq.setMaskedCardNo("");
                        }

                        // The offer call is made only when both cinema and show ids are stored and
                        // non-empty; otherwise confirm only saves the strings and the screen stays
                        // open.
                        if (!TextUtils.isEmpty(tinyDb.getString(AppState.KEY_CINEMA_ID))
                                && !TextUtils.isEmpty(tinyDb.getString(AppState.KEY_SHOW_ID))) {
                            // The device type field is filled with the value from
                            // MyApplication.getBaseUrl().
                            offerAvailReq.setDeviceType(MyApplication.getBaseUrl());
                            offerAvailReq.setSessionId(tinyDb.getString(AppState.KEY_SESSION_ID));
                            webserviceApplyOffer(offerAvailReq);
                        }
                    } else {
                        // With no offer extra the seat layout opens at once, and finish removes
                        // this screen from the back stack.
                        Intent in = new Intent(MashreqSeatView.this, SeatlayoutActivity.class);
                        startActivity(in);
                        finish();
                    }

                }
                // Logs the built ticket string on every confirm tap, including the empty case.
                AppLogger.error("TAG", "onClick: " + strTickType);
            }
        });

        findViewById(R.id.ivBackArrowToolbar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar arrow clears the stored show id before going back; the system back
                // button, which reaches onBackPressed directly, leaves it unchanged.
                if (null != tinyDb) {
                    tinyDb.putString(AppState.KEY_SHOW_ID, "");
                }

                onBackPressed();
            }
        });


    }

    /**
     * Returns true only for a non-null, non-empty list in which every ticket has a non-empty type
     * description; the first empty description ends the loop with false.
     */
    private boolean is7Star(ArrayList<MashreqTicketModel> arrTicket) {
        boolean blnStar = false;
        if (arrTicket != null && arrTicket.size() != 0) {
            for (MashreqTicketModel eachCinemaModel : arrTicket) {
                if (eachCinemaModel.getTicketTypeDescription().equalsIgnoreCase("")) {
                    return blnStar;
                }
            }
            blnStar = true;
        } else {
            blnStar = false;
        }
        return blnStar;
    }

    /**
     * Replaces the stored ticket-type string with the response's codes joined by commas. The
     * string is built with a leading comma that substring(1) strips, and it is stored on each
     * pass: codes A then B store "A" and then "A,B", so the last value is the full list. An empty
     * code list stores nothing and keeps the value saved on confirm.
     */
    private void processTicketTypeCodes(ApplyOfferRes response) {

        String strTickType = "";
        for (int i = 0; i < response.getTicketTypeCodes().size(); i++) {
            strTickType += "," + response.getTicketTypeCodes().get(i);
            tinyDb.putString(AppState.KEY_TICKET_TYPES, strTickType.substring(1, strTickType.length()));

        }
    }

    /**
     * With a non-empty popup message the user chooses between continue and cancel; without one the
     * continue path runs at once.
     */
    private void showResponsePopup(ApplyOfferRes response) {
        if (!TextUtils.isEmpty(response.getPopUpMessage())) {
            String continueString = getResources().getString(R.string.continue_label);
            String cancelString = getResources().getString(R.string.cancel);
            DialogHelper.getInstance().showPopup(MashreqSeatView.this, "", response.getPopUpMessage(), continueString, cancelString, new DialogHelper.DialogCallback() {
                @Override
                public void onNegative(Dialog dialog) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    // Cancel keeps this screen open so the selection can be changed, and asks the
                    // server to delete the temporary offer transaction when the response holds a
                    // non-zero id.
                    if (response != null && response.getOfferTempTransactionId() != 0) {
                        webserviceDeleteOffer(response.getOfferTempTransactionId());
                    }

                }

                @Override
                public void onPositive(Dialog dialog) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    Intent in = new Intent(MashreqSeatView.this, SeatlayoutActivity.class);

                    // Status "0" clears every OfferStore field and status "3" stores the
                    // response's ticket codes; either way the seat layout opens and this screen
                    // finishes.
                    if (response.getStatus().getId().equals("0") ) {
                        OfferStore.getInstance().setDescription("");
                        OfferStore.getInstance().setAmount("");
                        OfferStore.getInstance().setCode("");
                        OfferStore.getInstance().setReference("");
                        OfferStore.getInstance().setApplyOfferResponse(null);
                        OfferStore.getInstance().setOffer(null);
                    }
                    if (response.getStatus().getId().equals("3")) {
                        processTicketTypeCodes(response);
                    }
                    startActivity(in);
                    finish();

                }


            });
        } else {
            Intent in = new Intent(MashreqSeatView.this, SeatlayoutActivity.class);

            // Same continue path as the dialog's onPositive; the two copies must be kept in step.
            if (response.getStatus().getId().equals("0") ) {
                OfferStore.getInstance().setDescription("");
                OfferStore.getInstance().setAmount("");
                OfferStore.getInstance().setCode("");
                OfferStore.getInstance().setReference("");
                OfferStore.getInstance().setApplyOfferResponse(null);
                OfferStore.getInstance().setOffer(null);
            }
            if (response.getStatus().getId().equals("3")) {
                processTicketTypeCodes(response);
            }
            startActivity(in);
            finish();
        }
    }

    /**
     * Sum of every row's ticket amount, rewritten after each plus or minus that changes a quantity
     * and sent with the offer request.
     */
    Double totalAmountWithoutOffer = 0.0;

    /**
     * Shows a progress indicator and posts the offer request asynchronously; both callbacks hide
     * the indicator.
     */
    private void webserviceApplyOffer(OfferAvailReq offerAvailReq) {
        AppState.showProgress(this, "");
        RestClient.getapiclient(MashreqSeatView.this)
                .applyOffer(offerAvailReq)
                .enqueue(new Callback<ApplyOfferRes>() {
                    @Override
                    public void onResponse(Call<ApplyOfferRes> call, Response<ApplyOfferRes> response) {
                        AppState.hideProgress();
                        try {
                            ApplyOfferRes offerApplyResponse = response.body();
                            if (offerApplyResponse != null && offerApplyResponse.getStatus() != null) {
                                // The whole response is cached in OfferStore before any branch
                                // runs, so the continue path and other screens see it.
                                OfferStore.getInstance().setApplyOfferResponse(offerApplyResponse);
                                // Statuses "0" and "3" go straight to the popup; any other status
                                // first stores the response's ticket codes, so they replace the
                                // confirm value even if the user then cancels.
                                if (offerApplyResponse.getStatus().getId().equals("0") || offerApplyResponse.getStatus().getId().equals("3")) {
                                    showResponsePopup(offerApplyResponse);
                                } else {
                                    processTicketTypeCodes(offerApplyResponse);
                                    showResponsePopup(offerApplyResponse);
                                }

                            } else {
                                // With no body or no status the offer is cleared and the screen
                                // stays open for another try.
                                OfferStore.getInstance().setOffer(null);
                            }
                        } catch (Exception e) {
                            // Any exception while handling the response is printed and dropped,
                            // leaving the screen as it is.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<ApplyOfferRes> call, Throwable t) {
                        // On a network failure the offer is cleared and the user is asked to try
                        // again; the screen stays open.
                        OfferStore.getInstance().setOffer(null);
                        AppState.hideProgress();
                        Toast.makeText(getApplicationContext(), "Please Try again! ", Toast.LENGTH_SHORT).show();
                    }
                });
    }


    /**
     * Sends the temporary transaction id as a string; only a response with status "1" clears the
     * OfferStore fields, and any other status or a failure leaves them unchanged.
     */
    private void webserviceDeleteOffer(long offerId) {
        AppState.showProgress(this, "");
        RestClient.getapiclient(MashreqSeatView.this)
                .deleteOffer(String.valueOf(offerId))
                .enqueue(new Callback<ApplyOfferRes>() {
                    @Override
                    public void onResponse(Call<ApplyOfferRes> call, Response<ApplyOfferRes> response) {
                        AppState.hideProgress();
                        ApplyOfferRes offerApplyResponse = response.body();
                        if (offerApplyResponse != null && offerApplyResponse.getStatus() != null) {
                            if (offerApplyResponse.getStatus().getId().equals("1")) {
                                OfferStore.getInstance().setDescription("");
                                OfferStore.getInstance().setAmount("");
                                OfferStore.getInstance().setCode("");
                                OfferStore.getInstance().setReference("");
                                OfferStore.getInstance().setApplyOfferResponse(null);
                                OfferStore.getInstance().setOffer(null);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ApplyOfferRes> call, Throwable t) {
                        AppState.hideProgress();
                        t.printStackTrace();
                    }
                });
    }

    private void webservice_SeatType() {

        AppState.showProgress(MashreqSeatView.this, "");
        // The request combines the Mashreq flag, the country id from UserSession, and the session
        // and show ids stored in tinyDb.
        SeatType_req ill = new SeatType_req(AppState.MashreqApplied, UserSession.getCountryId(MashreqSeatView.this), tinyDb.getString(AppState.KEY_SESSION_ID), tinyDb.getString(AppState.KEY_SHOW_ID));


        Call<SeatType_resp> call = RestClient.getapiclient(MashreqSeatView.this).getSeatType(ill);
        call.enqueue(new Callback<SeatType_resp>() {
            @Override
            public void onResponse(Call<SeatType_resp> call, Response<SeatType_resp> response) {
                AppState.hideProgress();
                try {
                    SeatType_resp details = response.body();

                    if (details != null && details.getStatus() != null &&
                            details.getStatus().getId().equals("1")) {

                        // Only status "1" counts as success; the adapter below gets this same list
                        // object, so its edits reach arrTicket.
                        arrTicket = details.getTicketlist();
                        tvTotalCountAlert.setText("MAXIMUM OF " + details.getMaxTickets() + " TICKETS PER TRANSACTION");
                        txtQtyPrice.setText("QTY / PRICE");
                        if (details.getPromoDescription() != null && !TextUtils.isEmpty(details.getPromoDescription())) {
                            txtPromoDescription.setVisibility(View.VISIBLE);
                            txtPromoDescription.setText(details.getPromoDescription());
                        } else {
                            txtPromoDescription.setVisibility(View.GONE);
                        }
                        // The maximum ticket count is passed as a string and parsed on each plus
                        // tap.
                        TicketAdapter adapter = new TicketAdapter(arrTicket,MashreqSeatView.this, details.getMaxTickets());
                        adapter.SevenStarTicketDescription = details.getSevenStarTicketDescription();
                        rclTickDtls.setAdapter(adapter);
                    } else {
                        // Any other status or a missing body closes the screen; the toast uses the
                        // application context so it still shows after finish.
                        finish();
                        Toast.makeText(getApplicationContext(), "Please Try again! ", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<SeatType_resp> call, Throwable t) {
                // On failure the screen stays open with no rows, so confirm can only show the
                // select prompt.
                AppState.hideProgress();
                Toast.makeText(getApplicationContext(), "Please Try again! ", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Builds one row per ticket type and changes the models in place. totalCount is refreshed by
     * callnotfiy before each change, and tickettypearr limits Mashreq-applied rows to a single
     * ticket type at a time.
     */
    public class TicketAdapter extends RecyclerView.Adapter<TicketAdapter.MyHeader> {

        private ArrayList<MashreqTicketModel> contactList;
        private Context mcContext;
        /**
         * Maximum tickets per transaction, as received from the seat-type response.
         */
        private String totCount;
        /**
         * Sum of calQty over all rows, taken before the current tap.
         */
        int totalCount = 0;
        String SevenStarTicketDescription;

        /**
         * Holds one code entry per unit added on a Mashreq-applied row; while it is non-empty,
         * only rows with a code in it can be changed.
         */
        ArrayList<String> tickettypearr = new ArrayList<>();


        public TicketAdapter(ArrayList<MashreqTicketModel> myForgot, Context mcContext, String totCount) {
            this.contactList = myForgot;
            this.mcContext = mcContext;
            this.totCount = totCount;

        }

        @Override
        public MyHeader onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adapter_mashreqticket_type, parent, false);
            return new MyHeader(itemView);
        }

        /**
         * Sums calQty and ticket amount over every row, keeps the count in totalCount and shows
         * the total amount followed by the currency; rows with calQty 2 and 1 and amounts 60 and
         * 45 give totalCount 3 and a total of 105.00.
         */
        private void callnotfiy(String dynamic_cur) {
            int totalQtyCount = 0;
            double totalamount = 0;
            for (int s = 0; s < contactList.size(); s++) {
                totalQtyCount += Integer.valueOf(contactList.get(s).getCalQty());
                totalamount = totalamount + Double.valueOf(contactList.get(s).getTicketAmt());
            }
            totalCount = totalQtyCount;
            tvTotal.setText("TOTAL" + " " + String.format("%.2f",totalamount) + " " + dynamic_cur);
        }

        public void addmethod(MyHeader holder, int adapterPosition, String dynamic_cur) {

            callnotfiy(dynamic_cur);

            // The cap is checked against the total from before this tap, counted in calQty units
            // rather than displayed quantities.
            if (totalCount < Integer.parseInt(totCount)) {

                int getQty = Integer.parseInt(holder.tvCount.getText().toString());
                int addqty = getQty + 1;

                // Each ticket type has its own limit in getQtyAvailable; going past it shows the
                // model's validate message if it has one, and otherwise nothing happens.
                if (addqty > contactList.get(adapterPosition).getQtyAvailable()) {

                    if (!TextUtils.isEmpty(contactList.get(adapterPosition).getValidateMessage())) {
                        DialogHelper.showMessageDialog(mcContext, contactList.get(adapterPosition).getValidateMessage(), "5");
                    }
                } else {
                    // calQty is childQty times the new quantity, and the amount is price times
                    // quantity; a price of "30.0" at quantity 2 gives 60.00.
                    int calQty = contactList.get(adapterPosition).getChildQty() * addqty;

                    double ticketcntamt = (Double.valueOf(contactList.get(adapterPosition).getTicketPrice()) * addqty);
                    contactList.get(adapterPosition).setTicketAmt(ticketcntamt);
                    contactList.get(adapterPosition).setQty(String.valueOf(addqty));
                    contactList.get(adapterPosition).setCalQty(calQty);
                    // Rebinds every row; the holder's texts are also set directly so this row
                    // shows the new values at once.
                    notifyDataSetChanged();
                    holder.tvCount.setText(contactList.get(adapterPosition).getQty());
                    holder.tvAmount.setText(dynamic_cur + " " + String.format("%.2f", contactList.get(adapterPosition).getTicketAmt()));
                    double totalamount = 0;
                    for (int s = 0; s < contactList.size(); s++) {
                        totalamount = totalamount + Double.valueOf(contactList.get(s).getTicketAmt());
                    }
                    // The total is recomputed here because callnotfiy ran before the change; this
                    // label puts the currency before the amount.
                    tvTotal.setText("TOTAL " + dynamic_cur + " " + String.format("%.2f", totalamount));
                    totalAmountWithoutOffer = totalamount;
                }


            } else {
                // Shown when the counted total has already reached the cap.
                DialogHelper.showMessageDialog(mcContext, "Sorry! You can choose a maximum of " + totCount + " Seats only per transaction.", "2");
            }
        }

        /**
         * A displayed count of "0" does nothing, so quantities never drop below zero; callnotfiy
         * still runs and refreshes the total label.
         */
        public void submethod(MyHeader holder, int adapterPosition, String dynamic_cur) {
            callnotfiy(dynamic_cur);

            String sqty = holder.tvCount.getText().toString();
            if (!sqty.equals("0")) {

                int getQty = Integer.parseInt(holder.tvCount.getText().toString());
                int addqty = getQty - 1;
                int calQty = contactList.get(adapterPosition).getChildQty() * addqty;
                double ticketcntamt = (Double.valueOf(contactList.get(adapterPosition).getTicketPrice()) * addqty);

                contactList.get(adapterPosition).setTicketAmt(ticketcntamt);
                contactList.get(adapterPosition).setQty(String.valueOf(addqty));
                contactList.get(adapterPosition).setCalQty(calQty);
                notifyDataSetChanged();
                holder.tvCount.setText(contactList.get(adapterPosition).getQty());
                holder.tvAmount.setText(dynamic_cur + " " + String.format("%.2f", contactList.get(adapterPosition).getTicketAmt()));
                double totalamount = 0;
                for (int s = 0; s < contactList.size(); s++) {
                    totalamount = totalamount + Double.valueOf(contactList.get(s).getTicketAmt());
                }
                // Recomputed after the decrement and stored for the offer request, with the
                // currency after the amount.
                tvTotal.setText("TOTAL " + String.format("%.2f", totalamount) + " " + dynamic_cur);
                totalAmountWithoutOffer = totalamount;
            }
        }

        @Override
        public void onBindViewHolder(final MyHeader holder, @SuppressLint("RecyclerView") final int position) {
            // The listeners keep this row's model but look up the index through
            // holder.getAdapterPosition() when tapped.
            final MashreqTicketModel contPos = contactList.get(position);

            try {
                // The info icon and its description dialog appear only when the ticket has a type
                // description.
                if (TextUtils.isEmpty(contPos.getTicketTypeDescription())) {
                    holder.ivTicketDesc.setVisibility(View.GONE);
                } else {
                    holder.ivTicketDesc.setVisibility(View.VISIBLE);
                    holder.ivTicketDesc.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DialogHelper.showMessageDialog(mcContext, contPos.getTicketTypeDescription(), "Ticket Description");
                        }
                    });
                }
                holder.tvTicketType.setText(contPos.getDescription());
                holder.tvPrice.setText("PER" + " TICKET" + " " + contPos.getCurrency() + " " + contPos.getTicketPrice());
                holder.tvAmount.setText(contPos.getCurrency() + " " + String.format("%.2f", contPos.getTicketAmt()));
                holder.tvCount.setText(contPos.getQty());

                // A null or empty F&B description hides the complimentary line and clears its
                // text.
                if (contPos.getFnbDescription() == null || contPos.getFnbDescription().equals("")) {
                    holder.tvCompletementaryMessage.setVisibility(View.GONE);
                    holder.tvCompletementaryMessage.setText("");
                } else {
                    holder.tvCompletementaryMessage.setVisibility(View.VISIBLE);
                    holder.tvCompletementaryMessage.setText(contPos.getFnbDescription());
                }

                holder.tvPlus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // On a Mashreq-applied row, a different code already in tickettypearr
                        // blocks the tap; otherwise the code is added only when addmethod really
                        // changed the quantity, so failed adds leave the list alone.
                        if (contPos.getMashreqApplied().equalsIgnoreCase("1")) {// mashreq ticket type validation

                            if (tickettypearr != null && tickettypearr.size() > 0) {
                                if (!tickettypearr.contains(contPos.getTicketTypeCode())) {
                                    Toast.makeText(MashreqSeatView.this, "Please select the same ticket type", Toast.LENGTH_SHORT).show();
                                } else {
                                    String prevQty = String.valueOf(contPos.getQty());
                                    addmethod(holder, holder.getAdapterPosition(), contPos.getCurrency());
                                    if (!prevQty.equals(String.valueOf(contPos.getQty()))) {
                                        tickettypearr.add(contPos.getTicketTypeCode());
                                    }
                                }


                            } else {
                                String prevQty = String.valueOf(contPos.getQty());
                                addmethod(holder, holder.getAdapterPosition(), contPos.getCurrency());
                                if (!prevQty.equals(String.valueOf(contPos.getQty()))) {
                                    tickettypearr.add(contPos.getTicketTypeCode());
                                }


                            }
                        } else {
                            // Rows without the Mashreq flag skip the single-type check and
                            // tickettypearr entirely.
                            addmethod(holder, holder.getAdapterPosition(), contPos.getCurrency());
                        }

                    }
                });

                holder.tvMinus.setOnClickListener(new View.OnClickListener() {
                    @SuppressLint("DefaultLocale")
                    @Override
                    public void onClick(View v) {
                        // On a Mashreq-applied row, one occurrence of the code is removed before
                        // decrementing; once every unit is removed the list is empty and any type
                        // can be chosen again.
                        if (contPos.getMashreqApplied().equalsIgnoreCase("1")) {
                            if (tickettypearr != null && tickettypearr.size() > 0) {

                                if (!tickettypearr.contains(contPos.getTicketTypeCode())) {
                                    Toast.makeText(MashreqSeatView.this, "Please select the same ticket type", Toast.LENGTH_SHORT).show();
                                } else {
                                    tickettypearr.remove(contPos.getTicketTypeCode());
                                    submethod(holder, holder.getAdapterPosition(), contPos.getCurrency());

                                }

                            } else {
                                tickettypearr.remove(contPos.getTicketTypeCode());
                                submethod(holder, holder.getAdapterPosition(), contPos.getCurrency());


                            }
                        } else {
                            submethod(holder, holder.getAdapterPosition(), contPos.getCurrency());
                        }

                    }
                });
            } catch (Exception e) {
                // Exceptions while binding are printed and dropped, so a row may be left partly
                // bound.
                e.printStackTrace();
            }
        }


        @Override
        public int getItemCount() {
            return contactList.size();
        }

        /**
         * Looks up the row's views once per inflated item so binding does not search the layout
         * again.
         */
        public class MyHeader extends RecyclerView.ViewHolder {

            private TextView tvTicketType, tvPrice, tvAmount, tvCount, tvPlus, tvMinus, tvCompletementaryMessage;
            private ImageView ivTicketDesc;

            public MyHeader(View view) {
                super(view);

                tvAmount = (TextView) view.findViewById(R.id.tvAmount);
                tvPlus = (TextView) view.findViewById(R.id.tvplus);
                tvMinus = (TextView) view.findViewById(R.id.tvminus);
                tvCount = (TextView) view.findViewById(R.id.tvcount);
                tvPrice = (TextView) view.findViewById(R.id.tvPrice);
                tvTicketType = (TextView) view.findViewById(R.id.tvTicketType);
                ivTicketDesc = (ImageView) view.findViewById(R.id.ivInfo);
                tvCompletementaryMessage = (TextView) view.findViewById(R.id.txtComplementary);
            }
        }
    }

    /**
     * Needs exactly three parenthesised groups in the alternate long description; for "Combo (a)
     * (b) (c)" with code A, quantity 2, voucher amount V and HO code H it returns "Ax2xVxHxc", and
     * any other group count gives "".
     */
    public String getFnBVoucherTypes(MashreqTicketModel mashreqTicketModel) {
        String str = "";
        List<String> descriptions = PromoHelper.findAllGroups(TICKET_COUNT_PATTERN, mashreqTicketModel.getLongDescrAlt());
        if (descriptions != null && descriptions.size() == 3) {
            str = mashreqTicketModel.getTicketTypeCode() + "x" + mashreqTicketModel.getQty() + "x" + mashreqTicketModel.getVoucherAmount() + "x" + mashreqTicketModel.getHOCode() + "x" + descriptions.get(2);
        }

        return str;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mashreq_seat_view);
        // tinyDb must be created before initView, which reads from it while starting the seat-type
        // request.
        tinyDb = new SearchPrefs(this);
        initView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Applies the top-in and top-out transition each time the activity starts.
        overridePendingTransition(R.anim.topin, R.anim.topout);
    }

    @Override
    public void onBackPressed() {
        // Only calls the default back handling, so unlike the toolbar arrow it keeps the stored
        // show id.
        super.onBackPressed();
    }
}
