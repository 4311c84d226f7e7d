/*
 * Holds the booking flow's process-wide static state: key strings under which screens pass values
 * through extras and preferences, mutable fields one screen sets and a later one reads, shared
 * lists of cinemas, show times and the food cart, and one progress dialog. All of it is static, so
 * values last for the life of the process and every caller sees the same copy. Nothing here resets
 * the fields, so a screen that reads a flag depends on an earlier screen having written it. The
 * many show and hide methods funnel into showProgressDialog and hideProgressDialog, which keep at
 * most one dialog referenced at a time.
 */
package app.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.briralio.gcapp.screens.webservice.responsemodel.SearchcinemalistArraylist;
import com.briralio.gcapp.screens.webservice.responsemodel.ShowTimeListModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import fnb.CartItem;

/**
 * The app's shared state: preference and extra keys, the flags one screen leaves for the next,
 * and the progress dialog. Keys that name one value under several names share its string.
 */
public class AppState {

    /**
     * As a static final boolean, DEBUG is a compile-time constant, so branches guarded by it are
     * fixed at build time; debugEnabled and loggingEnabled can be changed while the app runs.
     */
    public static final boolean DEBUG = false;
    public static boolean debugEnabled = false;
    public static boolean loggingEnabled = false;

    // Platform ids sent as "platform" / device type in requests.
    public static final String defaultBaseUrl = "2";
    /**
     * Holds the same value as defaultBaseUrl, so either name may be used where this id is sent.
     */
    public static final String serviceBaseUrl = "2";

    // Movie chosen for details, show times and booking.
    public static final String KEY_MOVIE_ID = "movie_id";
    /**
     * Each alias below is a reference to the same "movie_id" string, so a value put under any of
     * these names is read back under any other, and changing KEY_MOVIE_ID changes them all.
     */
    public static final String movieIdKey = KEY_MOVIE_ID;
    public static final String idKey = KEY_MOVIE_ID;
    public static final String KEY_ID = KEY_MOVIE_ID;
    public static final String MOVIE_ID = KEY_MOVIE_ID;
    public static final String KEY_MOVIE_TITLE = "movie_title";
    /**
     * Seven names resolve to "movie_title": an extra put as KEY_MOVIE_NAME and read as MOVIE_TITLE
     * reaches the same entry.
     */
    public static final String KEY_MOVIE_NAME = KEY_MOVIE_TITLE;
    public static final String movieNameKey = KEY_MOVIE_TITLE;
    public static final String nameKey = KEY_MOVIE_TITLE;
    public static final String KEY_NAME = KEY_MOVIE_TITLE;
    public static final String MOVIE_NAME = KEY_MOVIE_TITLE;
    public static final String MOVIE_TITLE = KEY_MOVIE_TITLE;
    public static final String KEY_MOVIE_IMAGE = "movie_image";
    public static final String KEY_MOVIE_IMG_URL = KEY_MOVIE_IMAGE;
    public static final String KEY_MOVIE_IMAGE_URL = KEY_MOVIE_IMAGE;
    public static final String KEY_IMAGE = KEY_MOVIE_IMAGE;
    public static final String posterKey = KEY_MOVIE_IMAGE;
    public static final String imageUrlKey = KEY_MOVIE_IMAGE;
    public static final String imageKey = KEY_MOVIE_IMAGE;
    public static final String MOVIE_POSTER = KEY_MOVIE_IMAGE;
    public static final String KEY_MOVIE_GENRE = "movie_genre";
    public static final String genreKey = KEY_MOVIE_GENRE;
    public static final String KEY_GENRE = KEY_MOVIE_GENRE;
    public static final String GENRE = KEY_MOVIE_GENRE;
    public static final String KEY_MOVIE_RATING = "movie_rating";
    public static final String ratingKey = KEY_MOVIE_RATING;
    public static final String KEY_RATING = KEY_MOVIE_RATING;
    public static final String MOVIE_RATING = KEY_MOVIE_RATING;
    public static final String RATING = KEY_MOVIE_RATING;
    public static final String KEY_MOVIE_LANGUAGE = "movie_language";
    public static final String languageKey = KEY_MOVIE_LANGUAGE;
    public static final String KEY_LANGUAGE = KEY_MOVIE_LANGUAGE;

    // Show chosen on the show-times screen.
    public static final String KEY_CINEMA_ID = "cinema_id";
    public static final String CINEMA_ID = KEY_CINEMA_ID;
    public static final String cinemaIdKey = KEY_CINEMA_ID;
    public static final String CINEMA_ID_KEY = KEY_CINEMA_ID;
    public static final String KEY_CINEMA_STR_ID = "cinema_str_id";
    /**
     * KEY_SHOW_ID and OFFERS_REQUEST_KEY share the "cinema_str_id" string, so putting both into
     * one Bundle or preferences file keeps only the value written last.
     */
    public static final String KEY_SHOW_ID = KEY_CINEMA_STR_ID;
    public static final String OFFERS_REQUEST_KEY = KEY_CINEMA_STR_ID;
    public static final String KEY_CINEMA_NAME = "cinema_name";
    public static final String CINEMA_NAME = KEY_CINEMA_NAME;
    public static final String KEY_SESSION_ID = "session_id";
    public static final String SESSION_ID = KEY_SESSION_ID;
    public static final String SESSION_KEY = KEY_SESSION_ID;
    public static final String sessionIdKey = KEY_SESSION_ID;
    public static final String KEY_SESSION_DATE_TIME = "session_date_time";
    public static final String KEY_SHOW_DATE = "show_date";
    public static final String SHOW_DATE = KEY_SHOW_DATE;
    /**
     * MOVIE_DATE holds the show date under the "show_date" string, not a separate movie-date key.
     */
    public static final String MOVIE_DATE = KEY_SHOW_DATE;
    public static final String KEY_SHOW_TIME = "show_time";
    public static final String SHOW_TIME = KEY_SHOW_TIME;
    public static final String SHOWTIME = KEY_SHOW_TIME;
    public static final String KEY_SCREEN_NAME = "screen_name";
    public static final String SCREEN_NAME = KEY_SCREEN_NAME;
    public static final String EXPERIENCE = "experience";

    // Tickets, seats and food chosen for the order.
    public static final String KEY_TICKET_TYPES = "ticket_types";
    public static final String SELECTED_TICKET_TYPES = KEY_TICKET_TYPES;
    public static final String TICKET_TYPES = KEY_TICKET_TYPES;
    public static final String KEY_HO_ITEM_CODES = "ho_item_codes";
    /**
     * HO_GROUPING_CODE shares the "ho_item_codes" string with KEY_HO_ITEM_CODES.
     */
    public static final String HO_GROUPING_CODE = KEY_HO_ITEM_CODES;
    public static final String KEY_FNB_VOUCHERS = "fnb_vouchers";
    public static final String FNB_VOUCHER_TYPES = KEY_FNB_VOUCHERS;
    public static final String fnbVoucherTypeKey = KEY_FNB_VOUCHERS;
    /**
     * The string is "seat_data", so BOOKING_CODE and SEAT_DATA name one entry.
     */
    public static final String BOOKING_CODE = "seat_data";
    public static final String SEAT_DATA = BOOKING_CODE;
    public static final String KEY_FNB_RESPONSE = "fnb_response";
    public static final String SAVE_FNB_RESPONSE = KEY_FNB_RESPONSE;
    public static final String saveFnbResponseKey = KEY_FNB_RESPONSE;
    public static final String FNB_EXTRA = "fnb_enabled";
    public static final String EXTRA_FNB_ENABLED = FNB_EXTRA;
    public static final String IS_FNB_FLOW = "is_fnb_flow";
    public static final String ARG_IS_FNB = IS_FNB_FLOW;
    /**
     * An Integer object, not an int: equals compares the value, while == against another Integer
     * compares references.
     */
    public static final Integer offerTypeFnb = 2;

    // The order once its seats are blocked.
    public static final String BOOKING_INFO_ID = "booking_info_id";
    /**
     * Seven names, KEY_BOOKING_REFERENCE among them, resolve to "booking_info_id", so a booking
     * reference and a booking info id cannot be stored side by side under these keys.
     */
    public static final String KEY_BOOKING_INFO_ID = BOOKING_INFO_ID;
    public static final String bookingInfoIdKey = BOOKING_INFO_ID;
    public static final String bookingInfoKey = BOOKING_INFO_ID;
    public static final String BOOKING_ID = BOOKING_INFO_ID;
    public static final String KEY_BOOKING_ID = BOOKING_INFO_ID;
    public static final String KEY_BOOKING_REFERENCE = BOOKING_INFO_ID;
    public static final String KEY_USER_SESSION_ID = "user_session_id";
    public static final String DEBITCARD_DISABLE = "debitcard_disable";
    public static final String CREDIT_CARD_COUNT = "credit_card_count";
    public static final String KEY_PENDING_BOOKING = "pending_booking";
    /**
     * PAYMENT_KEY and prefKey both resolve to "pending_booking".
     */
    public static final String PAYMENT_KEY = KEY_PENDING_BOOKING;
    public static final String prefKey = KEY_PENDING_BOOKING;

    // The payment page and the form posted to it.
    public static final String PAYMENT_URL = "payment_url";
    public static final String KEY_PAYMENT_URL = PAYMENT_URL;
    public static final String POST_DATA = "post_data";
    public static final String KEY_POST_DATA = POST_DATA;
    /**
     * KEY_PAYMENT_DATA and KEY_BOOKING_INFO_PARAM resolve to "post_data", not to "booking_info_id"
     * as the second name might suggest.
     */
    public static final String KEY_PAYMENT_DATA = POST_DATA;
    public static final String KEY_BOOKING_INFO_PARAM = POST_DATA;

    public static final String LOYALTY_TERMS_KEY = "loyalty_terms_url";
    public static final String loyaltyPageKey = LOYALTY_TERMS_KEY;
    public static final String locationKey = "location";

    public static final String loginTypeFacebook = "Facebook";
    public static final String loginTypeGoogle = "Google";
    public static final String balanceType1 = "1";
    public static final String balanceType2 = "2";

    // Confirmation page variants by device.
    public static final String defaultVariant = "mobile/";
    /**
     * defaultVariant holds the same string as phoneVariant; every variant ends in "/".
     */
    public static final String phoneVariant = "mobile/";
    public static final String tabletVariant = "tablet/";
    public static final String tvVariant = "tv/";

    /**
     * Arrays.asList gives a fixed-size list: set works, but add or remove throw
     * UnsupportedOperationException, and final only fixes the reference, not the contents.
     */
    public static final List<String> supportedCardNetworks = Arrays.asList("MASTERCARD", "VISA");
    public static final List<String> supportedAuthMethods = Arrays.asList("PAN_ONLY", "CRYPTOGRAM_3DS");

    // Values one screen leaves for the next.
    public static String movieId = "";
    /**
     * These strings start as "", so a not-yet-set check must compare against "" rather than null.
     */
    public static String language = "";
    public static String locationId = "";
    public static String chosenCinemaId = "";
    public static String userSessionId = "";
    public static String userToken = "";
    public static String sessionData = "";
    public static String cachedLocation = "";
    /**
     * Starts as the four-letter text "null", not a null reference and not "", so an isEmpty check
     * treats it as already set.
     */
    public static String promotionUrl = "null";

    /**
     * Starts as "0", unlike the surrounding strings, which start as "".
     */
    public static String MashreqApplied = "0";
    public static String MashreqCardNumber = "";
    // The card form for the payment page; held in memory only, never in the stored preferences.
    public static String cardPostData = "";
    /**
     * Not final despite its constant-style name, so any screen can reassign it.
     */
    public static String FINISH_ON_EXIT = "";

    public static String experienceFlag = "";
    public static String experienceName = "";
    public static String experienceFilter = "";
    public static String experienceFilterEnabled = "";
    public static String experienceState = "";
    public static String movieSelectionState = "";

    /**
     * These flags are Strings, not booleans, and start as ""; nothing in this class gives them any
     * other value, so every set value comes from the callers that assign them.
     */
    public static String autoRefresh = "";
    public static String backPressedFlag = "";
    public static String bookingFlag = "";
    public static String bookingValue = "";
    public static String bookingMode = "";
    public static String bookingInProgress = "";
    /**
     * Also mutable despite its upper-case name.
     */
    public static String BOOKING_ACTIVE = "";
    public static String paymentActive = "";
    public static String sessionActiveFlag = "";
    public static String timerStatus = "";
    public static String signInState = "";
    public static String signInFlag = "";
    public static String navigationFlag = "";
    public static String navigationSource = "";
    public static String pendingSelection = "";
    public static String seatBookingFlow = "";
    public static String searchFlag = "";
    public static String searchSelection = "";
    public static String searchText = "";
    public static String showTimeFilter = "";

    public static boolean resumeAfterLogin = false;
    /**
     * Starts at -1, a value no list position takes, unlike the other numeric fields, which start
     * at 0 or false.
     */
    public static int pendingShowTime = -1;
    public static boolean seatLayoutShown = false;
    public static int selectedSearchTab = 0;

    /**
     * Shared, mutable lists: a screen that fills or clears one changes it for every later reader.
     */
    public static ArrayList<SearchcinemalistArraylist> cinemaList = new ArrayList<>();
    public static ArrayList<ShowTimeListModel> showTimeList = new ArrayList<>();
    /**
     * Declared as List but backed by an ArrayList; getCartItems hands out this same instance, so
     * changes made through the returned list change the cart.
     */
    public static List<CartItem> cartItems = new ArrayList<>();

    /**
     * Static, so the dialog and the Context it was built with stay reachable until
     * hideProgressDialog sets this back to null.
     */
    private static ProgressDialog progressDialog;

    // Progress dialog, under each name the screens call it by (setLocation and clearLocation
    // too: the home screen shows it while a request runs).

    public static void showProgressDialog(Context context, String message) {
        // Dismissing any earlier dialog first keeps a second show from overwriting the field and
        // leaving the old dialog on screen with no reference left to dismiss it.
        hideProgressDialog();
        // ProgressDialog.show can throw when the Context's window is no longer valid, for example
        // a finished activity; the catch drops the half-built dialog instead of crashing.
        try {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(message);
            // With cancel off, the back button does not close it, so only a hide call removes it.
            progressDialog.setCancelable(false);
            progressDialog.show();
        } catch (Exception e) {
            progressDialog = null;
        }
    }

    public static void hideProgressDialog() {
        try {
            // Dismissing a dialog whose window is already gone can throw; the exception is
            // swallowed because the dialog is being discarded anyway.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception ignored) {
        }
        // Set to null even when dismiss threw, so the next show starts from a clean field.
        progressDialog = null;
    }

    /**
     * dismissProgressDialog, hideProgress, hideLoader, hideLoading and clearLocation all reach
     * hideProgressDialog, and the matching show names reach showProgressDialog, so they share one
     * dialog: hideLoader dismisses a dialog opened by showProgress.
     */
    public static void dismissProgressDialog() {
        hideProgressDialog();
    }

    public static void showProgress(Context context, String message) {
        showProgressDialog(context, message);
    }

    public static void hideProgress() {
        hideProgressDialog();
    }

    public static void showLoader(Context context, String message) {
        showProgressDialog(context, message);
    }

    public static void hideLoader() {
        hideProgressDialog();
    }

    public static void showLoading(Context context, String message) {
        showProgressDialog(context, message);
    }

    public static void hideLoading() {
        hideProgressDialog();
    }

    // Text

    public static Spanned fromHtml(String html) {
        // The two-argument Html.fromHtml exists from API level 24; legacy mode separates block
        // elements such as paragraphs with blank lines.
        return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
    }

    public static CharSequence formatText(String text) {
        // Null becomes "" without calling fromHtml; any other text, even plain text, is parsed as
        // HTML, so "a < b" may not display as written.
        return text == null ? "" : fromHtml(text);
    }

    public static TextView createSeatView(String seat, Context context) {
        TextView seatView = new TextView(context);
        seatView.setText(seat);
        seatView.setGravity(Gravity.CENTER);
        // Converts 4 dp to pixels: density 2.0 gives 8 px, and density 2.625 gives 10.5, which the
        // int cast truncates to 10.
        int padding = (int) (4 * context.getResources().getDisplayMetrics().density);
        seatView.setPadding(padding, padding, padding, padding);
        return seatView;
    }

    public static void hideKeyboard(Activity activity, View view) {
        // getSystemService may return null, and a null view has no window token, so both are
        // checked before hiding the keyboard.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void setLocation(Context context, String message) {
        showProgressDialog(context, message);
    }

    public static void clearLocation() {
        hideProgressDialog();
    }

    // Promotion page

    public static void saveString(Context context, String url) {
        // Writes "promotion_url" into the SearchPrefs file only; the static promotionUrl field is
        // not touched and keeps its own value.
        new SearchPrefs(context).putString("promotion_url", url);
    }

    // F&B cart

    public static List<CartItem> getCartItems() {
        // The live list, not a copy.
        return cartItems;
    }

    /**
     * Puts the line in the cart in place of the line with the same item id; a quantity of 0
     * takes the line out.
     */
    public static void updateCartItem(CartItem item) {
        // Only the first line whose item id matches is replaced or removed; example: cart [A x2],
        // update A with qty 0 gives []; update B with qty 0 leaves the cart unchanged; update B
        // with qty 1 appends B.
        for (int i = 0; i < cartItems.size(); i++) {
            if (cartItems.get(i).getItemId() == item.getItemId()) {
                if (item.getQty() > 0) {
                    cartItems.set(i, item);
                } else {
                    // Returning right after remove means the index shift it causes never makes the
                    // loop skip an element.
                    cartItems.remove(i);
                }
                return;
            }
        }
        // A new item with quantity 0 or below is not added, so a zero-quantity update for an item
        // not in the cart changes nothing.
        if (item.getQty() > 0) {
            cartItems.add(item);
        }
    }
}
