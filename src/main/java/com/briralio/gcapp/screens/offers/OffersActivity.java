/*
 * Lists the offers passed in through the launching intent in an expandable list that allows one
 * open group at a time, and sends the user on to the seat view. OfferAdapter reports user actions
 * through an OfferActionListener: apply, view details, card validated, and apply with card.
 * Non-members who pick a member-only offer see an enrollment dialog. The apply-with-card action
 * asks the user to sign in first, and onActivityResult then carries on using the adapter's
 * selected offer and card digits. openSeatView is where the screen hands off to the seat view. It
 * stores the offer in the OfferStore singleton, or clears the booking state when there is no
 * offer, and then finishes.
 */
package com.briralio.gcapp.screens.offers;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.dialog.WebEnrollDialog;
import app.dialog.WebEnrollListener;
import app.offers.OfferActionListener;
import app.offers.OfferAdapter;
import app.promotion.OfferStore;
import app.util.AnalyticsConstants;
import app.util.AppState;
import app.util.DialogHelper;
import app.util.SearchPrefs;
import app.util.UserSession;

import com.briralio.gcapp.screens.R;
import com.briralio.gcapp.screens.helper_classes.EventsHelper;
import com.briralio.gcapp.screens.mashreq.MashreqSeatView;
import com.briralio.gcapp.screens.screenActivity.StaticPages;
import com.briralio.gcapp.screens.webservice.response.Offer;
import com.briralio.gcapp.screens.webservice.response.OffersResponse;

public class OffersActivity extends AppCompatActivity {
ImageView backButton;
    SearchPrefs sessionHelper;
    ExpandableListView offersList;
    private OfferAdapter offersAdapter;
    /**
     * -1 means no group is expanded; the group-expand listener keeps this up to date.
     */
    private int expandedGroup = -1;
    /**
     * Sent with the sign-in request, and onActivityResult checks for it before acting on the
     * result.
     */
    private int signInRequestCode = 908;

    /**
     * A null offer clears every booking value in OfferStore. A non-null offer is stored and also
     * passed as an extra. Every path sets bookingMode to "0" before the seat view starts, and
     * finish() removes this screen from the back stack.
     */
    private void openSeatView(Offer offer, String validateCardNo) {
        if (offer == null) {
            clearBookingSession();
        } else {
            // The sign-in path reaches here without onApplyOffer, so the offer is stored here too.
            OfferStore.getInstance().setOffer(offer);
        }
        AppState.bookingMode = "0";
        Intent seatIntent = new Intent(this, MashreqSeatView.class);
        seatIntent.putExtra("KEY_FROM_OFFER_PAGE", true);
        if (offer != null) {
            seatIntent.putExtra("KEY_CARD_VALIDATED_OFFER", offer);
        }

        // TextUtils.isEmpty skips both null and "", so the card extra is sent only when there is a
        // real card number.
        if (!TextUtils.isEmpty(validateCardNo)) {
            seatIntent.putExtra("KEY_VALIDATED_CARD_NO", validateCardNo);
        }

        startActivity(seatIntent);
        finish();
    }
    /**
     * Resets the eight OfferStore values that this screen deals with to empty strings or null. It
     * runs on back press and whenever the seat view is opened without an offer.
     */
    private void clearBookingSession() {
        OfferStore.getInstance().setReference("");
        OfferStore.getInstance().setCode("");
        OfferStore.getInstance().setAmount("");
        OfferStore.getInstance().setDescription("");
        OfferStore.getInstance().setApplyOfferResponse(null);
        OfferStore.getInstance().setOffer(null);
        OfferStore.getInstance().setRawCode("");
        OfferStore.getInstance().setRawAmount("");
    }

    /**
     * Asks the user to sign in. Continue starts SignInFrameActivity for a result and passes the
     * offer and the card number; Cancel only closes the dialog.
     */
    private void promptSignIn(Offer offer, String validateCardNo) {
        String positiveLabel = getResources().getString(R.string.continue_label);
        String negativeLabel = getResources().getString(R.string.cancel);
        DialogHelper.getInstance().showPopup(this, "", "Please SignIn/SignUp to avail the offer", positiveLabel, negativeLabel, new DialogHelper.DialogCallback() {
            @Override
            public void onPositive(Dialog dialog) {
                if (dialog != null) dialog.dismiss();
                Intent signInIntent = new Intent(OffersActivity.this, SignInFrameActivity.class);
                signInIntent.putExtra("KEY_CARD_VALIDATED_OFFER", offer);

                signInIntent.putExtra("KEY_VALIDATED_CARD_NO", validateCardNo);
                startActivityForResult(signInIntent, signInRequestCode);
            }

            @Override
            public void onNegative(Dialog dialog) {
                if (dialog != null) dialog.dismiss();

            }
        });
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the sign-in request goes on; a cancelled sign-in does nothing. The
        // offer and card are read back from the adapter's state, not from the returned intent.
        if (requestCode == signInRequestCode && resultCode == RESULT_OK) {
            // The adapter is null when the response held no offers.
            if (offersAdapter == null)
                return;

            if (TextUtils.isEmpty(offersAdapter.getCardDigits())) {
                // A member status of "1" counts as a member. For anyone else, a member-only offer
                // shows that offer's member-only message at the selected row instead of going on.
                if (!UserSession.getMemberStatus(this).equals("1") &&
                        offersAdapter.getSelectedOffer().isMember()) {
                    offersAdapter.showError(offersAdapter.getSelectedOffer().getMemberOnlyMessage()
                            , offersAdapter.getSelectedPosition(), true);

                } else {
                    openSeatView(offersAdapter.getSelectedOffer(), null);
                }
            } else {
                if (!UserSession.getMemberStatus(this).equals("1") &&
                        offersAdapter.getSelectedOffer().isMember()) {
                    offersAdapter.showError(offersAdapter.getSelectedOffer().getMemberOnlyMessage()
                            , offersAdapter.getSelectedPosition(), true);
                } else {
                    // When a card was entered, it is validated again through the adapter rather
                    // than the seat view being opened directly.
                    offersAdapter.validateCard(offersAdapter.getSelectedPosition(), offersAdapter.getSelectedOffer(), offersAdapter.getCardDigits());
                }
            }

        }

    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed() runs first and finishes the screen, then the stored booking values
        // are cleared. Because the toolbar arrow also calls this method, it clears them too.
        clearBookingSession();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offers);

        sessionHelper = new SearchPrefs(this);
        offersList = (ExpandableListView) findViewById(R.id.explist_offers);
        backButton = (ImageView) findViewById(R.id.ivBackArrowToolbar);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        //Listener to allow single expandable item at time
        offersList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            @Override
            public void onGroupExpand(int groupPosition) {
                // Keeps only one group open. For example, with group 2 open, expanding group 5
                // collapses 2 and records 5. Expanding the group that is already recorded
                // collapses nothing.
                if (expandedGroup != -1 && groupPosition != expandedGroup) {
                    offersList.collapseGroup(expandedGroup);
                }
                expandedGroup = groupPosition;
            }
        });

        // Rows cannot take focus until offers are loaded. showOffers switches this to
        // FOCUS_AFTER_DESCENDANTS once an adapter exists.
        offersList.setDescendantFocusability(ExpandableListView.FOCUS_BLOCK_DESCENDANTS);
        // showOffers is called only when extras exist. A missing response key gives null, which
        // shows the retry toast.
        if (getIntent() != null && getIntent().getExtras() != null)
            showOffers((OffersResponse) getIntent().getExtras().getParcelable("KEY_OFFER_RESPONSE"));
        EventsHelper.triggerPageVisitEvent(AnalyticsConstants.PAGE_VISIT,this.getClass().getSimpleName());
    }

    /**
     * A null response shows a toast. A response with a null or empty offer list leaves the list
     * empty and the adapter null.
     */
    private void showOffers(OffersResponse offersResp) {
        try {
            if (offersResp != null) {
                if (offersResp.getOffers() != null && offersResp.getOffers().size() > 0) {
                     offersAdapter = new OfferAdapter(OffersActivity.this, offersResp.getOffers(), new OfferActionListener() {
                        @Override
                        public void onApplyOffer(final Offer offer) {
                            // The offer is stored before the membership check, so it stays in
                            // OfferStore even when the enrollment dialog is dismissed.
                            OfferStore.getInstance().setOffer(offer);
                            // The membership check reads the adapter's selected offer, not the
                            // offer argument.
                            if (!UserSession.getMemberStatus(OffersActivity.this).equals("1") &&
                                    offersAdapter.getSelectedOffer().isMember()) {
                                // Enrolling opens the seat view with this offer. Dismissing the
                                // dialog shows the member-only message on the selected row.
                                WebEnrollDialog dialog = new WebEnrollDialog(OffersActivity.this);
                                dialog.setListener(new WebEnrollListener() {
                                    @Override
                                    public void onEnrolled() {
                                        openSeatView(offer, null);
                                    }
                                });

                                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialogInterface) {
                                        offersAdapter.showError(offersAdapter.getSelectedOffer().getMemberOnlyMessage()
                                                , offersAdapter.getSelectedPosition(), true);

                                    }
                                });
                                dialog.show();
                            } else {
                                openSeatView(offer, null);
                            }
                        }

                        @Override
                        public void onViewDetails(Offer offer) {
                            // A relative page path built from the offer id and the user's country,
                            // which StaticPages receives as the webviewPage extra.
                            String terms = "mobile/offerDetails?id=" + offer.getOfferId() + "&Country=" + UserSession.getCountry(OffersActivity.this);
                            Intent intent = new Intent(OffersActivity.this, StaticPages.class);
                            intent.putExtra("webviewPage", terms);
                            startActivity(intent);
                        }

                        @Override
                        public void onCardValidated(OfferAdapter adapter, Offer offer, String cardNumber) {
                            // An offer without an id or a capped flag goes to the seat view with
                            // no offer, which clears the stored booking values.
                            if (offer == null || offer.getOfferId() == null || offer.getIsCappedOffer() == null) {
                                openSeatView(null, null);
                                return;
                            }

                            // The same member gate as in onApplyOffer, except that enrolling goes
                            // on with the validated card number.
                            if (!UserSession.getMemberStatus(OffersActivity.this).equals("1") &&
                                    offersAdapter.getSelectedOffer().isMember()) {
                                WebEnrollDialog dialog = new WebEnrollDialog(OffersActivity.this);
                                dialog.setListener(new WebEnrollListener() {
                                    @Override
                                    public void onEnrolled() {
                                        proceedWithOffer(offer, cardNumber);
                                    }
                                });
                                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialogInterface) {
                                        offersAdapter.showError(offersAdapter.getSelectedOffer().getMemberOnlyMessage()
                                                , offersAdapter.getSelectedPosition(), true);

                                    }
                                });
                                dialog.show();
                            } else {
                                proceedWithOffer(offer, cardNumber);
                            }
                        }

                        @Override
                        public void onApplyOfferWithCard(Offer offer, String cardNumber) {
                            // With a card, the user is always asked to sign in first, and the flow
                            // picks up again in onActivityResult.
                            promptSignIn(offer, cardNumber);
                        }
                    });

                    // Lets the offer rows' child views take focus now that there is an adapter.
                    offersList.setDescendantFocusability(ExpandableListView.FOCUS_AFTER_DESCENDANTS);
                    // Inflated with the list as parent but not attached. Its footer layout is
                    // added before setAdapter.
                    View footerView = getLayoutInflater().inflate(R.layout.layout_footer, offersList, false);
                    LinearLayout footer = (LinearLayout) footerView.findViewById(R.id.ll_footer);
                    TextView skip = (TextView) footerView.findViewById(R.id.tvSkip);
                    skip.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Skipping opens the seat view with no offer, which clears any stored
                            // offer state.
                            openSeatView(null, null);
                        }
                    });
                    offersList.addFooterView(footer);
                    offersList.setAdapter(offersAdapter);
                }
            } else {
                Toast.makeText(getApplicationContext(), "Please Try again! ", Toast.LENGTH_SHORT).show();

            }
        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    /**
     * Hands the offer and card number to openSeatView, which stores the offer and passes the card
     * number on as an extra only when it is non-empty.
     */
    private void proceedWithOffer(Offer offer, String cardNumber) {
        openSeatView(offer, cardNumber);
    }
}
