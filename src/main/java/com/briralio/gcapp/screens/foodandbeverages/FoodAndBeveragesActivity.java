/*
 * Runs the food-and-beverage step of a booking: it asks the server for the menu, shows one tab per
 * food list, and tracks the basket in the shared list AppState.cartItems. Each tab fragment is
 * given this activity, which implements the cart-change callback; every callback recomputes the
 * amount to pay and the credit left against the voucher amount. onCreate must run initData,
 * initView, setupBottomSheetCallback and loadFnbData in that order, because each step reads state
 * the one before it set. Pay and Skip both pass through the offer-upgrade check and a
 * confirmation, then saveFnbItems posts the selection and opens BookingReview. Back never leaves
 * directly: it asks whether to cancel the tickets.
 */
package com.briralio.gcapp.screens.foodandbeverages;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.promotion.CartChangeListener;
import app.promotion.OfferStore;
import app.promotion.PromoHelper;
import app.promotion.SessionTimer;
import app.promotion.TickCallback;
import app.storage.ObjectStore;
import app.util.AnalyticsConstants;
import app.util.AppLogger;
import app.util.AppState;
import app.util.DialogHelper;
import app.util.SearchPrefs;
import app.util.UserSession;

import com.astuetz.PagerSlidingTabStrip;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.briralio.gcapp.screens.R;
import com.briralio.gcapp.screens.helper_classes.EventsHelper;
import com.briralio.gcapp.screens.screenActivity.BookingReview;
import com.briralio.gcapp.screens.webservice.RestClient;
import com.briralio.gcapp.screens.webservice.request.FoodBeverageRequest;
import com.briralio.gcapp.screens.webservice.request.SaveFnbReq;
import com.briralio.gcapp.screens.webservice.response.FAndBResp;
import com.briralio.gcapp.screens.webservice.response.Fnblist;
import com.briralio.gcapp.screens.webservice.response.FoodList;
import com.briralio.gcapp.screens.webservice.response.SaveFnbResp;
import com.briralio.gcapp.screens.webservice.response.Subitem;

import fnb.CartItem;
import fnb.FnbPagerAdapter;
import fnb.FnbSliderAdapter;
import fnb.FnbTabFragment;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FoodAndBeveragesActivity extends AppCompatActivity implements
        CartChangeListener,
        View.OnClickListener,
        TickCallback {
    /**
     * Converts the dp height from getPeekHeightDp to pixels using the system display density,
     * truncating the fraction; for example 85 dp at density 2.75 gives 233 px. It depends on
     * fnbAmount, so it only gives the voucher-sized height after initData has read the extras.
     */
    public int getPeekHeightPx() {
        int heightDp = getPeekHeightDp();
        float density = Resources.getSystem().getDisplayMetrics().density;
        return (int) (heightDp * density);
    }


    private LinearLayout bottomContainer;
    private RelativeLayout frontBottomHolder;
    private ViewPager viewPager;
    private PagerSlidingTabStrip tabStrip;
    private ImageView arrowSlider;
    private TextView currencyLabel, currencyAmt, summaryLabel;
    private SearchPrefs searchPrefs;
    private ImageView arrowSliderSheet;
    private TextView currencyLabelSheet, currencyAmtSheet,currencyLabelSheetTop,skipText;
    private TextView payButtonSheet;
    private TextView payButton;
    private RecyclerView itemsRecycler;
    private FnbSliderAdapter cartAdapter;
    private RelativeLayout bottomSheetLayout;
    private BottomSheetBehavior bottomSheetBehavior;
    private TextView timerLabel, timerText, creditText;
    private RelativeLayout bottomHolder, balanceHolder;
    private Context context;
    private String noOfSeats;
    private double fnbAmount;
    private String experience;
    private String payMessage;
    private String skipMessage;
    private String currency;

    /**
     * Food lists from the last response, used for the offer upgrade checks
     */
    List<FoodList> foodList = new ArrayList<>();

    /*
     Returns the cart items that are upgraded offer items
     */
    private List<CartItem> upgradedItems(List<CartItem> items) {
        // Keeps the order of the input and returns a new list, so the caller can test its size
        // without touching the shared cart.
        List<CartItem> cartItems = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isUpgraded()) {
                cartItems.add(items.get(i));
            }
        }
        return cartItems;
    }

    private String payWithoutItems;
    private ImageView backIcon;
    private ArrayList<FnbTabFragment> tabFragments = new ArrayList<>();
    private FnbPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initData must come before initView because initView reads fnbAmount for the peek height
        // and the credit row, and uses context for the layout manager and drawables.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_food_and_beverages);
        initData();
        initView();
        EventsHelper.triggerPageVisitEvent(AnalyticsConstants.fnb_page, getClass().getSimpleName());
        // Registered after initView, which is where bottomSheetBehavior is created.
        setupBottomSheetCallback();
        loadFnbData();
    }

    private void openBookingReview() {
        // finish() removes this screen, so returning from the review does not land back on the
        // menu.
        startActivity(new Intent(this, BookingReview.class));
        finish();

    }

    private void submitSelection() {
        // The progress shown here is hidden in saveFnbItems' network callbacks, so nothing else on
        // the screen should hide it in between.
        if (DialogHelper.checkNetwork(context)) {
            AppState.showProgress(context, "");
            saveFnbItems();
        }
    }

    private void initData() {
        // Bundle.getDouble returns 0.0 for a missing key, so without a voucher extra the screen
        // behaves as if there were no credit.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            fnbAmount = bundle.getDouble("KEY_FNB");
            experience = bundle.getString("KEY_EXPERIENCE");
            noOfSeats = bundle.getString("KEY_NO_OF_SEATS");

        }
        context = this;
        searchPrefs = new SearchPrefs(this);
        // The static cart is emptied before initView binds the slider adapter to that same list,
        // so a basket left from an earlier visit never shows or gets sent.
        AppState.cartItems.clear();
    }

    private void setupTimer() {
        timerLabel.setText(R.string.mins_left);
        // Registers this activity for onTick, which writes the remaining time into timerText.
        SessionTimer.setTickListener(this);
    }

    private void updateCredit(Double fnbAmount) {
        if (creditText != null) {
            // Any positive credit shows the row, formatted to two decimals (50.0 becomes "50.00");
            // zero or negative hides the whole balance holder, not just the text.
            if (fnbAmount > 0) {
                creditText.setText(formatAmount(fnbAmount));
                balanceHolder.setVisibility(View.VISIBLE);
                creditText.setVisibility(View.VISIBLE);
            } else {
                balanceHolder.setVisibility(View.GONE);
            }
        }
    }

    private void onPayClicked() {

        // An empty basket stops Pay here with the server's payWithoutItems text, so the upgrade
        // check and the save never run with no items.
        if (AppState.cartItems == null || AppState.cartItems.size() <= 0) {
            DialogHelper.showMessageDialog(this, payWithoutItems, "131");
            return;
        }

        // false marks the Pay path for checkUpgrade: with an FnB offer it prompts only when
        // upgradable items exist and the basket holds none of them.
        checkUpgrade(false, new ConfirmAction() {
            @Override
            public void onConfirm() {
                String message = getPayAlertMessage();
                String okBtn = getResources().getString(R.string.confirm);
                String cancelBtn = getResources().getString(R.string.cancel);

                DialogHelper.getInstance().showCommonPopup(FoodAndBeveragesActivity.this, "",
                        message, (fnbAmount > 0), okBtn, cancelBtn,
                        isVoucherSelected(), new DialogHelper.DialogCallback() {
                            @Override
                            public void onPositive(Dialog dialog) {
                                dismissDialog(dialog);
                                // Saving starts only after the user confirms, and submitSelection
                                // still checks the network first.
                                submitSelection();
                            }

                            @Override
                            public void onNegative(Dialog dialog) {
                                dismissDialog(dialog);
                            }
                        });
            }
        });
    }

    /* - asks whether to skip food and beverages.
    - on confirm the cart is cleared and the selection is submitted.
    */
    private void confirmSkip() {
        // Clearing the cart sends saveFnbItems down its empty-basket route, which either posts to
        // the skip endpoint or goes straight to the review.
        String okBtn = getResources().getString(R.string.confirm);
        String cancelBtn = getResources().getString(R.string.cancel);
        DialogHelper.getInstance().showPopup(this, "", skipMessage, okBtn, cancelBtn, new DialogHelper.DialogCallback() {
            @Override
            public void onPositive(Dialog dialog) {
                dismissDialog(dialog);

                AppState.cartItems.clear();
                submitSelection();
            }

            @Override
            public void onNegative(Dialog dialog) {
                dismissDialog(dialog);
            }
        });
    }

    private void showUpgradePrompt(List<String> names, ConfirmAction action, String choosedItem) {

        // Adds " or " after every name, then cuts the last three characters, which removes the
        // final "or " of the last separator. The callers only pass a non-empty list; an empty one
        // would make substring throw, because the length would be 0 - 3.
        String upgradeText = "";
        for (int i = 0; i < names.size(); i++) {
            upgradeText += names.get(i) + " or ";
        }
        upgradeText = upgradeText.substring(0, upgradeText.length() - 3);

        // Only whether choosedItem is empty matters here, not its text: empty asks the user to add
        // an item, non-empty says an item was chosen and Pay will apply the offer.
        String message = TextUtils.isEmpty(choosedItem) ? ("Please add " + upgradeText +
                " to your basket to avail the offer and it will be automatically upgraded on the payment page") : "You have choosed " + upgradeText + ". Click Pay to avail this offer";

        DialogHelper.getInstance().showPopup(this, "", message, "Continue", "Cancel", new DialogHelper.DialogCallback() {
            @Override
            public void onPositive(Dialog dialog) {
                // Continue runs the deferred action, so an accepted prompt continues exactly as if
                // no prompt had been needed; Cancel drops the action.
                dismissDialog(dialog);
                action.onConfirm();
            }

            @Override
            public void onNegative(Dialog dialog) {
                dismissDialog(dialog);
            }
        });
    }

    private void applyResponse(FAndBResp fAndBResp) {
        // Stored for collectUpgradableNames, so the upgrade check always looks at the most recent
        // menu.
        foodList = fAndBResp.getFoodList();

        // All three currency labels change only when the server sends a currency; otherwise they
        // keep their layout text.
        if (fAndBResp.getCurrency() != null) {
            currency = fAndBResp.getCurrency();
            currencyLabel.setText(currency);
            currencyLabelSheet.setText(currency);
            currencyLabelSheetTop.setText(currency);
        }
        // The pager adapter was built over this same list in loadFnbData, so clearing and
        // refilling it here and then calling notifyDataSetChanged is what rebuilds the tabs.
        if (tabFragments.size() > 0) {
            tabFragments.clear();
        }

        for (FoodList foodList : fAndBResp.getFoodList()) {

            // One tab per food list, in response order; each fragment gets the tab name, its
            // items, the currency, and this activity.
            FnbTabFragment fragment =
                    FnbTabFragment.newInstance(
                            foodList.getTabName(),
                            foodList.getFnblist(),
                            fAndBResp.getCurrency(),
                            this);

            tabFragments.add(fragment);
        }
        // Each message replaces the stored one only when the server sends non-empty text; these
        // getters must not return null, because equals is called on them directly.
        if (!fAndBResp.getPayMessage().equals("")) {
            payMessage = fAndBResp.getPayMessage();
        }
        if (!fAndBResp.getSkipMessage().equals("")) {
            skipMessage = fAndBResp.getSkipMessage();
        }
        if (!fAndBResp.getPayWithoutItems().equals("")) {
            payWithoutItems = fAndBResp.getPayWithoutItems();
        }
        pagerAdapter.notifyDataSetChanged();

    }

    private void initView() {
        bottomContainer = (LinearLayout) findViewById(R.id.lytBottomHolder);
        frontBottomHolder = (RelativeLayout) findViewById(R.id.rlytFrontBottomHolder);

        balanceHolder = (RelativeLayout) findViewById(R.id.lytBalanceHolder);
        bottomHolder = (RelativeLayout) findViewById(R.id.rlytBottomHolder);

        viewPager = findViewById(R.id.viewpagerFoodNBevenage);

        tabStrip = findViewById(R.id.tabs);
        arrowSlider = findViewById(R.id.ivArrowSlider);
        arrowSlider.setOnClickListener(this);
        currencyAmt = findViewById(R.id.tvCurrencyAmtStrip);
        summaryLabel = findViewById(R.id.txtFbSummaryLabel);
        currencyLabel = findViewById(R.id.tvCurrencyLabelStrip);
        bottomSheetLayout = findViewById(R.id.constBottomLayout);
        skipText = findViewById(R.id.tvSkip);
        skipText.setOnClickListener(this);
        backIcon = findViewById(R.id.back_icon);
        backIcon.setOnClickListener(this);

        arrowSliderSheet = findViewById(R.id.ivArrowSliderSheet);
        arrowSliderSheet.setOnClickListener(this);

        currencyLabelSheet = findViewById(R.id.tvCurrencyLabelStripSheet);

        currencyLabelSheetTop = findViewById(R.id.tvCurrencyLabelStripSheetTop);
        currencyAmtSheet = findViewById(R.id.tvCurrencyAmtStripSheet);



        // The sheet starts collapsed at the computed peek height; setBottomHolderVisible(false)
        // and updateBottomSheetState(null) below set the views to match that collapsed state.
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetLayout);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        bottomSheetBehavior.setPeekHeight(getPeekHeightPx());

        itemsRecycler = findViewById(R.id.rvFnbitemsPay);
        itemsRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // The adapter gets the shared AppState.cartItems list itself, so changes made by the tabs
        // show up once onCartChanged calls notifyDataSetChanged.
        cartAdapter = new FnbSliderAdapter(this, AppState.cartItems);
        PromoHelper.SpacingItemDecoration spacing = new PromoHelper.SpacingItemDecoration(45);
        itemsRecycler.addItemDecoration(spacing);
        itemsRecycler.setAdapter(cartAdapter);

        payButtonSheet = findViewById(R.id.tvPayBtnSheet);
        payButtonSheet.setOnClickListener(this);
        payButton = findViewById(R.id.tvPayBtn);
        payButton.setOnClickListener(this);
        timerLabel = findViewById(R.id.tvTimer_text);
        timerText = findViewById(R.id.tvTimer);
        creditText = findViewById(R.id.txtFnbCredit);

        // Called only after every view above has been looked up, because these helpers touch
        // bottomHolder, timerLabel, creditText and the arrows.
        setBottomHolderVisible(false);
        setupTimer();
        updateCredit(fnbAmount);
        updateBottomSheetState(null);
    }

    private void loadFnbData() {
        // Without a network the method returns before the pager adapter is created, so no tabs are
        // built.
        if (!DialogHelper.checkNetwork(context))
            return;
        AppState.showProgress(context, "");

        String cinemaId = searchPrefs.getString(AppState.cinemaIdKey);
        String countryId = UserSession.getCountryId(context);

        FoodBeverageRequest foodBeverageRequest = new FoodBeverageRequest();
        foodBeverageRequest.setCinemaid(cinemaId);
        foodBeverageRequest.setCountryid(countryId);
        foodBeverageRequest.setPackageFnbVoucher(fnbAmount);
        foodBeverageRequest.setExperienceId(experience);

        // "0" is sent both when no offer is stored and when the stored offer has no id; otherwise
        // the id is sent as text.
        if (OfferStore.getInstance().getOffer() != null) {
            if (OfferStore.getInstance().getOffer().getOfferId() != null) {
                foodBeverageRequest.setOfferId(OfferStore.getInstance().getOffer().getOfferId() + "");
            } else {
                foodBeverageRequest.setOfferId("0");
            }
        } else {
            foodBeverageRequest.setOfferId("0");
        }

        RestClient.APIInterface apiService = RestClient.getapiclient(context);
        // The pager and tab strip are attached before the request, with an empty fragment list
        // that applyResponse fills in later.
        pagerAdapter = new FnbPagerAdapter(getSupportFragmentManager(), tabFragments);
        // Keeps up to five pages on each side of the current tab alive, so tab fragments are not
        // recreated as the user swipes across a typical menu.
        viewPager.setOffscreenPageLimit(5);
        viewPager.setAdapter(pagerAdapter);
        tabStrip.setViewPager(viewPager);

        apiService.foodbeverages(foodBeverageRequest).enqueue(new Callback<FAndBResp>() {
            @Override
            public void onResponse(@NonNull Call<FAndBResp> call, @NonNull Response<FAndBResp> response) {
                AppState.hideProgress();
                if (response.isSuccessful()) {
                    FAndBResp fAndBResp = response.body();
                    // Status "1" shows the menu, and also any popup message the server sent;
                    // status "0" skips this step and opens the review; any other status, or an
                    // unsuccessful HTTP response, is only logged and leaves the screen empty.
                    if (fAndBResp.getStatus() != null &&
                            fAndBResp.getStatus().getId().equalsIgnoreCase("1")) {
                        applyResponse(fAndBResp);

                        if (!TextUtils.isEmpty(fAndBResp.getFnbPopupMsg())) {
                            String msg = fAndBResp.getFnbPopupMsg();
                            String ok = getString(R.string.ok);

                            DialogHelper.getInstance().showPositivePopup(false, FoodAndBeveragesActivity.this,
                                    "", msg, ok, new DialogHelper.DialogCallback() {
                                        @Override
                                        public void onNegative(Dialog dialog) {
                                            if (dialog != null) {
                                                dialog.dismiss();
                                            }
                                        }

                                        @Override
                                        public void onPositive(Dialog dialog) {
                                            if (dialog != null) {
                                                dialog.dismiss();
                                            }
                                        }
                                    });
                        }

                    } else if (fAndBResp.getStatus() != null && fAndBResp.getStatus().getId().equalsIgnoreCase("0")) {
                        openBookingReview();
                    } else {
                        AppLogger.log("APP-F&B", "onResponse: null fnb list");
                    }
                } else {
                    AppLogger.log("APP-F&B", "onResponse: no success ");
                }
            }

            @Override
            public void onFailure(@NonNull Call<FAndBResp> call, @NonNull Throwable t) {
                // On a transport failure the progress is hidden and the screen stays open with no
                // tabs.
                AppLogger.log("APP-F&B", "onFailure: errot " + t.getMessage());
                AppState.hideProgress();
            }
        });
    }


    private void saveFnbItems() {
        SaveFnbReq saveFnbReq = new SaveFnbReq();

        StringBuilder stringBuilder = new StringBuilder();

        // each item is sent as itemId x qty x S/F flag, comma separated
        if (AppState.cartItems.size() >= 1) {
            // The single-item branch builds the same text the loop would build for one item. For
            // example, item 12 with qty 2 selected and item 7 with qty 1 not selected gives
            // "12x2xS,7x1xF". With an empty cart the selected-items field is never set.
            if (AppState.cartItems.size() < 2) {
                CartItem item = AppState.cartItems.get(0);
                String s = item.getItemId() + "x" + item.getQty() + "x" +

                        (item.isSelected() ? "S" : "F");
                stringBuilder.append(s);

                saveFnbReq.setSelectedfooditems(stringBuilder.toString());

            } else {

                for (int i = 0; i < AppState.cartItems.size(); i++) {
                    CartItem item = AppState.cartItems.get(i);

                    String s = item.getItemId() + "x" + item.getQty() + "x" +

                            (item.isSelected() ? "S" : "F");
                    if (i != AppState.cartItems.size() - 1) {
                        s = s + ",";
                    }
                    stringBuilder.append(s);

                }

                saveFnbReq.setSelectedfooditems(stringBuilder.toString());

            }
        }

        saveFnbReq.setCinemaId(searchPrefs.getString(AppState.cinemaIdKey));
        saveFnbReq.setBookinginfoid(searchPrefs.getString(AppState.bookingInfoIdKey));
        saveFnbReq.setCountryid(UserSession.getCountryId(context));
        saveFnbReq.setSessionid(searchPrefs.getString(AppState.sessionIdKey));
        saveFnbReq.setUsersessionid(AppState.userSessionId);
        // A null or empty noOfSeats sends 0. Otherwise it must hold a decimal integer, since
        // Integer.parseInt throws on non-numeric text.
        saveFnbReq.setNoofseats(TextUtils.isEmpty(noOfSeats) ? 0 : Integer.parseInt(noOfSeats));
        saveFnbReq.setFnbVoucher(fnbAmount);
        saveFnbReq.setFnBVoucherTypes(searchPrefs.getString(AppState.fnbVoucherTypeKey));

        saveFnbReq.setExperience(experience);
        // The same offer-id rule as loadFnbData: "0" when there is no offer or no offer id.
        if (OfferStore.getInstance().getOffer() != null) {
            saveFnbReq.setOfferId(OfferStore.getInstance().getOffer().getOfferId() != null
                    ? OfferStore.getInstance().getOffer().getOfferId() + "" : "0");
        } else {
            saveFnbReq.setOfferId("0");
        }
        // A missing apply-offer response, or a null count inside it, sends 0 for that ticket
        // count.
        if (OfferStore.getInstance().getApplyOfferResponse() != null) {

            if (OfferStore.getInstance().getApplyOfferResponse().getOfferTicketCount() != null) {
                saveFnbReq.setOfferTicketCount(OfferStore.getInstance().getApplyOfferResponse().getOfferTicketCount());
            } else {
                saveFnbReq.setOfferTicketCount(0);
            }
            if (OfferStore.getInstance().getApplyOfferResponse().getNormalTicketCount() != null) {
                saveFnbReq.setNormalTicketCount(OfferStore.getInstance().getApplyOfferResponse().getNormalTicketCount());
            } else {
                saveFnbReq.setNormalTicketCount(0);
            }
        } else {
            saveFnbReq.setOfferTicketCount(0);
            saveFnbReq.setNormalTicketCount(0);
        }

        RestClient.APIInterface apiService = RestClient.getapiclient(context);
        Call<SaveFnbResp> call;

        // Empty cart, from Skip or from Pay: the first check covers no credit and no offer; the
        // second covers no offer at all, or an offer whose type is not the FnB type. So the skip
        // endpoint is called only when a stored offer has the FnB offer type; every other
        // empty-cart case goes straight to the review without a request.
        if (AppState.cartItems.size() < 1) {

            if (fnbAmount <= 0 && OfferStore.getInstance().getOffer() == null) {
                openBookingReview();
                return;
            }
            if (OfferStore.getInstance().getOffer() == null || !AppState.offerTypeFnb.equals(OfferStore.getInstance().getOffer().getOfferType())) {
                openBookingReview();
                return;
            }

            call = apiService.skipAndSaveFnbItems(saveFnbReq);
        } else {
            // Only a non-empty basket carries the Mashreq flag and posts to the save endpoint.
            saveFnbReq.setMashreqapplied(AppState.MashreqApplied);
            call = apiService.saveFnbItems(saveFnbReq);
        }

        call.enqueue(new Callback<SaveFnbResp>() {
            @Override
            public void onResponse(@NonNull Call<SaveFnbResp> call, @NonNull Response<SaveFnbResp> response) {
                AppState.hideProgress();
                if (response.isSuccessful()) {
                    SaveFnbResp fnbResp = response.body();
                    if (fnbResp != null && fnbResp.getStatus() != null) {
                        // Status "1" opens the review with FNB_EXTRA set to true. Any other
                        // status, a missing body or status, or an HTTP error shows a toast and
                        // opens the review without that extra.
                        if (fnbResp.getStatus().getId() != null && fnbResp.getStatus().getId().equalsIgnoreCase("1")) {

                            Intent intent = new Intent(context, BookingReview.class);
                            intent.putExtra(AppState.FNB_EXTRA, true);
                            startActivity(intent);
                            finish();
                        } else {
                            Toast.makeText(context, "FNB Error,proceeding without Food and beverages.", Toast.LENGTH_SHORT).show();

                            openBookingReview();

                        }

                        // Stored whenever the body and its status exist, whatever the status id;
                        // finish() does not stop the rest of this callback from running.
                        ObjectStore.from(context).put(AppState.saveFnbResponseKey, fnbResp).save();
                    } else {
                        Toast.makeText(context, "FNB Error,proceeding without Food and beverages.", Toast.LENGTH_SHORT).show();
                        openBookingReview();
                    }
                } else {
                    Toast.makeText(context, "FNB Error,proceeding without Food and beverages.", Toast.LENGTH_SHORT).show();
                    openBookingReview();
                }
            }

            @Override
            public void onFailure(@NonNull Call<SaveFnbResp> call, @NonNull Throwable t) {
                AppState.hideProgress();
                AppLogger.log("APP-F&B", "onFailure: failed");
                // Unlike the other error paths, a transport failure keeps the user on this screen
                // so they can retry.
                Toast.makeText(context, getString(R.string.failed_to_save_fnb), Toast.LENGTH_SHORT).show();
            }
        });
    }

    //pop up dialog asking to cancel the tickets when leaving the screen
    private void showCancelDialog() {

        final Dialog dialog = new Dialog(FoodAndBeveragesActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        final Window window = dialog.getWindow();
        dialog.setContentView(R.layout.logout_dialog);
        window.setGravity(Gravity.CENTER);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the dialog spans the full width and wraps
        // its height.
        window.setLayout(-1, -2);

        // The back key can close the dialog, while setCanceledOnTouchOutside(false) below stops a
        // touch outside it from doing so.
        dialog.setCancelable(true);

        TextView text_message = (TextView) dialog.findViewById(R.id.text_message);
        text_message.setText("Are you sure want to cancel tickets?");
        Button ok_button = (Button) dialog.findViewById(R.id.btn_ok);
        Button cancel_button = (Button) dialog.findViewById(R.id.btn_cancel);
        ok_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {

                    // The timer is stopped first so no more ticks arrive while the screen is being
                    // left.
                    SessionTimer.getInstance().cancel();

                    FragmentManager supportFragmentManager = getSupportFragmentManager();
                    // Pops a fragment when the back stack has one, and otherwise finishes the
                    // activity; both branches set the session flag to "false" first.
                    if (supportFragmentManager.getBackStackEntryCount() > 0) {
                        AppState.sessionActiveFlag = "false";
                        supportFragmentManager.popBackStack();
                    } else {
                        AppState.sessionActiveFlag = "false";
                        finish();
                    }

                    // After leaving, the tickets are cancelled and the stored cinema id and every
                    // offer field are cleared, so the next booking does not inherit this offer.
                    DialogHelper.cancelTickets(FoodAndBeveragesActivity.this, AppState.userSessionId);

                    searchPrefs.putString(AppState.cinemaIdKey, "");

                    OfferStore.getInstance().setReference("");
                    OfferStore.getInstance().setCode("");
                    OfferStore.getInstance().setAmount("");
                    OfferStore.getInstance().setDescription("");
                    OfferStore.getInstance().setApplyOfferResponse(null);

                    OfferStore.getInstance().setOffer(null);
                    OfferStore.getInstance().setRawCode("");
                    OfferStore.getInstance().setRawAmount("");

                } catch (Exception e) {
                    // Any exception from the steps above is logged and the dialog is still
                    // dismissed, so the user is never left with it stuck open.
                    AppLogger.log("APP-F&B", "onBackPressed: exception  ; " + e.getMessage());
                    e.printStackTrace();
                }
                dialog.dismiss();

            }
        });

        cancel_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.setCanceledOnTouchOutside(false);

        dialog.show();

    }

    /**
     * Runs action right away unless the stored offer has the FnB offer type. With that offer: an
     * empty basket prompts only if the menu has upgradable items. On the Pay path (voucherSelected
     * false), a prompt appears only when upgradable items exist and the basket has no upgraded
     * item. On the Skip path (true), any upgradable items cause a prompt, with the "already
     * chosen" wording when an upgraded item is in the basket. Each prompt runs action only on
     * Continue.
     */
    private void checkUpgrade(boolean voucherSelected, ConfirmAction action) {
        if (OfferStore.getInstance().getOffer() != null &&
                OfferStore.getInstance().getOffer().getOfferType() != null &&
                (OfferStore.getInstance().getOffer().getOfferType().equals(
                        AppState.offerTypeFnb))) {

            // names of the items that can be upgraded under the offer
            List<String> ids = collectUpgradableNames(foodList);

            if (AppState.cartItems.size() == 0) {
                if (ids.size() > 0) {
                    showUpgradePrompt(ids, action,
                            "");
                    return;
                }

                action.onConfirm();
            } else {
                List<CartItem> cartItems = upgradedItems(AppState.cartItems);
                if (!voucherSelected) {
                    if (ids.size() > 0 && cartItems.size() == 0) {
                        showUpgradePrompt(ids, action,
                                "");
                        return;
                    }

                    action.onConfirm();
                } else {
                    if (ids.size() > 0 && cartItems.size() > 0) {
                        showUpgradePrompt(ids, action,
                                "You have selected one item");
                        return;

                    } else if (ids.size() > 0 && cartItems.size() == 0) {
                        showUpgradePrompt(ids, action,
                                "");
                        return;
                    }

                    action.onConfirm();
                }
            }
        } else {
            action.onConfirm();
        }
    }


    /**
     * Lets checkUpgrade defer the next step (the pay confirmation or the skip confirmation) until
     * the user answers an upgrade prompt.
     */
    public interface ConfirmAction {
        void onConfirm();
    }

    // peek height in dp, larger on screens of 6.5 inches or more and when a voucher amount is shown
    private int getPeekHeightDp() {
        // The diagonal is computed from pixels and dpi on each axis. For example, 1080x2340 px at
        // 400 dpi gives 2.7 by 5.85 inches, a diagonal of about 6.44, so the smaller heights are
        // used: 71 dp with no voucher, or 85 dp with a voucher of at least 1.0.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        float yInches = displayMetrics.heightPixels / displayMetrics.ydpi;
        float xInches = displayMetrics.widthPixels / displayMetrics.xdpi;
        double diagonalInches = Math.sqrt(xInches * xInches + yInches * yInches);
        if (diagonalInches >= 6.5) {
            if (fnbAmount < 1.0) {
                return 105;
            } else {
                return 128;
            }
        } else {
            if (fnbAmount < 1.0) {
                return 71;
            } else {
                return 85;
            }
        }
    }

    private String getPayAlertMessage() {
        // A voucher below 1.0, or no seat count, uses the local half-alert text; otherwise the
        // payMessage stored by applyResponse is shown. This is the exact opposite of
        // isVoucherSelected.
        if (fnbAmount < 1.0 || TextUtils.isEmpty(noOfSeats))
            return getResources().getString(R.string.pay_alert_half);
        else
            return payMessage;
    }


    /**
     * Walks every tab, item and subitem of the menu. It collects item names flagged isUpgradable
     * and subitem names flagged isUpgradedOfferItem, keeping duplicates; only the subitem list is
     * null-checked.
     */
    private List<String> collectUpgradableNames(List<FoodList> foodListt) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < foodListt.size(); i++) {
            FoodList foodlist = foodListt.get(i);
            for (int j = 0; j < foodlist.getFnblist().size(); j++) {
                Fnblist fnblist = foodlist.getFnblist().get(j);
                if (fnblist.isUpgradable()) {
                    names.add(fnblist.getName());
                }
                if (fnblist.getSubitems() != null) {
                    for (int k = 0; k < fnblist.getSubitems().size(); k++) {
                        Subitem subitem = fnblist.getSubitems().get(k);
                        if (subitem.isUpgradedOfferItem()) {
                            names.add(subitem.getName());
                        }
                    }
                }
            }

        }
        return names;
    }

    public void toggleBottomSheet() {
        // Any state other than expanded, including dragging or settling, expands the sheet; only
        // an expanded sheet collapses.
        if (bottomSheetBehavior.getState() != BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        } else {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }

    @Override
    public void onCartChanged() {

        // The total is the sum of qty times price over the shared cart. For example, 2 items at
        // 35.0 and 1 at 50.0 give 120.0.
        double total = 0.0;
        for (CartItem item : AppState.cartItems) {
            total += item.getQty() * item.getPrice();
        }

        // amountToPay on 120.0 with a 50.0 voucher gives 70.0. The strip shows the raw double text
        // ("70.0"), while the sheet below formats it to two decimals ("70.00").
        currencyAmt.setText(amountToPay(total, fnbAmount)+"");

        currencyAmtSheet.setText(formatAmount(amountToPay(total, fnbAmount)));

        // Set on every change, so the credit text reflects the current basket even while the
        // balance holder is hidden.
        creditText.setText(remainingCredit(total, fnbAmount)+"");

        // The slider adapter shares AppState.cartItems, so this refresh is what shows the basket's
        // new contents in the sheet.
        cartAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Both arrows, on the strip and on the sheet, toggle the same bottom sheet.
            case R.id.ivArrowSlider:
            case R.id.ivArrowSliderSheet:
                toggleBottomSheet();
                break;

            // Both pay buttons take the same path through onPayClicked.
            case R.id.tvPayBtnSheet:

                onPayClicked();

                break;
            case R.id.tvPayBtn:

                onPayClicked();
                break;


            case R.id.tvSkip:

                //    check cartItem contains any Upgradable item for offer/promo code

                checkUpgrade(true, new ConfirmAction() {
                    @Override
                    public void onConfirm() {
                        confirmSkip();
                    }
                });
                break;


            case R.id.back_icon:
                // Goes through onBackPressed, so the back icon asks the same cancel-tickets
                // question as the system back key.
                onBackPressed();
                break;

            default:
                break;
        }
    }

    /**
     * The View parameter is not read; callers pass null. Only the expanded and collapsed states
     * change the arrows and the front holder; other states leave the views as they are.
     */
    public void updateBottomSheetState(View bottomSheet) {

        if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            arrowSlider.setImageDrawable(context.getResources().getDrawable(R.drawable.uparrow));
            arrowSliderSheet.setImageDrawable(context.getResources().getDrawable(R.drawable.uparrow));
            // While expanded, the strip in front is hidden, so only the sheet's own total and pay
            // button show.
            frontBottomHolder.setVisibility(View.GONE);

        } else if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
            arrowSlider.setImageDrawable(context.getResources().getDrawable(R.drawable.downarrowblack));
            arrowSliderSheet.setImageDrawable(context.getResources().getDrawable(R.drawable.downarrowblack));
            frontBottomHolder.setVisibility(View.VISIBLE);
        }
    }

    private void setupBottomSheetCallback() {
        bottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }

            @Override
            public void onStateChanged(@NonNull View bottomSheett, int newState) {

                // Intermediate states such as dragging or settling are ignored; the views change
                // only once the sheet settles expanded or collapsed.
                switch (newState) {
                    case BottomSheetBehavior.STATE_EXPANDED: {
                        setBottomHolderVisible(true);
                        updateBottomSheetState(null);
                    }
                    break;
                    case BottomSheetBehavior.STATE_COLLAPSED: {
                        setBottomHolderVisible(false);
                        updateBottomSheetState(null);
                    }
                    break;
                }
            }
        });
    }

    /**
     * True only for a voucher of at least 1.0 together with a non-empty seat count;
     * showCommonPopup receives it next to the plain fnbAmount > 0 flag.
     */
    private boolean isVoucherSelected() {
        return (!(fnbAmount < 1.0) && !TextUtils.isEmpty(noOfSeats));
    }


    private void setBottomHolderVisible(boolean visible) {
        bottomHolder.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void dismissDialog(Dialog dialog) {
        if (dialog != null)
            dialog.dismiss();
    }

    /**
     * Credit left after the basket, floored to 0 when less than 1 remains. For example, a 50.0
     * voucher and a 30.0 basket leave 20.0, while a 49.5 basket leaves 0.5, which is shown as 0.
     * With no voucher the result is 0.
     */
    private double remainingCredit(double total, double fnbAmount) {
        return fnbAmount > 0 ? (fnbAmount - total) < 1 ? 0 : fnbAmount - total : 0;
    }

    /**
     * What the user still pays beyond the voucher, with any difference below 1 treated as 0. For
     * example, a 40.5 basket on a 50.0 voucher gives -9.5, which becomes 0. With no voucher the
     * full basket total is returned.
     */
    private double amountToPay(double cartTotal, double fnbAmount) {
        return fnbAmount > 0 ? (cartTotal - fnbAmount) < 1 ? 0 : cartTotal - fnbAmount : cartTotal;
    }

    private String formatAmount(double amount) {
        // Two decimals in the device's default locale, so the decimal separator follows that
        // locale's format.
        return String.format("%.2f", amount);
    }

    @Override
    public void onTick(long remainingTimeMillis) {
        // Called for each tick from SessionTimer once setupTimer has registered this activity; the
        // empty string is passed through as is.
        DialogHelper.updateTimer(this, timerText, "", remainingTimeMillis);
    }

    public void handleBack() {
        showCancelDialog();
    }

    /**
     * The default back behaviour is replaced: leaving this screen always goes through the
     * cancel-tickets dialog, which decides whether to pop or finish.
     */
    @Override
    public void onBackPressed() {
        handleBack();
    }
}
