package com.briralio.gcapp.screens;

import static com.briralio.gcapp.screens.TestSupport.await;
import static com.briralio.gcapp.screens.TestSupport.clickRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.account.remote.SignInFragment;
import app.search.adapters.SearchResultsAdapter;
import app.search.adapters.SearchResultsAdapter2;
import app.storage.ObjectStore;
import app.util.AppState;

import com.briralio.gcapp.screens.deepSearch.DeepSearchActivity;
import com.briralio.gcapp.screens.deepSearch.ExperianceSearchFilter;
import com.briralio.gcapp.screens.deepSearch.LocationSearchFilter;
import com.briralio.gcapp.screens.deepSearch.SearchActivity;
import com.briralio.gcapp.screens.homedashboard.HomeActivity;
import com.briralio.gcapp.screens.location.LocationScreen;
import com.briralio.gcapp.screens.webservice.response.HomeSearchResponse;
import com.briralio.gcapp.screens.webservice.responsemodel.SearchcinemalistArraylist;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Search, deep search, movies at a cinema or in an experience, and locations. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
    }

    /** Home lists, a typed query, a text that matches nothing, and a kept favourite. */
    @Test
    public void searchListsTypedQueryAndFavourite() {
        // Home recreates itself on sign-in, so the test keeps its controller.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, TestSupport.chooseFirstCountry()).setup();
        TestSupport.dropLocationRequest(home.get());
        SearchActivity search = openSearch(home.get());
        RecyclerView results = search.findViewById(R.id.relvSearch);
        // Search by, then the stand-in's three popular movies, three cinemas and three experiences.
        assertEquals(4, results.getAdapter().getItemCount());
        assertEquals(3, section(results, 1).getAdapter().getItemCount());
        assertEquals(3, section(results, 2).getAdapter().getItemCount());
        assertEquals(3, section(results, 3).getAdapter().getItemCount());

        SearchView query = search.findViewById(R.id.search);
        query.setQuery("orch", false);
        assertTrue(results.getAdapter() instanceof SearchResultsAdapter);
        RecyclerView movies = section(results, 0);
        assertEquals(1, movies.getAdapter().getItemCount());
        assertEquals("The Glass Orchard", text(movies, 0, R.id.search_movie_txt));

        query.setQuery("zzz", false);
        assertNull(section(results, 0).getAdapter());
        assertEquals(View.GONE, row(results, 1).findViewById(R.id.search_movie_txt).getVisibility());
        assertEquals(View.GONE, row(results, 2).findViewById(R.id.search_movie_txt).getVisibility());

        // Signed out, the star asks to sign in.
        query.setQuery("", false);
        layout(section(results, 2)).getChildAt(1).findViewById(R.id.ivFav).performClick();
        SearchActivity signedOut = search;
        await("the sign-in screen", () -> signedOut.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof SignInFragment);

        // Signed in, Starlit Quay is made a favourite and stays one when search opens again.
        TestSupport.signIn(home.get(), "mira.solberg@example.com", "Orchard#2024");
        search = openSearch(home.get());
        RecyclerView cinemas = section(search.findViewById(R.id.relvSearch), 2);
        assertEquals("Starlit Quay", text(cinemas, 1, R.id.search_movie_txt));
        cinemas.getChildAt(1).findViewById(R.id.ivFav).performClick();
        awaitReplies();
        search = openSearch(home.get());
        cinemas = section(search.findViewById(R.id.relvSearch), 2);
        assertEquals("Starlit Quay", text(cinemas, 1, R.id.search_movie_txt));
        assertEquals(R.drawable.selected_star, star(cinemas, 1));
        assertEquals(R.drawable.unselected_star, star(cinemas, 2));
    }

    /** The star of a cinema that a typed query found marks that cinema in the kept search, not the one at its place in the full list. */
    @Test
    public void starOnATypedQueryKeepsThatCinema() {
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, TestSupport.chooseFirstCountry()).setup();
        TestSupport.dropLocationRequest(home.get());
        TestSupport.signIn(home.get(), "tobin.ashe@example.com", "Lantern#77");
        SearchActivity search = openSearch(home.get());
        ((SearchView) search.findViewById(R.id.search)).setQuery("reel", false);
        RecyclerView found = section(search.findViewById(R.id.relvSearch), 1);
        assertEquals("Northgate Reel", text(found, 0, R.id.search_movie_txt));
        found.getChildAt(0).findViewById(R.id.ivFav).performClick();
        awaitReplies();
        for (SearchcinemalistArraylist cinema : ObjectStore.getInstance(search).getObject("SEARCH", HomeSearchResponse.class).getCinemalist()) {
            assertEquals(cinema.getCinemaName().equals("Northgate Reel") ? "1" : "0", cinema.getCinemaFavFlag());
        }
    }

    /** The search-by icon opens deep search on its tab, whose list the typed text narrows. */
    @Test
    public void deepSearchOpensOnTheChosenTab() {
        SearchActivity search = openSearch(TestSupport.openHome());
        row(search.findViewById(R.id.relvSearch), 0).findViewById(R.id.ivLoc).performClick();
        assertTrue(search.isFinishing());
        DeepSearchActivity deep = Robolectric.buildActivity(DeepSearchActivity.class, shadowOf(search).getNextStartedActivity()).setup().get();
        ViewPager pager = deep.findViewById(R.id.viewpager);
        assertEquals(1, pager.getCurrentItem());
        LinearLayout tabs = (LinearLayout) ((ViewGroup) deep.findViewById(R.id.tabs)).getChildAt(0);
        assertEquals(Color.WHITE, ((TextView) tabs.getChildAt(1)).getCurrentTextColor());

        RecyclerView cinemas = (RecyclerView) pagerAdapterItem(pager, 1).getView();
        assertEquals(3, cinemas.getAdapter().getItemCount());
        ((SearchView) deep.findViewById(R.id.search)).setQuery("quay", false);
        cinemas = (RecyclerView) pagerAdapterItem(pager, 1).getView();
        assertEquals(1, cinemas.getAdapter().getItemCount());
        assertEquals("Starlit Quay", text(layout(cinemas), 0, R.id.search_movie_txt));
    }

    /** A cinema lists its movies; an experience lists cinemas with its movies, also to redeem. */
    @Test
    public void moviesAtACinemaAndByExperience() {
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, TestSupport.chooseFirstCountry()).setup();
        TestSupport.dropLocationRequest(home.get());
        SearchActivity search = openSearch(home.get());
        RecyclerView results = search.findViewById(R.id.relvSearch);
        clickRow(section(results, 2), 0);
        LocationSearchFilter cinema = Robolectric.buildActivity(LocationSearchFilter.class, shadowOf(search).getNextStartedActivity()).setup().get();
        assertEquals("Lumen Harbour", ((TextView) cinema.findViewById(R.id.tvLocName)).getText().toString());
        RecyclerView movies = cinema.findViewById(R.id.rclvLocMovie);
        await("the cinema's movies", () -> movies.getAdapter() != null);
        // The Glass Orchard and Starlight Couriers show at Lumen Harbour.
        assertEquals(2, movies.getAdapter().getItemCount());

        clickRow(section(results, 3), 0);
        ExpandableListView groups = experienceList(shadowOf(search).getNextStartedActivity());
        // STANDARD: two movies at Lumen Harbour, one at Northgate Reel; no favourite opens expanded.
        assertEquals(2, groups.getExpandableListAdapter().getGroupCount());
        assertFalse(groups.isGroupExpanded(0));
        assertEquals(2, groups.getExpandableListAdapter().getChildrenCount(0));
        assertEquals(1, groups.getExpandableListAdapter().getChildrenCount(1));

        // A club member's reward opens the same list to redeem.
        groups = openRedeem(home);
        assertEquals(View.VISIBLE, groups.getRootView().findViewById(R.id.toolbar_icon).getVisibility());
        // Lumen Harbour, the member's favourite, opens expanded: its first movie is at row 1.
        assertTrue(groups.isGroupExpanded(0));
        groups.performItemClick(groups, 1, 0);
        Intent showTimes = shadowOf((Activity) groups.getContext()).getNextStartedActivity();
        assertEquals("STANDARD", showTimes.getStringExtra("FROM_EXP"));
        assertTrue(showTimes.getBooleanExtra("FROM_REDEEM", false));
        assertEquals("101", AppState.chosenCinemaId);
    }

    /** The side menu's locations list cities, their cinemas, the chosen one's movies and marker. */
    @Test
    public void locationsListCitiesCinemasMoviesAndMarker() {
        HomeActivity home = TestSupport.openHome();
        RecyclerView menu = layout(home.findViewById(R.id.rvMenuitems));
        int locations = 0;
        while (!"LOCATIONS".equals(text(menu, locations, R.id.tvMenu))) {
            locations++;
        }
        clickRow(menu, locations);
        await("the locations screen", () -> shadowOf(home).peekNextStartedActivity() != null);
        LocationScreen screen = Robolectric.buildActivity(LocationScreen.class, shadowOf(home).getNextStartedActivity()).setup().get();
        Spinner cities = screen.findViewById(R.id.sp_city);
        Spinner cinemas = screen.findViewById(R.id.sp_cinema);
        RecyclerView movies = screen.findViewById(R.id.movies_at_recycler);
        TextView map = (TextView) screen.getSupportFragmentManager().findFragmentById(R.id.map).getView();
        await("the cities and movies", () -> cinemas.getAdapter() != null && movies.getAdapter() != null);
        assertEquals(2, cities.getAdapter().getCount());
        assertEquals("PORT AVEN", ((TextView) cities.getAdapter().getView(0, null, cities).findViewById(R.id.country_code)).getText().toString());
        assertEquals(2, cinemas.getAdapter().getCount());
        assertEquals("Lumen Harbour", map.getText().toString());
        assertEquals(2, movies.getAdapter().getItemCount());

        // Elmsford has one cinema, Northgate Reel, which shows Ironvale Run.
        cities.setSelection(1);
        await("Northgate Reel's movies", () -> movies.getAdapter().getItemCount() == 1 && "Northgate Reel".contentEquals(map.getText()));
        awaitReplies();
        assertEquals(1, cinemas.getAdapter().getCount());
        assertEquals(1, movies.getAdapter().getItemCount());
        assertEquals("103", AppState.chosenCinemaId);
        map.performClick();
        assertTrue(shadowOf(screen).getNextStartedActivity().getData().toString().startsWith("geo:25.6,51.4?q="));
    }

    /** Typed text also matches a movie's language; clearing it brings back the home lists. */
    @Test
    public void typedQueryMatchesLanguageAndClearingRestoresHome() {
        SearchActivity search = openSearch(TestSupport.openHome());
        RecyclerView results = search.findViewById(R.id.relvSearch);
        RecyclerView.Adapter<?> homeLists = results.getAdapter();
        SearchView query = search.findViewById(R.id.search);
        query.setQuery("arabic", false);
        RecyclerView movies = section(results, 0);
        assertEquals(1, movies.getAdapter().getItemCount());
        assertEquals("Starlight Couriers", text(movies, 0, R.id.search_movie_txt));
        query.setQuery("", false);
        assertSame(homeLists, results.getAdapter());
    }

    /** An experience showing nowhere hides the list and shows the server's message. */
    @Test
    public void experienceWithoutShowsShowsTheServersMessage() {
        SearchActivity search = openSearch(TestSupport.openHome());
        clickRow(section(search.findViewById(R.id.relvSearch), 3), 2);
        ExperianceSearchFilter filter = Robolectric.buildActivity(ExperianceSearchFilter.class, shadowOf(search).getNextStartedActivity()).setup().get();
        await("the message", () -> ShadowToast.getLatestToast() != null);
        assertEquals("No movies are showing in NEBULA now.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, filter.findViewById(R.id.expandablelistview).getVisibility());
    }

    /** A signed-out star on an experience's cinema asks to sign in, then adds that favourite. */
    @Test
    public void signingInFromAnExperienceStarAddsThatFavourite() {
        SearchActivity search = openSearch(TestSupport.openHome());
        clickRow(section(search.findViewById(R.id.relvSearch), 3), 0);
        ExpandableListView groups = experienceList(shadowOf(search).getNextStartedActivity());
        ExperianceSearchFilter filter = (ExperianceSearchFilter) groups.getContext();
        layout(groups).getChildAt(1).findViewById(R.id.show_location_fav).performClick();
        await("the sign-in screen", () -> filter.findViewById(R.id.edit_text_email) != null);
        ((EditText) filter.findViewById(R.id.edit_text_email)).setText("mira.solberg@example.com");
        ((EditText) filter.findViewById(R.id.edit_text_password)).setText("Orchard#2024");
        filter.findViewById(R.id.sing_in_button).performClick();
        // Northgate Reel comes back as a favourite, beside her Lumen Harbour: both open expanded.
        await("Northgate Reel kept", () -> groups.getExpandableListAdapter().getGroupCount() == 2 && groups.isGroupExpanded(1));
        assertTrue(groups.isGroupExpanded(0));
    }

    /** The cinema picker of the movies-at-a-cinema screen loads the chosen cinema's movies. */
    @Test
    public void choosingAnotherCinemaLoadsItsMovies() {
        SearchActivity search = openSearch(TestSupport.openHome());
        clickRow(section(search.findViewById(R.id.relvSearch), 2), 0);
        LocationSearchFilter cinema = Robolectric.buildActivity(LocationSearchFilter.class, shadowOf(search).getNextStartedActivity()).setup().get();
        RecyclerView movies = cinema.findViewById(R.id.rclvLocMovie);
        await("Lumen Harbour's movies", () -> movies.getAdapter() != null && movies.getAdapter().getItemCount() == 2);
        cinema.findViewById(R.id.tvLocName).performClick();
        RecyclerView picker = ShadowDialog.getLatestDialog().findViewById(R.id.rclvLoc);
        View northgate = layout(picker).getChildAt(2);
        long now = SystemClock.uptimeMillis();
        float x = northgate.getLeft() + 10, y = northgate.getTop() + 10;
        picker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, x, y, 0));
        assertEquals("Northgate Reel", ((TextView) cinema.findViewById(R.id.tvLocName)).getText().toString());
        await("Northgate Reel's movies", () -> movies.getAdapter().getItemCount() == 1);
    }

    /** The redeem list can be opened before any search: its star then flips with no search kept. */
    @Test
    public void redeemStarWorksWithoutASearch() {
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, TestSupport.chooseFirstCountry()).setup();
        TestSupport.dropLocationRequest(home.get());
        ExpandableListView groups = openRedeem(home);
        // Lumen Harbour is open with its two movies, so Northgate Reel's row is the fourth.
        layout(groups).getChildAt(3).findViewById(R.id.show_location_fav).performClick();
        await("the list again", () -> groups.getExpandableListAdapter().getGroupCount() == 2);
        assertNull(ObjectStore.getInstance(groups.getContext()).getObject("SEARCH", HomeSearchResponse.class));
    }

    // Signs the club member in and opens the first reward's list of cinemas.
    private static ExpandableListView openRedeem(ActivityController<HomeActivity> home) {
        TestSupport.signIn(home.get(), "mira.solberg@example.com", "Orchard#2024");
        HomeActivity member = home.get();
        member.findViewById(R.id.tv_myloyalty).performClick();
        await("the rewards", () -> member.findViewById(R.id.rv_rewards) != null
                && ((RecyclerView) member.findViewById(R.id.rv_rewards)).getAdapter() != null);
        clickRow(member.findViewById(R.id.rv_rewards), 0);
        Intent redeem = shadowOf(member).getNextStartedActivity();
        assertEquals("redeem", redeem.getStringExtra("from"));
        return experienceList(redeem);
    }

    // Opens the cinemas of an experience and waits for them.
    private static ExpandableListView experienceList(Intent intent) {
        ExperianceSearchFilter filter = Robolectric.buildActivity(ExperianceSearchFilter.class, intent).setup().get();
        ExpandableListView groups = filter.findViewById(R.id.expandablelistview);
        // Robolectric's spinner reports its first selection at once, so the list may load twice.
        await("the experience's cinemas", () -> groups.getExpandableListAdapter() != null
                && groups.getExpandableListAdapter().getGroupCount() > 0);
        return groups;
    }

    private static Fragment pagerAdapterItem(ViewPager pager, int position) {
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(position);
    }

    // Opens search from home's toolbar and waits for its lists.
    private static SearchActivity openSearch(HomeActivity home) {
        home.findViewById(R.id.toolbar_search).performClick();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        RecyclerView results = search.findViewById(R.id.relvSearch);
        await("the search lists", () -> results.getAdapter() instanceof SearchResultsAdapter2);
        return search;
    }

    // Waits until no request's progress dialog shows.
    private static void awaitReplies() {
        await("the replies", () -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog) || !ShadowDialog.getLatestDialog().isShowing());
    }

    private static int star(RecyclerView cinemas, int position) {
        ImageView star = row(cinemas, position).findViewById(R.id.ivFav);
        return shadowOf(star.getDrawable()).getCreatedFromResId();
    }

    private static <V extends View> V layout(V list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        return list;
    }

    private static View row(RecyclerView list, int position) {
        return layout(list).findViewHolderForAdapterPosition(position).itemView;
    }

    // The inner list of the results row at position.
    private static RecyclerView section(RecyclerView results, int position) {
        return layout(row(results, position).findViewById(R.id.searchMovies));
    }

    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }
}
