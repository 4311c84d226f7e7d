package com.briralio.gcapp.screens;

import static com.briralio.gcapp.screens.TestSupport.await;
import static com.briralio.gcapp.screens.TestSupport.clickRow;
import static com.briralio.gcapp.screens.TestSupport.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.text.InputFilter;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.briralio.gcapp.screens.foodandbeverages.FoodAndBeveragesActivity;
import com.briralio.gcapp.screens.homedashboard.HomeActivity;
import com.briralio.gcapp.screens.mashreq.MashreqSeatView;
import com.briralio.gcapp.screens.moviedetails.MovieShowTime;
import com.briralio.gcapp.screens.offers.OffersActivity;
import com.briralio.gcapp.screens.payments.GooglePayCheckoutActivity;
import com.briralio.gcapp.screens.screenActivity.BookingReview;
import com.briralio.gcapp.screens.screenActivity.Confirmation;
import com.briralio.gcapp.screens.screenActivity.SplashscreenActivity;
import com.briralio.gcapp.screens.seatLayout.SeatlayoutActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.payment.OmanPaymentFragment;
import app.payment.PaymentFragment;
import app.payment.WebPaymentFragment;
import app.promotion.OfferStore;
import app.util.AppState;
import app.util.SearchPrefs;
import stubserver.CinemaServer;

/**
 * Payment and confirmation, reached from the app's start through a booking: a signed-in
 * user picks the first movie's first show, skips the offers, takes adult tickets and the first
 * seats of row A, skips food and drinks and taps pay on the review.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {

    private static final String MIRA = "mira.solberg@example.com";
    private static final String TOBIN = "tobin.ashe@example.com";

    private String root;

    @Before
    public void setUp() {
        root = TestSupport.startServer();
        // A bank card checked by an earlier test would fill and lock the card number.
        AppState.MashreqCardNumber = "";
        AppState.MashreqApplied = "0";
        // A cinema chosen by an earlier test would narrow the show times to it.
        AppState.chosenCinemaId = "";
        // An offer card left by an earlier test would be checked against every card number.
        OfferStore.getInstance().setReference("");
        OfferStore.getInstance().setCode("");
    }

    /** A gift card with enough balance pays; Confirmation shows the stand-in's booking id. */
    @Test
    public void giftCardPaysAndConfirmationShowsTheBookingId() {
        BookingReview review = reachPayment(0, MIRA, "Orchard#2024", 2);
        View pay = paymentScreen(review);
        await("the saved voucher", () -> optionNames(pay).contains("VOUCHER"));
        // No gateway flag is set, so neither debit nor Google Pay is offered.
        assertEquals(List.of("VOUCHER", "CREDIT / DEBIT CARD", "GIFT CARD", "NOVO ENTERTAIN CARD"), optionNames(pay));

        choose(pay, "GIFT CARD");
        ((EditText) pay.findViewById(R.id.evCard)).setText("6000111122223333");
        ((EditText) pay.findViewById(R.id.evPin)).setText("4321");
        ((CheckBox) pay.findViewById(R.id.checkboxTC)).setChecked(true);
        pay.findViewById(R.id.pay_layout).performClick();

        Confirmation done = next(review, Confirmation.class);
        assertEquals("BOOKING ID GCB" + bookingInfoId(review), text(done, R.id.tvBooklab));
        // 500.00 less the 2 x 45.00 tickets and 2 x 2.50 fees.
        assertEquals("QAR 405.00", text(done, R.id.entertainCardBalanceAmount));
    }

    /** A card page set paid ends on Confirmation with the booking id, seats and ticket code. */
    @Test
    public void paidCardPageShowsTheBookingOnConfirmation() throws Exception {
        BookingReview review = reachPayment(0, TOBIN, "Lantern#77", 2);
        View pay = paymentScreen(review);
        enterCard(pay, "4111111111111111");
        pay.findViewById(R.id.pay_layout).performClick();

        String[] form = cardPage(review);
        assertEquals(root + "payment/MashreqRequest", form[0]);
        assertTrue(form[1], form[1].startsWith("cardNumber=4111111111111111&cardcvn=123&cardExpiryMonth="));
        assertTrue(form[1], form[1].endsWith("&bookinginfoid=" + bookingInfoId(review) + "&PGtoken="));
        // The card number and CVV go to the page only; nothing of them is kept in the stored preferences.
        assertFalse(review.getSharedPreferences("search_prefs", 0).getAll().toString().contains("4111111111111111"));
        CinemaServer.setNextCardPaymentPaid(true);
        answerPage(review, form);

        Confirmation done = next(review, Confirmation.class);
        assertEquals("BOOKING ID GCB" + bookingInfoId(review), text(done, R.id.tvBooklab));
        ViewGroup seats = done.findViewById(R.id.tvSeatNo);
        assertEquals("A2", ((TextView) seats.getChildAt(1)).getText().toString());
        assertEquals("Adult x 2", text(done, R.id.amount_tickets));
        done.findViewById(R.id.qr_expand).performClick();
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.qrcode).isShown());

        done.findViewById(R.id.ivHome).performClick();
        assertEquals(HomeActivity.class.getName(), shadowOf(done).getNextStartedActivity().getComponent().getClassName());
    }

    /** The saved card's page declines by default: Confirmation shows the failure and cancels. */
    @Test
    public void savedCardPageDeclinesAndTheOrderIsCancelled() throws Exception {
        BookingReview review = reachPayment(0, MIRA, "Orchard#2024", 2);
        View pay = paymentScreen(review);
        await("the saved cards", () -> pay.findViewById(R.id.recycleTable) != null);
        ((CheckBox) pay.findViewById(R.id.checkboxTC)).setChecked(true);
        RecyclerView saved = pay.findViewById(R.id.recycleTable);
        clickRow(saved, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();

        String[] form = cardPage(review);
        assertTrue(form[1], form[1].endsWith("&SavedcardType=2&bookinginfoid=" + bookingInfoId(review) + "&PGtoken=CARDTOKEN-1001-1"));
        // An answer that does not parse is reported, and the page stays for the real one.
        bridge(review).paymentResponse("not json", "MashreqRequest");
        assertEquals("Please try again", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(review).peekNextStartedActivity());
        answerPage(review, form);

        Confirmation done = next(review, Confirmation.class);
        assertTrue(done.findViewById(R.id.failure_layout).isShown());
        assertFalse(done.findViewById(R.id.data_scrollview).isShown());
        done.findViewById(R.id.btn_click_here).performClick();
        assertTrue(done.isFinishing());
        assertEquals("Empty", seatStatus(review, "A1"));
    }

    /** Back on the payment screen cancels the unfinished booking and frees its seats. */
    @Test
    public void backOnPaymentCancelsTheBookingAndFreesTheSeats() throws IOException {
        BookingReview review = reachPayment(0, TOBIN, "Lantern#77", 2);
        View pay = paymentScreen(review);
        assertEquals("Sold", seatStatus(review, "A1"));

        pay.findViewById(R.id.ivBackArrowToolbar).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        assertTrue(review.isFinishing());
        await("the seats freed", () -> {
            try {
                return "Empty".equals(seatStatus(review, "A1")) && "Empty".equals(seatStatus(review, "A2"));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    /**
     * The card form: a saved card can be removed, the type shows from the first digits, a past
     * expiry month is refused and a number failing the check is refused before any page opens.
     */
    @Test
    public void cardFormRules() {
        BookingReview review = reachPayment(0, MIRA, "Orchard#2024", 2);
        View pay = paymentScreen(review);
        await("the saved cards", () -> pay.findViewById(R.id.recycleTable) != null);
        RecyclerView saved = pay.findViewById(R.id.recycleTable);
        clickRow(saved, 0);
        saved.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvRemove).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        await("the card removed", () -> saved.getAdapter().getItemCount() == 0);
        assertEquals("The card 4111 11XX XXXX 1111 was removed.", ShadowToast.getTextOfLatestToast());

        EditText number = pay.findViewById(R.id.evCardnumber);
        EditText cvv = pay.findViewById(R.id.evCvv);
        number.setText("378282246310005");
        assertEquals(R.drawable.amex, shadowOf(((ImageView) pay.findViewById(R.id.ivCard)).getDrawable()).getCreatedFromResId());
        assertEquals(4, ((InputFilter.LengthFilter) cvv.getFilters()[0]).getMax());
        number.setText("");

        int month = Calendar.getInstance().get(Calendar.MONTH);
        EditText expiry = pay.findViewById(R.id.evExp);
        // In January no month of the current year is past.
        if (month > 0) {
            pickExpiry(expiry, month - 1, 0);
            assertEquals("", expiry.getText().toString());
            assertEquals("Cannot select previous month/year", ShadowToast.getTextOfLatestToast());
        }

        enterCard(pay, "4111111111111112");
        assertEquals(R.drawable.error_icon, shadowOf(((ImageView) pay.findViewById(R.id.ivCard)).getDrawable()).getCreatedFromResId());
        pay.findViewById(R.id.pay_layout).performClick();
        assertEquals("Please enter valid card number", number.getError().toString());
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(review.getSupportFragmentManager().findFragmentById(android.R.id.content));
    }

    /**
     * A voucher that does not cover the booking is refused with the stand-in's message; a Novo
     * card with a wrong PIN is refused on the spot, and with its PIN it pays.
     */
    @Test
    public void voucherRefusedThenNovoCardPays() {
        // Four tickets: 4 x 45.00 + 4 x 2.50 = 190.00, more than the 150.00 voucher.
        BookingReview review = reachPayment(0, MIRA, "Orchard#2024", 4);
        View pay = paymentScreen(review);
        await("the voucher check", () -> !text(pay, R.id.voucher_error).isEmpty());
        assertEquals("The voucher covers QAR 150.00, less than the QAR 190.00 due.", text(pay, R.id.voucher_error));
        choose(pay, "VOUCHER");
        assertFalse(pay.findViewById(R.id.pay_layout).isShown());

        choose(pay, "NOVO ENTERTAIN CARD");
        ((EditText) pay.findViewById(R.id.entCardnumber)).setText("8800123456789012");
        ((EditText) pay.findViewById(R.id.entPin)).setText("1111");
        ((CheckBox) pay.findViewById(R.id.checkboxTC)).setChecked(true);
        pay.findViewById(R.id.pay_layout).performClick();
        await("the refusal", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tvMessage) != null);
        assertEquals("The Novo card number or PIN is wrong.", text(ShadowDialog.getLatestDialog().findViewById(R.id.tvMessage)));
        ShadowDialog.getLatestDialog().dismiss();

        ((EditText) pay.findViewById(R.id.entPin)).setText("2468");
        pay.findViewById(R.id.pay_layout).performClick();
        Confirmation done = next(review, Confirmation.class);
        assertEquals("BOOKING ID GCB" + bookingInfoId(review), text(done, R.id.tvBooklab));
        assertEquals("QAR 110.00", text(done, R.id.entertainCardBalanceAmount));
    }

    /** Under a card offer, a Novo card number too short to be the offer's card is refused as another card. */
    @Test
    public void shortCardNumberUnderAnOfferIsNotTheOfferCard() {
        BookingReview review = reachPayment(0, MIRA, "Orchard#2024", 2);
        View pay = paymentScreen(review);
        await("the saved voucher", () -> optionNames(pay).contains("VOUCHER"));
        // The card the offer was validated with: its first six and last four digits.
        OfferStore.getInstance().setReference("411122");
        OfferStore.getInstance().setCode("6677");
        choose(pay, "NOVO ENTERTAIN CARD");
        ((EditText) pay.findViewById(R.id.entCardnumber)).setText("8800");
        ((EditText) pay.findViewById(R.id.entPin)).setText("2468");
        ((CheckBox) pay.findViewById(R.id.checkboxTC)).setChecked(true);
        pay.findViewById(R.id.pay_layout).performClick();
        assertEquals("Please enter the same card number you have used to validate offer.",
                text(ShadowDialog.getLatestDialog().findViewById(R.id.tvMessage)));
    }

    /** The Oman variant: the OmanNet debit page gets the booking and, paid, ends on Confirmation. */
    @Test
    public void omanDebitPagePays() throws Exception {
        BookingReview review = reachPayment(2, TOBIN, "Lantern#77", 2);
        Fragment screen = review.getSupportFragmentManager().findFragmentById(R.id.content1);
        assertTrue(screen instanceof OmanPaymentFragment);
        View pay = screen.getView();
        clickRow(pay.findViewById(R.id.rvCardType), 0);
        ((CheckBox) pay.findViewById(R.id.checkboxTC)).setChecked(true);
        pay.findViewById(R.id.pay_layout).performClick();

        String[] form = cardPage(review);
        assertEquals(root + "payment/MakeOmanNetOmanPayment", form[0]);
        assertEquals("bookinginfoid=" + bookingInfoId(review), form[1]);
        CinemaServer.setNextCardPaymentPaid(true);
        answerPage(review, form);
        Confirmation done = next(review, Confirmation.class);
        assertEquals("BOOKING ID GCB" + bookingInfoId(review), text(done, R.id.tvBooklab));
    }

    /**
     * Google Pay is offered only with CyberSource on, which no reply sets, so the sheet is opened
     * here with the extras the payment screen would give it: unpaid, it closes with no token.
     */
    @Test
    public void googlePayAnswersUnpaid() {
        Intent intent = new Intent().putExtra("Payment", "200001").putExtra("GpayAmount", "95.0");
        Activity sheet = Robolectric.buildActivity(GooglePayCheckoutActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(sheet.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(sheet).getResultCode());
        assertNull(shadowOf(sheet).getResultIntent());
    }

    // ------------------------------------------------------------------------------ the path

    /**
     * From the start (the country at the position) through sign-in and a booking of adult tickets
     * to the payment screen that the review's pay button opens.
     */
    private static BookingReview reachPayment(int country, String email, String password, int tickets) {
        SplashscreenActivity splash = Robolectric.buildActivity(SplashscreenActivity.class).setup().get();
        await("the country picker", () -> TestSupport.countryList() != null
                && TestSupport.countryList().getAdapter().getItemCount() > country);
        clickRow(TestSupport.countryList(), country);
        ShadowDialog.reset();
        HomeActivity home = TestSupport.dropLocationRequest(next(splash, HomeActivity.class));
        TestSupport.signIn(home, email, password);

        RecyclerView movies = home.findViewById(R.id.recyclerView);
        await("now showing", () -> movies.getAdapter() != null && movies.getAdapter().getItemCount() > 1);
        clickRow(movies, 1);
        movies.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.card_image_item).performClick();
        MovieShowTime times = next(home, MovieShowTime.class);
        ViewGroup cinemas = times.findViewById(R.id.gridimax);
        await("show times", () -> cinemas.getChildCount() > 0);
        GridView grid = cinemas.getChildAt(0).findViewById(R.id.gridtime);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);

        OffersActivity offers = next(times, OffersActivity.class);
        offers.findViewById(R.id.tvSkip).performClick();
        MashreqSeatView ticketTypes = next(offers, MashreqSeatView.class);
        RecyclerView types = ticketTypes.findViewById(R.id.rclTickDtls);
        await("ticket types", () -> types.getAdapter() != null && types.getAdapter().getItemCount() > 0);
        for (int i = 0; i < tickets; i++) {
            lay(types);
            types.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvplus).performClick();
        }
        ticketTypes.findViewById(R.id.confirm_tic).performClick();

        SeatlayoutActivity seats = next(ticketTypes, SeatlayoutActivity.class);
        TableLayout areas = seats.findViewById(R.id.tblSeat);
        await("the seat map", () -> areas.getChildCount() > 0);
        TableLayout area = areas.getChildAt(0).findViewById(R.id.exp_seat_table);
        TableRow rowA = (TableRow) area.getChildAt(0);
        for (int i = 1; i <= tickets; i++) {
            rowA.getChildAt(i).performClick();
        }
        seats.findViewById(R.id.btn_next).performClick();

        await("the seats held", () -> shadowOf(seats).peekNextStartedActivity() != null);
        Activity afterSeats = start(shadowOf(seats).getNextStartedActivity());
        BookingReview review;
        if (afterSeats instanceof FoodAndBeveragesActivity) {
            afterSeats.findViewById(R.id.tvSkip).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.okBtn).performClick();
            review = next(afterSeats, BookingReview.class);
        } else {
            review = (BookingReview) afterSeats;
        }
        review.findViewById(R.id.tvPayButton).performClick();
        await("the payment screen", () -> review.getSupportFragmentManager().findFragmentById(R.id.content1) != null
                && review.getSupportFragmentManager().findFragmentById(R.id.content1).getView() != null);
        return review;
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) {
        try {
            return Robolectric.buildActivity((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent)
                    .setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void lay(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
    }

    // --------------------------------------------------------------------- the payment screen

    private static View paymentScreen(BookingReview review) {
        Fragment screen = review.getSupportFragmentManager().findFragmentById(R.id.content1);
        assertTrue(screen instanceof PaymentFragment);
        return screen.getView();
    }

    private static List<String> optionNames(View pay) {
        RecyclerView options = pay.findViewById(R.id.rvCardType);
        shadowOf(Looper.getMainLooper()).idle();
        lay(options);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < options.getAdapter().getItemCount(); i++) {
            names.add(text(options.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.card_type_name)));
        }
        return names;
    }

    private static void choose(View pay, String option) {
        RecyclerView options = pay.findViewById(R.id.rvCardType);
        clickRow(options, optionNames(pay).indexOf(option));
    }

    /** Types a card with a valid expiry (next year), CVV and name, and ticks the terms. */
    private static void enterCard(View pay, String cardNumber) {
        EditText number = pay.findViewById(R.id.evCardnumber);
        number.requestFocus();
        number.setText(cardNumber);
        pay.findViewById(R.id.evCvv).requestFocus();
        pickExpiry(pay.findViewById(R.id.evExp), 0, 1);
        ((EditText) pay.findViewById(R.id.evCvv)).setText("123");
        ((EditText) pay.findViewById(R.id.evCardname)).setText("CARD HOLDER");
        ((CheckBox) pay.findViewById(R.id.checkboxTC)).setChecked(true);
    }

    /** Opens the expiry picker from the field and sets the month (0-based) and years ahead. */
    private static void pickExpiry(EditText field, int month, int yearsAhead) {
        field.performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        ViewGroup wheels = (ViewGroup) shadowOf(picker).getView();
        ((NumberPicker) wheels.getChildAt(0)).setValue(month);
        NumberPicker year = (NumberPicker) wheels.getChildAt(1);
        year.setValue(year.getMinValue() + yearsAhead);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    // -------------------------------------------------------------------------- payment pages

    /** The page URL the app stored for the payment page it opened, and the form it posted there. */
    private static String[] cardPage(BookingReview review) throws ReflectiveOperationException {
        await("the payment page", () -> review.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof WebPaymentFragment);
        Field posted = WebPaymentFragment.class.getDeclaredField("lastPostData");
        posted.setAccessible(true);
        Object page = review.getSupportFragmentManager().findFragmentById(android.R.id.content);
        return new String[]{new SearchPrefs(review).getString(AppState.KEY_PAYMENT_URL), (String) posted.get(page)};
    }

    /**
     * Does what the page's script would on a device (Robolectric's WebView runs none): posts the
     * form and hands the page's payment response to the app's bridge.
     */
    private static void answerPage(BookingReview review, String[] form) throws IOException {
        String page = post(form[0], "application/x-www-form-urlencoded", form[1]);
        String start = "<script id=\"paymentResponse\" type=\"text/plain\">";
        String response = page.substring(page.indexOf(start) + start.length(), page.indexOf("</script>"));
        bridge(review).paymentResponse(response, form[0].substring(form[0].lastIndexOf('/') + 1));
    }

    /** The app's bridge on the payment page's WebView. */
    private static WebPaymentFragment.WebPaymentBridge bridge(BookingReview review) {
        WebView web = review.getSupportFragmentManager().findFragmentById(android.R.id.content).getView().findViewById(R.id.webview);
        return (WebPaymentFragment.WebPaymentBridge) shadowOf(web).getJavascriptInterface("Android");
    }

    /** A seat's status in the stand-in's seat map of the booked show, as a new visitor sees it. */
    private String seatStatus(Activity activity, String seat) throws IOException {
        String session = new SearchPrefs(activity).getString(AppState.SESSION_ID);
        String reply = post(root + "api/service/GetSeatLayout", "application/json", "{\"sessionid\":\"" + session + "\"}");
        for (JsonElement area : JsonParser.parseString(reply).getAsJsonObject().getAsJsonArray("arealist")) {
            for (JsonElement row : area.getAsJsonObject().getAsJsonArray("rowlist")) {
                for (JsonElement s : row.getAsJsonObject().getAsJsonArray("seatlist")) {
                    if (seat.equals(s.getAsJsonObject().get("Id").getAsString())) {
                        return s.getAsJsonObject().get("Status").getAsString();
                    }
                }
            }
        }
        return null;
    }

    private static String post(String url, String type, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", type);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static String bookingInfoId(Activity activity) {
        return new SearchPrefs(activity).getString(AppState.BOOKING_INFO_ID);
    }

    private static String text(Activity activity, int id) {
        return text(activity.findViewById(id));
    }

    private static String text(View parent, int id) {
        return text(parent.findViewById(id));
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
