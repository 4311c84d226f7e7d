/*
 * Exercises the booking history screen reached from home's side menu after signing in. openHistory
 * drives home, sign-in and the menu link, then builds the history activity from the intent home
 * requested and waits for the last-seen fragment's view. The static helpers find a tab's fragment
 * by type, lay its list out at 1080 by 8000 so rows exist, and pick the newest showing dialog that
 * holds a given view. Resend, QR, terms, voucher and refund each open their own dialog.
 * lateRowWithChoice gives the last two tests row 0 of coming up with its redeem and refund buttons
 * revealed.
 */
package com.briralio.gcapp.screens.bookinghistory;

import static com.briralio.gcapp.screens.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.briralio.gcapp.screens.R;
import com.briralio.gcapp.screens.TestSupport;
import com.briralio.gcapp.screens.homedashboard.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.bookinghistory.ComingUpFragment;
import app.bookinghistory.LastSeenFragment;


/**
 * Booking history from home's side menu, against the stand-in's bookings of
 * mira.solberg@example.com (stubs/server/data.json "bookings"): coming up, a payment that arrived
 * late (row 0) and a paid booking of three seats (row 1); last seen, one paid booking.
 */
@RunWith(RobolectricTestRunner.class)
public class BookingHistoryTest {

    @Before
    public void setUp() throws Exception {
        // Each test starts from reset stub data and cleared process-wide app state, so bookings
        // and pending flows from earlier tests do not carry over.
        TestSupport.startServer();
    }

    /** Both tabs list the stand-in's bookings; resend, QR and the late payment's details. */
    @Test
    public void historyListsBookingsResendsAndShowsDetails() {
        BookingHistoryScreen screen = openHistory("mira.solberg@example.com", "Orchard#2024");
        // Both tabs use the list id recycle_cominup, so list tells them apart by fragment type.
        RecyclerView coming = list(screen, ComingUpFragment.class);
        RecyclerView seen = list(screen, LastSeenFragment.class);
        assertEquals(2, coming.getAdapter().getItemCount());
        assertEquals("IRONVALE RUN", text(row(seen, 0), R.id.tv_movie_name));
        View paid = row(coming, 1);
        assertEquals("THE GLASS ORCHARD", text(paid, R.id.tv_movie_name));
        // The seat count and the word sit on two lines of one text view.
        assertEquals("3\nTICKETS", text(paid, R.id.ticket_text));

        // Resend goes through the server, so the test waits for the dialog holding tvDialog
        // instead of reading it at once.
        paid.findViewById(R.id.txt_resend_confirm).performClick();
        await("the resend answer", () -> dialogWith(R.id.tvDialog) != null);
        assertEquals("Booking GCB200002 was sent by email to mira.solberg@example.com.", text(dialogWith(R.id.tvDialog), R.id.tvDialog));

        paid.findViewById(R.id.img_expand).performClick();
        // The QR dialog opens without a server round trip, so there is no await.
        assertTrue(dialogWith(R.id.qrcode).isShowing());

        View late = row(coming, 0);
        assertEquals("Your payment arrived after the booking time ran out.", text(late, R.id.tv_payment_status));
        // Pressing btn_red_ref hides itself and shows button_layout, where redeem and refund sit;
        // both changes are asserted below.
        late.findViewById(R.id.btn_red_ref).performClick();
        await("the redeem and refund choice", () -> late.findViewById(R.id.button_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, late.findViewById(R.id.btn_red_ref).getVisibility());
    }

    /** A signed-in user without bookings sees the empty message on both tabs. */
    @Test
    public void userWithoutBookingsSeesTheEmptyMessage() {
        BookingHistoryScreen screen = openHistory("tobin.ashe@example.com", "Lantern#77");
        // Both tabs reuse the view id txt_no_history_coming for the empty message.
        for (Class<? extends Fragment> tab : java.util.Arrays.asList(ComingUpFragment.class, LastSeenFragment.class)) {
            View empty = fragment(screen, tab).getView().findViewById(R.id.txt_no_history_coming);
            assertEquals(View.VISIBLE, empty.getVisibility());
            assertEquals(screen.getString(R.string.acc_no_booking_history), ((TextView) empty).getText().toString());
        }
    }

    /** Redeeming a late payment needs the terms accepted, then shows the server's voucher. */
    @Test
    public void redeemNeedsTheTermsThenGivesAVoucher() {
        // The terms dialog opens at once, and pay_layout is its confirm action.
        View late = lateRowWithChoice();
        late.findViewById(R.id.btn_redeem).performClick();
        Dialog terms = dialogWith(R.id.checkbox);
        assertEquals("1. A voucher is worth the full amount paid and is valid for 90 days.\n"
                + "2. A refund reaches the card used within 7 days.", text(terms, R.id.txt_terms_conditions));
        // Confirming before the box is ticked must only show a toast.
        terms.findViewById(R.id.pay_layout).performClick();
        assertEquals("Please accept terms and conditions", ShadowToast.getTextOfLatestToast());

        ((CheckBox) terms.findViewById(R.id.checkbox)).setChecked(true);
        terms.findViewById(R.id.pay_layout).performClick();
        // The voucher text ends with a space and the code, so endsWith checks the code while
        // ignoring the label before it.
        await("the voucher", () -> dialogWith(R.id.txt_your_voucher_code) != null);
        assertTrue(text(dialogWith(R.id.txt_your_voucher_code), R.id.txt_your_voucher_code).endsWith(" RV200003"));
    }

    /** A refund shows the server's answer, and closing it leaves booking history. */
    @Test
    public void refundShowsTheServerAnswer() {
        View late = lateRowWithChoice();
        late.findViewById(R.id.btn_refund).performClick();
        Dialog terms = dialogWith(R.id.checkbox);
        ((CheckBox) terms.findViewById(R.id.checkbox)).setChecked(true);
        terms.findViewById(R.id.pay_layout).performClick();
        await("the refund answer", () -> dialogWith(R.id.txt_refund_status) != null);
        Dialog refund = dialogWith(R.id.txt_refund_status);
        assertEquals("A refund of QAR 47.50 was started; it reaches your card within 7 days.", text(refund, R.id.txt_refund_status));
        refund.findViewById(R.id.close).performClick();
        // The row's context is the history activity; closing the refund dialog must finish it.
        assertTrue(((android.app.Activity) late.getContext()).isFinishing());
    }

    /**
     * Each call needs a fresh home and goes through the country choice and sign-in again; once
     * signed in, login_text is expected to start booking history.
     */
    public static BookingHistoryScreen openHistory(String email, String password) {
        HomeActivity home = TestSupport.openHome();
        TestSupport.signIn(home, email, password);
        home.findViewById(R.id.login_text).performClick();
        // Takes the queued intent; openHome has already consumed the location request that came
        // before it.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(BookingHistoryScreen.class.getName(), intent.getComponent().getClassName());
        BookingHistoryScreen screen = Robolectric.buildActivity(BookingHistoryScreen.class, intent).setup().get();
        // Only LastSeenFragment is waited on, and fragment matches only once its view exists.
        await("the history", () -> fragment(screen, LastSeenFragment.class) != null);
        return screen;
    }

    private static View lateRowWithChoice() {
        BookingHistoryScreen screen = openHistory("mira.solberg@example.com", "Orchard#2024");
        View late = row(list(screen, ComingUpFragment.class), 0);
        late.findViewById(R.id.btn_red_ref).performClick();
        await("the redeem and refund choice", () -> late.findViewById(R.id.button_layout).getVisibility() == View.VISIBLE);
        return late;
    }

    /**
     * Returns the first fragment of the type that has a created view, or null, which lets await
     * poll on it.
     */
    public static Fragment fragment(BookingHistoryScreen screen, Class<? extends Fragment> type) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) {
                return f;
            }
        }
        return null;
    }

    public static RecyclerView list(BookingHistoryScreen screen, Class<? extends Fragment> type) {
        return fragment(screen, type).getView().findViewById(R.id.recycle_cominup);
    }

    /** Lays the list out and returns the row at the position. */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        // If no holder exists at the position after layout, this throws NullPointerException
        // instead of failing with a message.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The latest showing dialog that holds the view, or null. */
    public static Dialog dialogWith(int id) {
        // Scans the shown dialogs in order and keeps the last match, so the newest dialog still
        // showing wins and dismissed ones are skipped.
        Dialog found = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            found = d.isShowing() && d.findViewById(id) != null ? d : found;
        }
        return found;
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * A separate overload is needed because Dialog and View each declare findViewById without a
     * shared type.
     */
    public static String text(Dialog parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
