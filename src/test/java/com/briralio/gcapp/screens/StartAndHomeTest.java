/*
 * Drives the app's launch and home screens in Robolectric against the CinemaServer stub, which
 * TestSupport.startServer starts and resets before each test. Each test builds activities and
 * calls TestSupport.await to run the main looper until the network replies land. The outcome is
 * read from views, from shadow dialogs and from the activity a screen asked to start. Launch state
 * carries between activities through UserSession, so the second splash in the first test sees the
 * saved country and skips the picker. ShadowDialog.reset between runs keeps countryList tied to
 * the newer activity.
 */
package com.briralio.gcapp.screens;

import static com.briralio.gcapp.screens.TestSupport.await;
import static com.briralio.gcapp.screens.TestSupport.clickRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.briralio.gcapp.screens.homedashboard.HomeActivity;
import com.briralio.gcapp.screens.screenActivity.SplashscreenActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.util.UserSession;

import java.time.Duration;

import stubserver.CinemaServer;

@RunWith(RobolectricTestRunner.class)
public class StartAndHomeTest {

    /**
     * Root URL of the stub server as returned by startServer; the saved base URL is checked to be
     * this plus api/service/.
     */
    private String root;

    @Before
    public void setUp() {
        root = TestSupport.startServer();
    }

    /** First run asks for a country, then goes home; a second run goes straight home. */
    @Test
    public void firstRunChoosesCountryThenSecondRunGoesHome() {
        SplashscreenActivity splash = Robolectric.buildActivity(SplashscreenActivity.class).setup().get();
        // The picker is found through the latest shadow dialog, and the wait also requires three
        // adapter rows so that clickRow never runs on an empty list.
        await("the country picker", () -> TestSupport.countryList() != null && TestSupport.countryList().getAdapter().getItemCount() == 3);

        RecyclerView countries = TestSupport.countryList();
        clickRow(countries, 0);
        // The name is read after the click, from the holder that clickRow laid out, so the row
        // checked is the row chosen.
        TextView name = countries.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.country_name);
        assertEquals("MAREVIA", name.getText().toString());

        // Peeking leaves the intent queued, so getNextStartedActivity can still take it on the
        // next line.
        await("home after the choice", () -> shadowOf(splash).peekNextStartedActivity() != null);
        assertEquals(HomeActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // Choosing row 0 stores country id 1, and the base URL is stored as the server root plus
        // the service path.
        assertEquals("1", UserSession.getCountryId(splash));
        assertEquals(root + "api/service/", UserSession.getBaseUrl(splash));

        // Clears the first run's dialogs, so countryList, which reads the latest dialog, returns
        // null unless the second splash opens a picker of its own.
        ShadowDialog.reset();
        SplashscreenActivity second = Robolectric.buildActivity(SplashscreenActivity.class).setup().get();
        await("home on the second run", () -> shadowOf(second).peekNextStartedActivity() != null);
        assertEquals(HomeActivity.class.getName(),
                shadowOf(second).getNextStartedActivity().getComponent().getClassName());
        // A null here shows that the second run went home without any picker.
        assertEquals(null, TestSupport.countryList());
    }

    /** A version older than the server's minimum gets the update dialog and goes no further. */
    @Test
    public void outdatedVersionStopsAtTheUpdateDialog() {
        // Setting the stub's minimum version to 2.0 is what makes this run count as outdated.
        CinemaServer.setMinAppVersion("2.0");
        SplashscreenActivity splash = Robolectric.buildActivity(SplashscreenActivity.class).setup().get();
        await("the update dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_gowebsite) != null);
        // Only the update dialog offers the website (the version page).
        assertEquals(View.VISIBLE, ShadowDialog.getLatestDialog().findViewById(R.id.btn_gowebsite).getVisibility());
        // Runs the clock two more seconds after the dialog appears, so a delayed navigation would
        // have had time to fire; no activity may start and no picker may open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadowOf(splash).peekNextStartedActivity());
        assertNull(TestSupport.countryList());
    }

    /** Home lists now showing with banners, switches to coming soon, opens the side menu. */
    @Test
    public void homeListsMoviesAndOpensTheMenu() {
        // openHome has already picked the first country and consumed home's location-permission
        // request.
        HomeActivity home = TestSupport.openHome();
        RecyclerView movies = home.findViewById(R.id.recyclerView);
        // One banner row, then the stand-in's three now-showing movies.
        await("now showing", () -> movies.getAdapter() != null && movies.getAdapter().getItemCount() == 4);
        // View type 0 at position 0 is the banner row heading the list.
        assertEquals(0, movies.getAdapter().getItemViewType(0));
        // Clicking a row also lays the list out, which creates the banner holder read next.
        TestSupport.clickRow(movies, 1);
        androidx.viewpager.widget.ViewPager banners = movies.findViewHolderForAdapterPosition(0)
                .itemView.findViewById(R.id.infinite_viewpager);
        // The banner pager's first child shows the genre of the first banner.
        TextView bannerGenre = banners.getChildAt(0).findViewById(R.id.movie_gender);
        assertEquals("Drama", bannerGenre.getText().toString());

        home.findViewById(R.id.comingsoon).performClick();
        // Switching tabs reloads the same adapter; the wait ends when it holds three rows.
        await("coming soon", () -> movies.getAdapter().getItemCount() == 3);
        clickRow(movies, 1);

        // The toolbar button opens the drawer from the end edge, which is checked with
        // Gravity.END.
        home.findViewById(R.id.toolbar_navigation).performClick();
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        // The drawer slides in as it is drawn, so draw the window while the clock runs.
        Canvas canvas = new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888));
        // Each pass draws the decor view into the 320 by 470 bitmap so the drawer's slide
        // advances, until isDrawerOpen reports the end drawer open.
        await("the side menu", () -> {
            home.getWindow().getDecorView().draw(canvas);
            return drawer.isDrawerOpen(Gravity.END);
        });
        RecyclerView menu = home.findViewById(R.id.rvMenuitems);
        // The click also lays out the menu, so the first holder exists for the text check.
        clickRow(menu, 0);
        TextView first = menu.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvMenu);
        assertEquals("CHANGE COUNTRY", first.getText().toString());
    }

    /** A push message handed to home shows its dialog. */
    @Test
    public void homeShowsThePushDialog() {
        // Stores a country first and resets ShadowDialog, so the latest dialog below can only come
        // from home.
        TestSupport.chooseFirstCountry();
        // The extra keys must match the names HomeActivity reads; they are used exactly as
        // written.
        Intent intent = new Intent().putExtra("pushNotification", "Doors open at six")
                .putExtra("PUSH_NOTIFICATION_TITILE", "Premiere night");
        Robolectric.buildActivity(HomeActivity.class, intent).setup();
        // There is no await, because the dialog is expected to be showing once setup returns.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
    }
}
