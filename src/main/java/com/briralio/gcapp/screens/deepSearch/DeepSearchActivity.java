/*
 * Shows three search tabs (movies, locations and experiences) in a ViewPager with a tab strip, and
 * passes each change of the search text to the fragment of the selected tab. The fragments are
 * built only when the network check passes and a HomeSearchResponse is stored under "SEARCH"; the
 * locations tab takes AppState.cinemaList. The chosen tab is kept in AppState.selectedSearchTab,
 * so reopening the screen starts on it, and selectSearchTarget keeps the hint, tab colours and
 * searchTarget in step with it. onResume sorts the cinema list and notifies the pager.
 */
package com.briralio.gcapp.screens.deepSearch;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.promotion.StringCallback;

import com.astuetz.PagerSlidingTabStrip;
import com.briralio.gcapp.screens.R;
import com.briralio.gcapp.screens.webservice.response.HomeSearchResponse;

import fragments.ExperienceSearchFragment;
import fragments.LocationSearchFragment;
import fragments.MovieSearchFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.storage.ObjectStore;

import app.util.AppLogger;
import app.util.AppState;
import app.util.DialogHelper;

/**
 * Being the query listener of searchView, this activity receives every keystroke in
 * onQueryTextChange.
 */
public class DeepSearchActivity extends androidx.appcompat.app.AppCompatActivity implements SearchView.OnQueryTextListener{

    private String logTag = "NOVO";

    private ViewPager viewPager;
    private com.astuetz.PagerSlidingTabStrip tabStrip;
    DeepSearchActivity.SearchPagerAdapter pagerAdapter;
    private SearchView searchView;

    private MovieSearchFragment moviesFragment;
    private LocationSearchFragment locationsFragment;
    private ExperienceSearchFragment experiencesFragment;
    private ImageView backIcon;


    /**
     * Fragment that receives query text; null until selectSearchTarget runs with a position from 0
     * to 2.
     */
    private StringCallback searchTarget;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.deep_search_activity);

        // Hides the keyboard if a view already holds focus when the screen opens.
        View view1=this.getCurrentFocus();
        if(view1!=null){
            InputMethodManager imm=(InputMethodManager)getSystemService(DeepSearchActivity.this.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view1.getWindowToken(),0);
        }
        // Initiate views
        try {
            // Must run first: it finds tabStrip, searchView and searchTextView, which setupPager
            // and selectSearchTarget use.
            viewId();
            if (DialogHelper.checkNetwork(this)) {
                if (ObjectStore.getInstance(getApplicationContext()).getObject("SEARCH", HomeSearchResponse.class) != null) {
                    HomeSearchResponse searchResponse = ObjectStore.getInstance(getApplicationContext()).getObject("SEARCH", HomeSearchResponse.class);
                    moviesFragment = new MovieSearchFragment(searchResponse.getNowshowing());

                    // locationsFragment gets the shared cinema list when it is non-empty, else an empty list.
                    if (AppState.cinemaList != null && AppState.cinemaList.size() > 0) {
                        locationsFragment = new LocationSearchFragment(AppState.cinemaList);
                    } else {
                        locationsFragment = new LocationSearchFragment(new ArrayList<>());
                    }
                    experiencesFragment = new ExperienceSearchFragment(searchResponse.getExperiencelist());
                    //set up the tabs
                    setupPager(viewPager);

                    tabStrip.setViewPager(viewPager);
                    styleTabs(AppState.selectedSearchTab);
                }
            }
            // Set on the strip, which passes page changes from the pager on to this listener.
            tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int i) {
                    // Stored so that onQueryTextChange dispatches on it and a later visit opens on
                    // the same tab.
                    AppState.selectedSearchTab = i;
                    selectSearchTarget(i, moviesFragment, locationsFragment, experiencesFragment);

                    // Same colouring as styleTabs; for example, selecting page 1 makes the tabs
                    // gray, white and gray.
                    LinearLayout layout = (LinearLayout) tabStrip.getChildAt(0);
                    for (int j = 0; j < layout.getChildCount(); ++j) {
                        TextView subChild = (TextView) layout.getChildAt(j);

                        if (j == i) {
                            subChild.setTextColor(Color.WHITE);
                        } else {
                            subChild.setTextColor(Color.GRAY);
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }


            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Colours the tab at pos white and the rest gray, casting each tab view to TextView; a null
     * container is only logged.
     */
    private void styleTabs(int pos) {
        // The strip's only child is the container holding the tab views
        LinearLayout layout = (LinearLayout) tabStrip.getChildAt(0);
        if (layout != null) {

            for (int j = 0; j < layout.getChildCount(); ++j) {
                TextView subChild = (TextView) layout.getChildAt(j);
                if (j == pos) {
                    subChild.setTextColor(Color.WHITE);
                } else {
                    subChild.setTextColor(Color.GRAY);
                }
            }
        } else {
            if (AppState.loggingEnabled) {
                AppLogger.log(logTag, "setUpTabStrip: layout null");
            }
        }
    }

    /**
     * The order of addFragment fixes the pages as 0 movies, 1 locations and 2 experiences, which
     * the switches in selectSearchTarget and onQueryTextChange depend on.
     */
    private void setupPager(ViewPager viewPager) {
        pagerAdapter = new DeepSearchActivity.SearchPagerAdapter(getSupportFragmentManager());
        pagerAdapter.addFragment(moviesFragment, "MOVIES");
        pagerAdapter.addFragment(locationsFragment, "LOCATIONS");
        pagerAdapter.addFragment(experiencesFragment, "EXPERIENCES");
        viewPager.setAdapter(pagerAdapter);

        try {
            viewPager.setCurrentItem(AppState.selectedSearchTab);
            styleTabs(AppState.selectedSearchTab);
            // Sets searchTarget for the restored tab, since onPageSelected may not fire for the
            // starting page.
            selectSearchTarget(AppState.selectedSearchTab, moviesFragment, locationsFragment, experiencesFragment);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void selectSearchTarget(int tabPosition, MovieSearchFragment movieFragment,
                                    LocationSearchFragment locationFragment,
                                    ExperienceSearchFragment experienceFragment) {
        // Each branch sets the hint, collapses the search view and picks the fragment; positions
        // outside 0 to 2 change nothing.
        switch (tabPosition) {
            case 0:
                searchTextView.setHint("SEARCH FOR A MOVIE");
                searchView.setIconified(true);

                 this.searchTarget = movieFragment;
                break;
            case 1:
                searchTextView.setHint("SEARCH FOR A LOCATION");
                searchView.setIconified(true);
                 this.searchTarget = locationFragment;
                break;
            case 2:
                searchTextView.setHint("SEARCH FOR A EXPERIENCE");
                searchView.setIconified(true);
                 this.searchTarget = experienceFragment;
                break;
        }
    }

    private TextView searchTextView;

    private void viewId() {
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        searchView = (SearchView) findViewById(R.id.search);
        backIcon=(ImageView)findViewById(R.id.backicon);

        // Looks up the id of the SearchView's own text field by its resource name so its hint and
        // text size can be set; getIdentifier returns 0 when no such id exists.
        int searchImgId = searchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
        searchTextView = searchView.findViewById(searchImgId);
        searchTextView.setTextSize(12);

        searchView.setActivated(true);
        searchView.setOnQueryTextListener(this);

        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
             deepback(view);
            }
        });
    }

    /**
     * The back icon opens SearchActivity and finishes this screen instead of returning through the
     * back stack.
     */
    public void deepback(View v){
        Intent intent=new Intent(this, SearchActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onQueryTextSubmit(String s) {


        // Submit is not handled here; returning false leaves the SearchView to its default action.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        try {
            // searchTarget is set from the same selectedSearchTab value, so each branch hands the
            // text to the current tab's fragment; the three helpers do the same thing.
            switch (AppState.selectedSearchTab) {
                case 0:
                    // MOVIES
                    searchMovies(newText);
                    break;
                case 1:
                    // LOCATION
                    searchLocations(newText);
                    break;
                case 2:
                    // EXPERIENCE
                    searchExperiences(newText);
                    break;
                default:
                    if (AppState.loggingEnabled) {
                        AppLogger.log(logTag, "onQueryTextChange: default case");
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returning false tells the SearchView that the change was not fully handled here.
        return false;
    }

    private void searchMovies(String query) {
        this.searchTarget.accept(query);
    }

    private void searchLocations(String query) {
        this.searchTarget.accept(query);
    }

    private void searchExperiences(String query) {
        this.searchTarget.accept(query);

    }

    /**
     * Keeps fragments and titles in two parallel lists, where index i of each describes page i.
     */
    public class SearchPagerAdapter extends FragmentPagerAdapter {

        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public SearchPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        // Returns the fragment shown on the given page
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // pagerAdapter is null when the fragments were never built, so the notification is
            // skipped.
            if (pagerAdapter != null) {
                pagerAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Sorts the shared cinema list in place by its natural ordering, only when it has
            // entries and the pager exists, then notifies the pager.
            if (AppState.cinemaList != null && AppState.cinemaList.size() > 0) {
                if (pagerAdapter != null) {
                    Collections.sort(AppState.cinemaList);
                    pagerAdapter.notifyDataSetChanged();

                    if (AppState.loggingEnabled) {
                        AppLogger.log(logTag, "onResume: ");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
