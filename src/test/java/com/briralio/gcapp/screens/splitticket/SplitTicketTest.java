/*
 * Drives the split-ticket flow in Robolectric. A test account's booking history is opened through
 * BookingHistoryTest and the split control of the second coming-up row is tapped. Contacts are
 * then picked from the search field's dropdown, which is fed by the Contacts provider declared
 * here. setUp runs before each test and starts the test server, registers that provider under the
 * contacts authority and grants READ_CONTACTS. The first test counts tickets per contact against
 * the booking's limit and goes on to the shared list; the second checks that Next is refused when
 * no ticket was counted.
 */
package com.briralio.gcapp.screens.splitticket;

import static com.briralio.gcapp.screens.TestSupport.next;
import static com.briralio.gcapp.screens.bookinghistory.BookingHistoryTest.dialogWith;
import static com.briralio.gcapp.screens.bookinghistory.BookingHistoryTest.row;
import static com.briralio.gcapp.screens.bookinghistory.BookingHistoryTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.widget.AutoCompleteTextView;

import androidx.recyclerview.widget.RecyclerView;

import com.briralio.gcapp.screens.R;
import com.briralio.gcapp.screens.TestSupport;
import com.briralio.gcapp.screens.bookinghistory.BookingHistoryScreen;
import com.briralio.gcapp.screens.bookinghistory.BookingHistoryTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.bookinghistory.ComingUpFragment;

/**
 * Split tickets of the stand-in's paid booking of three seats (coming-up row 1 of
 * mira.solberg@example.com), with contacts read from a contacts provider registered here.
 */
@RunWith(RobolectricTestRunner.class)
public class SplitTicketTest {

    /** The phone's contacts: id, name, number. */
    public static class Contacts extends ContentProvider {
        /**
         * Each row is id, display name and phone number. The id is what a phone query must pass as
         * its first selection argument, and the array order is the order rows come out of the
         * cursor.
         */
        static final String[][] PEOPLE = {{"1", "Ansel Brook", "+44 7700 900123"}, {"2", "Petra Lune", "55510003"}};

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Only the exact people URI lists contacts; any other URI is answered as a
            // phone-number lookup.
            boolean people = uri.equals(ContactsContract.Contacts.CONTENT_URI);
            MatrixCursor cursor = new MatrixCursor(people
                    ? new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts.HAS_PHONE_NUMBER}
                    : new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER});
            for (String[] p : PEOPLE) {
                if (people) {
                    // Every contact reports having a phone number, so each one also has a matching
                    // row in the phone lookup.
                    cursor.addRow(new Object[]{p[0], p[1], "1"});
                } else if (p[0].equals(args[0])) {
                    cursor.addRow(new Object[]{p[2]});
                }
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * The provider is read-only: an insert gives back no URI, and delete and update report
         * zero rows.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() throws Exception {
        // Setup order: the server, the contacts provider and the permission are all in place
        // before any test opens a screen.
        TestSupport.startServer();
        // Registering under ContactsContract.AUTHORITY makes queries on ContactsContract URIs
        // resolve to the Contacts class above.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
    }

    /** Chosen contacts get the booking's tickets, no more; the split list then shows them. */
    @Test
    public void splitTicketsAmongContacts() {
        BookingHistoryScreen history = BookingHistoryTest.openHistory("mira.solberg@example.com", "Orchard#2024");
        tapSplit(history);
        SplitTicket split = next(history, SplitTicket.class);
        split.findViewById(R.id.tvadd).performClick();
        pickContact(split, 0);
        pickContact(split, 1);
        RecyclerView contacts = split.findViewById(R.id.rclContact);
        // The first number carries a +44 prefix and its row shows code "44"; the second has no
        // prefix and its row shows "+990".
        assertEquals("44", text(row(contacts, 0), R.id.tvCode));
        assertEquals("+990", text(row(contacts, 1), R.id.tvCode));
        // Limit trace: the booking has 3 tickets. Two taps on row 0 and one on row 1 make 3; the
        // fourth tap, on row 1, would make 4, so it raises the dialog instead and row 1 stays at
        // 1.
        row(contacts, 0).findViewById(R.id.tvplus).performClick();
        row(contacts, 0).findViewById(R.id.tvplus).performClick();
        row(contacts, 1).findViewById(R.id.tvplus).performClick();
        row(contacts, 1).findViewById(R.id.tvplus).performClick();
        assertEquals("You can only share 3 ticket(s)", text(dialogWith(R.id.tvDialog), R.id.tvDialog));
        assertEquals("1", text(row(contacts, 1), R.id.tvcount));

        // The counts carry over to the shared list. Row 0 shows 2 tickets, and each mobile is
        // shown as the code, a space, then the number without its inner spaces.
        split.findViewById(R.id.tvNext).performClick();
        SplitShareTickets shared = next(split, SplitShareTickets.class);
        RecyclerView list = shared.findViewById(R.id.rclshareContact);
        assertEquals("Ansel Brook", text(row(list, 0), R.id.tvName));
        assertEquals("44 7700900123", text(row(list, 0), R.id.tvMobile));
        assertEquals("2", text(row(list, 0), R.id.tvcount));
        assertEquals("+990 55510003", text(row(list, 1), R.id.tvMobile));

        // Split once, the booking opens its split list straight away.
        tapSplit(history);
        RecyclerView again = next(history, SplitShareTickets.class).findViewById(R.id.rclshareContact);
        // Two rows, one per contact, not one per ticket (3).
        assertEquals(2, again.getAdapter().getItemCount());
    }

    /** Next with contacts but no tickets chosen sends nothing. */
    @Test
    public void nextWithoutTicketsIsRefused() {
        BookingHistoryScreen history = BookingHistoryTest.openHistory("mira.solberg@example.com", "Orchard#2024");
        tapSplit(history);
        SplitTicket split = next(history, SplitTicket.class);
        split.findViewById(R.id.tvadd).performClick();
        pickContact(split, 0);
        // One contact with a count of 0: Next shows a toast and starts no activity.
        split.findViewById(R.id.tvNext).performClick();
        assertEquals("Please select the no. of tickets.", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(split).getNextStartedActivity());
    }

    /** Taps split ticket on the paid booking of three seats. */
    private static void tapSplit(BookingHistoryScreen history) {
        // Row index 1 is the second coming-up booking. The limit of 3 in splitTicketsAmongContacts
        // depends on this choice.
        row(BookingHistoryTest.list(history, ComingUpFragment.class), 1).findViewById(R.id.txt_split_ticktet).performClick();
    }

    /** The next screen the activity started, of the type. */
    /** Picks the contact at the position from the suggestions of the search field, as it is typed in. */
    private static void pickContact(SplitTicket split, int position) {
        AutoCompleteTextView search = split.findViewById(R.id.searchContact);
        // The user types in the search field; Robolectric's activity reports focus only when told.
        search.requestFocus();
        shadowOf(split).setCurrentFocus(search);
        // showDropDown opens the suggestion list. Idling the main looper then runs the queued
        // work, so the list holds the contact rows before one is selected.
        search.showDropDown();
        shadowOf(Looper.getMainLooper()).idle();
        // setListSelection followed by performCompletion picks the row at that dropdown position
        // as if the user had chosen it.
        search.setListSelection(position);
        search.performCompletion();
    }
}
