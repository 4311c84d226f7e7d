package app.payment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.promotion.ItemClickSupport;
import app.promotion.OfferStore;
import app.promotion.PaymentRequests;
import app.promotion.SessionTimer;
import app.promotion.TickCallback;
import app.search.adapters.SavedCardsAdapter;
import app.storage.ObjectStore;
import app.util.AnalyticsConstants;
import app.util.AppLogger;
import app.util.AppState;
import app.util.DialogHelper;
import app.util.ExpiryPicker;
import app.util.PaymentHelper;
import app.util.SearchPrefs;
import app.util.UserSession;

import com.google.android.material.snackbar.Snackbar;
import com.briralio.gcapp.screens.R;
import com.briralio.gcapp.screens.helper_classes.EventsHelper;
import com.briralio.gcapp.screens.model.GooglePayViewModel;
import com.briralio.gcapp.screens.payments.GooglePayCheckoutActivity;
import com.briralio.gcapp.screens.screenActivity.Confirmation;
import com.briralio.gcapp.screens.webservice.RestClient;
import com.briralio.gcapp.screens.webservice.request.GiftReq;
import com.briralio.gcapp.screens.webservice.request.NovoEntertainReq;
import com.briralio.gcapp.screens.webservice.request.ValidatePaymentReq;
import com.briralio.gcapp.screens.webservice.request.ValidateVoucherReq;
import com.briralio.gcapp.screens.webservice.response.BHResendConfirmationResp;
import com.briralio.gcapp.screens.webservice.response.ConfirmResp;
import com.briralio.gcapp.screens.webservice.response.Offer;
import com.briralio.gcapp.screens.webservice.response.SaveFnbResp;
import com.briralio.gcapp.screens.webservice.response.SavedcardResp;
import com.briralio.gcapp.screens.webservice.response.SeatBlockModel;
import com.briralio.gcapp.screens.webservice.responsemodel.SaveRespModel;
import com.briralio.gcapp.screens.webservice.responsemodel.Status;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

import com.google.android.gms.wallet.PaymentsClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the click listener for the pay button and the expiry fields, as the SessionTimer tick
 * target, and as both listeners handed to CardTypeAdapter (this is passed twice): onItemClick for
 * option clicks and onDebitCardSelected for the debit entry.
 */
public class PaymentFragment extends Fragment implements View.OnClickListener, CardSelectionListener, TickCallback,
        AdapterView.OnItemClickListener {

    /**
     * Adapter over the option list. onItemClick copies its cardTypes back into paymentOptions
     * before reordering, so the adapter's list, not the field, is the source of truth after a
     * click. It is created only when paymentOptions is non-empty.
     */
    public CardTypeAdapter optionsAdapter;
    /**
     * Read from sessionStore only when isCyberSourceEnabled holds. With zero (and no offer), a
     * separate DEBIT CARD option is added and the card option is labelled CREDIT CARD. Any other
     * count drops the debit option and labels the card option CREDIT / DEBIT CARD.
     */
    private int creditCardCount = 0;
    /**
     * Arguments
     */
    private boolean isFnbFlow;
    /**
     * Set to the host activity near the end of option building in onCreateView. The
     * isMashreqEnabled, isOtherGatewayEnabled and isCyberSourceEnabled checks in the layout
     * methods, and the expiry toast, read it from then on.
     */
    private Context appContext;
    /**
     * Loaded in the food-and-beverage flow only; its total price string feeds totalPrice and
     * gpayAmount in place of the seat-block price.
     */
    private SaveFnbResp saveFnbResponse;
    RecyclerView optionsRecycler;
    private PaymentsClient paymentsClient;
    private ImageView cardImage;
    private TextView creditCardLabel;
    private RelativeLayout parentLayout;
    /**
     * A new picker is built on every showExpiryPicker call; onClick calls show() right after, so
     * this field always holds the picker for the field just tapped.
     */
    private ExpiryPicker expiryPicker;
    /**
     * Classifies a card number into a type code (getCardType) and checks it (isValidCardNumber).
     * Both calls receive the number with spaces removed.
     */
    PaymentHelper cardTypeDetector;
    /**
     * Card type code detected by the text watcher. It stays null until the field holds 7 or more
     * characters, is detected only while null, and is reset to null when the text drops back to 6
     * or fewer, so a type change needs the prefix to be shortened first.
     */
    private String cardType;
    private LinearLayout giftMessageLayout;
    /**
     * Selects what the pay button does: 0 voucher, 1 gift card, 2 typed card, 3 entertain card, 4
     * web payment through QPayRequest (debit and Google Pay panels both set it). Any other value
     * also reaches payWithCard. bindViews sets it to 2 before any user action.
     */
    private int paymentMode = 0;
    private ImageView saqLogoView;
    /**
     * Set true by the text watcher once a type is detected, and reset by validateCardNumber when
     * the field loses focus. payWithCard refuses to continue while it is false, unless
     * AppState.MashreqCardNumber supplied the number.
     */
    private boolean isCardNumberValid = false;
    private RelativeLayout googlePayLayout;
    private View googlePayButton;
    /**
     * ViewModel that reports through canUseGooglePay whether the Google Pay button may be shown.
     */
    private GooglePayViewModel googlePayViewModelHolder;
    /**
     * Registered in onCreateView; every result it returns goes to onPaymentResult.
     */
    private ActivityResultLauncher<Intent> googlePayLauncher;
    TextView timerView;
    TextView timerTextView;
    private String logTag = "TIMER";
    private RelativeLayout voucherLayout;
    private TextView voucherErrorView;
    /**
     * Voucher code returned by loadSavedCards; payWithVoucher and validateVoucher send it. It
     * stays empty when the server returns none, and the voucher option is then not offered.
     */
    private String voucherCode = "";
    /**
     * "true" or "false" once validateVoucher gets a response with a status, empty before that.
     * Selecting the voucher option shows the pay button and terms only when this equalsIgnoreCase
     * "true".
     */
    private String voucherValid = "";
    private TextView voucherCodeView;
    /**
     * Full price text from the stored model, sent as-is to getSavedCard.
     */
    String totalPrice = "";
    /**
     * Numeric part of the price for Google Pay. For a total of "ABC 45", split(" ") gives ["ABC",
     * "45"], and Double.parseDouble("45") appended to "" gives "45.0". A price without a space
     * leaves this empty.
     */
    String gpayAmount = "";
    /**
     * Options backing the list. onItemClick moves a clicked non-debit option to the end and marks
     * only the last entry selected, so order and the selected flag go together. loadSavedCards
     * clears and rebuilds it.
     */
    ArrayList<CardType> paymentOptions = new ArrayList<>();
    /**
     * Seat-block data stored under "SEATBLOCK". It supplies the merchant identifiers in onCreate
     * and the price and card label in onCreateView.
     */
    SeatBlockModel seatBlockModel;
    /**
     * This one and the next two merchant values come from the seat-block model in onCreate; the
     * last two are also copied into PaymentRequests' static fields.
     */
    private String googlePayMerchantId = "";
    private String googlePayMerchantName = "";
    private String cyberSourceMerchantId = "";
    private TextView paymentButtonText;
    /**
     * When true, the Google Pay option is left out of both option-building passes; set from
     * isRestrictedDevice in onCreate.
     */
    private boolean googlePayDisabled = false;
    private final static long TIMEOUT_MILLIS = PaymentRequests.HUNDRED.longValue() * 90L;
    /**
     * This field and the next two are rewritten by every isCardBinMismatch call. Validation type 1
     * gives prefix 6 and suffix 4, type 2 gives 8 and 4, and any other value gives 6 and 6.
     */
    public int cardBinPrefixLength;
    public int cardBinSuffixLength;
    public int cardBinValidationType;
    /**
     * Preference store created in onCreateView. It supplies BOOKING_INFO_ID, BOOKING_ID and
     * CREDIT_CARD_COUNT, and carries PAYMENT_URL and POST_DATA to the payment fragment that
     * replaces this one.
     */
    SearchPrefs sessionStore;
    private TextView offerPaymentMessage;
    private Spinner typeSpinner;
    private EditText cardNumberField;
    private EditText expiryField;
    private EditText cvvField;
    private EditText cardNameField;
    private EditText entCardNumberField;
    private EditText entCardNameField;
    private EditText entPinField;
    private EditText entExpField;
    private TableLayout savedCardTable;
    private LinearLayout savedCardLayout;
    private LinearLayout giftLayout;
    private LinearLayout novoEntertainLayout;
    private RelativeLayout cardLayout;
    private RelativeLayout payLayout;
    private EditText evCardField;
    private EditText evPinField;
    private CheckBox termsCheckbox;
    private TextView termsTextView;
    private CheckBox saveCardCheckbox;
    private CheckBox saveCreditCardCheckbox;
    /**
     * Saved credit cards from loadSavedCards. showCardLayout shows the saved-card table only while
     * this is non-empty.
     */
    private ArrayList<SaveRespModel> creditCards = new ArrayList<>();
    /**
     * Saved gift cards from loadSavedCards; drives the saved-card table in showGiftCardLayout.
     */
    private ArrayList<SaveRespModel> giftCards = new ArrayList<>();

    /**
     * Stores the flow flag under AppState.IS_FNB_FLOW; onCreateView reads it back to choose which
     * stored model supplies the total price.
     */
    public static PaymentFragment newInstance(boolean isFnbFlow) {
        PaymentFragment fragment = new PaymentFragment();
        Bundle args = new Bundle();
        args.putBoolean(AppState.IS_FNB_FLOW, isFnbFlow);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The merchant values are copied into PaymentRequests' static fields before the payments
        // client is created below, so later readers of those statics see this booking's values.
        // With no stored model the fields keep their empty defaults.
        seatBlockModel = ObjectStore.from(getActivity()).get("SEATBLOCK", SeatBlockModel.class);

        if (seatBlockModel != null) {
            googlePayMerchantId = seatBlockModel.getGooglePayMerchantId();
            googlePayMerchantName = seatBlockModel.getGooglePayMerchantName();
            cyberSourceMerchantId = seatBlockModel.getCyberSourceMerchantId();
            PaymentRequests.gatewayMerchantId = cyberSourceMerchantId;
            PaymentRequests.merchantName = googlePayMerchantName;
        }
        googlePayViewModelHolder = new ViewModelProvider(this).get(GooglePayViewModel.class);
        // Observing with the fragment as lifecycle owner means LiveData delivers only once the
        // fragment is started, which is after onCreateView has bound googlePayButton.
        googlePayViewModelHolder.canUseGooglePay.observe(this, this::onGooglePayAvailabilityChanged);
        paymentsClient = PaymentRequests.createPaymentsClient(getContext());
        // Pan mode keeps the window size fixed and slides the content, so the focused input stays
        // visible above the keyboard.
        this.requireActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        googlePayDisabled = isRestrictedDevice();
    }

    /**
     * Checks whether the lowercased Build.MANUFACTURER or Build.BRAND contains the given marker
     * text; onCreate stores the result in googlePayDisabled.
     */
    private boolean isRestrictedDevice() {
        String manufacturer = Build.MANUFACTURER;
        String brand = Build.BRAND;

        return manufacturer.toLowerCase().contains("") || brand.toLowerCase().contains("");
    }

    /**
     * Maps a type code from PaymentHelper.getCardType to its card icon. Codes not listed return 0.
     * The only caller runs it only when cardType is non-null and longer than one character, so the
     * switch never sees null.
     */
    private int getCardIconRes(String cardType) {
        switch (cardType) {
            case "AMEX": return R.drawable.amex;
            case "JCB": return R.drawable.error_icon;
            case "VISA": return R.drawable.logo_visa;
            case "MAES": return R.drawable.mas_icon;
            case "MAST": return R.drawable.mc_icon;
            case "DINR": return R.drawable.diner;
            case "LASER": return R.drawable.laser;
            case "RUPAY": return R.drawable.rupay;
            case "SMAE": return R.drawable.maestro;
            case "DISCOVER": return R.drawable.discover;
            default: return 0;
        }
    }

    /**
     * Only ever shows the button; a false value leaves its visibility unchanged.
     */
    private void onGooglePayAvailabilityChanged(boolean canUseGooglePay) {
        if (canUseGooglePay) {
            googlePayButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only a RESULT_OK result carrying an Intent is used. A cancelled or empty result does
     * nothing, and the user stays on this screen. The extras "resultKey" and "resultKey_bookingId"
     * hold the payment payload and booking id.
     */
    private void onPaymentResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent data = result.getData();
            if (data != null) {
                String jsonResponse = data.getStringExtra("resultKey");
                String bookingId = data.getStringExtra("resultKey_bookingId");
                startDigitalPayment(jsonResponse, bookingId);
            }
        }
    }

    /**
     * Stores the DigitalPaymentRequestPost URL and the Google Pay payload in sessionStore, then
     * swaps the whole content area to DigitalPaymentFragment for the booking. Any exception on the
     * way is rethrown as a RuntimeException with a fixed message, without the original cause.
     */
    private void startDigitalPayment(String postData, String bookingId) {
        try {
            String pUrl = RestClient.getPaymentBaseUrl(appContext) + "DigitalPaymentRequestPost";
            sessionStore.putString(AppState.PAYMENT_URL, pUrl);
            sessionStore.putString(AppState.POST_DATA, postData);
            DigitalPaymentFragment fragment = DigitalPaymentFragment.newInstance(bookingId);

            FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
            // Replacing android.R.id.content swaps out the activity's entire content, including
            // this fragment's view.
            fragmentTransaction.replace(android.R.id.content, fragment);
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            fragmentTransaction.commit();
        } catch (Exception ex) {
            throw new RuntimeException("Something Went Wrong ..!");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_payment, container, false);

        // The callback is a lambda that forwards to onPaymentResult, so this fragment receives
        // Google Pay results even though the checkout runs in its own activity.
        googlePayLauncher =
                registerForActivityResult(
                        new ActivityResultContracts.StartActivityForResult(),
                        result -> onPaymentResult(result)
                );

        if (getArguments() != null) {
            isFnbFlow = getArguments().getBoolean(AppState.IS_FNB_FLOW);
        }
        // Created here, not in onCreate, so only code running after onCreateView (every payment
        // path, timer and dialog) may use sessionStore.
        sessionStore = new SearchPrefs(getActivity());
        cardTypeDetector = new PaymentHelper();
        // Must run before the visibility calls below, which read the bound fields. It also
        // installs every listener and sets the card panel as the default.
        bindViews(view);
        CardType creditCard = new CardType();
        CardType googlePayCard = new CardType();

        // The offer note appears only when an offer object exists and its raw amount is non-empty.
        // The text is set either way, with null becoming "".
        if (OfferStore.getInstance().getOffer() != null &&
                !TextUtils.isEmpty(OfferStore.getInstance().getRawAmount())) {
            offerPaymentMessage.setVisibility(View.VISIBLE);
        } else {
            offerPaymentMessage.setVisibility(View.GONE);
        }

        String raw = OfferStore.getInstance().getRawAmount();
        offerPaymentMessage.setText(
                TextUtils.isEmpty(raw) ? "" : raw
        );

        // With isCyberSourceEnabled on, the card option is prepared now but appended last, after
        // gift, Google Pay and entertain card. With no offer, a zero count and Google Pay allowed,
        // the list ends up [DEBIT CARD, GIFT CARD, GOOGLE PAY, NOVO ENTERTAIN CARD, CREDIT CARD].
        // Otherwise it is [CREDIT / DEBIT CARD, GIFT CARD, NOVO ENTERTAIN CARD].
        if (UserSession.isCyberSourceEnabled(getActivity())) {
            googlePayCard.setCode("5");
            googlePayCard.setName("GOOGLE PAY");
            googlePayCard.setSelected("false");

            creditCard.setCode("1");
            creditCard.setName("CREDIT CARD");
            creditCard.setSelected("true");
            creditCardCount = sessionStore.getInt(AppState.CREDIT_CARD_COUNT);
            // An active offer always gets a separate debit option, whatever creditCardCount holds.
            if (OfferStore.getInstance().getOffer() != null){
                CardType debitCard = new CardType();
                debitCard.setCode("4");
                debitCard.setName("DEBIT CARD");
                debitCard.setSelected("false");
                paymentOptions.add(debitCard);
            }else {
                if (creditCardCount==0){
                    CardType debitCard = new CardType();
                    debitCard.setCode("4");
                    debitCard.setName("DEBIT CARD");
                    debitCard.setSelected("false");
                    paymentOptions.add(debitCard);
                }else {
                    creditCard.setName("CREDIT / DEBIT CARD");
                }
            }
            // This logo is shown only on the isCyberSourceEnabled path.
            saqLogoView.setVisibility(View.VISIBLE);

        } else {
            creditCard.setCode("1");
            creditCard.setName("CREDIT / DEBIT CARD");
            creditCard.setSelected("true");
            paymentOptions.add(creditCard);
        }

        CardType giftCard = new CardType();
        giftCard.setCode("2");
        giftCard.setName("GIFT CARD");
        giftCard.setSelected("false");
        paymentOptions.add(giftCard);

        if (UserSession.isCyberSourceEnabled(getActivity())) {
            if (!googlePayDisabled) {
                paymentOptions.add(googlePayCard);
            }
        }

        CardType novoEntertain = new CardType();
        novoEntertain.setCode("3");
        novoEntertain.setName("NOVO ENTERTAIN CARD");
        novoEntertain.setSelected("false");
        paymentOptions.add(novoEntertain);

        if (UserSession.isCyberSourceEnabled(getActivity())) {
            // Appending the selected card option last matches onItemClick's rule that the last
            // entry is the selected one.
            paymentOptions.add(creditCard);
        }
        // appContext becomes non-null only from this point.
        appContext = getActivity();

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        optionsRecycler.setHasFixedSize(true);
        optionsRecycler.setLayoutManager(layoutManager);
        // The adapter is built only for a non-empty list; setAdapter then receives whatever
        // optionsAdapter holds.
        if (paymentOptions.size() > 0) {
            optionsAdapter = new CardTypeAdapter(getActivity(), paymentOptions, this, this);
        }
        optionsRecycler.setAdapter(optionsAdapter);

        // Registers this fragment as the SessionTimer tick listener, so onTick drives the
        // countdown views bound above.
        startPaymentTimer();

        try {

            // Both branches derive totalPrice and gpayAmount the same way, from different stored
            // models. A null price makes trim() throw; the outer catch absorbs it and skips the
            // rest of this block, including the saved-card load and the card label.
            if (isFnbFlow) {
                saveFnbResponse = ObjectStore.from(appContext).get(AppState.SAVE_FNB_RESPONSE, SaveFnbResp.class);
                if (saveFnbResponse != null) {
                    totalPrice = saveFnbResponse.getTotalPrice();
                    String s = saveFnbResponse.getTotalPrice().trim();
                    String[] parts = s.split(" ");
                    if (parts.length > 1) {
                        try {
                            // A price part that is not a number only logs the
                            // NumberFormatException, leaving gpayAmount empty.
                            gpayAmount = gpayAmount + Double.parseDouble(parts[1]);

                        } catch (NumberFormatException nfe) {
                            nfe.printStackTrace();
                        }
                    }
                }
                // Saved cards, the voucher and the rebuilt options load only when the network is
                // available and no offer reference is stored.
                if (DialogHelper.checkNetwork(getActivity())) {
                    if (OfferStore.getInstance().getReference().isEmpty()) {
                        loadSavedCards();
                    }
                } else {
                    Toast.makeText(getActivity(), "Please check internet connection", Toast.LENGTH_SHORT).show();
                }
            } else {

                seatBlockModel = ObjectStore.from(getActivity()).get("SEATBLOCK", SeatBlockModel.class);
                if (seatBlockModel != null) {
                    totalPrice = seatBlockModel.getTotalPrice();
                    String s = seatBlockModel.getTotalPrice().trim();
                    String[] parts = s.split(" ");
                    if (parts.length > 1) {
                        try {
                            gpayAmount = gpayAmount + Double.parseDouble(parts[1]);

                        } catch (NumberFormatException nfe) {
                            nfe.printStackTrace();
                        }
                    }
                }

                if (DialogHelper.checkNetwork(getActivity())) {
                    if (OfferStore.getInstance().getReference().isEmpty()) {
                        loadSavedCards();
                    }
                } else {
                    Toast.makeText(getActivity(), "Please check internet connection", Toast.LENGTH_SHORT).show();
                }
            }
            // The credit card label always comes from the seat-block model, in both flows.
            SeatBlockModel labelModel = ObjectStore.from(getActivity()).get("SEATBLOCK", SeatBlockModel.class);
            if (labelModel != null) {
                creditCardLabel.setText(labelModel.getCreditCardLabel());
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        // Logs a page visit tagged with the host activity's simple class name.
        EventsHelper.triggerPageVisitEvent(AnalyticsConstants.PAGE_VISIT,
                getActivity().getClass().getSimpleName());
        return view;
    }

    /**
     * Only registers the listener; starting the countdown itself is left to SessionTimer.
     */
    private void startPaymentTimer() {
        SessionTimer.setTickListener(this);
    }

    /**
     * Sets the fixed suffix label, then leaves DialogHelper.updateTimer to render the remaining
     * milliseconds into timerView.
     */
    @Override
    public void onTick(long millisUntilFinished) {
        timerTextView.setText(" MINS LEFT");
        DialogHelper.updateTimer(getActivity(), timerView, "", millisUntilFinished);
    }

    /**
     * Resyncs paymentOptions from the adapter. A non-debit option is bubbled to the end by
     * adjacent swaps, keeping the others in order: clicking position 1 in [A, B, C, D] gives [A,
     * C, D, B]. The last entry is then marked selected. A debit option stays where it is and is
     * selected by its code. The code then picks the panel and paymentMode. Any exception is only
     * logged, leaving the list partly updated.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
        try {
            paymentOptions.clear();
            paymentOptions.addAll(optionsAdapter.cardTypes);
            int lastindex = paymentOptions.size() - 1;
            // The code is captured before the swaps, so the dispatch below uses the clicked
            // option, not whatever ends up at that position.
            String code = paymentOptions.get(position).getCode();


            if (!paymentOptions.get(position).getCode().equals("4")) {
                // Move the chosen option to the end of the list
                if (position < lastindex) {
                    for (int i = position; i < lastindex; i++) {
                        Collections.swap(paymentOptions, i, i + 1);
                    }
                } else {
                    // A click on the entry that is already last skips this loop, and nothing
                    // moves.
                    for (int i = position; i > lastindex; i--) {
                        Collections.swap(paymentOptions, i, i - 1);
                    }
                }
                // The move animates the row, and the range refresh rebinds the rows that shifted
                // up.
                optionsAdapter.notifyItemMoved(position, lastindex);
                optionsAdapter.notifyItemRangeChanged(position, optionsAdapter.getItemCount());

                // Exactly one entry, the last, ends up with "true".
                for (int i = 0; i < paymentOptions.size(); i++) {
                    if (i == lastindex) {
                        paymentOptions.get(i).setSelected("true");
                    } else {
                        paymentOptions.get(i).setSelected("false");
                    }
                }
                optionsAdapter.updateCards(paymentOptions);
            } else {
                for (int i = 0; i < paymentOptions.size(); i++) {
                    if (paymentOptions.get(i).getCode().equals("4")) {
                        paymentOptions.get(i).setSelected("true");
                    } else {
                        paymentOptions.get(i).setSelected("false");
                    }
                }
                optionsAdapter.updateCards(paymentOptions);

            }
            // Google Pay and debit both end in paymentMode 4 through their show methods, but
            // Google Pay hides the pay button, so only its own button can act.
            if (code.equals("5")) {
                showGooglePayLayout();
            } else if (code.equals("4")) {
                showDebitCardLayout();
            } else if (code.equals("1")) {
                paymentMode = 2;
                showCardLayout();
                payLayout.setVisibility(View.VISIBLE);
                termsCheckbox.setVisibility(View.VISIBLE);
                termsTextView.setVisibility(View.VISIBLE);
                creditCardLabel.setVisibility(View.VISIBLE);
            } else if (code.equals("2")) {
                paymentMode = 1;
                showGiftCardLayout();
                // Under any of these gateway flags, the gift option shows only the message panel,
                // with no pay button or terms.
                if (UserSession.isMashreqEnabled(appContext) || UserSession.isOtherGatewayEnabled(appContext) || UserSession.isCyberSourceEnabled(appContext)) {
                    payLayout.setVisibility(View.GONE);
                    termsCheckbox.setVisibility(View.GONE);
                    termsTextView.setVisibility(View.GONE);
                } else {
                    payLayout.setVisibility(View.VISIBLE);
                    termsCheckbox.setVisibility(View.VISIBLE);
                    termsTextView.setVisibility(View.VISIBLE);
                }
                creditCardLabel.setVisibility(View.INVISIBLE);
            } else if (code.equals("3")) {
                paymentMode = 3;
                showNovoEntertainLayout();
                payLayout.setVisibility(View.VISIBLE);
                termsCheckbox.setVisibility(View.VISIBLE);
                termsTextView.setVisibility(View.VISIBLE);
                creditCardLabel.setVisibility(View.INVISIBLE);
            } else if (code.equals("6")) {
                paymentMode = 0;
                showVoucherLayout();
                // The pay button for a voucher appears only after validateVoucher reported
                // success; before a response, voucherValid is empty and the controls stay hidden.
                if (voucherValid.equalsIgnoreCase("true")) {
                    payLayout.setVisibility(View.VISIBLE);
                    termsCheckbox.setVisibility(View.VISIBLE);
                    termsTextView.setVisibility(View.VISIBLE);
                } else {
                    payLayout.setVisibility(View.GONE);
                    termsCheckbox.setVisibility(View.GONE);
                    termsTextView.setVisibility(View.GONE);
                }
                creditCardLabel.setVisibility(View.INVISIBLE);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * True only when the text is exactly 16 characters long; spaces are counted.
     */
    private boolean isSixteenDigits(EditText value) {
        boolean status = false;
        if (value.getText() != null) {
            String cardNo = value.getText().toString();
            if (cardNo.length() == 16) {
                status = true;
            }
        }
        return status;
    }

    /**
     * Clears the gift-card number field whenever saved credit cards are listed, so a number picked
     * earlier from the gift list is not kept.
     */
    public void showCardLayout() {
        paymentButtonText.setText("PAY");
        cardLayout.setVisibility(View.VISIBLE);
        giftLayout.setVisibility(View.GONE);
        giftMessageLayout.setVisibility(View.GONE);
        novoEntertainLayout.setVisibility(View.GONE);
        voucherLayout.setVisibility(View.GONE);
        googlePayLayout.setVisibility(View.GONE);
        if (creditCards.size() > 0) {
            evCardField.setText("");
            savedCardLayout.setVisibility(View.VISIBLE);
            showSavedCards(savedCardTable, creditCards);
        } else {
            savedCardLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Under any of the gateway flags the gift entry fields stay hidden and only the message panel
     * shows; saved gift cards still list when present.
     */
    public void showGiftCardLayout() {
        cardLayout.setVisibility(View.GONE);
        googlePayLayout.setVisibility(View.GONE);
        if (UserSession.isMashreqEnabled(appContext) || UserSession.isOtherGatewayEnabled(appContext) || UserSession.isCyberSourceEnabled(appContext)) {
            giftLayout.setVisibility(View.GONE);
            giftMessageLayout.setVisibility(View.VISIBLE);
        } else {
            giftLayout.setVisibility(View.VISIBLE);
            giftMessageLayout.setVisibility(View.GONE);
        }
        voucherLayout.setVisibility(View.GONE);
        novoEntertainLayout.setVisibility(View.GONE);
        if (giftCards.size() > 0) {
            savedCardLayout.setVisibility(View.VISIBLE);
            showSavedCards(savedCardTable, giftCards);
        } else {
            savedCardLayout.setVisibility(View.GONE);
        }
    }

    /**
     * This panel and the voucher panel below never show the saved-card table.
     */
    public void showNovoEntertainLayout() {
        cardLayout.setVisibility(View.GONE);
        giftLayout.setVisibility(View.GONE);
        giftMessageLayout.setVisibility(View.GONE);
        voucherLayout.setVisibility(View.GONE);
        novoEntertainLayout.setVisibility(View.VISIBLE);
        savedCardLayout.setVisibility(View.GONE);
        googlePayLayout.setVisibility(View.GONE);
    }

    public void showVoucherLayout() {
        cardLayout.setVisibility(View.GONE);
        giftLayout.setVisibility(View.GONE);
        giftMessageLayout.setVisibility(View.GONE);
        voucherLayout.setVisibility(View.VISIBLE);
        novoEntertainLayout.setVisibility(View.GONE);
        savedCardLayout.setVisibility(View.GONE);
        googlePayLayout.setVisibility(View.GONE);
    }

    /**
     * These three flags are set together by updateMaestroFlags and nothing in this class sets them
     * back to false.
     */
    private boolean isMaestroCard = false;
    private boolean isMaestroLengthSet = false;
    private boolean isMaestroPrefix = false;

    /**
     * Fires when cardType is the same String instance as the "SMAE" literal; the comparison is by
     * reference, as in the text watcher.
     */
    public void updateMaestroFlags() {
        if (cardType == "SMAE") {
            isMaestroCard = true;
            isMaestroLengthSet = true;
            isMaestroPrefix = true;
        }
    }

    /**
     * With spaces removed, a non-empty invalid number shows the error icon and clears the flag,
     * and a non-empty valid one sets it and keeps the icon the watcher chose. An empty field
     * clears the flag without changing the icon.
     */
    public void validateCardNumber(EditText cardNumber) {
        if (!cardTypeDetector.isValidCardNumber(cardNumber.getText().toString().replace(" ", ""))
                && cardNumber.length() > 0) {
            cardImage.setImageResource(R.drawable.error_icon);
            isCardNumberValid = false;
        } else if (cardTypeDetector.isValidCardNumber(cardNumber.getText().toString()
                .replace(" ", "")) && cardNumber.length() > 0) {
            isCardNumberValid = true;
        } else {
            isCardNumberValid = false;
        }

        updateMaestroFlags();
    }

    /**
     * Detection runs on every text change, while the number is checked only on focus loss. The CVV
     * limit is 4 for "AMEX" and 3 otherwise. The card number limits are 23 for "SMAE" and "MAES",
     * 18 for "AMEX", 17 for "DINR" and 19 for the rest.
     */
    public void setupCardNumberListeners() {
        cardNumberField.addTextChangedListener(new TextWatcher() {
            int cardIconRes;
            int maxDigits;
            int defaultLength = 4;
            private String lastValue = "";
            int lastCount = 0;

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // Seven or more characters are needed before a type is looked up; shorter text
                // resets type and icon and empties the CVV.
                if (s.length() > 6) {
                    if (cardType == null) {
                        cardType = cardTypeDetector.getCardType(s.toString().replace(" ", ""));
                    }
                    // A detected type marks the number as valid at once; the full check waits for
                    // focus loss.
                    if (cardType != null && cardType.length() > 1) {
                        isCardNumberValid = true;
                        cardIconRes = getCardIconRes(cardType);
                        cardImage.setImageResource(cardIconRes);
                        if (cardType == "AMEX") {
                            cvvField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
                        } else {
                            cvvField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
                        }

                        if (cardType == "SMAE" || cardType == "MAES") {
                            cardNumberField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(23)});
                            maxDigits = 23;
                        } else if (cardType == "AMEX") {
                            cardNumberField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
                            maxDigits = 18;
                        } else if (cardType == "DINR") {
                            cardNumberField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(17)});
                            maxDigits = 17;
                        } else {
                            cardNumberField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(19)});
                            maxDigits = 20;
                        }
                    }
                } else {
                    // Resetting to null lets the next long-enough input be classified afresh.
                    cardType = null;
                    cardImage.setImageResource(R.drawable.icon_card);
                    // A CVV typed under a previous type is discarded, together with that type's
                    // length limit.
                    cvvField.getText().clear();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {
            }


            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Validation runs only when focus leaves the field (b is false).
        cardNumberField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (!b) {
                    validateCardNumber(cardNumberField);
                }
            }
        });


        entCardNumberField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (!b) {
                    isSixteenDigits(entCardNumberField);
                }
            }
        });


    }

    /**
     * The expiry fields build a fresh picker, then show it. For the pay button, modes 0 and 4
     * check the terms box here; gift, entertain-card and card payments check it inside their own
     * methods.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.evExp:
                showExpiryPicker(expiryField);
                expiryPicker.show();
                break;
            case R.id.entExp:
                showExpiryPicker(entExpField);
                expiryPicker.show();
                break;
            case R.id.pay_layout:
                if (paymentMode == 0) {
                    if (termsCheckbox.isChecked()) {
                        payWithVoucher();
                    } else {
                        showTermsNotCheckedError();
                    }
                } else if (paymentMode == 1) {
                    payWithGiftCard();
                } else if (paymentMode == 3) {
                    payWithNovoEntertain();
                } else if (paymentMode == 4) {
                    if (termsCheckbox.isChecked()) {
                        // Debit and Google Pay panels both set mode 4; only the debit panel shows
                        // this button, which opens the QPayRequest web payment.
                        String postFix = "QPayRequest";
                        String Pay_Url = RestClient.getPaymentBaseUrl(getContext()) + postFix;
                        openWebPayment(Pay_Url);
                    } else {
                        showTermsNotCheckedError();
                    }
                } else {
                    payWithCard();
                }
                break;
        }
    }

    /**
     * Passes the booking info id and gpayAmount to the checkout activity; its result returns
     * through googlePayLauncher. launch() returns at once, so the button is made clickable again
     * immediately. Any exception is rethrown wrapped in a RuntimeException.
     */
    private void startGooglePay(View view) {
        try {
            googlePayButton.setClickable(false);
            String bookingInfoId = sessionStore.getString(AppState.BOOKING_INFO_ID);
            String Amount = gpayAmount;
            Intent intent = new Intent(appContext, GooglePayCheckoutActivity.class);
            intent.putExtra("Payment", bookingInfoId);
            intent.putExtra("GpayAmount", Amount);
            googlePayLauncher.launch(intent);
            googlePayButton.setClickable(true);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Checks number, expiry, CVV, name and validity, in that order, stopping at the first failure.
     * It then applies the offer prefix/suffix rule and the terms box. Passing those hides the
     * keyboard, stops the timer, stores the URL, keeps the card data in AppState.cardPostData
     * rather than in preferences, clears the offer and opens WebPaymentFragment.
     */
    private void payWithCard() {
        try {
            String saveCard;
            if (saveCreditCardCheckbox.isChecked()) {
                saveCard = "";
            } else {
                saveCard = "";
            }

            String postFix = "MashreqRequest";
            String cardName = cardNameField.getText().toString();
            String cardNumber = cardNumberField.getText().toString();
            String cvv = cvvField.getText().toString();
            String month = "";
            String year = "";

            // The picker writes "month/year", so "05/2030" gives month "05" and year "2030". Text
            // without a "/" throws at parts[1]; the outer catch only logs it, and nothing further
            // happens.
            if (!TextUtils.isEmpty(expiryField.getText().toString().trim())) {
                String expiry = expiryField.getText().toString();
                String[] parts = expiry.split("/");
                month = parts[0];
                year = parts[1];
            }

            if (TextUtils.isEmpty(cardNumber)) {
                showFieldError("Please enter valid card number", cardNumberField);
                cardNumberField.requestFocus();
            } else if (TextUtils.isEmpty(month)) {
                showFieldError("Please pick valid month/year", expiryField);
                expiryField.requestFocus();
            } else if (TextUtils.isEmpty(cvv)) {
                showFieldError("Please enter valid cvv", cvvField);
                cvvField.requestFocus();
            } else if (TextUtils.isEmpty(cardName)) {
                showFieldError("Please enter  card name", cardNameField);
                cardNameField.requestFocus();
            } else if (TextUtils.isEmpty(AppState.MashreqCardNumber) && !isCardNumberValid) {
                showFieldError("Please enter valid card number", cardNumberField);
                cardNumberField.requestFocus();
            } else {

                // The raw field text, spaces included, is compared against the offer's prefix and
                // suffix.
                if (isCardBinMismatch(cardNumber)) {
                    showOfferMismatchDialog("Please enter the same card number you have used to validate offer.");
                    return;
                }

                if (termsCheckbox.isChecked()) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(cvvField.getWindowToken(), 0);
                    // The session timer is stopped before leaving, so it no longer ticks into this
                    // fragment.
                    SessionTimer.getInstance().cancel();
                    if (UserSession.isCyberSourceEnabled(getActivity())) {
                        postFix = "CyberSourceRequestPost";
                        String Pay_Url = RestClient.getPaymentBaseUrl(getContext()) + postFix;

                        // Both branches build the same post data and differ only in the endpoint
                        // name. POST_DATA is stored empty, and the card fields travel only in
                        // AppState.cardPostData.
                        String post_data = "cardNumber=" + cardNumber + "&cardcvn=" + cvv +
                                "&cardExpiryMonth=" + month + "&cardExpiryYear=" + year + "&SavedcardType=" + saveCard + "&bookinginfoid=" + sessionStore.getString(AppState.BOOKING_INFO_ID) + "&PGtoken=" + "";
                        sessionStore.putString(AppState.PAYMENT_URL, Pay_Url);
                        sessionStore.putString(AppState.POST_DATA, "");
                        AppState.cardPostData = post_data;
                    } else {
                        postFix = "MashreqRequest";
                        String Pay_Url = RestClient.getPaymentBaseUrl(getContext()) + postFix;

                        String post_data = "cardNumber=" + cardNumber + "&cardcvn=" + cvv +
                                "&cardExpiryMonth=" + month + "&cardExpiryYear=" + year + "&SavedcardType=" + saveCard + "&bookinginfoid=" + sessionStore.getString(AppState.BOOKING_INFO_ID) + "&PGtoken=" + "";
                        sessionStore.putString(AppState.PAYMENT_URL, Pay_Url);
                        sessionStore.putString(AppState.POST_DATA, "");
                        AppState.cardPostData = post_data;
                    }

                    // Every offer field is reset, so the mismatch checks and the offer note see no
                    // offer from here on.
                    OfferStore.getInstance().setReference("");
                    OfferStore.getInstance().setCode("");
                    OfferStore.getInstance().setAmount("");
                    OfferStore.getInstance().setDescription("");
                    OfferStore.getInstance().setApplyOfferResponse(null);
                    OfferStore.getInstance().setOffer(null);
                    OfferStore.getInstance().setRawCode("");
                    OfferStore.getInstance().setRawAmount("");

                    WebPaymentFragment fragment = WebPaymentFragment.newInstance("", "");
                    FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(android.R.id.content, fragment);
                    fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    fragmentTransaction.commit();
                } else {
                    showTermsNotCheckedError();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Fixed rule used by the gift and entertain-card paths: the first 6 and last 4 characters must
     * equal the stored offer reference and code. With no offer data or an empty number it returns
     * false, so nothing blocks. With reference "411111" and code "1234", the number
     * "4111110000001234" matches both and returns false. A number shorter than 6 counts as a
     * mismatch.
     */
    private boolean isCardNumberMismatch(String cardNumber) {
        String offerCardBin = "";
        String offerCardPostfix = "";
        offerCardBin = OfferStore.getInstance().getReference();
        offerCardPostfix = OfferStore.getInstance().getCode();

        if (sessionStore == null) {
            return false;
        }

        // No offer card stored or no card number entered: nothing to compare
        if (TextUtils.isEmpty(offerCardBin) ||
                TextUtils.isEmpty(offerCardPostfix) ||
                TextUtils.isEmpty(cardNumber)) {
            return false;
        }

        // A number too short to hold the offer card's BIN cannot be that card
        if (cardNumber.length() < 6) {
            return true;
        }

        // First 6 digits must match the offer card's BIN
        boolean binMatches = offerCardBin.equals(cardNumber.substring(0, 6));

        // Last 4 digits must match the offer card's postfix
        boolean postfixMatches = offerCardPostfix.equals(cardNumber.substring(cardNumber.length() - 4 , cardNumber.length()));

        if (!binMatches || !postfixMatches) {
            return true;
        }

        return false;
    }

    /**
     * Same comparison as isCardNumberMismatch, but the lengths come from the offer's validation
     * type; no offer means type 1 (6 and 4). With type 2, "1234567800001111" is checked against an
     * 8-character reference "12345678" and code "1111". A number shorter than the prefix makes
     * substring throw; payWithCard's catch absorbs that, and no payment starts.
     */
    private boolean isCardBinMismatch(String cardNumber) {
        String offerCardBin = "";
        String offerCardPostfix = "";

        Offer offer = OfferStore.getInstance().getOffer();
        if (offer==null){
            cardBinValidationType = 1;
        }else {
            cardBinValidationType = OfferStore.getInstance().getOffer().getCardbinValidationType();
        }

        if (cardBinValidationType==1){
            cardBinPrefixLength = 6;
            cardBinSuffixLength = 4;
        }else if (cardBinValidationType==2){
            cardBinPrefixLength = 8;
            cardBinSuffixLength = 4;
        }else {
            cardBinPrefixLength = 6;
            cardBinSuffixLength = 6;
        }

        offerCardBin = OfferStore.getInstance().getReference();
        offerCardPostfix = OfferStore.getInstance().getCode();

        if (sessionStore == null) {
            return false;
        }

        // No offer card stored or no card number entered: nothing to compare
        if (TextUtils.isEmpty(offerCardBin) ||
                TextUtils.isEmpty(offerCardPostfix) ||
                TextUtils.isEmpty(cardNumber)) {

            return false;
        }
        // No length check comes before these substring calls, unlike the fixed-length variant.
        boolean binMatches = offerCardBin.equals(cardNumber.substring(0, cardBinPrefixLength));

        boolean postfixMatches = offerCardPostfix.equals(cardNumber.substring(cardNumber.length() - cardBinSuffixLength, cardNumber.length()));

        if (!binMatches || !postfixMatches) {
            return true;
        }
        return false;
    }

    /**
     * Checks number, offer match and PIN in that order. It then hides the keyboard and, with terms
     * accepted and the network up, submits only the number and PIN. The expiry and name are read
     * here but not sent.
     */
    public void payWithNovoEntertain() {
        // card number passed to the API
        String cardNumber = entCardNumberField.getText().toString().trim();
        // pin value
        String cardPin = entPinField.getText().toString().trim();
        String month = entExpField.getText().toString();
        String name = entCardNameField.getText().toString();
        if (TextUtils.isEmpty(cardNumber)) {
            entCardNumberField.setError("Enter card number");
            entCardNumberField.requestFocus();
        } else if (isCardNumberMismatch(cardNumber)) {
            showOfferMismatchDialog("Please enter the same card number you have used to validate offer.");
            return;
        } else if (TextUtils.isEmpty(cardPin)) {
            entPinField.setError("Enter pin");
            entPinField.requestFocus();
        } else {

            View view = getActivity().getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
            if (termsCheckbox.isChecked()) {
                if (DialogHelper.checkNetwork(getActivity())) {
                    submitNovoEntertain(cardNumber, cardPin);
                }
            } else {
                showTermsNotCheckedError();
            }
        }
    }


    /**
     * The save flag is sent as "1" or "0". Validation order and the offer check match the
     * entertain-card path, and the PIN field is required.
     */
    public void payWithGiftCard() {
        String saveGiftCard = "";
        if (saveCardCheckbox.isChecked()) {
            saveGiftCard = "1";
        } else {
            saveGiftCard = "0";
        }

        String cardNumber = evCardField.getText().toString().trim();
        String cardPin = evPinField.getText().toString().trim();
        if (TextUtils.isEmpty(cardNumber)) {
            evCardField.setError("Enter card number");
            evCardField.requestFocus();
        } else if (isCardNumberMismatch(cardNumber)) {
            showOfferMismatchDialog("Please enter the same card number you have used to validate offer.");
            return;
        } else if (TextUtils.isEmpty(cardPin)) {
            evPinField.setError("Enter pin");
            evPinField.requestFocus();
        } else {

            View view = getActivity().getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
            if (termsCheckbox.isChecked()) {
                if (DialogHelper.checkNetwork(getActivity())) {
                    submitGiftCard(cardNumber, cardPin, saveGiftCard);
                }

            } else {
                showTermsNotCheckedError();
            }

        }

    }

    /**
     * A response of any kind moves to Confirmation: it stops the timer, stores the response under
     * "KEY", starts Confirmation and finishes the host activity, all before the status is read. A
     * status id of "0" also shows its description. A network failure only hides progress and asks
     * to retry.
     */
    private void submitGiftCard(String cardNumber, String cardPin, String saveGiftCard) {
        try {
            AppState.showProgress(getActivity(), "Loading...");
            GiftReq req = new GiftReq();
            req.setSaveGiftCard(saveGiftCard);
            req.setCardnumber(cardNumber);
            req.setCardpin(cardPin);
            req.setCountryid(UserSession.getCountryId(getActivity()));
            req.setBookinginfoid(sessionStore.getString(AppState.BOOKING_INFO_ID));
            req.setUserid(UserSession.getUserId(getActivity()));
            RestClient.getapiclient(getActivity()).getGift(req).enqueue(new Callback<ConfirmResp>() {
                @Override
                public void onResponse(Call<ConfirmResp> call, Response<ConfirmResp> response) {
                    AppState.hideProgress();
                    try {
                        ConfirmResp resp = response.body();
                        SessionTimer.getInstance().cancel();
                        ObjectStore.from(PaymentFragment.this.getActivity()).put("KEY", resp).commit();
                        Intent intent = new Intent(PaymentFragment.this.getActivity(), Confirmation.class);
                        startActivity(intent);
                        PaymentFragment.this.getActivity().finish();
                        if (resp.getStatus().getId().equalsIgnoreCase("0")) {
                            Toast.makeText(getActivity(), resp.getStatus().getDescription(), Toast.LENGTH_SHORT).show();
                        }

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ConfirmResp> call, Throwable t) {
                    AppState.hideProgress();
                    Toast.makeText(getActivity(), "Please try again", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
            AppState.hideProgress();
        }

    }

    /**
     * Status id "3" keeps the user here with the server's description in a dialog. Any other
     * status stops the timer and moves to Confirmation, if the fragment is still attached. A
     * missing status or a parsing failure asks to retry.
     */
    private void submitNovoEntertain(String cardNumber, String cardPin) {
        try {
            AppState.showProgress(getActivity(), "Loading...");
            NovoEntertainReq request = new NovoEntertainReq();
            request.setCardNumber(cardNumber);
            request.setPin(cardPin);
            request.setBookingInfoId(sessionStore.getString(AppState.BOOKING_INFO_ID));
            RestClient.getapiclient(getActivity()).getNovoEntertain(request).enqueue(new Callback<ConfirmResp>() {
                @Override
                public void onResponse(Call<ConfirmResp> call, Response<ConfirmResp> response) {
                    AppState.hideProgress();
                    try {
                        ConfirmResp resp = response.body();
                        if (resp.getStatus() != null) {
                            if (resp.getStatus().getId().equalsIgnoreCase("3")) {
                                showGenericDialog(resp.getStatus().getDescription());
                            } else {
                                SessionTimer.getInstance().cancel();
                                if (getActivity() != null) {
                                    ObjectStore.from(getActivity()).put("KEY", resp).commit();
                                    Intent intent = new Intent(getActivity(), Confirmation.class);
                                    startActivity(intent);
                                    getActivity().finish();
                                }
                            }
                        } else {
                            Toast.makeText(getActivity(), "Please try again", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        Toast.makeText(getActivity(), "Please try again", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<ConfirmResp> call, Throwable t) {

                    AppState.hideProgress();
                    Toast.makeText(getActivity(), "Please try again", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
            AppState.hideProgress();
        }

    }

    /**
     * The post data carries only the booking info id; the web payment page collects the card. URL
     * and post data go into sessionStore, the offer is cleared, the URL is logged, and the content
     * area is replaced with WebPaymentFragment.
     */
    private void openWebPayment(String url) {

        String postfix = "bookingInfoId=" + sessionStore.getString(AppState.BOOKING_INFO_ID);

        if (sessionStore != null) {

            sessionStore.putString(AppState.PAYMENT_URL, url);
            sessionStore.putString(AppState.POST_DATA, postfix);

            OfferStore.getInstance().setReference("");
            OfferStore.getInstance().setCode("");
            OfferStore.getInstance().setAmount("");
            OfferStore.getInstance().setDescription("");
            OfferStore.getInstance().setApplyOfferResponse(null);
            OfferStore.getInstance().setOffer(null);
            OfferStore.getInstance().setRawCode("");
            OfferStore.getInstance().setRawAmount("");

        }
        AppLogger.logValue("weburl", url);

        WebPaymentFragment fragment = WebPaymentFragment.newInstance("", "");
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(android.R.id.content, fragment);
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        fragmentTransaction.commit();
    }

    /**
     * Pays with voucherCode. Status id "1" stops the timer, stores the response and opens
     * Confirmation; any other status shows its description. A null body throws inside the try,
     * where it is only logged, after progress has already been hidden.
     */
    private void payWithVoucher() {
        String countryId = UserSession.getCountryId(getActivity());
        String bookingId = sessionStore.getString(AppState.BOOKING_INFO_ID);
        ValidatePaymentReq request2 = new ValidatePaymentReq(voucherCode, countryId, bookingId, UserSession.getUserId(getActivity()));
        AppState.showProgress(getActivity(), "");
        RestClient.getapiclient(getActivity()).payVoucher(request2).enqueue(new Callback<ConfirmResp>() {
            @Override
            public void onResponse(Call<ConfirmResp> call, Response<ConfirmResp> response) {
                try {
                    AppState.hideProgress();
                    Status status = response.body().getStatus();
                    if (status != null) {
                        if (status.getId() != null && status.getId().equalsIgnoreCase("1")) {
                            ConfirmResp resp = response.body();
                            SessionTimer.getInstance().cancel();

                            ObjectStore.from(getActivity()).put("KEY", resp).commit();
                            Intent intent = new Intent(getActivity(), Confirmation.class);
                            startActivity(intent);
                            getActivity().finish();
                            if (resp.getStatus().getId().equalsIgnoreCase("0")) {
                                Toast.makeText(getActivity(), resp.getStatus().getDescription(), Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            Toast.makeText(getActivity(), status.getDescription(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getActivity(), "Please try again", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ConfirmResp> call, Throwable t) {
                AppState.hideProgress();
                Toast.makeText(getActivity(), "Please try again", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Builds the picker, which onClick then shows. On confirm it writes "monthLabel/year" into the
     * field. When the chosen year is the current one and Calendar.MONTH (zero-based) is greater
     * than the selected month, it empties the field and shows a toast: current index 5 with
     * selected 3 is rejected. No check runs for any other year.
     */
    public void showExpiryPicker(final EditText editText) {
        int year = Calendar.getInstance().get(Calendar.YEAR);
        final String currentYear = String.valueOf(year);
        final int currentMonth = Calendar.getInstance().get(Calendar.MONTH);

        expiryPicker = new ExpiryPicker(getActivity());
        expiryPicker.create(new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                String selectedYear = String.valueOf(expiryPicker.getSelectedYear());
                editText.setText(expiryPicker.getMonthLabel() + "/" + selectedYear);
                AppLogger.logEvent(logTag, "onClick: current month : " + currentMonth + " and year is : " + year + " selected month : " + expiryPicker.getSelectedMonth() + " and selected year " + selectedYear);
                if (selectedYear.equalsIgnoreCase(currentYear)) {
                    if (currentMonth > expiryPicker.getSelectedMonth()) {
                        editText.setText("");
                        Toast.makeText(appContext, "Cannot select previous month/year", Toast.LENGTH_SHORT).show();
                    } else {
                        AppLogger.logEvent(logTag, "onClick: all valid month year");
                    }
                } else {
                    AppLogger.logEvent(logTag, "onClick: selected year and current year are diffrent");
                }
            }
        }, null);

    }


    /**
     * Binds every view, wires the listeners, applies the prefilled-card and offer rules to the
     * save option, and ends in card mode with the card panel showing. That default matches the
     * card option marked selected in the initial list.
     */
    private void bindViews(View view) {

        typeSpinner = (Spinner) view.findViewById(R.id.spnType);
        offerPaymentMessage = (TextView) view.findViewById(R.id.offer_payment_message);

        cardNumberField = (EditText) view.findViewById(R.id.evCardnumber);
        cardImage = (ImageView) view.findViewById(R.id.ivCard);
        expiryField = (EditText) view.findViewById(R.id.evExp);
        cvvField = (EditText) view.findViewById(R.id.evCvv);
        cardNameField = (EditText) view.findViewById(R.id.evCardname);
        entCardNumberField = (EditText) view.findViewById(R.id.entCardnumber);
        entCardNameField = (EditText) view.findViewById(R.id.entCardname);
        entPinField = (EditText) view.findViewById(R.id.entPin);
        entExpField = (EditText) view.findViewById(R.id.entExp);
        savedCardTable = (TableLayout) view.findViewById(R.id.tblSaved);
        savedCardLayout = (LinearLayout) view.findViewById(R.id.laySavedcard);
        giftLayout = (LinearLayout) view.findViewById(R.id.layGift);
        giftMessageLayout = (LinearLayout) view.findViewById(R.id.layGiftMessage);
        cardLayout = (RelativeLayout) view.findViewById(R.id.layCard);
        payLayout = (RelativeLayout) view.findViewById(R.id.pay_layout);
        novoEntertainLayout = (LinearLayout) view.findViewById(R.id.layNovoEntertain);
        voucherLayout = (RelativeLayout) view.findViewById(R.id.voucher_code_layout);
        voucherCodeView = (TextView) view.findViewById(R.id.voucher_code);
        evCardField = (EditText) view.findViewById(R.id.evCard);
        evPinField = (EditText) view.findViewById(R.id.evPin);
        parentLayout = (RelativeLayout) view.findViewById(R.id.parent_layout);
        termsCheckbox = (CheckBox) view.findViewById(R.id.checkboxTC);
        termsTextView = (TextView) view.findViewById(R.id.txt_tc);

        saveCardCheckbox = (CheckBox) view.findViewById(R.id.checkbox);
        saveCreditCardCheckbox = (CheckBox) view.findViewById(R.id.checkbox1);
        timerView = (TextView) view.findViewById(R.id.tvtimer_pay);
        timerTextView = (TextView) view.findViewById(R.id.tv_timer_text_pay);
        paymentButtonText = (TextView) view.findViewById(R.id.text_payment);
        optionsRecycler = (RecyclerView) view.findViewById(R.id.rvCardType);
        creditCardLabel = (TextView) view.findViewById(R.id.tvCreditCardlabel);
        saqLogoView = (ImageView) view.findViewById(R.id.saqLogoImageView);
        googlePayButton = view.findViewById(R.id.googlePayButton);
        googlePayLayout = (RelativeLayout) view.findViewById(R.id.layout_google_pay);
        TermsLinkHelper.setupTermsLink(termsCheckbox, termsTextView, getContext());

        // A card number handed in through AppState.MashreqCardNumber is shown and locked, and
        // saving it is not offered.
        if (!TextUtils.isEmpty(AppState.MashreqCardNumber)) {
            cardNumberField.setText(AppState.MashreqCardNumber);
            cardNumberField.setFocusable(false);
            saveCreditCardCheckbox.setVisibility(View.GONE);
        }

        // A stored offer reference also hides the save option, so a card validated for an offer is
        // not saved from here.
        if (!OfferStore.getInstance().getReference().isEmpty()) {
            saveCreditCardCheckbox.setVisibility(View.GONE);
        }

        voucherErrorView = (TextView) view.findViewById(R.id.voucher_error);
        Typeface typeface = Typeface.createFromAsset(getResources().getAssets(), "fonts/GorditaRegular.otf");
        saveCardCheckbox.setTypeface(typeface);

        payLayout.setOnClickListener(this);
        expiryField.setOnClickListener(this);
        entExpField.setOnClickListener(this);
        // Needs cardNumberField, entCardNumberField, cvvField and cardImage, all bound above.
        setupCardNumberListeners();

        view.findViewById(R.id.ivBackArrowToolbar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCancelTicketsDialog();
            }
        });
        paymentMode = 2;
        showCardLayout();
        typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // Positions run card, gift, Novo Entertain, voucher; pay reads the mode numbers.
                    paymentMode = new int[]{2, 1, 3, 0}[position];
                    if (position == 0) {
                        // card
                        paymentButtonText.setText("PAY");
                        cardLayout.setVisibility(View.VISIBLE);
                        giftLayout.setVisibility(View.GONE);
                        giftMessageLayout.setVisibility(View.GONE);
                        voucherLayout.setVisibility(View.GONE);
                        if (creditCards.size() > 0) {
                            evCardField.setText("");
                            savedCardLayout.setVisibility(View.VISIBLE);
                            showSavedCards(savedCardTable, creditCards);
                        } else {
                            savedCardLayout.setVisibility(View.GONE);
                        }
                    } else if (position == 1) {
                        // gift cards
                        paymentButtonText.setText("PAY");
                        cardLayout.setVisibility(View.GONE);
                        if (UserSession.isMashreqEnabled(appContext) || UserSession.isOtherGatewayEnabled(appContext) || UserSession.isCyberSourceEnabled(appContext)) {
                            giftLayout.setVisibility(View.GONE);
                            giftMessageLayout.setVisibility(View.VISIBLE);
                        } else {
                            giftLayout.setVisibility(View.VISIBLE);
                            giftMessageLayout.setVisibility(View.GONE);
                        }
                        voucherLayout.setVisibility(View.GONE);
                        if (giftCards.size() > 0) {
                            savedCardLayout.setVisibility(View.VISIBLE);
                            showSavedCards(savedCardTable, giftCards);
                        } else {
                            savedCardLayout.setVisibility(View.GONE);
                        }

                    } else if (position == 2) {
                        // Novo Entertain cards
                        paymentButtonText.setText("PAY");
                        cardLayout.setVisibility(View.GONE);
                        giftLayout.setVisibility(View.GONE);
                        giftMessageLayout.setVisibility(View.GONE);
                        novoEntertainLayout.setVisibility(View.VISIBLE);
                        voucherLayout.setVisibility(View.GONE);
                    } else if (position == 3) {
                        // voucher
                        paymentButtonText.setText("VALIDATE");
                        cardLayout.setVisibility(View.GONE);
                        giftLayout.setVisibility(View.GONE);
                        giftMessageLayout.setVisibility(View.GONE);
                        voucherLayout.setVisibility(View.VISIBLE);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                AppLogger.logValue("position", "" + position);
            }


            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }

        });
        googlePayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startGooglePay(view);
            }
        });


    }

    /**
     * The message is anchored to the root layout, so it shows whichever panel is open.
     */
    private void showTermsNotCheckedError() {
        Snackbar.make(parentLayout, getResources().getString(R.string.tc_not_checked_error), Snackbar.LENGTH_LONG).show();
    }

    /**
     * Mode 4 with the pay button visible makes onClick open the QPayRequest web payment, after
     * checking the terms box.
     */
    private void showDebitCardLayout() {
        paymentMode = 4;
        cardLayout.setVisibility(View.GONE);
        voucherLayout.setVisibility(View.GONE);
        giftLayout.setVisibility(View.GONE);
        giftMessageLayout.setVisibility(View.GONE);
        novoEntertainLayout.setVisibility(View.GONE);
        payLayout.setVisibility(View.VISIBLE);
        termsCheckbox.setVisibility(View.VISIBLE);
        termsTextView.setVisibility(View.VISIBLE);
        savedCardLayout.setVisibility(View.GONE);
        googlePayLayout.setVisibility(View.GONE);

    }

    /**
     * Mode 4 is set, but the pay button and terms are hidden, so the Google Pay button is the only
     * way on.
     */
    private void showGooglePayLayout() {
        paymentMode = 4;
        cardLayout.setVisibility(View.GONE);
        voucherLayout.setVisibility(View.GONE);
        giftLayout.setVisibility(View.GONE);
        giftMessageLayout.setVisibility(View.GONE);
        novoEntertainLayout.setVisibility(View.GONE);
        payLayout.setVisibility(View.GONE);
        termsCheckbox.setVisibility(View.GONE);
        googlePayLayout.setVisibility(View.VISIBLE);
        termsTextView.setVisibility(View.GONE);
        savedCardLayout.setVisibility(View.GONE);
    }

    /**
     * On confirm it stops the timer, marks the booking inactive and finishes the activity. It then
     * asks DialogHelper to cancel the tickets for BOOKING_ID, clears the payment key and resets
     * every offer field. finish() only schedules the activity's end, so the calls after it still
     * run. Any failure is logged, and the dialog is dismissed either way.
     */
    public void showCancelTicketsDialog() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        final Window window = dialog.getWindow();
        dialog.setContentView(R.layout.logout_dialog);
        window.setGravity(Gravity.CENTER);
        ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
        dialog.getWindow().setBackgroundDrawable(colorDrawable);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.setCancelable(true);

        TextView textMessage = (TextView) dialog.findViewById(R.id.text_message);
        textMessage.setText("Are you sure want to cancel tickets?");
        Button okBtn = (Button) dialog.findViewById(R.id.btn_ok);
        Button cancelBtn = (Button) dialog.findViewById(R.id.btn_cancel);

        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    SessionTimer.getInstance().cancel();
                    AppState.BOOKING_ACTIVE = "false";
                    getActivity().finish();
                    DialogHelper.cancelTickets(getActivity(), sessionStore.getString(AppState.BOOKING_ID));
                    sessionStore.putString(AppState.PAYMENT_KEY, "");
                    OfferStore.getInstance().setReference("");
                    OfferStore.getInstance().setCode("");
                    OfferStore.getInstance().setAmount("");
                    OfferStore.getInstance().setDescription("");
                    OfferStore.getInstance().setApplyOfferResponse(null);
                    OfferStore.getInstance().setOffer(null);
                    OfferStore.getInstance().setRawCode("");
                    OfferStore.getInstance().setRawAmount("");

                } catch (Exception ex) {
                    AppLogger.logEvent(logTag, "onBackPressed: exception  ; " + ex.getMessage());
                    ex.printStackTrace();
                }
                dialog.dismiss();
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

    }

    /**
     * Sends the user id and totalPrice; the response supplies saved cards, a voucher and the final
     * option list. Progress is hidden before the body is read, so a parsing failure only logs.
     */
    private void loadSavedCards() {
        AppState.showProgress(getActivity(), "");
        RestClient.getapiclient(getActivity()).getSavedCard(UserSession.getUserId(getActivity()), totalPrice).enqueue(new Callback<SavedcardResp>() {
            @Override
            public void onResponse(Call<SavedcardResp> call, Response<SavedcardResp> response) {
                AppState.hideProgress();

                try {
                    SavedcardResp resp = response.body();

                    if (resp.getStatus().getId().equalsIgnoreCase("1")) {
                        // Option codes: 1 = credit card, 2 = gift card, 3 = Novo Entertain card,
                        // 4 = debit card, 5 = Google Pay, 6 = voucher
                        paymentOptions.clear();


                        // An empty list in the response keeps the earlier (initially empty) gift
                        // card list.
                        if (resp.getGiftcard().size() > 0) {
                            giftCards = resp.getGiftcard();
                        }

                        // Saved credit cards are kept and shown only when no card number was
                        // prefilled through AppState.MashreqCardNumber.
                        if (resp.getCreditcard().size() > 0) {
                            if (TextUtils.isEmpty(AppState.MashreqCardNumber)) {
                                savedCardLayout.setVisibility(View.VISIBLE);
                                creditCards = resp.getCreditcard();
                                showSavedCards(savedCardTable, resp.getCreditcard());
                            }
                        } else {
                            savedCardLayout.setVisibility(View.GONE);
                        }

                        // A voucher option goes first, and validation starts at once; voucherValid
                        // is filled in only when that response arrives.
                        if (resp.getVoucherCode() != null && !resp.getVoucherCode().equalsIgnoreCase("")) {
                            voucherCodeView.setText(resp.getVoucherCode());
                            voucherCode = resp.getVoucherCode();
                            CardType creditCard = new CardType();
                            creditCard.setCode("6");
                            creditCard.setName("VOUCHER");
                            creditCard.setSelected("false");
                            paymentOptions.add(creditCard);
                            validateVoucher();
                        }
                        // With isCyberSourceEnabled, no voucher, no offer, a zero count and Google
                        // Pay allowed, the list becomes [GOOGLE PAY, CREDIT CARD (selected), DEBIT
                        // CARD, GIFT CARD, NOVO ENTERTAIN CARD]. Unlike onCreateView's order, the
                        // selected entry is not last here.
                        if (UserSession.isCyberSourceEnabled(getActivity())) {
                            CardType googlePayCard = new CardType();
                            if (!googlePayDisabled) {
                                googlePayCard.setCode("5");
                                googlePayCard.setName("GOOGLE PAY");
                                googlePayCard.setSelected("false");
                                paymentOptions.add(googlePayCard);
                            }

                            CardType creditCard = new CardType();
                            creditCard.setCode("1");
                            if (OfferStore.getInstance().getOffer()==null){
                                if (creditCardCount==0){
                                    creditCard.setName("CREDIT CARD");
                                }else {
                                    creditCard.setName("CREDIT / DEBIT CARD");
                                }
                            }else {
                                creditCard.setName("CREDIT CARD");
                            }
                            creditCard.setSelected("true");
                            paymentOptions.add(creditCard);

                            if (OfferStore.getInstance().getOffer() != null){
                                CardType debitCard = new CardType();
                                debitCard.setCode("4");
                                debitCard.setName("DEBIT CARD");
                                debitCard.setSelected("false");
                                paymentOptions.add(debitCard);
                            }else {
                                if (creditCardCount==0){
                                    CardType debitCard = new CardType();
                                    debitCard.setCode("4");
                                    debitCard.setName("DEBIT CARD");
                                    debitCard.setSelected("false");
                                    paymentOptions.add(debitCard);
                                }
                            }

                        } else {
                            CardType creditCard = new CardType();
                            creditCard.setCode("1");
                            creditCard.setName("CREDIT / DEBIT CARD");
                            creditCard.setSelected("true");
                            paymentOptions.add(creditCard);

                        }
                        CardType giftCard = new CardType();
                        giftCard.setCode("2");
                        giftCard.setName("GIFT CARD");
                        giftCard.setSelected("false");
                        paymentOptions.add(giftCard);

                        CardType novoEntertain = new CardType();
                        novoEntertain.setCode("3");
                        novoEntertain.setName("NOVO ENTERTAIN CARD");
                        novoEntertain.setSelected("false");
                        paymentOptions.add(novoEntertain);

                        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                        optionsRecycler.setHasFixedSize(true);
                        optionsRecycler.setLayoutManager(layoutManager);
                        if (paymentOptions.size() > 0) {
                            // A new adapter replaces the one from onCreateView, so onItemClick
                            // reads this list from now on.
                            optionsAdapter = new CardTypeAdapter(getActivity(), paymentOptions, PaymentFragment.this, PaymentFragment.this);
                        }
                        optionsRecycler.setAdapter(optionsAdapter);

                    } else {
                        savedCardLayout.setVisibility(View.GONE);
                    }

                    // Card mode is restored for these gateway settings whatever the status was, so
                    // the card panel shows after loading.
                    if (UserSession.isCyberSourceEnabled(getActivity())) {
                        paymentMode = 2;
                        showCardLayout();
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<SavedcardResp> call, Throwable t) {
                AppState.hideProgress();
            }
        });
    }

    /**
     * Clears the table and inflates one list into it, with the paymentMode current at that moment.
     * Tapping a card requires the terms box. Mode 2, read at tap time, asks for confirmation to
     * pay by token; any other mode copies the number into the gift-card field.
     */
    private void showSavedCards(TableLayout tableLayout, final ArrayList<SaveRespModel> cards) {
        {
            tableLayout.removeAllViews();
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.recycler_table, null);
            RecyclerView recyclerViewTable = (RecyclerView) view.findViewById(R.id.recycleTable);
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
            recyclerViewTable.setLayoutManager(layoutManager);
            final SavedCardsAdapter adapter = new SavedCardsAdapter(getActivity(), cards, paymentMode);
            recyclerViewTable.setAdapter(adapter);

            ItemClickSupport.attachTo(recyclerViewTable).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
                @Override
                public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                    if (termsCheckbox.isChecked()) {
                        adapter.setSelectedPosition(position);
                        if (paymentMode == 2) {
                            showSavedCardConfirm(cards.get(position).getCardNumber(), cards.get(position).getToken(), adapter);
                        } else {
                            evCardField.setText(cards.get(position).getCardNumber());
                        }
                    } else {
                        showTermsNotCheckedError();
                    }
                }
            });
            tableLayout.addView(view);
        }
    }

    /**
     * The span paints the error text black on the field's error popup.
     */
    private void showFieldError(String message, EditText editText) {
        ForegroundColorSpan fgcspan = new ForegroundColorSpan(Color.BLACK);
        SpannableStringBuilder ssbuilder = new SpannableStringBuilder(message);
        ssbuilder.setSpan(fgcspan, 0, message.length(), 0);
        editText.setError(ssbuilder);
    }

    /**
     * On OK it stops the timer and stores the URL. The post data carries SavedcardType=2 and the
     * card's token with every card field empty. It then opens WebPaymentFragment; unlike the
     * typed-card path, the offer fields are left as they are. Cancel clears the highlighted row by
     * selecting -1.
     */
    private void showSavedCardConfirm(final String cardNumber, final String token, final SavedCardsAdapter adapter) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        final Window window = dialog.getWindow();
        dialog.setContentView(R.layout.logout_dialog);
        window.setGravity(Gravity.CENTER);
        ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
        dialog.getWindow().setBackgroundDrawable(colorDrawable);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.setCancelable(true);

        TextView textMessage = (TextView) dialog.findViewById(R.id.text_message);
        textMessage.setText("Are you sure want to pay using saved card?");
        Button okBtn = (Button) dialog.findViewById(R.id.btn_ok);
        Button cancelBtn = (Button) dialog.findViewById(R.id.btn_cancel);

        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    String postFix = "";
                    String Pay_Url = "";
                    String post_data = "";
                    dialog.cancel();
                    try {
                        SessionTimer.getInstance().cancel();
                        if (UserSession.isCyberSourceEnabled(getActivity())) {
                            postFix = "CyberSourceRequestPost";
                            Pay_Url = RestClient.getPaymentBaseUrl(getContext()) + postFix;

                            post_data = "cardNumber=&cardcvn=&cardExpiryMonth=&cardExpiryYear=&SavedcardType=2&bookinginfoid="
                                    + sessionStore.getString(AppState.BOOKING_INFO_ID) + "&PGtoken=" + token;
                            sessionStore.putString(AppState.PAYMENT_URL, Pay_Url);
                            sessionStore.putString(AppState.POST_DATA, post_data);
                        } else {
                            postFix = "MashreqRequest";
                            Pay_Url = RestClient.getPaymentBaseUrl(getContext()) + postFix;
                            post_data = "cardNumber=&cardcvn=&cardExpiryMonth=&cardExpiryYear=&SavedcardType=2&bookinginfoid="
                                    + sessionStore.getString(AppState.BOOKING_INFO_ID) + "&PGtoken=" + token;
                            sessionStore.putString(AppState.PAYMENT_URL, Pay_Url);
                            sessionStore.putString(AppState.POST_DATA, post_data);
                        }
                        WebPaymentFragment fragment = WebPaymentFragment.newInstance("", "");
                        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(android.R.id.content, fragment);
                        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                        fragmentTransaction.commit();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                dialog.dismiss();
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adapter.setSelectedPosition(-1);
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Both buttons only dismiss, so the user stays on the form to correct the number.
     */
    private void showOfferMismatchDialog(String message) {
        DialogHelper.getInstance().showPositivePopup(false, getActivity(), "", message, "", new DialogHelper.DialogCallback() {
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

    /**
     * Shows the message under the app name with an OK button that dismisses; the negative callback
     * does nothing.
     */
    private void showGenericDialog(String message) {
        DialogHelper.getInstance().showPositivePopup(false, getContext(), getResources().getString(R.string.app_name
        ), message, getResources().getString(R.string.ok), new DialogHelper.DialogCallback() {
            @Override
            public void onPositive(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onNegative(Dialog dialog) {

            }
        });
    }

    /**
     * Sets voucherValid to "true" on status id "1"; any other id sets "false" and shows the
     * server's description under the voucher. A missing body or status asks to retry and leaves
     * voucherValid as it was.
     */
    private void validateVoucher() {
        String countryId = UserSession.getCountryId(getActivity());
        String bookingId = sessionStore.getString(AppState.BOOKING_INFO_ID);
        ValidateVoucherReq request = new ValidateVoucherReq(voucherCode, countryId, bookingId, UserSession.getUserId(getActivity()));
        AppState.showProgress(getActivity(), "Validating voucher code...");
        RestClient.getapiclient(getActivity()).validateVoucher(request).enqueue(new Callback<BHResendConfirmationResp>() {
            @Override
            public void onResponse(Call<BHResendConfirmationResp> call, Response<BHResendConfirmationResp> response) {
                AppState.hideProgress();
                Status status = response.body() != null ? response.body().getStatus() : null;
                if (status != null) {
                    if (status.getId() != null && status.getId().equalsIgnoreCase("1")) {
                        voucherValid = "true";
                    } else {
                        voucherValid = "false";
                        voucherErrorView.setText(status.getDescription());
                    }
                } else {
                    Toast.makeText(getActivity(), "Please try again", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<BHResendConfirmationResp> call, Throwable t) {
                AppState.hideProgress();
                Toast.makeText(getActivity(), "Please try again", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Shows the debit panel and sets mode 4 directly, without reordering the options or changing
     * their selected flags as onItemClick does.
     */
    @Override
    public void onDebitCardSelected() {
        showDebitCardLayout();
    }

}
