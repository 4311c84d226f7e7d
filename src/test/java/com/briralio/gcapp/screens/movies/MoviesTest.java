/*
 * Robolectric tests of the movies screens: the now-showing and coming-soon lists, the filter
 * screen, show times, movie details and the trailer. Each test starts at home and moves screen to
 * screen through taps, as a user would. TestSupport.next is given the current screen and the
 * expected class, and returns the screen that was started, so each step works on the activity
 * returned by the one before. Lists are sized with layout before their rows are read, because a
 * RecyclerView creates no row views until it has been measured and laid out. The helpers are
 * static and package-visible or public so that other tests can reuse the menu navigation, row taps
 * and layout. tearDown clears a static AppState flag that a signed-out favourite tap leaves set.
 */
package com.briralio.gcapp.screens.movies;

import static com.briralio.gcapp.screens.TestSupport.await;
import static com.briralio.gcapp.screens.TestSupport.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.briralio.gcapp.screens.R;
import com.briralio.gcapp.screens.TestSupport;
import com.briralio.gcapp.screens.filterscreen.ui.ActivityFilter;
import com.briralio.gcapp.screens.homedashboard.HomeActivity;
import com.briralio.gcapp.screens.moviedetails.MovieDetails;
import com.briralio.gcapp.screens.moviedetails.MovieShowTime;
import com.briralio.gcapp.screens.offers.OffersActivity;
import com.briralio.gcapp.screens.screenActivity.YoutubeActivity;
import com.briralio.gcapp.screens.webservice.RestClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import app.account.remote.SignInFragment;
import app.filter.GenreFilterFragment;
import app.filter.LanguageFilterFragment;
import app.util.AppState;
import app.util.SearchPrefs;
import app.util.UserSession;

@RunWith(RobolectricTestRunner.class)
public class MoviesTest {

    /**
     * The three now-showing titles in the order the server lists them; an unfiltered list must
     * equal this exactly, order included.
     */
    private static final List<String> ALL = List.of("The Glass Orchard", "Starlight Couriers", "Ironvale Run");

    private String root;

    @Before
    public void setUp() {
        root = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        // A favourite tapped signed out leaves the app waiting to resume it after any sign-in.
        AppState.resumeAfterLogin = false;
    }

    /** The movies screen lists now showing; a language or genre filter narrows it, none shows all. */
    @Test
    public void moviesListWithFilters() {
        // The movies screen is reached through the MOVIES entry of home's side menu.
        Movies movies = open(TestSupport.openHome(), "MOVIES", Movies.class);
        assertEquals(ALL, titles(movies));
        // filter returns a newly started Movies screen, so the variable is replaced and the
        // earlier screen is no longer read.
        movies = filter(movies, LanguageFilterFragment.class, "Arabic");
        assertEquals(List.of("Starlight Couriers"), titles(movies));
        // The filter keeps earlier choices, and a tap toggles a row. Arabic is already chosen, so
        // tapping it again clears it, and Drama alone leaves The Glass Orchard; from a fresh
        // start, Arabic plus Drama matches nothing.
        movies = filter(movies, LanguageFilterFragment.class, "Arabic", GenreFilterFragment.class, "Drama");
        assertEquals(List.of("The Glass Orchard"), titles(movies));
        // Tapping Drama again clears the last choice, and with no filter all three titles come
        // back.
        movies = filter(movies, GenreFilterFragment.class, "Drama");
        assertEquals(ALL, titles(movies));
    }

    /** From a movie's show times its details open, the trailer plays in the web page, share sends the link. */
    @Test
    public void movieDetailsTrailerAndShare() {
        MovieShowTime times = showTimesOf(TestSupport.openHome(), 0);
        times.findViewById(R.id.movie_info_layot).performClick();
        MovieDetails details = next(times, MovieDetails.class);
        // The title is shown in upper case: The Glass Orchard appears as THE GLASS ORCHARD.
        assertEquals("THE GLASS ORCHARD", text(details, R.id.movie_name));
        assertEquals("Petra Kolb", text(details, R.id.movie_info_director));
        assertEquals("118 min", text(details, R.id.time_duration));

        details.findViewById(R.id.img_trailer).performClick();
        YoutubeActivity trailer = next(details, YoutubeActivity.class);
        WebView page = trailer.findViewById(R.id.webView);
        assertEquals(View.VISIBLE, page.getVisibility());
        // The trailer page is loaded as HTML data rather than by URL, so the check searches that
        // HTML for the embed path.
        assertTrue(shadowOf(page).getLastLoadData().data.contains("embed/glassorchard?"));

        details.findViewById(R.id.share_icon).performClick();
        // The share action starts a chooser, and the actual ACTION_SEND intent travels inside it
        // as EXTRA_INTENT.
        Intent share = startedBy(details).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared link is the server root followed by pages/movie?id=M101, so it moves with
        // whatever root the server was started on.
        assertEquals(root + "pages/movie?id=M101", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** A card opens its show times (language, cinema, dates, times); a time goes on to booking; favourite asks to sign in. */
    @Test
    public void showTimesGoOnToBooking() {
        // Card 1 is the second now-showing movie; for this one a language must be picked before
        // its show times appear.
        MovieShowTime times = showTimesOf(TestSupport.openHome(), 1);
        await("the language choice", () -> dialogView(R.id.fllanguages) != null);
        ViewGroup languages = (ViewGroup) dialogView(R.id.fllanguages);
        assertEquals("English", ((TextView) languages.getChildAt(0)).getText().toString());
        // Tapping the second language, Arabic, is what loads the show times checked below.
        languages.getChildAt(1).performClick();
        TableLayout table = times.findViewById(R.id.gridimax);
        await("the show times", () -> table.getChildCount() > 0);
        assertEquals("Arabic", text(times, R.id.language));
        // The date list holds two days, and only one cinema row shows for Arabic.
        assertEquals(2, ((RecyclerView) times.findViewById(R.id.recycle_date)).getAdapter().getItemCount());
        assertEquals(1, table.getChildCount());
        assertEquals("Lumen Harbour", ((TextView) table.getChildAt(0).findViewById(R.id.showtime_location)).getText().toString());

        // tapTime returns the text of the tapped time: position 1 of row 0 is 16:15.
        assertEquals("16:15", tapTime(table, 0, 1));
        assertEquals(OffersActivity.class.getName(), startedBy(times).getComponent().getClassName());

        // Tapping the star while signed out swaps the sign-in fragment into content_frame instead
        // of saving a favourite.
        table.getChildAt(0).findViewById(R.id.showFav).performClick();
        await("sign in", () -> times.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof SignInFragment);
    }

    /** A favourite tapped signed out is added once the user signs in there, and shows on the next visit. */
    @Test
    public void favouriteChosenBeforeSignInIsKept() {
        HomeActivity home = TestSupport.openHome();
        MovieShowTime times = showTimesOf(home, 0);
        TableLayout table = times.findViewById(R.id.gridimax);
        await("the show times", () -> table.getChildCount() == 2);
        // Stars are compared by the drawable resource they were created from, since the view holds
        // no other selected state.
        assertEquals(R.drawable.unselected_star, star(table, 1));
        table.getChildAt(1).findViewById(R.id.showFav).performClick();
        // The sign-in form opens inside the show-times screen itself, so its fields are found on
        // that activity.
        await("sign in", () -> times.findViewById(R.id.edit_text_email) != null);
        ((EditText) times.findViewById(R.id.edit_text_email)).setText("mira.solberg@example.com");
        ((EditText) times.findViewById(R.id.edit_text_password)).setText("Orchard#2024");
        // After sign-in the list reloads. The await needs both two rows and a selected star on row
        // 1, which shows the pending favourite was added with no second tap.
        times.findViewById(R.id.sing_in_button).performClick();
        await("the favourite", () -> table.getChildCount() == 2 && star(table, 1) == R.drawable.selected_star);

        // A freshly opened show-times screen must read the favourite back from the server.
        TableLayout again = showTimesOf(home, 0).findViewById(R.id.gridimax);
        await("the show times", () -> again.getChildCount() == 2);
        assertEquals(R.drawable.selected_star, star(again, 1));
    }

    /** The cinema chosen in the location popup, the date tapped and the time tapped are what booking goes on with. */
    @Test
    public void chosenCinemaDateAndTimeGoOnToBooking() {
        MovieShowTime times = showTimesOf(TestSupport.openHome(), 0);
        TableLayout table = times.findViewById(R.id.gridimax);
        await("the show times", () -> table.getChildCount() == 2);
        times.findViewById(R.id.choose_location_layotu).performClick();
        RecyclerView cinemas = (RecyclerView) dialogView(R.id.rclvLoc);
        // The popup's list has no row views until it is laid out, and touch needs row positions.
        layout(cinemas);
        // Row 1 of the popup is Starlit Quay; the list reacts to touch events, so performClick
        // would not select it.
        touch(cinemas, cinemas.getChildAt(1));
        // Confirming with the toolbar tick narrows the table to the chosen cinema, one row.
        dialogView(R.id.ivtickToolbar).performClick();
        await("one cinema", () -> table.getChildCount() == 1);
        assertEquals("Starlit Quay", text(times, R.id.tv_loc_name));

        // The row for today is kept because the count is already 1; only a different row object
        // shows that the date tap rebuilt the table.
        View today = table.getChildAt(0);
        TestSupport.clickRow(times.findViewById(R.id.recycle_date), 1);
        await("the next day's times", () -> table.getChildCount() == 1 && table.getChildAt(0) != today);
        // Position 0 of the next day's row is 20:30, and tapping it stores the booking keys read
        // below.
        assertEquals("20:30", tapTime(table, 0, 0));
        SearchPrefs prefs = new SearchPrefs(times);
        assertEquals("S2-1-2030", prefs.get(AppState.KEY_SESSION_ID));
        // The stored date is tomorrow in dd-MM-yyyy form, computed here at run time.
        assertEquals(LocalDate.now().plusDays(1).format(DateTimeFormatter.ofPattern("dd-MM-yyyy")), prefs.get(AppState.KEY_SHOW_DATE));
        // 102 is the id stored for Starlit Quay, the cinema picked in the popup.
        assertEquals("102", prefs.get(AppState.KEY_CINEMA_STR_ID));
        assertEquals(OffersActivity.class.getName(), startedBy(times).getComponent().getClassName());
    }

    /** A filter that matches no movie shows the server's word and drops the choices, so the next list is whole. */
    @Test
    public void filterMatchingNothingShowsTheMessageAndDropsTheChoices() {
        Movies movies = filter(open(TestSupport.openHome(), "MOVIES", Movies.class),
                LanguageFilterFragment.class, "Arabic", GenreFilterFragment.class, "Drama");
        TextView message = movies.findViewById(R.id.txt_noresponse);
        // The message appears only after the server's reply, so it is awaited.
        await("the message", () -> message.getVisibility() == View.VISIBLE);
        assertEquals("No movies match your choice.", message.getText().toString());
        assertEquals(View.GONE, movies.findViewById(R.id.recycleNowComing).getVisibility());
        // Applying the filter with no taps gives all three titles, which shows the choices were
        // dropped after the empty result.
        assertEquals(ALL, titles(filter(movies)));
    }

    /** A coming-soon movie opens its details for information only: no booking from there. */
    @Test
    public void comingSoonMovieOpensItsDetailsOnly() {
        Movies movies = open(TestSupport.openHome(), "MOVIES", Movies.class);
        // titles is called only to wait for the now-showing list before switching tabs.
        titles(movies);
        movies.findViewById(R.id.comingsoon).performClick();
        RecyclerView list = movies.findViewById(R.id.recycleNowComing);
        // The list is reused for coming soon, so the await waits for an adapter holding exactly
        // the two coming-soon movies.
        await("coming soon", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        TestSupport.clickRow(list, 1);
        MovieDetails details = next(movies, MovieDetails.class);
        assertEquals("THE LAST CARTOGRAPHER", text(details, R.id.movie_name));
        // For a coming-soon movie the two booking labels together read MOVIE INFO, and the button
        // takes no clicks.
        assertEquals("MOVIE INFO", text(details, R.id.booknow) + " " + text(details, R.id.booknow1));
        assertFalse(details.findViewById(R.id.linear_booknow).isClickable());

        // Back on now showing, a tap on a row asks for no coming-soon movie's details.
        movies.findViewById(R.id.nowshow).performClick();
        // The list shows now-showing movies again, and row 0 is tapped there.
        TestSupport.clickRow(list, 0);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** When the filter options cannot be had, the filter says so and keeps the choice made before. */
    @Test
    public void filterThatCannotLoadSaysSoAndKeepsTheChoice() throws Exception {
        Movies movies = filter(open(TestSupport.openHome(), "MOVIES", Movies.class), LanguageFilterFragment.class, "Arabic");
        titles(movies);
        // A socket is opened on a free port and closed at once, so nothing listens on that port
        // and calls to it fail.
        ServerSocket gone = new ServerSocket(0);
        gone.close();
        UserSession.setApiUrl(movies, "http://127.0.0.1:" + gone.getLocalPort() + "/");
        // The REST client is cleared after each URL change, so the next call is built with the URL
        // just set.
        RestClient.clearRestClient();
        ActivityFilter filter;
        // The finally block restores the real API URL even if the await fails, so later steps and
        // tests reach the server.
        try {
            movies.findViewById(R.id.tvFilter).performClick();
            filter = next(movies, ActivityFilter.class);
            await("the message", () -> ShadowToast.getLatestToast() != null);
        } finally {
            UserSession.setApiUrl(movies, root + "api/service/");
            RestClient.clearRestClient();
        }
        // The toast must use the app's please_try string.
        assertEquals(filter.getString(R.string.please_try), ShadowToast.getTextOfLatestToast());
        filter.findViewById(R.id.right_tick).performClick();
        // Applying with no taps keeps the earlier Arabic choice, which leaves only Starlight
        // Couriers.
        assertEquals(List.of("Starlight Couriers"), titles(next(filter, Movies.class)));
    }

    /** Opens MOVIES from home's side menu and taps the poster of the now-showing card. */
    static MovieShowTime showTimesOf(HomeActivity home, int card) {
        Movies movies = open(home, "MOVIES", Movies.class);
        titles(movies);
        RecyclerView list = movies.findViewById(R.id.recycleNowComing);
        // The card index counts laid-out row views, so it must be below the number of rows the
        // list shows.
        list.getChildAt(card).findViewById(R.id.movie_poster).performClick();
        return next(movies, MovieShowTime.class);
    }

    /** Taps a time of a cinema row of the show times; returns the time's text. */
    static String tapTime(TableLayout table, int row, int position) {
        GridView grid = table.getChildAt(row).findViewById(R.id.gridtime);
        // The time view is built straight from the grid's adapter with no recycled view, so the
        // grid need not be laid out.
        View time = grid.getAdapter().getView(position, null, grid);
        // performItemClick passes the position as both position and id to the grid's item
        // listener.
        grid.performItemClick(time, position, position);
        return ((TextView) time.findViewById(R.id.show_time)).getText().toString();
    }

    static int star(TableLayout table, int row) {
        ImageView star = table.getChildAt(row).findViewById(R.id.showFav);
        // getCreatedFromResId gives the resource id the drawable was loaded from.
        return shadowOf(star.getDrawable()).getCreatedFromResId();
    }

    static View dialogView(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns null while no dialog exists, so it can be used inside await conditions.
        return dialog == null ? null : dialog.findViewById(id);
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Opens the filter from the movies screen, taps rows given as (tab class, text) pairs, applies it. */
    static Movies filter(Movies movies, Object... taps) {
        movies.findViewById(R.id.tvFilter).performClick();
        ActivityFilter filter = next(movies, ActivityFilter.class);
        ViewPager pager = filter.findViewById(R.id.viewpager);
        await("the filter tabs", () -> pager.getAdapter() != null);
        // taps alternate between a tab class and a row text, so t steps by 2 and taps[t + 1] is
        // the text for that tab.
        for (int t = 0; t < taps.length; t += 2) {
            RecyclerView rows = null;
            for (Fragment tab : filter.getSupportFragmentManager().getFragments()) {
                // Only an exact class match counts; a subclass of the given tab would not match.
                if (tab.getClass() == taps[t]) {
                    // The tab's root view is used directly as its list of rows.
                    rows = (RecyclerView) tab.getView();
                }
            }
            layout(rows);
            for (int i = 0; i < rows.getChildCount(); i++) {
                // Every row whose text equals the given text is touched, not just the first one.
                if (taps[t + 1].equals(((TextView) rows.getChildAt(i).findViewById(R.id.tvLocName)).getText().toString())) {
                    touch(rows, rows.getChildAt(i));
                }
            }
        }
        // The right tick applies the choices and starts a new Movies screen.
        filter.findViewById(R.id.right_tick).performClick();
        return next(filter, Movies.class);
    }

    /** A finger tap on a row of a list that listens for touches rather than clicks. */
    static void touch(View list, View row) {
        long now = SystemClock.uptimeMillis();
        // The point is one pixel inside the row's top-left corner, in the list's coordinates,
        // because row positions are relative to their parent.
        float x = row.getLeft() + 1, y = row.getTop() + 1;
        // A DOWN event followed by an UP event at the same spot 50 ms later counts as one tap for
        // a list that handles raw touches.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    static List<String> titles(Movies movies) {
        RecyclerView list = movies.findViewById(R.id.recycleNowComing);
        // An adapter is set only once the cards are loaded, so its presence marks the list as
        // ready.
        await("the movie cards", () -> list.getAdapter() != null);
        layout(list);
        List<String> titles = new ArrayList<>();
        // Only rows that fit the 4000-pixel layout exist as views, so a longer list would return
        // fewer titles.
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.movie_title)).getText().toString());
        }
        return titles;
    }

    static Intent startedBy(Activity from) {
        // peek leaves the intent in place while waiting; getNextStartedActivity then removes it,
        // so the next call sees the intent started after this one.
        await("the next screen", () -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    /** Taps the side menu entry with the text, then returns the screen it starts. */
    public static <T extends Activity> T open(HomeActivity home, String entry, Class<T> screen) {
        // Side menu rows are matched by the text in their tvMenu view.
        tap(home.findViewById(R.id.rvMenuitems), R.id.tvMenu, entry);
        return next(home, screen);
    }

    /** Lays the list out and taps the row whose text view (by id) shows the text. */
    public static void tap(RecyclerView list, int textId, String text) {
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text.equals(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString())) {
                list.getChildAt(i).performClick();
                return;
            }
        }
        // If no row shows the text, the test fails here with that text in the message.
        throw new AssertionError("No row " + text);
    }

    /** Waits for the screen the activity starts next, checks its class and sets it up. */
    public static void layout(View view) {
        // Measures the view at exactly 1080 by 4000 pixels and lays it out from the origin, which
        // forces a list to create the row views that fit.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 4000);
    }
}
