/*
 * Drives the app's booking screens under Robolectric, from a movie row on the home screen through
 * show times, offers, ticket types, seat map and food menu to the booking review and payment step.
 * Each test builds the next activity from the Intent the previous screen started. The path helpers
 * (offers, tickets, seats, food) chain this way, and each waits with TestSupport.await until its
 * screen's data has loaded. State held in the OfferStore singleton and AppState statics is reset
 * before each test so no booking inherits an offer, cart or bank flag. Helpers lay views out at a
 * fixed size so list rows exist before they are clicked.
 */
package com.briralio.gcapp.screens;

import static com.briralio.gcapp.screens.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.briralio.gcapp.screens.foodandbeverages.FoodAndBeveragesActivity;
import com.briralio.gcapp.screens.homedashboard.HomeActivity;
import com.briralio.gcapp.screens.mashreq.MashreqOffer;
import com.briralio.gcapp.screens.mashreq.MashreqSeatView;
import com.briralio.gcapp.screens.moviedetails.MovieShowTime;
import com.briralio.gcapp.screens.offers.OffersActivity;
import com.briralio.gcapp.screens.offers.SignInFrameActivity;
import com.briralio.gcapp.screens.screenActivity.BookingReview;
import com.briralio.gcapp.screens.seatLayout.SeatlayoutActivity;
import com.briralio.gcapp.screens.screenActivity.SplashscreenActivity;
import com.briralio.gcapp.screens.webservice.response.Offer;
import com.briralio.gcapp.screens.webservice.response.SeatBlockModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import app.payment.PaymentFragment;
import app.payment.WebPaymentFragment;
import app.promotion.OfferStore;
import app.storage.ObjectStore;
import app.util.AppState;
import app.util.SearchPrefs;

/** The booking path from a show time: offers, ticket types, seats, food and drinks, review. */
@RunWith(RobolectricTestRunner.class)
public class BookingTest {

    /**
     * Email used by signedIn and by both sign-in forms filled in below.
     */
    private static final String MIRA = "mira.solberg@example.com";
    /**
     * Base URL from TestSupport.startServer; paths such as "api/service/" and
     * "payment/LoyaltyPayResponse" are appended to it with no separator added.
     */
    private String root;

    @Before
    public void setUp() throws Exception {
        // A server is started for every test, so root is read again each time rather than kept in
        // a static.
        root = TestSupport.startServer();
        // The offer and the cart are process-wide; a booking starts without them.
        OfferStore.getInstance().setOffer(null);
        OfferStore.getInstance().setApplyOfferResponse(null);
        // Description and amount are reset to empty strings, not null.
        OfferStore.getInstance().setDescription("");
        OfferStore.getInstance().setAmount("");
        // Cleared so the Skip test's cartItems.isEmpty check sees only what that test added.
        AppState.cartItems.clear();
        AppState.backPressedFlag = "";
        // "0" is the value the bank card test expects before any card is accepted; an eligible
        // card sets it to "1".
        AppState.MashreqApplied = "0";
    }

    /** The show's offers list; a short or foreign card is refused, a bank card goes on. */
    @Test
    public void offersForAShowListAndAWrongCardIsRefused() {
        // Movie row 1 of a signed-in home; its offers list has two groups: group 0 needs a card
        // number, group 1 is applied with a tap.
        OffersActivity offers = offers(signedIn(), 1);
        ExpandableListView list = offers.findViewById(R.id.explist_offers);
        assertEquals(2, list.getExpandableListAdapter().getGroupCount());
        list.expandGroup(0);
        // expandGroup alone creates no child views, so the list is measured and laid out before
        // the title is looked up.
        layout(list);
        assertEquals("Harbour Bank 25% Off", ((TextView) list.findViewById(R.id.txt_offer_title)).getText().toString());

        // A short number is refused at once with the valid_card_no toast; the assertion follows
        // the click with no wait.
        validateCard(list, "4111-2233");
        assertEquals(offers.getString(R.string.valid_card_no), ShadowToast.getTextOfLatestToast());

        // A full number the offer doesn't accept is answered asynchronously, so the poll lays the
        // list out again each time until txt_error shows.
        validateCard(list, "9999888877776666");
        await("the card check", () -> layout(list).findViewById(R.id.txt_error).getVisibility() == View.VISIBLE);
        assertEquals("This card is not eligible for the offer.", ((TextView) list.findViewById(R.id.txt_error)).getText().toString());

        // An eligible card opens the ticket types with offer 11 parcelled in, and OfferStore keeps
        // the card's first six digits: "4111223344556677" gives "411122".
        validateCard(list, "4111223344556677");
        await("the ticket types", () -> shadowOf(offers).peekNextStartedActivity() != null);
        // getNextStartedActivity takes the Intent off the queue, unlike peekNextStartedActivity
        // used in the await.
        Intent next = shadowOf(offers).getNextStartedActivity();
        assertEquals(MashreqSeatView.class.getName(), next.getComponent().getClassName());
        assertEquals(11, (int) ((Offer) next.getParcelableExtra("KEY_CARD_VALIDATED_OFFER")).getOfferId());
        assertEquals("411122", OfferStore.getInstance().getReference());
    }

    /** Signed out, an offer for members asks for sign-in first and then opens the tickets. */
    @Test
    public void signedOutOfferAsksForSignInFirst() {
        // Home with no sign-in, so the member offer can't be applied directly.
        OffersActivity offers = offers(TestSupport.openHome(), 1);
        ExpandableListView list = offers.findViewById(R.id.explist_offers);
        list.expandGroup(1);
        layout(list).findViewById(R.id.txt_apply_offer).performClick();
        // OK on the sign-in prompt starts SignInFrameActivity instead of the ticket types.
        awaitDialog("Please SignIn/SignUp to avail the offer").findViewById(R.id.okBtn).performClick();
        Intent signIn = shadowOf(offers).getNextStartedActivity();
        assertEquals(SignInFrameActivity.class.getName(), signIn.getComponent().getClassName());

        SignInFrameActivity frame = Robolectric.buildActivity(SignInFrameActivity.class, signIn).setup().get();
        ((EditText) frame.findViewById(R.id.edit_text_email)).setText(MIRA);
        ((EditText) frame.findViewById(R.id.edit_text_password)).setText("Orchard#2024");
        frame.findViewById(R.id.sing_in_button).performClick();
        // The frame finishes once the sign-in answer has been handled.
        await("the sign-in result", frame::isFinishing);
        // Robolectric doesn't hand results back by itself; the frame's result code and Intent are
        // fed to the offers screen, which then opens the ticket types with offer 12.
        shadowOf(offers).receiveResult(signIn, shadowOf(frame).getResultCode(), shadowOf(frame).getResultIntent());
        Intent next = shadowOf(offers).getNextStartedActivity();
        assertEquals(MashreqSeatView.class.getName(), next.getComponent().getClassName());
        assertEquals(12, (int) ((Offer) next.getParcelableExtra("KEY_CARD_VALIDATED_OFFER")).getOfferId());
    }

    /** Mashreq: the bank card check sets the bank price flag only for the bank's cards. */
    @Test
    public void mashreqCardCheckSetsTheBankPriceFlag() {
        // The second country's show has the bank's price: its time opens the bank card check.
        SplashscreenActivity splash = Robolectric.buildActivity(SplashscreenActivity.class).setup().get();
        // The picker lists three countries; row 1 selects the second.
        await("the country picker", () -> TestSupport.countryList() != null
                && TestSupport.countryList().getAdapter().getItemCount() == 3);
        TestSupport.clickRow(TestSupport.countryList(), 1);
        await("home", () -> shadowOf(splash).peekNextStartedActivity() != null);
        HomeActivity home = TestSupport.dropLocationRequest(
                Robolectric.buildActivity(HomeActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get());
        RecyclerView movies = home.findViewById(R.id.recyclerView);
        // This country shows two movies, not the four that the offers helper waits for, so
        // showTimes is called directly here.
        await("now showing", () -> movies.getAdapter() != null && movies.getAdapter().getItemCount() == 2);
        MovieShowTime times = showTimes(home, 1);
        // This show time opens MashreqOffer rather than OffersActivity.
        Intent bankIntent = shadowOf(times).getNextStartedActivity();
        assertEquals(MashreqOffer.class.getName(), bankIntent.getComponent().getClassName());
        MashreqOffer bank = Robolectric.buildActivity(MashreqOffer.class, bankIntent).setup().get();
        EditText card = bank.findViewById(R.id.evCardnumber);
        bank.findViewById(R.id.text_payment).performClick();
        // With an empty field the error is set on the EditText and no dialog is shown.
        assertEquals("Please enter card number", card.getError().toString());

        card.setText("4111223344556677");
        bank.findViewById(R.id.text_payment).performClick();
        Dialog refused = awaitDialog("This card is not eligible for the bank price.");
        // A refused card leaves the flag at "0".
        assertEquals("0", AppState.MashreqApplied);
        // The refusal is closed before the next try so awaitDialog can match the next message.
        refused.findViewById(R.id.btnReturn).performClick();

        card.setText("5123456789012345");
        bank.findViewById(R.id.text_payment).performClick();
        Dialog taken = awaitDialog("Your card is eligible for the bank price.");
        assertEquals("1", AppState.MashreqApplied);
        // On success the return button is hidden, leaving only OK to go on.
        assertEquals(View.GONE, taken.findViewById(R.id.btnReturn).getVisibility());
        taken.findViewById(R.id.okBtn).performClick();
        assertEquals(MashreqSeatView.class.getName(), shadowOf(bank).getNextStartedActivity().getComponent().getClassName());
    }

    /** Ticket counts add up to the total; an offer is applied, deleted on Cancel, applied again. */
    @Test
    public void ticketTypesAddUpAndAnOfferIsAppliedOrDeleted() {
        OffersActivity offers = offers(signedIn(), 1);
        ExpandableListView list = offers.findViewById(R.id.explist_offers);
        list.expandGroup(1);
        layout(list).findViewById(R.id.txt_apply_offer).performClick();
        // Group 1's offer needs no card, so the apply link leads straight to the ticket types.
        MashreqSeatView tickets = tickets(shadowOf(offers).getNextStartedActivity());
        RecyclerView rows = tickets.findViewById(R.id.rclTickDtls);
        // Two of type 0 and one of type 1; row 0 shows 90.00, so one ticket of type 0 costs 45.00,
        // and 2 × 45.00 + 30.00 = 120.00 puts type 1 at 30.00.
        add(rows, 0, 2);
        add(rows, 1, 1);
        TextView total = tickets.findViewById(R.id.tvTotal);
        assertEquals("QAR 90.00", ((TextView) row(rows, 0).findViewById(R.id.tvAmount)).getText().toString());
        assertEquals("TOTAL QAR 120.00", total.getText().toString());
        row(rows, 1).findViewById(R.id.tvminus).performClick();
        // After a minus click the total is expected amount first, currency last, unlike the format
        // after plus clicks.
        assertEquals("TOTAL 90.00 QAR", total.getText().toString());
        // Back to three tickets, all of type 0; they are saved as "ADTx3" below.
        add(rows, 0, 1);

        // Buy one get one covers one of the three tickets, so the stand-in asks first.
        tickets.findViewById(R.id.confirm_tic).performClick();
        Dialog ask = awaitDialog("1 of your 3 tickets get Club Tuesday: Buy 1 Get 1. Continue?");
        // btnReturn is Cancel: it deletes the applied offer asynchronously and no screen is
        // started.
        ask.findViewById(R.id.btnReturn).performClick();
        await("the offer deleted", () -> OfferStore.getInstance().getApplyOfferResponse() == null);
        assertNull(OfferStore.getInstance().getOffer());
        assertNull(shadowOf(tickets).peekNextStartedActivity());

        // Clears the recorded latest dialog; otherwise the earlier one, with the same message,
        // would satisfy the next await at once.
        ShadowDialog.reset();
        tickets.findViewById(R.id.confirm_tic).performClick();
        awaitDialog("1 of your 3 tickets get Club Tuesday: Buy 1 Get 1. Continue?").findViewById(R.id.okBtn).performClick();
        assertEquals(SeatlayoutActivity.class.getName(), shadowOf(tickets).getNextStartedActivity().getComponent().getClassName());
        // The apply response counts one offer ticket of the three.
        assertEquals(1, (int) OfferStore.getInstance().getApplyOfferResponse().getOfferTicketCount());
        // The ticket type code and its count are joined by "x".
        assertEquals("ADTx3", new SearchPrefs(tickets).getString(AppState.KEY_TICKET_TYPES));
    }

    /** Taken seats show as sold, no more seats than tickets, Next blocks the chosen ones. */
    @Test
    public void seatMapShowsTakenSeatsLimitsTheChoiceAndBlocks() throws Exception {
        HomeActivity home = signedIn();
        MashreqSeatView tickets = tickets(skipOffers(offers(home, 1)));
        // Another customer holds A3 of the same show.
        post("BlockSeat", "{\"sessionid\":\"" + new SearchPrefs(home).getString(AppState.KEY_SESSION_ID)
                + "\",\"userid\":\"1002\",\"selectedseats\":\"A3\",\"selectedtickettypes\":\"ADTx1\"}");
        // Two tickets of ticket row 0, then the seat map.
        SeatlayoutActivity seats = seats(tickets, 2, 0);
        TableLayout map = seats.findViewById(R.id.tblSeat);
        // seat(map, area, row, col): in row A the child index matches the seat number, so child 3
        // is A3, held by the other customer.
        assertEquals(R.drawable.occupied_seats_icon, icon(seat(map, 0, 0, 3)));
        assertEquals(R.drawable.available_seats_icon, icon(seat(map, 0, 0, 1)));
        // Row index 3, child 1 is a seat drawn with the handicapped icon.
        assertEquals(R.drawable.handicapped_seats, icon(seat(map, 0, 3, 1)));

        // The click on taken A3 selects nothing, so only A1 is chosen and Next asks for one more.
        seat(map, 0, 0, 3).performClick();
        seat(map, 0, 0, 1).performClick();
        seats.findViewById(R.id.btn_next).performClick();
        assertEquals("Please select 1 more seat in Standard Seats to proceed.", ShadowToast.getTextOfLatestToast());
        seat(map, 0, 0, 2).performClick();
        // Each seat adds its price (45.00) and the booking fee (2.50); taking one off lowers it.
        assertEquals("QAR 95.00", text(seats, R.id.tvTotalAmount));
        seat(map, 0, 0, 2).performClick();
        assertEquals("QAR 47.50", text(seats, R.id.tvTotalAmount));
        seat(map, 0, 0, 2).performClick();
        // A4 would be a third seat for two tickets, so it is refused and the selection stays A1,
        // A2.
        seat(map, 0, 0, 4).performClick();
        assertEquals("Sorry, you cannot select more than 2 seats in Standard Seats", ShadowToast.getTextOfLatestToast());
        assertEquals("A1, A2", ((TextView) seats.findViewById(R.id.txt_selected_seats)).getText().toString());
        assertEquals(R.drawable.selected_seat_icon, icon(seat(map, 0, 0, 1)));

        seats.findViewById(R.id.btn_next).performClick();
        await("the food menu", () -> shadowOf(seats).peekNextStartedActivity() != null);
        assertEquals(FoodAndBeveragesActivity.class.getName(), shadowOf(seats).getNextStartedActivity().getComponent().getClassName());
        // The blocked list is kept in ObjectStore under "SEATBLOCK", comma-joined without the
        // space used on screen.
        assertEquals("A1,A2", ObjectStore.getInstance(seats).getObject("SEATBLOCK", SeatBlockModel.class).getSeatList());
    }

    /** Signed out, Next asks for sign-in first and blocks the seats right after it. */
    @Test
    public void signedOutSeatChoiceSignsInFirstThenBlocks() {
        // Signed out, one ticket of type row 0; the seat at row index 1, child 6 is B5.
        SeatlayoutActivity seats = seats(tickets(skipOffers(offers(TestSupport.openHome(), 1))), 1, 0);
        TableLayout map = seats.findViewById(R.id.tblSeat);
        seat(map, 0, 1, 6).performClick();
        seats.findViewById(R.id.btn_next).performClick();
        // The sign-in form shows inside the seat screen itself, found through its own
        // findViewById, and no activity is started.
        await("the sign-in screen", () -> seats.findViewById(R.id.edit_text_email) != null);
        assertNull(shadowOf(seats).peekNextStartedActivity());

        ((EditText) seats.findViewById(R.id.edit_text_email)).setText(MIRA);
        ((EditText) seats.findViewById(R.id.edit_text_password)).setText("Orchard#2024");
        seats.findViewById(R.id.sing_in_button).performClick();
        // After sign-in the seats are blocked and the food menu opens with no second tap on Next.
        await("the food menu", () -> shadowOf(seats).peekNextStartedActivity() != null);
        assertEquals(FoodAndBeveragesActivity.class.getName(), shadowOf(seats).getNextStartedActivity().getComponent().getClassName());
        assertEquals("B5", ObjectStore.getInstance(seats).getObject("SEATBLOCK", SeatBlockModel.class).getSeatList());
    }

    /** Items added change the total; Skip goes on to the review without them. */
    @Test
    public void foodAddedChangesTheTotalAndSkipGoesOnWithout() {
        // One ticket and seat A1, then the food menu.
        FoodAndBeveragesActivity food = food(seats(tickets(skipOffers(offers(signedIn(), 1))), 1, 0), 1);
        TextView total = food.findViewById(R.id.tvCurrencyAmtStripSheet);
        foodRow(food, "Nachos with Cheese").findViewById(R.id.tvItemQtyPlus).performClick();
        foodRow(food, "Nachos with Cheese").findViewById(R.id.tvItemQtyPlus).performClick();
        foodRow(food, "Sparkling Lemonade").findViewById(R.id.tvItemQtyPlus).performClick();
        // Two nachos and one lemonade make 56.00; one nachos fewer makes 34.00, so nachos cost
        // 22.00 and lemonade 12.00.
        assertEquals("56.00", total.getText().toString());
        foodRow(food, "Nachos with Cheese").findViewById(R.id.tvItemQtyMinus).performClick();
        assertEquals("34.00", total.getText().toString());

        food.findViewById(R.id.tvSkip).performClick();
        // Skip asks for confirmation; OK opens the review with the cart emptied.
        awaitDialog("Continue without food and drinks?").findViewById(R.id.okBtn).performClick();
        Intent next = shadowOf(food).getNextStartedActivity();
        assertEquals(BookingReview.class.getName(), next.getComponent().getClassName());
        assertTrue(AppState.cartItems.isEmpty());
        BookingReview review = Robolectric.buildActivity(BookingReview.class, next).setup().get();
        assertEquals(View.GONE, review.findViewById(R.id.fnb_layout).getVisibility());
        // Without food the total is one seat: 45.00 + 2.50 = 47.50.
        assertEquals("QAR 47.50", text(review, R.id.totalAmountToPay));
    }

    /** The review shows the card offer booking as chosen; Pay checks the offer again. */
    @Test
    public void reviewShowsTheBookingAsChosenAndChecksTheOffer() {
        OffersActivity offers = offers(signedIn(), 1);
        ExpandableListView list = offers.findViewById(R.id.explist_offers);
        list.expandGroup(0);
        layout(list);
        // A number written with dashes is accepted by the card offer in group 0.
        validateCard(list, "5222-3344-5566-7788");
        await("the ticket types", () -> shadowOf(offers).peekNextStartedActivity() != null);
        // Two tickets, seats A1 and A2, then the food menu.
        FoodAndBeveragesActivity food = food(seats(tickets(shadowOf(offers).getNextStartedActivity()), 2, 0), 2);
        foodRow(food, "Sparkling Lemonade").findViewById(R.id.tvItemQtyPlus).performClick();
        food.findViewById(R.id.tvPayBtn).performClick();
        // Pay shows a confirmation; its text isn't checked, only OK is pressed.
        ShadowDialog.getLatestDialog().findViewById(R.id.okBtn).performClick();
        await("the review", () -> shadowOf(food).peekNextStartedActivity() != null);

        BookingReview review = Robolectric.buildActivity(BookingReview.class, shadowOf(food).getNextStartedActivity()).setup().get();
        assertEquals("The Glass Orchard", text(review, R.id.movie_name));
        assertEquals("English  |  Lumen Harbour", text(review, R.id.movie_lang_dim));
        assertEquals("14:00", text(review, R.id.movie_time));
        ViewGroup seatNumbers = review.findViewById(R.id.tvSeatNo);
        assertEquals(2, seatNumbers.getChildCount());
        assertEquals("A2", ((TextView) seatNumbers.getChildAt(1)).getText().toString());
        assertEquals("Adult x 2\n", text(review, R.id.amount_tickets));
        // The 25% card offer on 2 × 45.00 = 90.00 leaves 67.50.
        assertEquals("QAR 67.50\n", text(review, R.id.amount));
        assertEquals("Sparkling Lemonade x 1\n", text(review, R.id.fnb_items));
        assertEquals("QAR 12.00\n", text(review, R.id.fnb_amounts));
        // Booking fee 2 × 2.50.
        assertEquals("QAR 5.00", text(review, R.id.feeamount));
        // 67.50 tickets + 12.00 lemonade + 5.00 fee = 84.50.
        assertEquals("QAR 84.50", text(review, R.id.totalAmountToPay));

        review.findViewById(R.id.tvPayButton).performClick();
        // Pay puts the payment fragment into content1 once the offer has been checked.
        await("the payment step", () -> review.getSupportFragmentManager().findFragmentById(R.id.content1) != null);
        assertTrue(review.getSupportFragmentManager().findFragmentById(R.id.content1) instanceof PaymentFragment);
    }

    /** Ticket rules: a type stops at its own count, the booking at the transaction maximum, minus at 0. */
    @Test
    public void ticketCountsStopAtTheTypeAndTransactionLimits() {
        MashreqSeatView tickets = tickets(skipOffers(offers(signedIn(), 1)));
        RecyclerView rows = tickets.findViewById(R.id.rclTickDtls);
        // Row 3 is the reward type, limited by the member's points.
        assertEquals("Reward Ticket", ((TextView) row(rows, 3).findViewById(R.id.tvTicketType)).getText().toString());
        add(rows, 3, 3);
        // The third plus is refused, so the count stops at 2.
        assertEquals("You have points for 2 reward tickets.", dialogText());
        assertEquals("2", ((TextView) row(rows, 3).findViewById(R.id.tvcount)).getText().toString());
        row(rows, 1).findViewById(R.id.tvminus).performClick();
        // Minus on a count of 0 leaves it at 0.
        assertEquals("0", ((TextView) row(rows, 1).findViewById(R.id.tvcount)).getText().toString());
        // With 2 reward tickets and a transaction maximum of 10, row 0 stops at 8: 2 + 8 = 10.
        add(rows, 0, 9);
        assertEquals("Sorry! You can choose a maximum of 10 Seats only per transaction.", dialogText());
        assertEquals("8", ((TextView) row(rows, 0).findViewById(R.id.tvcount)).getText().toString());
        // Only the eight paid tickets count: 8 × 45.00 = 360.00; reward tickets add nothing.
        assertEquals("TOTAL 360.00 QAR", text(tickets, R.id.tvTotal));
    }

    /** Loyalty pay: a free reward booking is redeemed after the terms are ticked. */
    @Test
    public void freeRewardBookingIsRedeemedThroughLoyaltyPay() {
        MashreqSeatView tickets = tickets(skipOffers(offers(signedIn(), 3)));
        // Two tickets of the reward type, row 3, for movie row 3.
        SeatlayoutActivity seats = seats(tickets, 2, 3);
        // This film's rating notice comes first.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        TableLayout map = seats.findViewById(R.id.tblSeat);
        // Row index 2, children 1 and 2 are two seats next to each other.
        seat(map, 0, 2, 1).performClick();
        seat(map, 0, 2, 2).performClick();
        seats.findViewById(R.id.btn_next).performClick();
        // This booking goes from the seats straight to the review, with no food menu.
        await("the review", () -> shadowOf(seats).peekNextStartedActivity() != null);

        BookingReview review = Robolectric.buildActivity(BookingReview.class, shadowOf(seats).getNextStartedActivity()).setup().get();
        assertEquals("Ironvale Run", text(review, R.id.movie_name));
        assertEquals("QAR 0.00", text(review, R.id.totalAmountToPay));
        assertEquals("REDEEM", text(review, R.id.tvPayButton));
        review.findViewById(R.id.tvPayButton).performClick();
        // With the terms unticked, Pay adds no fragment.
        assertNull(review.getSupportFragmentManager().findFragmentById(R.id.content1));

        review.<android.widget.CheckBox>findViewById(R.id.checkboxTC).setChecked(true);
        review.findViewById(R.id.tvPayButton).performClick();
        await("the loyalty page", () -> review.getSupportFragmentManager().findFragmentById(R.id.content1) instanceof WebPaymentFragment);
        // The loyalty page URL is stored in SearchPrefs, built on the test server's root.
        assertEquals(root + "payment/LoyaltyPayResponse", new SearchPrefs(review).getString(AppState.KEY_PAYMENT_URL));
    }

    // ------------------------------------------------------------------------ the path

    private static HomeActivity signedIn() {
        // Signs in on the home screen through TestSupport before any movie is opened.
        HomeActivity home = TestSupport.openHome();
        TestSupport.signIn(home, MIRA, "Orchard#2024");
        return home;
    }

    /** Opens the movie card at the home row, picks tomorrow and the first show time: the offers. */
    private static OffersActivity offers(HomeActivity home, int movieRow) {
        RecyclerView movies = home.findViewById(R.id.recyclerView);
        // The default country shows four movies; the wait fails the test if the count differs.
        await("now showing", () -> movies.getAdapter() != null && movies.getAdapter().getItemCount() == 4);
        MovieShowTime times = showTimes(home, movieRow);
        // The show-time tap has already started the offers screen, so it is built from that
        // Intent.
        return Robolectric.buildActivity(OffersActivity.class, shadowOf(times).getNextStartedActivity()).setup().get();
    }

    /** Opens the movie card at the home row, picks tomorrow and taps the first show time. */
    private static MovieShowTime showTimes(HomeActivity home, int movieRow) {
        RecyclerView movies = home.findViewById(R.id.recyclerView);
        row(movies, movieRow).findViewById(R.id.card_image_item).performClick();
        MovieShowTime times = Robolectric.buildActivity(MovieShowTime.class, shadowOf(home).getNextStartedActivity()).setup().get();
        ViewGroup table = times.findViewById(R.id.gridimax);
        // A movie with several languages first shows a language dialog instead of the times.
        await("show times or their languages", () -> table.getChildCount() > 0 || languages() != null);
        if (languages() != null) {
            // The first language is chosen and the times are then awaited.
            languages().getChildAt(0).performClick();
            await("show times", () -> table.getChildCount() > 0);
        }
        // Tomorrow, so that every show time is still to come.
        TestSupport.clickRow(times.findViewById(R.id.recycle_date), 1);
        await("tomorrow's show times", () -> table.getChildCount() > 0);
        // The first child of gridimax holds the time grid for the first screen format listed.
        GridView grid = table.getChildAt(0).findViewById(R.id.gridtime);
        // The view for position 0 is built from the adapter and passed in, so the click doesn't
        // depend on the grid having laid out children.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        // The next screen is the offers or, for a bank-priced show, MashreqOffer; the caller
        // decides which to build.
        await("the next booking step", () -> shadowOf(times).peekNextStartedActivity() != null);
        return times;
    }

    /** The show-times screen's language choice, when the movie has more than one. */
    private static ViewGroup languages() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog may already be dismissed; only one still showing counts as the
        // language choice.
        return dialog == null || !dialog.isShowing() ? null : dialog.findViewById(R.id.fllanguages);
    }

    private static Intent skipOffers(OffersActivity offers) {
        // Skip sits in the offers list's footer, which exists only after the list is laid out.
        layout(offers.findViewById(R.id.explist_offers)).findViewById(R.id.ll_footer).findViewById(R.id.tvSkip).performClick();
        // The Intent for the ticket types, consumed here so the caller builds MashreqSeatView from
        // it.
        return shadowOf(offers).getNextStartedActivity();
    }

    private static MashreqSeatView tickets(Intent intent) {
        MashreqSeatView tickets = Robolectric.buildActivity(MashreqSeatView.class, intent).setup().get();
        RecyclerView rows = tickets.findViewById(R.id.rclTickDtls);
        // Waits until the ticket types have loaded into the list.
        await("the ticket types", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        return tickets;
    }

    /** Adds tickets of the type at the row and confirms: the seat map. */
    private static SeatlayoutActivity seats(MashreqSeatView tickets, int count, int typeRow) {
        // Adds count tickets of the type at typeRow before Confirm.
        add(tickets.findViewById(R.id.rclTickDtls), typeRow, count);
        tickets.findViewById(R.id.confirm_tic).performClick();
        await("the seat map", () -> shadowOf(tickets).peekNextStartedActivity() != null);
        SeatlayoutActivity seats = Robolectric.buildActivity(SeatlayoutActivity.class, shadowOf(tickets).getNextStartedActivity()).setup().get();
        TableLayout map = seats.findViewById(R.id.tblSeat);
        // The seat map's areas are added once the layout has loaded.
        await("the seats", () -> map.getChildCount() > 0);
        return seats;
    }

    /** Takes the first seats of row A and goes on: the food menu. */
    private static FoodAndBeveragesActivity food(SeatlayoutActivity seats, int count) {
        TableLayout map = seats.findViewById(R.id.tblSeat);
        // Columns 1 to count of row A are seats A1 to A<count>, each at its seat number.
        for (int col = 1; col <= count; col++) {
            seat(map, 0, 0, col).performClick();
        }
        seats.findViewById(R.id.btn_next).performClick();
        await("the food menu", () -> shadowOf(seats).peekNextStartedActivity() != null);
        FoodAndBeveragesActivity food = Robolectric.buildActivity(FoodAndBeveragesActivity.class,
                shadowOf(seats).getNextStartedActivity()).setup().get();
        ViewPager pager = food.findViewById(R.id.viewpagerFoodNBevenage);
        // foodRow looks only at pages that exist as pager children, so all three must be created
        // before use.
        await("the menu", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3 && pager.getChildCount() == 3);
        return food;
    }

    // ------------------------------------------------------------------------ helpers

    private static View layout(View view) {
        // A fixed 1080 by 6000 exact size; a RecyclerView binds only rows inside its bounds, so
        // the tall height lets every row used here exist.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 6000);
        return view;
    }

    private static View row(RecyclerView list, int position) {
        layout(list);
        // Returns null for a row that isn't bound, which fails with a NullPointerException, so the
        // list is laid out first.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void add(RecyclerView rows, int position, int count) {
        for (int i = 0; i < count; i++) {
            // The row is looked up again for each click because a click can rebind the list.
            row(rows, position).findViewById(R.id.tvplus).performClick();
        }
    }

    private static void validateCard(ExpandableListView list, String card) {
        ((EditText) layout(list).findViewById(R.id.edt_card_no)).setText(card);
        list.findViewById(R.id.txt_validate).performClick();
    }

    private static View seat(TableLayout map, int area, int row, int col) {
        // Each child of the map is a seat area with its own table of rows.
        TableLayout rows = map.getChildAt(area).findViewById(R.id.exp_seat_table);
        // col is a child index in the TableRow.
        return ((TableRow) rows.getChildAt(row)).getChildAt(col);
    }

    private static int icon(View seat) {
        // The drawable resource the seat image was created from, compared with R.drawable ids.
        return shadowOf(((ImageView) seat).getDrawable()).getCreatedFromResId();
    }

    private static View foodRow(FoodAndBeveragesActivity food, String name) {
        ViewPager pager = food.findViewById(R.id.viewpagerFoodNBevenage);
        for (int page = 0; page < pager.getChildCount(); page++) {
            RecyclerView items = pager.getChildAt(page).findViewById(R.id.rvFnbitems);
            // Walks every item of every page, laying each list out through row.
            for (int i = 0; i < items.getAdapter().getItemCount(); i++) {
                View row = row(items, i);
                if (((TextView) row.findViewById(R.id.tvItemDescription)).getText().toString().equals(name)) {
                    return row;
                }
            }
        }
        // Fails the test when no page has an item with that description.
        throw new AssertionError("No menu item " + name);
    }

    private static Dialog awaitDialog(String message) {
        // Waits until the latest dialog carries this exact text in tvMessage; a dialog without
        // that view never matches.
        await("the message " + message, () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tvMessage) != null
                && ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvMessage)).getText().toString().equals(message));
        return ShadowDialog.getLatestDialog();
    }

    private static String dialogText() {
        // The ticket limit messages use a dialog whose text sits in tvDialog, not tvMessage.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvDialog)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void post(String call, String json) throws Exception {
        // Calls the test server's service endpoint directly, outside the app.
        HttpURLConnection c = (HttpURLConnection) new URL(root + "api/service/" + call).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        // Anything but 200 fails the test.
        assertEquals(200, c.getResponseCode());
        // Reading the response is not needed; closing the stream ends the exchange.
        c.getInputStream().close();
    }
}
