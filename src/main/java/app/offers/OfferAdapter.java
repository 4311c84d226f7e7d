/*
 * Feeds an expandable list with one collapsible row per offer. Each row expands into a single
 * panel with the offer's picture and description, plus either an apply button or a card-number
 * entry. Clicks go to the OfferActionListener. For card-gated offers the panel first checks the
 * typed number locally, then validateCard sends only its leading and trailing digits to the REST
 * service through Retrofit. Success fills the OfferStore singleton and calls onCardValidated;
 * failure goes through showError, which records the message and group in fields and rebinds the
 * list so getChildView shows it. The selected offer, position and digits stay in fields that
 * callers read back through the getters.
 */
package app.offers;

import com.squareup.picasso.Picasso;
import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.briralio.gcapp.screens.R;
import com.briralio.gcapp.screens.webservice.RestClient;
import com.briralio.gcapp.screens.webservice.request.CardValidateReq;
import com.briralio.gcapp.screens.webservice.response.Offer;
import com.briralio.gcapp.screens.webservice.response.OfferCardValidationResponse;

import app.promotion.OfferStore;
import app.util.AppState;
import app.util.UserSession;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OfferAdapter extends BaseExpandableListAdapter {

    private Context context;
    /**
     * Backing list; a group's position is also its index here.
     */
    List<Offer> offers;
    OfferActionListener listener;

    public OfferAdapter(Context context, List<Offer> offers, OfferActionListener listener) {
        this.context = context;
        this.offers = offers;
        this.listener = listener;
    }

    @Override
    public int getGroupCount() {
        if (offers.size() != 0)
            return offers.size();
        else return 0;
    }

    /**
     * Each offer expands into exactly one child, the detail panel built in getChildView.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    /**
     * Group and child ids are plain positions, which hasStableIds reports as stable.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Inflates a fresh group row only when there is no recycled view to reuse; a null inflater
        // leaves convertView null, and the binding below is then skipped.
        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (layoutInflater != null) {
                convertView = layoutInflater.inflate(R.layout.layout_offers_group_item, null);
            }
        }

        if (convertView != null && offers != null) {
            final TextView expandableTextView = convertView.findViewById(R.id.txt_offer_title);
            expandableTextView.setText(offers.get(groupPosition).getOfferName());
            ImageView ivMenu = convertView.findViewById(R.id.iv_menu);
            ConstraintLayout constraintLayout = convertView.findViewById(R.id.offers_group_view);
            // The expanded row drops its bottom edge so it joins the child panel below, and the
            // menu icon becomes a close icon.
            if (isExpanded) {
                constraintLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.grey_offer_no_bottom));
                ivMenu.setImageResource(R.drawable.ic_x_yellow);
            } else {
                constraintLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.rectangle_grey));
                ivMenu.setImageResource(R.drawable.ic_menuyellow);
            }
        }
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {


        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (layoutInflater != null) {
                convertView = layoutInflater.inflate(R.layout.layout_offers_child_item, null);
            }
        }
        if (convertView != null && offers != null) {

            // groupPosition indexes offers directly, since each group maps to one offer.
            final Offer offer = this.offers.get(groupPosition);

            ImageView ivPicture = convertView.findViewById(R.id.iv_offer_pic);
            TextView txtDescription = convertView.findViewById(R.id.txt_offer_desc);
            TextView txtValidate = convertView.findViewById(R.id.txt_validate);
            TextView txtDetails = convertView.findViewById(R.id.txt_details);
            TextView txtApply = convertView.findViewById(R.id.txt_apply_offer);
            LinearLayout viewValidate = convertView.findViewById(R.id.ll_validate);
            // The group index is stored on the validate button, so its click handler reads the
            // position of the offer last bound to this reused view.
            txtValidate.setTag(R.string.index, groupPosition);
            TextView llSkip = convertView.findViewById(R.id.tvSkip);
            final EditText etCardNo = convertView.findViewById(R.id.edt_card_no);

            // Only the group that last reported an error gets its saved card text back; every
            // other bind clears the field, so a recycled view does not show another offer's
            // number.
            if (errorPosition == groupPosition) {
                etCardNo.setText(savedCardNumber);
            } else {
                etCardNo.setText("");
            }
            // Groups the card number into blocks of four digits separated by '-'
            // The watcher is added once per EditText, since child views are reused across binds.
            if (etCardNo.getTag() == null) {
            etCardNo.addTextChangedListener(new TextWatcher() {
                public void afterTextChanged(Editable s) {
                    // A '-' left as the last character at a block boundary is removed, e.g.
                    // backspacing '1234-5' to '1234-' gives '1234'.
                    if (s.length() > 0 && (s.length() % 5) == 0) {
                        final char c = s.charAt(s.length() - 1);
                        if ('-' == c) {
                            s.delete(s.length() - 1, s.length());
                        }
                    }
                    // When a digit lands in a separator slot a '-' is put before it, so typing 5
                    // after '1234' gives '1234-5'. The split count stops at three dashes, so a
                    // 20th character after '1234-5678-9012-3456' gets no dash. Edits made here
                    // re-enter the watcher, but the new lengths then fail both checks.
                    if (s.length() > 0 && (s.length() % 5) == 0) {
                        char c = s.charAt(s.length() - 1);
                        if (Character.isDigit(c)) {
                            if (TextUtils.split(s.toString(), String.valueOf('-')).length <= 3) {
                                s.insert(s.length() - 1, String.valueOf('-'));

                            }
                        }
                    }
                }
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }
            });
            // Marks the EditText so a later bind of the same reused view does not add a second
            // watcher.
            etCardNo.setTag(Boolean.TRUE);
            }


            // errorView holds the error label of the most recently bound child; the message is set
            // on every child but shown only at errorPosition, and INVISIBLE keeps its space in the
            // layout.
            errorView = convertView.findViewById(R.id.txt_error);
            if (errorVisible && errorPosition == groupPosition) {
                errorView.setVisibility(View.VISIBLE);
            } else {
                errorView.setVisibility(View.INVISIBLE);
            }
            errorView.setText(errorMessage);
            if (offer != null) {

                // Picasso loads the image asynchronously into the reused ImageView.
                Picasso.with(context)
                        .load(offer.getImageUrl())
                        .into(ivPicture);

                // The description is rendered from HTML into styled text.
                txtDescription.setText(Html.fromHtml(offer.getOfferDescription()));
                txtDetails.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onViewDetails(offer);
                    }
                });
                txtApply.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The selection is recorded before calling out, so the listener can read
                        // it back through getSelectedOffer and getSelectedPosition.
                        selectedOffer = offer;
                        selectedPosition = groupPosition;

                        // if registered and user not loggedin
                        if (offer.getIsRegisterdUser()) {
                            if (!UserSession.isLoggedIn(context)) {
                                // No card number has been typed on this path, so the code is
                                // empty.
                                listener.onApplyOfferWithCard(offer, "");
                            } else {
                                listener.onApplyOffer(offer);
                            }
                        } else {
                            listener.onApplyOffer(offer);
                        }
                    }
                });

                // Card-gated offers swap the apply button for the card entry row; otherwise the
                // entry row is made INVISIBLE, keeping its space.
                if (offer.getCardbinValidation()) {
                    txtApply.setVisibility(View.GONE);
                    viewValidate.setVisibility(View.VISIBLE);

                } else {
                    txtApply.setVisibility(View.VISIBLE);
                    viewValidate.setVisibility(View.INVISIBLE);
                }
                txtValidate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectedOffer = offer;
                        // Dashes added by the watcher are stripped, so '1234-5678-9012-3456'
                        // becomes 16 plain digits; the formatted text is kept so showError can put
                        // it back.
                        String ed = etCardNo.getText().toString().replaceAll("-", "");
                        cardNumberFormatted = etCardNo.getText().toString();
                        cardDigits = ed;
                        selectedPosition = (int) v.getTag(R.string.index);
                        // Empty input and fewer than 16 digits are rejected with a toast before
                        // any network call; 16 or more pass.
                        if (TextUtils.isEmpty(ed)) {
                            Toast.makeText(context, context.getResources().getString(R.string.enter_card_no), Toast.LENGTH_LONG).show();
                        } else if (ed.length() < 16) {
                            Toast.makeText(context, context.getResources().getString(R.string.valid_card_no), Toast.LENGTH_LONG).show();
                        } // if registered and user not loggedin
                        else if (offer.getIsRegisterdUser()) {
                            if (!UserSession.isLoggedIn(context)) {
                                listener.onApplyOfferWithCard(offer, ed);
                            } else if (offer != null && offer.getOfferId() != null && offer.getIsCappedOffer() != null) {
                                validateCard((Integer) v.getTag(R.string.index), offer, ed);
                            }
                        } else if (offer != null && offer.getOfferId() != null && offer.getIsCappedOffer() != null) {
                            validateCard((Integer) v.getTag(R.string.index), offer, ed);
                        }
                    }
                });
                // Skipping calls onCardValidated with a null offer and an empty number, which lets
                // the listener tell a skip from a successful validation.
                llSkip.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Perform skip offer action
                        listener.onCardValidated(OfferAdapter.this, null, "");
                    }
                });
            }
        }

        return convertView;
    }

    /**
     * Count of leading and trailing card digits sent; validateCard sets them per offer and the
     * success handler rereads them when the response arrives.
     */
    private int prefixLength = 6;
    private int suffixLength = 4;
    private TextView errorView;
    private Offer selectedOffer = null;
    private String cardDigits = "";
    private String cardNumberFormatted = "";
    private String savedCardNumber = "";
    private int selectedPosition = 0;
    private String placeholderText = "";
    private boolean errorVisible = false;
    /**
     * Starts at -1 so no group matches until showError names one.
     */
    private int errorPosition = -1;
    private String errorMessage = "";


    /**
     * Records the message and group, and with restoreCard true copies the last formatted card text
     * into savedCardNumber; with false, savedCardNumber keeps its earlier value.
     * notifyDataSetChanged rebinds the views so getChildView applies these fields.
     */
    public void showError(String error, int position, boolean restoreCard) {
        errorMessage = error;
        errorVisible = true;
        errorPosition = position;
        if (restoreCard) {
            savedCardNumber = cardNumberFormatted;
        }
        notifyDataSetChanged();
    }

    /**
     * ed must be at least as long as each of prefixLength and suffixLength, or substring throws;
     * the validate click passes 16 or more digits.
     */
    public void validateCard(final int position, final Offer offer, final String ed) {

        // The validation type picks the digit counts: 1 gives 6 and 4, 2 gives 8 and 4, 3 gives 6
        // and 6; any other type keeps the lengths from the previous call.
        if (offer.getCardbinValidationType() == 1) {
            prefixLength = 6;
            suffixLength = 4;
        } else if (offer.getCardbinValidationType() == 2) {
            prefixLength = 8;
            suffixLength = 4;
        } else if (offer.getCardbinValidationType() == 3) {
            prefixLength = 6;
            suffixLength = 6;
        }

        // For '4111111111111111' with type 2 the request carries '41111111' and '1111'; the middle
        // digits are not sent.
        CardValidateReq req = new CardValidateReq(offer.getOfferId(),
                ed.substring(0, prefixLength),
                ed.substring(ed.length() - suffixLength),
                offer.getIsCappedOffer());

        // The loader is hidden in onFailure and after the try block in onResponse, so it also
        // closes when handling the body throws.
        AppState.showLoader(context, "");
        RestClient.getapiclient(context).validateOfferCard(req).enqueue(new Callback<OfferCardValidationResponse>() {
            @Override
            public void onFailure(Call<OfferCardValidationResponse> call, Throwable t) {
                AppState.hideLoader();
                Toast.makeText(context, "Please Try again! ", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<OfferCardValidationResponse> call, Response<OfferCardValidationResponse> response) {
                try {
                    OfferCardValidationResponse offerCardValidationResponse = response.body();
                    if (offerCardValidationResponse != null) {
                        // A status id of "1", compared ignoring case, means the card qualifies for
                        // the offer.
                        if (offerCardValidationResponse.getStatus().getId().equalsIgnoreCase("1")) {

                            errorVisible = false;
                            // The results go into the OfferStore singleton before the listener
                            // runs, so code reached from onCardValidated can read them: offer id
                            // as description, capped flag as amount, leading digits as reference,
                            // trailing digits as code.
                            OfferStore.getInstance().setDescription("" + offer.getOfferId());
                            OfferStore.getInstance().setOffer(offer);
                            OfferStore.getInstance().setAmount("" + offer.getIsCappedOffer());
                            OfferStore.getInstance().setReference(ed.substring(0, prefixLength));
                            OfferStore.getInstance().setRawCode(offerCardValidationResponse.getOfferPaymentType());
                            OfferStore.getInstance().setRawAmount(offerCardValidationResponse.getOfferPaymentMessage());
                            OfferStore.getInstance().setCode(ed.substring(ed.length() - suffixLength));
                            listener.onCardValidated(OfferAdapter.this, offer, ed);

                        } else {
                            // Passing false leaves savedCardNumber unchanged, and the error shows
                            // under the group that sent the request.
                            showError(offerCardValidationResponse.getStatus().getDescription(), position, false);
                        }
                    } else {
                        // Retrofit gives a null body for a non-success HTTP status, which falls
                        // back to a generic retry toast.
                        Toast.makeText(context, "Please Try again! ", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                AppState.hideLoader();
            }
        });
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are not selectable; the panel's own buttons handle the clicks.
        return false;
    }

    /**
     * These return what the last apply or validate click recorded; the card digits have no dashes.
     */
    public String getCardDigits() {
        return cardDigits;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public Offer getSelectedOffer() {
        return selectedOffer;
    }
}
