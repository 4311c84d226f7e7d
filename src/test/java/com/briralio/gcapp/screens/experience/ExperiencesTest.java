/*
 * Walks the experiences list, an experience's web page and its movies, through to show times, plus
 * the side menu's web pages. MoviesTest's open and tap helpers reach screens from home.
 * TestSupport.next consumes each started intent and builds the screen it names. shown fetches the
 * URL a screen's WebView last loaded from the stub server over HTTP to check its content. The
 * second test calls the page's JavaScript bridge by reflection, as the page's script would, then
 * checks that back returns to the experience URL before finishing.
 */
package com.briralio.gcapp.screens.experience;

import static com.briralio.gcapp.screens.TestSupport.await;
import static com.briralio.gcapp.screens.TestSupport.next;
import static com.briralio.gcapp.screens.movies.MoviesTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.briralio.gcapp.screens.R;
import com.briralio.gcapp.screens.TestSupport;
import com.briralio.gcapp.screens.homedashboard.HomeActivity;
import com.briralio.gcapp.screens.moviedetails.MovieShowTime;
import com.briralio.gcapp.screens.movies.MoviesTest;
import com.briralio.gcapp.screens.screenActivity.ExperienceStaticPage;
import com.briralio.gcapp.screens.screenActivity.NeedAssistance;
import com.briralio.gcapp.screens.screenActivity.StaticPages;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class ExperiencesTest {

    @Before
    public void setUp() {
        TestSupport.startServer();
    }

    /** Experiences, an experience's page with its movies and their show times; the side menu's web pages. */
    @Test
    public void experiencesAndWebPages() {
        HomeActivity home = TestSupport.openHome();
        Experiance list = open(home, "EXPERIENCES", Experiance.class);
        RecyclerView experiences = list.findViewById(R.id.rclExperiance);
        await("the experiences", () -> experiences.getAdapter() != null);
        assertEquals(1, experiences.getAdapter().getItemCount());
        list.findViewById(R.id.expplus).performClick();
        // Tapping expplus is checked to give the pager two pages.
        assertEquals(2, ((ViewPager) list.findViewById(R.id.viewpager)).getAdapter().getCount());

        list.findViewById(R.id.cinematic).performClick();
        TestSupport.clickRow(experiences, 0);
        ExperienceStaticPage page = next(list, ExperienceStaticPage.class);
        assertTrue(shown(page).contains("Standard halls"));
        RecyclerView movies = page.findViewById(R.id.rclDtls);
        await("the experience's movies", () -> movies.getAdapter() != null);
        assertEquals(3, movies.getAdapter().getItemCount());
        TestSupport.clickRow(movies, 0);
        // gridimax fills from the show-times reply, so rows are awaited before they are counted.
        TableLayout table = next(page, MovieShowTime.class).findViewById(R.id.gridimax);
        await("the show times", () -> table.getChildCount() > 0);
        // Only the standard hall: the other cinema shows this movie in Aurora.
        assertEquals(1, table.getChildCount());
        assertEquals("Lumen Harbour", ((TextView) table.getChildAt(0).findViewById(R.id.showtime_location)).getText().toString());

        // Both offer menu items are checked for the same offer text.
        assertTrue(shown(open(home, "SPECIAL OFFERS", StaticPages.class)).contains("Harbour Bank 25% Off"));
        assertTrue(shown(open(home, "DYNAMIC OFFERS", StaticPages.class)).contains("Harbour Bank 25% Off"));
        // MORE + reveals the second list, rv_more_menu, which holds the about and assistance
        // links.
        MoviesTest.tap(home.findViewById(R.id.rvMenuitems), R.id.tvMenu, "MORE +");
        RecyclerView more = home.findViewById(R.id.rv_more_menu);
        MoviesTest.tap(more, R.id.page_title, "ABOUT US");
        // Home is reused, so each next call consumes the intent home started most recently.
        assertTrue(shown(next(home, StaticPages.class)).contains("made-up cinemas"));
        MoviesTest.tap(more, R.id.page_title, "NEED ASSISTANCE");
        assertTrue(shown(next(home, NeedAssistance.class)).contains("box office"));
    }

    /** After the page reports a promotion, back returns to the experience page, then leaves. */
    @Test
    public void backAfterAPromotionReturnsToTheExperiencePage() throws Exception {
        Experiance list = open(TestSupport.openHome(), "EXPERIENCES", Experiance.class);
        RecyclerView experiences = list.findViewById(R.id.rclExperiance);
        await("the experiences", () -> experiences.getAdapter() != null);
        TestSupport.clickRow(experiences, 0);
        ExperienceStaticPage page = next(list, ExperienceStaticPage.class);
        WebView web = page.findViewById(R.id.staticpage);
        // The URL is saved before the bridge call so the first back can be checked to reload it.
        String experience = shadowOf(web).getLastLoadedUrl();
        // The bridge is registered under the name Android and its type is not visible here, so its
        // method is reached by reflection.
        Object bridge = shadowOf(web).getJavascriptInterface("Android");

        // What the page's script does when a promotion is opened from it.
        bridge.getClass().getMethod("AndroidPromotion", String.class).invoke(bridge, "promotions");
        // The first back stays on the screen and reloads the experience page, and the second back
        // finishes the activity.
        page.onBackPressed();
        assertFalse(page.isFinishing());
        assertEquals(experience, shadowOf(web).getLastLoadedUrl());
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }

    /** The page the screen's web view was told to load, as the stand-in serves it. */
    static String shown(Activity screen) {
        // Opens a real HTTP connection from the test JVM; a read error becomes an AssertionError
        // carrying the URL.
        String url = shadowOf((WebView) screen.findViewById(R.id.staticpage)).getLastLoadedUrl();
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new AssertionError(url, e);
        }
    }
}
