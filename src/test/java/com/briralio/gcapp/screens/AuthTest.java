/*
 * Runs sign-up, sign-in, social sign-in, guest checkout, sign-out, loyalty and contact flows
 * against the server TestSupport starts, each from a HomeActivity built per test with the first
 * country chosen. Helpers drive the UI as a user would: they tap views, wait on conditions through
 * TestSupport.await, and read results from the latest dialog Robolectric recorded, from
 * UserSession and from the messages the server keeps. The menu header refreshes only when the
 * drawer closes, so checks on it come after openAndCloseMenu; screens home starts are built from
 * the recorded intent.
 */
package com.briralio.gcapp.screens;

import static com.briralio.gcapp.screens.TestSupport.await;
import static com.briralio.gcapp.screens.TestSupport.clickRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.briralio.gcapp.screens.contactus.ContactUsActivity;
import com.briralio.gcapp.screens.deepSearch.ExperianceSearchFilter;
import com.briralio.gcapp.screens.foodandbeverages.FoodAndBeveragesActivity;
import com.briralio.gcapp.screens.homedashboard.HomeActivity;
import com.briralio.gcapp.screens.mashreq.MashreqSeatView;
import com.briralio.gcapp.screens.moviedetails.MovieShowTime;
import com.briralio.gcapp.screens.offers.OffersActivity;
import com.briralio.gcapp.screens.seatLayout.SeatlayoutActivity;
import com.briralio.gcapp.screens.webservice.response.SeatBlockModel;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.material.textfield.TextInputLayout;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.dialog.WebEnrollDialog;
import app.storage.ObjectStore;
import app.util.AppState;
import app.util.UserSession;

import java.util.Arrays;

import stubserver.CinemaServer;

@RunWith(RobolectricTestRunner.class)
public class AuthTest {

    /**
     * Kept so tearDown can take the same activity through pause, stop and destroy.
     */
    private ActivityController<HomeActivity> controller;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        // The intent comes from TestSupport.chooseFirstCountry, so home starts as it would after
        // the first country was picked.
        controller = Robolectric.buildActivity(HomeActivity.class, TestSupport.chooseFirstCountry()).setup();
        TestSupport.dropLocationRequest(controller.get());
    }

    /** Home leaves the broadcasts, as when it is closed. */
    @After
    public void tearDown() {
        // Pause, stop and destroy go in the order a real close takes them.
        controller.pause().stop().destroy();
    }

    /** A new user signs up, signs out, and signs in again with the same password. */
    @Test
    public void signUpThenSignOutAndSignInAgain() {
        HomeActivity home = fillSignUp("ilse.varga@example.com", "Meadow2024");
        // The picker counts months from 0 and the field shows them from 1: the month 2 that
        // fillSignUp passes appears as 3 in the day-month-year text.
        assertEquals("5-3-1990", ((TextView) home.findViewById(R.id.birthday)).getText().toString());
        home.findViewById(R.id.signup_button).performClick();
        // The sign-up request is asynchronous, so the test waits until the stored session counts
        // as logged in.
        await("the signed-up session", () -> UserSession.isLoggedIn(home));
        // The new account is met with the loyalty offer dialog, which has to be closed before the
        // menu can be used.
        skipEnrolment();

        signOut();
        // The same email and password work again, showing that sign-up stored the credentials on
        // the server.
        TestSupport.signIn(controller.get(), "ilse.varga@example.com", "Meadow2024");
        skipEnrolment();
        openAndCloseMenu();
        // The menu header shows first and last name in capitals, read after the drawer has closed.
        assertEquals("ILSE VARGA", ((TextView) controller.get().findViewById(R.id.user_name)).getText().toString());
    }

    /**
     * A password without a digit is refused by the form; an email that has an account gets
     * the server's message.
     */
    @Test
    public void signUpRefusesAWeakPasswordAndAKnownEmail() {
        HomeActivity home = fillSignUp("tobin.ashe@example.com", "meadowlark");
        // The password has letters only, so the form's own check refuses it and no message dialog
        // appears.
        home.findViewById(R.id.signup_button).performClick();
        TextInputLayout password = home.findViewById(R.id.signup_layout_password);
        // getError returns a CharSequence; String.valueOf turns it into text for the comparison.
        assertEquals(home.getString(R.string.err_msg_pass_valid), String.valueOf(password.getError()));
        assertEquals(null, messageShown());

        ((EditText) home.findViewById(R.id.signup_input_password)).setText("meadowlark7");
        home.findViewById(R.id.signup_button).performClick();
        await("the server's answer", () -> messageShown() != null);
        // The dialog shows the server's message for the duplicate email.
        assertEquals("An account with tobin.ashe@example.com already exists. Please sign in.", messageShown());
        // A refused sign-up must leave no session behind.
        assertFalse(UserSession.isLoggedIn(home));
    }

    /** A club member signs in from the menu and goes back home with the name in the menu. */
    @Test
    public void signInShowsTheNameInTheMenu() {
        TestSupport.signIn(controller.get(), "mira.solberg@example.com", "Orchard#2024");
        // The sign-in button leaving the view tree marks that home is showing again.
        await("home again", () -> controller.get().findViewById(R.id.sing_in_button) == null);
        openAndCloseMenu();
        HomeActivity home = controller.get();
        assertEquals("MIRA SOLBERG", ((TextView) home.findViewById(R.id.user_name)).getText().toString());
        // Signed in, the profile entry reads as the my-profile text instead of SIGN IN.
        assertEquals(home.getString(R.string.my_profile), ((TextView) home.findViewById(R.id.text_profile)).getText().toString());
    }

    /** An empty email is refused by the form; a wrong password shows the server's message. */
    @Test
    public void signInRefusesAnEmptyEmailAndShowsTheServersMessage() {
        HomeActivity home = openSignIn();
        ((EditText) home.findViewById(R.id.edit_text_password)).setText("Lantern#77");
        // The email is still empty, so the form sets its error on the email layout.
        home.findViewById(R.id.sing_in_button).performClick();
        TextInputLayout email = home.findViewById(R.id.login_layout);
        assertEquals(home.getString(R.string.err_msg_email), String.valueOf(email.getError()));

        ((EditText) home.findViewById(R.id.edit_text_email)).setText("tobin.ashe@example.com");
        ((EditText) home.findViewById(R.id.edit_text_password)).setText("Lantern#78");
        // A known email with a password one character off gets the server's wrong-password
        // message.
        home.findViewById(R.id.sing_in_button).performClick();
        await("the server's answer", () -> messageShown() != null);
        assertEquals("The password is wrong. Please try again.", messageShown());
        assertFalse(UserSession.isLoggedIn(home));
    }

    /** Forgot password sends the email and shows the server's answer. */
    @Test
    public void forgotPasswordShowsTheServersAnswer() {
        HomeActivity home = openSignIn();
        // The forgot-password dialog uses the edit_text_password id for its email input, which is
        // why the email is typed into that field.
        home.findViewById(R.id.forgot_pwd).performClick();
        Dialog forgot = ShadowDialog.getLatestDialog();
        ((EditText) forgot.findViewById(R.id.edit_text_password)).setText("tobin.ashe@example.com");
        forgot.findViewById(R.id.submit_btn).performClick();
        await("the server's answer", () -> messageShown() != null);
        assertEquals("A link to reset your password was sent to tobin.ashe@example.com.", messageShown());
    }

    /**
     * A Facebook account the stand-in hands over signs in through the app's social path; the
     * new account has no mobile number, so the app asks for it before finishing the sign-in.
     */
    @Test
    public void facebookSignInAsksForTheMobileNumber() throws Exception {
        HomeActivity home = openSignIn();
        // The JSON is the profile the next login hands back: an id, first and last name and an
        // email, but no mobile number.
        LoginManager.getInstance().answerNextLogIn(new JSONObject().put("id", "fb-5501").put("first_name", "Noor")
                .put("last_name", "Halven").put("email", "noor.halven@example.com"));
        home.findViewById(R.id.fb_layout).performClick();
        // Waits for a dialog holding btn_update, the mobile number step.
        await("the mobile number step", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_update) != null);
        Dialog step = ShadowDialog.getLatestDialog();
        // Until the number is given, no session is stored.
        assertFalse(UserSession.isLoggedIn(home));

        ((EditText) step.findViewById(R.id.signup_input_mobile)).setText("55519876");
        ((AutoCompleteTextView) step.findViewById(R.id.autoCompleteTextView)).setText("Marevian");
        // Month 6 counted from 0 shows as 7 in the field.
        pickBirthday(step.findViewById(R.id.ll_dob), 1992, 6, 14);
        assertEquals("14-7-1992", ((TextView) step.findViewById(R.id.birthday)).getText().toString());
        step.findViewById(R.id.btn_update).performClick();
        await("the signed-in session", () -> UserSession.isLoggedIn(home));
        skipEnrolment();
        // Once sign-in has finished, the step dialog is closed.
        assertFalse(step.isShowing());
        openAndCloseMenu();
        assertEquals("NOOR HALVEN", ((TextView) controller.get().findViewById(R.id.user_name)).getText().toString());
    }

    /** A Google account whose email has an account with a mobile number signs straight in. */
    @Test
    public void googleSignInOfAKnownAccountSignsStraightIn() {
        HomeActivity home = openSignIn();
        // Its email matches an account the server has with a mobile number, so no extra step
        // should appear.
        GoogleSignIn.answerNextSignIn(new GoogleSignInAccount("g-7788", "mira.solberg@example.com", "Mira Solberg",
                "Mira", "Solberg", null));
        home.findViewById(R.id.google_layout).performClick();
        // The tap starts the account picker for a result; the test takes that recorded intent and
        // answers it with RESULT_OK, as the picker would.
        Intent picker = shadowOf(home).getNextStartedActivityForResult().intent;
        shadowOf(home).receiveResult(picker, Activity.RESULT_OK, new Intent());
        await("the signed-in session", () -> UserSession.isLoggedIn(home));
        // The stored user id and loyalty status come from the server's record for that email.
        assertEquals("1001", UserSession.getUserId(home));
        assertEquals("1", UserSession.getLoyaltyStatus(home));
        await("home again", () -> home.findViewById(R.id.sing_in_button) == null);
    }

    /**
     * Signed out, the seat map's Next opens sign-in with the guest option; the guest's
     * details go to the server and the chosen seat is blocked for the guest. A reply that comes
     * after the guest form is left is dropped.
     */
    @Test
    public void guestCheckoutBlocksTheSeats() {
        SeatlayoutActivity seats = seatMap();
        TableLayout map = seats.findViewById(R.id.tblSeat);
        ((TableRow) ((TableLayout) map.getChildAt(0).findViewById(R.id.exp_seat_table)).getChildAt(0)).getChildAt(1).performClick();
        seats.findViewById(R.id.btn_next).performClick();
        // Signed out, Next opens the sign-in screen inside the seat map activity; its guest link
        // shows that it is there.
        await("the sign-in screen", () -> seats.findViewById(R.id.txt_guest) != null);
        assertEquals(View.VISIBLE, seats.findViewById(R.id.guest_layout).getVisibility());
        seats.findViewById(R.id.txt_guest).performClick();
        // The club's country asks first whether to go on without signing in.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm).performClick();
        await("the guest form", () -> seats.findViewById(R.id.guest_button) != null);

        // Left before the server answers, the guest form's reply is dropped.
        fillGuest(seats);
        // Right after sending, the latest dialog is the loader; the test keeps it to see when the
        // reply has been handled.
        Dialog loader = ShadowDialog.getLatestDialog();
        // Back leaves the guest form while the request is still in flight.
        seats.getOnBackPressedDispatcher().onBackPressed();
        // The loader closing means the reply has come; it must not have stored a guest session, so
        // the user type stays empty.
        await("the guest reply", () -> !loader.isShowing());
        assertEquals("", UserSession.getUserType(seats));

        // The same path again, this time staying on the form until the reply arrives.
        seats.findViewById(R.id.txt_guest).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm).performClick();
        await("the guest form", () -> seats.findViewById(R.id.guest_button) != null);
        fillGuest(seats);
        // The accepted guest reply blocks the seat and moves on to food and beverages.
        await("the food menu", () -> shadowOf(seats).peekNextStartedActivity() != null);
        assertEquals(FoodAndBeveragesActivity.class.getName(), shadowOf(seats).getNextStartedActivity().getComponent().getClassName());
        // The stored seat block lists the seat tapped above.
        assertEquals("A1", ObjectStore.getInstance(seats).getObject("SEATBLOCK", SeatBlockModel.class).getSeatList());
        assertEquals("guest", UserSession.getUserType(seats));
    }

    /** Signing out clears the session and the menu shows signed out. */
    @Test
    public void signOutClearsTheSession() {
        TestSupport.signIn(controller.get(), "mira.solberg@example.com", "Orchard#2024");
        signOut();
        // The header refreshes only when the drawer closes, hence the open and close before
        // reading it.
        openAndCloseMenu();
        HomeActivity home = controller.get();
        // Signed out, the user id reads as empty text, not null.
        assertEquals("", UserSession.getUserId(home));
        assertEquals("SIGN IN", ((TextView) home.findViewById(R.id.text_profile)).getText().toString());
        assertEquals(View.GONE, home.findViewById(R.id.user_name).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.tv_myloyalty).getVisibility());
    }

    /**
     * A signed-in non-member enrols from the club's page; the menu then opens the dashboard
     * with the member's points and the stand-in's rewards.
     */
    @Test
    public void nonMemberEnrolsAndOpensTheDashboard() {
        // This account is not a member, so the enrolment offer appears and is skipped first.
        TestSupport.signIn(controller.get(), "tobin.ashe@example.com", "Lantern#77");
        skipEnrolment();
        // The club entry is found by its visible text in the menu list.
        clickMenu("NOVO PREMIERE CLUB");
        HomeActivity home = controller.get();
        // The club page is ready once its floating enrol button exists.
        await("the club's page", () -> home.findViewById(R.id.tvFloatingButton) != null);
        TextView enrol = home.findViewById(R.id.tvFloatingButton);
        assertEquals("ENROLL NOW", enrol.getText().toString());
        enrol.performClick();
        // The enrol button hides itself once enrolment goes through; by then the stored loyalty
        // status is 1.
        await("the enrolment", () -> enrol.getVisibility() == View.GONE);
        assertEquals("1", UserSession.getLoyaltyStatus(home));

        openMenu();
        home.findViewById(R.id.tv_myloyalty).performClick();
        // Waiting for the exact points text, not just the view, makes sure the member data has
        // been bound.
        await("the dashboard", () -> home.findViewById(R.id.tv_spend_points) != null
                && ((TextView) home.findViewById(R.id.tv_spend_points)).getText().toString().equals("0 pts"));
        assertEquals("Tobin Ashe", ((TextView) home.findViewById(R.id.tvName)).getText().toString());
        // A new member starts at tier Blue with 0 points to spend.
        assertEquals("Blue", ((TextView) home.findViewById(R.id.tvLoyaltyType)).getText().toString());
        RecyclerView rewards = home.findViewById(R.id.rv_rewards);
        await("the rewards", () -> rewards.getAdapter() != null);
        // After clickRow the first row has a view holder whose reward name can be read.
        clickRow(rewards, 0);
        TextView reward = rewards.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rewardName);
        assertEquals("Free Standard Ticket", reward.getText().toString());
        // The tap on the row opens the experience search for the reward's experience.
        Intent redeem = shadowOf(home).getNextStartedActivity();
        assertEquals(ExperianceSearchFilter.class.getName(), redeem.getComponent().getClassName());
        assertEquals("redeem", redeem.getStringExtra("from"));
        assertEquals("STANDARD", redeem.getStringExtra("expname"));
    }

    /** A member's dashboard shows the stand-in's points, expiring points and purchases. */
    @Test
    public void membersDashboardShowsPointsExpiringPointsAndPurchases() {
        TestSupport.signIn(controller.get(), "mira.solberg@example.com", "Orchard#2024");
        openMenu();
        HomeActivity home = controller.get();
        home.findViewById(R.id.tv_myloyalty).performClick();
        // 1200 points to spend and 300 towards the tier are this member's figures on the server.
        await("the dashboard", () -> home.findViewById(R.id.tv_spend_points) != null
                && ((TextView) home.findViewById(R.id.tv_spend_points)).getText().toString().equals("1200 pts"));
        assertEquals("300 pts", ((TextView) home.findViewById(R.id.tv_points_tier)).getText().toString());
        // The expiring points come as a decimal with Pts, unlike the whole-number pts above, so
        // the texts differ in form.
        await("the expiring points", () -> ((TextView) home.findViewById(R.id.tv_expiring_points1)).getText().toString().equals("200.0 Pts"));
        // Tapping the info row opens a dialog listing the expiring points by date.
        home.findViewById(R.id.rlInfo).performClick();
        RecyclerView expiring = ShadowDialog.getLatestDialog().findViewById(R.id.lv_expiring_points);
        clickRow(expiring, 0);
        assertEquals("31-Dec-2035", ((TextView) expiring.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_date)).getText().toString());

        RecyclerView history = home.findViewById(R.id.rvHistory);
        await("the purchases", () -> history.getAdapter() != null);
        clickRow(history, 0);
        TextView movie = history.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvlabel2);
        assertEquals("IRONVALE RUN", movie.getText().toString());
    }

    /**
     * A message with every field filled is sent from the menu's contact page; the stand-in
     * keeps it and the page closes (the code shows no thanks of its own on success).
     */
    @Test
    public void contactMessageIsSentAndKept() {
        // Signed out here, so every field, name and email included, is typed in.
        ContactUsActivity contact = openContactUs();
        ((EditText) contact.findViewById(R.id.edit_text_name)).setText("Ilse Varga");
        ((EditText) contact.findViewById(R.id.edit_mobile)).setText("55512345");
        ((EditText) contact.findViewById(R.id.edit_text_email)).setText("ilse.varga@example.com");
        ((EditText) contact.findViewById(R.id.edit_your_msg)).setText("Please add a late show.");
        contact.findViewById(R.id.right_tick).performClick();
        // The wait is on the activity finishing, the visible outcome of a sent message.
        await("the page to close", contact::isFinishing);
        // The server keeps each message as name, email in angle brackets and text; exactly this
        // one must be kept.
        assertEquals(Arrays.asList("Ilse Varga <ilse.varga@example.com>: Please add a late show."), CinemaServer.messages());
    }

    /** An empty message is refused by the form and nothing is sent. */
    @Test
    public void contactRefusesAnEmptyMessage() {
        TestSupport.signIn(controller.get(), "tobin.ashe@example.com", "Lantern#77");
        skipEnrolment();
        ContactUsActivity contact = openContactUs();
        // Signed in, the name field is already filled from the session.
        assertEquals("Tobin Ashe", ((EditText) contact.findViewById(R.id.edit_text_name)).getText().toString());
        ((EditText) contact.findViewById(R.id.edit_mobile)).setText("55510002");
        // The message is left empty, so the form sets its error.
        contact.findViewById(R.id.right_tick).performClick();
        TextInputLayout message = contact.findViewById(R.id.input_message);
        assertEquals(contact.getString(R.string.txt_err_msg), String.valueOf(message.getError()));
        // The page stays open and the server keeps no message.
        assertFalse(contact.isFinishing());
        assertEquals(0, CinemaServer.messages().size());
    }

    /** Opens CONTACT US from the menu's MORE + list and waits for its cinema list. */
    private ContactUsActivity openContactUs() {
        HomeActivity home = clickMore("CONTACT US");
        // CONTACT US starts a new activity, which Robolectric only records; it is built from that
        // intent.
        await("the contact page", () -> shadowOf(home).peekNextStartedActivity() != null);
        ContactUsActivity contact = Robolectric.buildActivity(ContactUsActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        Spinner cinemas = contact.findViewById(R.id.sp_cinema);
        // Ready once the cinema spinner has an adapter and its first entry selected.
        await("the cinemas", () -> cinemas.getAdapter() != null && cinemas.getSelectedItemPosition() == 0);
        return contact;
    }

    /** Fills the guest form and sends it. */
    private static void fillGuest(SeatlayoutActivity seats) {
        ((EditText) seats.findViewById(R.id.guest_input_name)).setText("Ilse Varga");
        ((EditText) seats.findViewById(R.id.guest_input_email)).setText("ilse.varga@example.com");
        ((EditText) seats.findViewById(R.id.guest_input_mobile)).setText("55512345");
        seats.findViewById(R.id.guest_button).performClick();
    }

    /**
     * Signed out, from home: the second movie, tomorrow's first show, no offer, one ticket of the
     * first type: the seat map.
     */
    private SeatlayoutActivity seatMap() {
        HomeActivity home = controller.get();
        RecyclerView movies = home.findViewById(R.id.recyclerView);
        // All four movies must be in the list before row 1 is used.
        await("now showing", () -> movies.getAdapter() != null && movies.getAdapter().getItemCount() == 4);
        // clickRow is called on row 1 first; the tap that opens the show times goes to the card's
        // image.
        clickRow(movies, 1);
        movies.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.card_image_item).performClick();
        MovieShowTime times = Robolectric.buildActivity(MovieShowTime.class, shadowOf(home).getNextStartedActivity()).setup().get();
        ViewGroup table = times.findViewById(R.id.gridimax);
        await("show times", () -> table.getChildCount() > 0);
        // Row 1 of the date strip is the second date; the table is refilled for it.
        clickRow(times.findViewById(R.id.recycle_date), 1);
        await("tomorrow's show times", () -> table.getChildCount() > 0);
        GridView grid = table.getChildAt(0).findViewById(R.id.gridtime);
        // performItemClick needs a row view; the adapter builds one for position 0 when given no
        // view to reuse.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        await("the offers", () -> shadowOf(times).peekNextStartedActivity() != null);
        OffersActivity offers = Robolectric.buildActivity(OffersActivity.class, shadowOf(times).getNextStartedActivity()).setup().get();
        View list = offers.findViewById(R.id.explist_offers);
        // The offers list is measured and laid out by hand at 1080 by 6000 so its footer, with the
        // skip button, exists as a child view.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        list.findViewById(R.id.ll_footer).findViewById(R.id.tvSkip).performClick();
        MashreqSeatView tickets = Robolectric.buildActivity(MashreqSeatView.class, shadowOf(offers).getNextStartedActivity()).setup().get();
        RecyclerView types = tickets.findViewById(R.id.rclTickDtls);
        await("the ticket types", () -> types.getAdapter() != null && types.getAdapter().getItemCount() > 0);
        clickRow(types, 0);
        // The plus button on the first ticket type adds one ticket.
        types.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvplus).performClick();
        tickets.findViewById(R.id.confirm_tic).performClick();
        await("the seat map", () -> shadowOf(tickets).peekNextStartedActivity() != null);
        SeatlayoutActivity seats = Robolectric.buildActivity(SeatlayoutActivity.class, shadowOf(tickets).getNextStartedActivity()).setup().get();
        TableLayout map = seats.findViewById(R.id.tblSeat);
        await("the seats", () -> map.getChildCount() > 0);
        return seats;
    }

    /** Opens sign-up from the sign-in screen and fills the form, born 5 March 1990. */
    private HomeActivity fillSignUp(String email, String password) {
        HomeActivity home = openSignIn();
        home.findViewById(R.id.tv_sign_up).performClick();
        await("the sign-up screen", () -> home.findViewById(R.id.signup_button) != null);
        AutoCompleteTextView nationality = home.findViewById(R.id.autoCompleteTextView);
        // The nationality field is filled only after its suggestion adapter exists.
        await("the nationalities", () -> nationality.getAdapter() != null);
        ((EditText) home.findViewById(R.id.signup_input_name)).setText("Ilse");
        ((EditText) home.findViewById(R.id.signup_input_lastname)).setText("Varga");
        ((EditText) home.findViewById(R.id.signup_input_email)).setText(email);
        nationality.setText("Marevian");
        ((EditText) home.findViewById(R.id.signup_input_mobile)).setText("55512345");
        // Month 2 counted from 0 is the third month.
        pickBirthday(home.findViewById(R.id.ll_dob), 1990, 2, 5);
        ((EditText) home.findViewById(R.id.signup_input_password)).setText(password);
        return home;
    }

    /** Taps the birthday row and sets the date in the picker it opens (month from 0). */
    private static void pickBirthday(View row, int year, int month, int day) {
        row.performClick();
        // The birthday row opens a dialog; the test waits until the latest one is a
        // DatePickerDialog.
        await("the date picker", () -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The positive button then hands the set date to the app's listener.
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await("the picker to close", () -> !picker.isShowing());
    }

    private HomeActivity openSignIn() {
        HomeActivity home = controller.get();
        // Signed out, the profile entry on home opens the sign-in screen in place.
        home.findViewById(R.id.text_profile).performClick();
        await("the sign-in screen", () -> home.findViewById(R.id.sing_in_button) != null);
        return home;
    }

    /** The text of the app's message dialog, if one is showing. */
    private static String messageShown() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only a dialog that is showing counts; a showing dialog without tvDialog, such as a
        // loader, also gives null.
        TextView text = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(R.id.tvDialog);
        return text == null ? null : text.getText().toString();
    }

    /** Opens the side menu and taps the entry with the text. */
    private void clickMenu(String entry) {
        RecyclerView menu = openMenu().findViewById(R.id.rvMenuitems);
        // Measured and laid out by hand at 1080 by 4000 so the menu rows exist as children for the
        // scan below.
        menu.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        menu.layout(0, 0, 1080, 4000);
        for (int i = 0; i < menu.getChildCount(); i++) {
            View row = menu.getChildAt(i);
            // Rows are matched by their tvMenu text; fail reports an entry that no created row
            // shows.
            if (entry.equals(((TextView) row.findViewById(R.id.tvMenu)).getText().toString())) {
                row.performClick();
                return;
            }
        }
        fail("No menu entry " + entry);
    }

    /** Lets the loyalty offer's page finish loading, as the web view would, and skips it. */
    private static void skipEnrolment() {
        await("the loyalty offer", () -> ShadowDialog.getLatestDialog() instanceof WebEnrollDialog);
        Dialog offer = ShadowDialog.getLatestDialog();
        WebView page = offer.findViewById(R.id.webview);
        // Under Robolectric the web view loads nothing, so the test calls onPageFinished on its
        // client with the page's URL before tapping skip.
        shadowOf(page).getWebViewClient().onPageFinished(page, page.getUrl());
        offer.findViewById(R.id.btnSkip).performClick();
        await("the offer to close", () -> !offer.isShowing());
    }

    /** Signs out through the side menu's MORE + list and the sign-out dialog. */
    private void signOut() {
        openAndCloseMenu();
        HomeActivity home = clickMore("SIGN OUT");
        Dialog dialog = ShadowDialog.getLatestDialog();
        // btn_ok confirms the sign-out dialog.
        dialog.findViewById(R.id.btn_ok).performClick();
        await("the signed-out session", () -> !UserSession.isLoggedIn(home));
    }

    /** Opens the side menu's MORE + list, taps the entry with the title and lets the menu close. */
    private HomeActivity clickMore(String title) {
        clickMenu("MORE +");
        HomeActivity home = controller.get();
        RecyclerView more = home.findViewById(R.id.rv_more_menu);
        clickRow(more, 0);
        for (int i = 0; i < more.getAdapter().getItemCount(); i++) {
            View row = more.findViewHolderForAdapterPosition(i).itemView;
            if (title.equals(((TextView) row.findViewById(R.id.page_title)).getText().toString())) {
                row.performClick();
                // The tap closes the drawer; slide waits until it is fully closed.
                slide(home, false);
                return home;
            }
        }
        fail("No entry " + title);
        return null;
    }

    /** Opens the side menu; the drawer slides in as it is drawn. */
    private HomeActivity openMenu() {
        HomeActivity home = controller.get();
        home.findViewById(R.id.toolbar_navigation).performClick();
        slide(home, true);
        return home;
    }

    /**
     * Opens and closes the side menu: its header (name, sign-in label) and the MORE + list's
     * sign-out entry are brought up to date when the drawer closes.
     */
    private void openAndCloseMenu() {
        HomeActivity home = openMenu();
        ((DrawerLayout) home.findViewById(R.id.drawer_layout)).closeDrawer(Gravity.END);
        slide(home, false);
    }

    private static void slide(HomeActivity home, boolean open) {
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        // Drawing is only needed to advance the drawer's slide, so a small 320 by 470 bitmap
        // serves as the target.
        Canvas canvas = new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888));
        await("the side menu", () -> {
            home.getWindow().getDecorView().draw(canvas);
            // Both open and visible must match: during the slide a drawer can be visible but not
            // yet open, or still visible while closing.
            return drawer.isDrawerOpen(Gravity.END) == open && drawer.isDrawerVisible(Gravity.END) == open;
        });
    }
}

