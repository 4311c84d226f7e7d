/*
 * Hosts the four filter tabs (location, experience, language, genre) for the movies list and shows
 * a badge with the number of selected items on each tab. onCreate wires the toolbar buttons and,
 * when the network is up, asks FilterPresenter to fetch the filter data. handleFilterResponse then
 * builds the pager adapter, attaches the tab strip and refreshes the badges. The selections
 * themselves live in static lists on the four filter fragments, so they outlive this screen until
 * clearFilters empties them. Both the back arrow and the tick finish this screen and open Movies.
 */
package com.briralio.gcapp.screens.filterscreen.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.astuetz.PagerSlidingTabStrip;
import com.briralio.gcapp.screens.R;
import com.briralio.gcapp.screens.movies.Movies;
import com.briralio.gcapp.screens.webservice.response.GetFilterResponse;

import java.util.ArrayList;

import app.filter.CinemaFilterFragment;
import app.filter.ExperienceFilterFragment;
import app.filter.FilterPagerAdapter;
import app.filter.GenreFilterFragment;
import app.filter.LanguageFilterFragment;
import app.util.AppState;
import app.util.DialogHelper;
import app.util.UserSession;

import presenter.FilterHelper;
import presenter.FilterPresenter;

public class ActivityFilter extends AppCompatActivity implements View.OnClickListener {
    private ViewPager viewPager;
    private Toolbar toolbar;
    FilterPagerAdapter tabsAdapter;
    /**
     * Static so the static setBadgeCount can reach it. It points to the strip of the most
     * recently created screen until that screen is destroyed.
     */
    private static PagerSlidingTabStrip tabStrip;
    ImageView rightTick, backArrow;
    ImageView resetIcon;
    FilterHelper filterHelper;
    FilterPresenter filterPresenter;


    /**
     * Empties all four shared selection lists; no badge is changed here.
     */
    public static void clearFilters() {
        CinemaFilterFragment.selectedCinemas.clear();
        ExperienceFilterFragment.selectedExperiences.clear();
        LanguageFilterFragment.selectedLanguages.clear();
        GenreFilterFragment.selectedGenres.clear();
    }

    public void showLoader(boolean show) {
        if (show) {
            // An empty string is passed as the progress message.
            AppState.showProgress(this, "");
        } else {
            AppState.hideProgress();
        }
    }

    public static void setBadgeCount(int position, int count) {
        // Before a screen has built its views, or after it is destroyed, there is no strip, so the
        // call does nothing.
        if (tabStrip == null) return;
        // Relies on the strip's first child being the row of tabs and each tab being a
        // RelativeLayout holding R.id.badge; position indexes that row, 0 to 3 in fragList order.
        LinearLayout tabsContainer = (LinearLayout) tabStrip.getChildAt(0);
        RelativeLayout tabView = (RelativeLayout) tabsContainer.getChildAt(position);
        TextView badgeTextView = tabView.findViewById(R.id.badge);
        // A zero or negative count hides the badge but keeps its space, since INVISIBLE views
        // still take part in layout.
        if (count > 0) {
            badgeTextView.setVisibility(View.VISIBLE);
            badgeTextView.setText(String.valueOf(count));
        } else {
            badgeTextView.setVisibility(View.INVISIBLE);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);
        initViews();
    }

    @Override
    protected void onDestroy() {
        // Clears the strip only if it belongs to this screen, so a screen destroyed after a newer
        // one was created leaves the newer screen's strip in place.
        if (tabStrip != null && tabStrip.getContext() == this) {
            tabStrip = null;
        }
        super.onDestroy();
    }

    public void initViews() {
        toolbar = findViewById(R.id.toolbar);
        filterHelper = new FilterHelper(this);
        filterPresenter = new FilterPresenter(this, this, filterHelper);
        viewPager = findViewById(R.id.viewpager);
        tabStrip = findViewById(R.id.tabs);
        rightTick = findViewById(R.id.right_tick);
        backArrow = findViewById(R.id.ivBackArrowToolbar);
        resetIcon = findViewById(R.id.reset_icon);
        resetIcon.setOnClickListener(this);
        backArrow.setOnClickListener(this);
        rightTick.setOnClickListener(this);
        // Without a network no fetch starts, so no tabs are built until the reset icon fetches
        // again.
        if (DialogHelper.checkNetwork(this)) {
            filterPresenter.fetchFilters(UserSession.getToken(this));
        }
    }

    /**
     * Badges are refreshed whenever a message is shown, once the tabs that hold them exist (a
     * failed first fetch leaves none).
     */
    public void showToast(String message) {
        if (viewPager.getAdapter() != null)
            refreshBadges();
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Starts Movies and finishes; the chosen filters stay in the fragments' static lists, which
     * are not cleared here.
     */
    public void applyFilters() {
        Intent intent = new Intent(this, Movies.class);
        startActivity(intent);
        finish();
    }


    /**
     * Same steps as applyFilters, so going back also keeps the current selections.
     */
    public void returnToMovies() {
        Intent intent = new Intent(this, Movies.class);
        startActivity(intent);
        finish();
    }

    /**
     * Tab titles are added in the order that refreshBadges and setBadgeCount use as positions: 0
     * location, 1 experience, 2 language, 3 genre.
     */
    public void setupTabs(ViewPager viewPager, GetFilterResponse responseData) {
        ArrayList<String> fragList = new ArrayList<>();
        fragList.add("LOCATION");
        fragList.add("EXPERIENCE");
        fragList.add("LANGUAGE");
        fragList.add("GENRE");
        tabsAdapter = new FilterPagerAdapter(getSupportFragmentManager(), fragList, responseData);
        viewPager.setAdapter(tabsAdapter);
    }

    public void handleFilterResponse(GetFilterResponse response) {
        // Only a status id of "1", compared ignoring case, builds the tabs; any other status
        // leaves the pager as it was.
        if (response.getStatus().getId().equalsIgnoreCase("1")) {
            setupTabs(viewPager, response);
            tabStrip.setViewPager(viewPager);
            // A limit of 4 with four tabs keeps all four pages created at once rather than only
            // the neighbours of the visible one.
            viewPager.setOffscreenPageLimit(4);
            refreshBadges();
        }
    }

    /**
     * Sets badges only for lists with at least one entry; an empty list never hides a badge here,
     * so a badge shown earlier stays as it was.
     */
    public void refreshBadges() {
        if (CinemaFilterFragment.selectedCinemas != null && CinemaFilterFragment.selectedCinemas.size() > 0)
            setBadgeCount(0, CinemaFilterFragment.selectedCinemas.size());
        if (ExperienceFilterFragment.selectedExperiences != null && ExperienceFilterFragment.selectedExperiences.size() > 0)
            setBadgeCount(1, ExperienceFilterFragment.selectedExperiences.size());
        if (LanguageFilterFragment.selectedLanguages != null && LanguageFilterFragment.selectedLanguages.size() > 0)
            setBadgeCount(2, LanguageFilterFragment.selectedLanguages.size());
        if (GenreFilterFragment.selectedGenres != null && GenreFilterFragment.selectedGenres.size() > 0)
            setBadgeCount(3, GenreFilterFragment.selectedGenres.size());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBackArrowToolbar:
                returnToMovies();
                break;
            // Clears the selections, then refetches so handleFilterResponse builds a new adapter
            // from the fresh response.
            case R.id.reset_icon:
                clearFilters();
                if (DialogHelper.checkNetwork(this)) {
                    filterPresenter.fetchFilters(UserSession.getToken(this));
                }
                break;
            case R.id.right_tick:
                applyFilters();

        }
    }

    /**
     * System back behaves like the toolbar arrow, opening Movies instead of only finishing.
     */
    @Override
    public void onBackPressed() {
        returnToMovies();
    }
}
