/*
 * Builds the search home screen from one search response and filters it as the user types. On
 * create it uses a response cached under "SEARCH" if that response's status is "1". With no cached
 * copy, the presenter is asked to load one using the language, stored location and user id, and
 * onSearchResponse accepts the loaded response. Either way the response is cached, its cinema list
 * becomes the shared AppState.cinemaList, and populateSearchHome shows four sections. Typing
 * rebuilds three filtered sections from the held response; clearing the text restores the home
 * adapter.
 */
package com.briralio.gcapp.screens.deepSearch;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.search.SearchCallback;
import app.search.SearchPresenter;

import app.search.adapters.SearchResultsAdapter;
import app.search.adapters.SearchResultsAdapter2;

import app.storage.ObjectStore;

import app.util.AnalyticsConstants;
import app.util.AppLogger;
import app.util.AppState;
import app.util.DialogHelper;
import app.util.UserSession;

import com.briralio.gcapp.screens.R;
import com.briralio.gcapp.screens.helper_classes.EventsHelper;
import com.briralio.gcapp.screens.model.SearchModel;
import com.briralio.gcapp.screens.webservice.response.HomeSearchResponse;
import com.briralio.gcapp.screens.webservice.responsemodel.SearchNowshowingArraylist;
import com.briralio.gcapp.screens.webservice.responsemodel.SearchcinemalistArraylist;
import com.briralio.gcapp.screens.webservice.responsemodel.SearchexperiencelistArraylist;

import java.util.ArrayList;
import java.util.Collections;

public class SearchActivity extends AppCompatActivity implements SearchView.OnQueryTextListener {

    private SearchView search;
    /**
     * The last applied response. Query filtering reads it, so it is null until one is applied.
     */
    private HomeSearchResponse response;
    private ImageView back;
    private SearchCallback searchCallback;
    private SearchPresenter searchPresenter;
    private RecyclerView rv;
    private SearchResultsAdapter2 adapterHome;
    private SearchResultsAdapter adapter;
    /**
     * Sections for the home list and for the filtered list; these one-slot arrays are replaced
     * before use.
     */
    private SearchModel[] model = new SearchModel[1];
    private SearchModel[] model2 = new SearchModel[1];
    private String code = "";
    private String name = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        View view = this.getCurrentFocus();
        if (view != null) {  //to hide keyboard if running
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        // The last location fix is stored as "lat~lng". An empty value or "~" means none, and code
        // and name (latitude and longitude) then stay empty when passed to loadSearch.
        if (!UserSession.getPopularSearch(this).equals("") && !UserSession.getPopularSearch(this).equals("~")) {
            String popular = UserSession.getPopularSearch(this);
            String[] p = popular.split("~");
            // For example, a stored "1.5~103.8" gives code "1.5" and name "103.8".
            code = p[0];
            name = p[1];
        }
        viewId();

        try {
            // Offline, nothing is loaded and the list stays empty.
            if (DialogHelper.checkNetwork(this)) {
                HomeSearchResponse temp = ObjectStore.getInstance(this).getObject("SEARCH", HomeSearchResponse.class);
                if (temp != null) {
                    // A cached copy whose status is not "1" is neither shown nor refreshed.
                    if (temp.getStatus().getId().equals("1")) {

                        // Writes the same object back under the same key. It then publishes the
                        // cinema list before building the sections, because the sections read
                        // AppState.cinemaList.
                        ObjectStore.getInstance(this).putObject("SEARCH", temp).commit();
                        AppState.cinemaList = temp.getCinemalist();
                        populateSearchHome(temp);
                        response = temp;
                    }
                } else {
                    requestSearchData();
                }

            }
        } catch (Exception ex) {
            ex.printStackTrace();

        }


        EventsHelper.triggerPageVisitEvent(AnalyticsConstants.PAGE_VISIT, getClass().getSimpleName());

    }

    /**
     * Types 0 to 3 are header, movies, locations and experiences. The locations section holds the
     * shared AppState.cinemaList object rather than the response's list, so onResume can re-sort
     * it in place and refresh this adapter.
     */
    private void populateSearchHome(HomeSearchResponse response) {
        SearchModel head = new SearchModel();
        head.setSearchby_title("Search by");
        head.setSearchBy(null);
        head.setType(0);

        SearchModel mcl = new SearchModel();
        mcl.setMovie_tittle("Popular Movies");
        mcl.setNowshowingChild(response.getNowshowing());
        mcl.setType(1);
        SearchModel cl = new SearchModel();
        cl.setCinema_title("Locations");
        cl.setCinemaChild(AppState.cinemaList);
        cl.setType(2);
        SearchModel exl = new SearchModel();
        exl.setExp_title("Experiences");
        exl.setExperienceChild(response.getExperiencelist());
        exl.setType(3);


        model = new SearchModel[]{head, mcl, cl, exl};

        adapterHome = new SearchResultsAdapter2(model, this);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapterHome);
    }

    private void requestSearchData() {
        searchCallback = new SearchCallback(this);
        searchPresenter = new SearchPresenter(this, this, searchCallback);
        // The progress shown here is hidden in onSearchResponse.
        AppState.showProgress(this, "");
        searchPresenter.loadSearch(UserSession.getLanguageId(SearchActivity.this), code, name, UserSession.getUserId(SearchActivity.this));
    }

    private void viewId() {
        View view = this.getCurrentFocus();
        if (view != null) {  //to hide keyboard if running
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        search = findViewById(R.id.search);
        // Looks up the SearchView's internal platform text field by resource name so its text can
        // be shrunk to 12 sp.
        int searchPlateId = search.getContext().getResources()
                .getIdentifier("android:id/search_src_text", null, null);
        TextView searchPlate = (TextView) search.findViewById(searchPlateId);
        searchPlate.setTextSize(12);
        search.setActivated(true);
        rv = findViewById(R.id.relvSearch);
        search.setOnQueryTextListener(this);
        back = findViewById(R.id.ivBackArrowToolbar);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                back(view);
            }
        });
    }

    /**
     * Only status "1" is cached and shown; any other status just hides the progress and leaves the
     * screen as it was.
     */
    public void onSearchResponse(HomeSearchResponse homeResponse) {
        AppState.hideProgress();
        if (homeResponse.getStatus().getId().equals("1")) {
            ObjectStore.getInstance(this).putObject("SEARCH", homeResponse).commit();
            AppState.cinemaList = homeResponse.getCinemalist();
            populateSearchHome(homeResponse);
            response = homeResponse;


        }

    }

    @Override
    public boolean onQueryTextChange(String newText) {
        try {
            if (!TextUtils.isEmpty(newText)) {
                // Matching is a case-insensitive substring test. Typing "AB" becomes "ab" and
                // matches a movie named "Fab Four", a matching cinema or experience name, or a
                // movie language.
                String query = newText.toLowerCase();
                ArrayList<SearchNowshowingArraylist> nl = new ArrayList<>();
                ArrayList<SearchcinemalistArraylist> cl = new ArrayList<>();
                ArrayList<SearchexperiencelistArraylist> el = new ArrayList<>();
                for (SearchNowshowingArraylist item : response.getNowshowing()) {
                    if (item.getMovie_strName().toLowerCase().contains(query) || item.getLanguage().toLowerCase().contains(query)) {
                        nl.add(item);
                    }
                }
                for (SearchcinemalistArraylist item : response.getCinemalist()) {
                    if (item.getCinemaName().toLowerCase().contains(query)) {
                        cl.add(item);
                    }
                }
                for (SearchexperiencelistArraylist item : response.getExperiencelist()) {
                    if (item.getExperienceName().toLowerCase().contains(query)) {
                        el.add(item);
                    }
                }
                // The filtered list has no header section and the movie section has an empty
                // title. Each change builds a new adapter that receives the typed text.
                SearchModel model1 = new SearchModel();
                model1.setMovie_tittle("");
                model1.setNowshowingChild(nl);
                model1.setType(1);
                SearchModel model2 = new SearchModel();
                model2.setCinema_title("Locations");
                model2.setCinemaChild(cl);
                model2.setType(2);
                SearchModel model3 = new SearchModel();
                model3.setExp_title("Experiences");
                model3.setExperienceChild(el);
                model3.setType(3);


                this.model2 = new SearchModel[]{model1, model2, model3};

                adapter = new SearchResultsAdapter(this.model2, this, newText);
                rv.setLayoutManager(new LinearLayoutManager(this));
                rv.setAdapter(adapter);

            } else {
                // Empty text restores the home adapter, and the layout manager set earlier stays.
                rv.setAdapter(this.adapterHome);
            }
        } catch (Exception ex) {
            // Before a response is held, response is null and the loops throw. The exception is
            // printed and the list is left unchanged.
            ex.printStackTrace();
        }
        // Returning false leaves the SearchView's default behaviour in place, here and on submit.
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    /**
     * Clears the shared search selection before closing.
     */
    public void back(View view) {
        AppState.searchSelection = "";
        finish();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Sorting uses the cinema class's own ordering. It reorders the Locations section in
        // place, since populateSearchHome gave that section this same list.
        if (AppState.cinemaList != null && AppState.cinemaList.size() > 0 && adapterHome != null) {
            Collections.sort(AppState.cinemaList);
            adapterHome.notifyDataSetChanged();

            AppLogger.log("NOVO Search", "onResume: ");
        }
    }


    /**
     * Public hooks that show or hide the shared progress indicator; showToast below shows a short
     * message.
     */
    public void setLoading(boolean isLoading) {

        if (isLoading) {
            AppState.showProgress(this, "");
        } else {
            AppState.hideProgress();
        }

    }

    public void showToast(String message) {
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }


}
