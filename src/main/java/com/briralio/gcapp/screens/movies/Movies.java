/*
 * Shows a movie list in a single RecyclerView that toggles between a now-showing tab and a
 * coming-soon tab, with a filter bar and a search entry point. On create, viewId binds the views
 * and builds a MoviesPresenter. It turns the static selections held by the four filter fragments
 * into comma-joined strings and requests now-showing movies. Results come in from outside this
 * class through the public showNowShowing, showComingSoon, showProgress and showError methods.
 * Both lists are cached, so switching tabs reuses a non-empty list instead of fetching again.
 * Tapping a coming-soon row fetches its details with Retrofit, stores the model in ObjectStore and
 * opens MovieDetails.
 */
package com.briralio.gcapp.screens.movies;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.promotion.ItemClickSupport;

import app.movies.ComingSoonAdapter;
import app.movies.MoviesPresenter;
import app.movies.MoviesRequests;
import app.movies.NowShowingAdapter;
import app.homescreen.MovieApiService;

import app.filter.CinemaFilterFragment;
import app.filter.ExperienceFilterFragment;
import app.filter.GenreFilterFragment;
import app.filter.LanguageFilterFragment;

import app.storage.ObjectStore;

import app.util.AppState;
import app.util.DialogHelper;
import app.util.UserSession;

import com.briralio.gcapp.screens.R;
import com.briralio.gcapp.screens.deepSearch.SearchActivity;
import com.briralio.gcapp.screens.filterscreen.ui.ActivityFilter;
import com.briralio.gcapp.screens.helper_classes.CrashlyticsHelper;
import com.briralio.gcapp.screens.moviedetails.MovieDetails;
import com.briralio.gcapp.screens.webservice.RestClient;
import com.briralio.gcapp.screens.webservice.request.MovieDetailsReq;
import com.briralio.gcapp.screens.webservice.response.ComingSoonResp;
import com.briralio.gcapp.screens.webservice.response.GetNowShowingMoviesResponse;
import com.briralio.gcapp.screens.webservice.response.MovieDetailsResponse;
import com.briralio.gcapp.screens.webservice.responsemodel.ComingsoonModel;
import com.briralio.gcapp.screens.webservice.responsemodel.MovieDetailsModel;
import com.briralio.gcapp.screens.webservice.responsemodel.NowshowingArraylist;

import java.util.ArrayList;
import java.util.Arrays;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * One onClick method serves the tab labels, the back arrow, the search icon and the filter bar,
 * and it tells them apart by view id.
 */
public class Movies extends AppCompatActivity implements View.OnClickListener {
    private ImageView backArrow, searchIcon;
    private TextView nowShowingText, comingSoonText, noResponseText;
    private LinearLayout filterLayout;
    private RecyclerView recyclerView;

    private NowShowingAdapter nowShowingAdapter;
    private ComingSoonAdapter comingSoonAdapter;
    /**
     * These cached lists decide what the tabs do: a non-empty list is shown again from memory,
     * while an empty list starts a new request. Each show method replaces the reference with the
     * list taken from its response.
     */
    private ArrayList<NowshowingArraylist> nowShowingList = new ArrayList<>();
    private ArrayList<ComingsoonModel> comingSoonList = new ArrayList<>();

    private MovieApiService networkHelper;
    private MoviesRequests presenter;
    private Typeface boldTypeface, lightTypeface;

    /**
     * An empty string means no filter of that kind. viewId fills these strings once, from the
     * filter fragments' static selections, and every now-showing request made by this instance
     * reuses them.
     */
    String cinemaFilter = "", categoryFilter = "", genreFilter = "", formatFilter = "";

    /**
     * Must run after setContentView, because every findViewById here depends on the inflated
     * activity_movies layout; onCreate keeps that order.
     */
    private void viewId() {
        filterLayout = findViewById(R.id.tvFilter);
        nowShowingText = findViewById(R.id.nowshow);
        comingSoonText = findViewById(R.id.comingsoon);
        backArrow = findViewById(R.id.ivBackArrowToolbar);
        searchIcon = findViewById(R.id.ivSearch);

        nowShowingText.setOnClickListener(this);
        comingSoonText.setOnClickListener(this);
        backArrow.setOnClickListener(this);
        searchIcon.setOnClickListener(this);
        filterLayout.setOnClickListener(this);


        recyclerView = findViewById(R.id.recycleNowComing);
        noResponseText = findViewById(R.id.txt_noresponse);

        networkHelper = new MovieApiService(this);
        // The presenter is made here, so a later setPresenter call replaces this instance.
        presenter = new MoviesPresenter(this,this,networkHelper);

        // The filter list becomes a comma-joined string. For example, a selection of "A" and "B C"
        // gives "[A, B C]" from Arrays.toString, then "A, B C" once the brackets are gone, and
        // finally "A,BC" once every space is removed, including spaces inside a value.
        if (CinemaFilterFragment.selectedCinemas != null && CinemaFilterFragment.selectedCinemas.size() > 0) {
            cinemaFilter = Arrays.toString(CinemaFilterFragment.selectedCinemas.toArray()).replace("[", "").replace("]", "").replaceAll(" ", "");
        }
        if (ExperienceFilterFragment.selectedExperiences != null && ExperienceFilterFragment.selectedExperiences.size() > 0) {
            categoryFilter = Arrays.toString(ExperienceFilterFragment.selectedExperiences.toArray()).replace("[", "").replace("]", "").replaceAll(" ", "");
            // This is a substring test, so any experience value that contains MAJLIS sets the
            // global flag. The flag is never set back to anything else in this class.
            if (categoryFilter.contains("MAJLIS"))
                AppState.experienceFlag = "true";
        }
        if (GenreFilterFragment.selectedGenres != null && GenreFilterFragment.selectedGenres.size() > 0) {
            genreFilter = Arrays.toString(GenreFilterFragment.selectedGenres.toArray()).replace("[", "").replace("]", "").replaceAll(" ", "");
        }
        if (LanguageFilterFragment.selectedLanguages != null && LanguageFilterFragment.selectedLanguages.size() > 0) {
            formatFilter = Arrays.toString(LanguageFilterFragment.selectedLanguages.toArray()).replace("[", "").replace("]", "").replaceAll(" ", "");
        }

        //call API for NowShowing
        if (DialogHelper.checkNetwork(Movies.this)) {
            // The country comes from the user session and the last argument is always an empty
            // string. When there is no network, only a toast is shown and the list stays empty
            // until a tab is tapped.
            presenter.requestNowShowing(cinemaFilter, UserSession.getCountry(this), formatFilter, genreFilter, categoryFilter, "");
        } else {
            Toast.makeText(this, "Please check internet connection", Toast.LENGTH_SHORT).show();
        }

        //typeface for toggle buttons (nowShowing and Coming Soon)
        boldTypeface = Typeface.createFromAsset(getAssets(), "fonts/GorditaBold.otf");
        // onClick swaps these two faces between the tab labels to mark the active tab. They are
        // loaded from assets each time the activity is created.
        lightTypeface = Typeface.createFromAsset(getAssets(), "fonts/GorditaLight.otf");

    }

    //fetching movie details
    public void requestMovieDetails(String country, String id, String promocode) {
        AppState.showProgressDialog(this, "");

        MovieDetailsReq details = new MovieDetailsReq(country, id, promocode, "");

        // The details request goes out through RestClient's callsignup call.
        Call<MovieDetailsResponse> call = RestClient.getapiclient(this).callsignup(details);
        call.enqueue(new Callback<MovieDetailsResponse>() {
            @Override
            public void onFailure(Call<MovieDetailsResponse> call, Throwable t) {
                AppState.hideProgressDialog();
                DialogHelper.showMessageDialog(Movies.this, getString(R.string.please_try), "2");

            }

            @Override
            public void onResponse(Call<MovieDetailsResponse> call, retrofit2.Response<MovieDetailsResponse> response) {
                try {
                    AppState.hideProgressDialog();
                    if (response.body() != null && response.body().getStatus() != null) {
                        if (response.body().getStatus().getId() != null && response.body().getStatus().getId().equalsIgnoreCase("1")) {
                            MovieDetailsModel movieDetails = response.body().getMoviedetails();
                            // The model is tagged with "cs" and stored under "MOVIEDTLS". It is
                            // committed before startActivity, so it is already written when the
                            // next screen is launched.
                            movieDetails.setFrom("cs");
                            ObjectStore.with(Movies.this).put("MOVIEDTLS", movieDetails).commit();
                            startActivity(new Intent(Movies.this, MovieDetails.class));
                        } else
                            DialogHelper.showMessageDialog(Movies.this, response.body().getStatus().getDescription(), "2");
                    } else {
                        DialogHelper.showMessageDialog(Movies.this, getString(R.string.please_try), "2");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Replaces the coming-soon data and attaches a row-click handler. If the new list is empty, no
     * adapter is created, and whatever comingSoonAdapter held before, possibly null, is set again.
     * A null list from the response throws at size(), which the catch block logs to Crashlytics.
     */
    public void showComingSoon(ComingSoonResp response) {
        try {
            // clear() empties the old list object before the reference below points to the
            // response's list.
            comingSoonList.clear();
            if (noResponseText.getVisibility() == View.VISIBLE)
                noResponseText.setVisibility(View.GONE);


            recyclerView.setVisibility(View.VISIBLE);

            comingSoonList = response.getComingsoon();
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
            recyclerView.setLayoutManager(mLayoutManager);
            if (comingSoonList.size() > 0) {

                comingSoonAdapter = new ComingSoonAdapter(Movies.this, comingSoonList);

            }
            recyclerView.setAdapter(comingSoonAdapter);

            // The listener checks that the current adapter is comingSoonAdapter, so taps on the
            // list while the now-showing adapter is shown do nothing here. The position check is
            // the same as position < size, which guards against a stale index after the list
            // changes.
            ItemClickSupport.attachTo(recyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
                @Override
                public void onItemClicked(RecyclerView recyclerView, int position, View v) {

                    if (DialogHelper.checkNetwork(Movies.this)) {
                        if (recyclerView.getAdapter() == comingSoonAdapter && position <= comingSoonList.size() - 1) {

                            // Nothing happens when there is no network; no message is shown.
                            requestMovieDetails(UserSession.getCountry(Movies.this), comingSoonList.get(position).getId(), "");
                        }
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            CrashlyticsHelper.logMessage(e.getMessage());
        }
    }

    /**
     * A new adapter is set only when the response holds a non-null, non-empty list; otherwise the
     * previous adapter stays on screen. Unlike showComingSoon, this method does not hide the
     * no-response text.
     */
    public void showNowShowing(GetNowShowingMoviesResponse response) {
        try {
            nowShowingList.clear();
            recyclerView.setVisibility(View.VISIBLE);
            nowShowingList = response.getNowshowing();
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
            recyclerView.setLayoutManager(mLayoutManager);
            if (nowShowingList != null && nowShowingList.size() > 0) {
                // The adapter gets the same list object that was just stored in nowShowingList.
                nowShowingAdapter = new NowShowingAdapter(this, response.getNowshowing());
                recyclerView.setAdapter(nowShowingAdapter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The cast throws ClassCastException when the argument is not a MoviesRequests.
     */
    public void setPresenter(Object presenter) {
        this.presenter = (MoviesRequests) presenter;

    }

    public void showProgress(boolean show) {
        if (show)
            AppState.showProgressDialog(this,"");
        else
            AppState.hideProgressDialog();
    }

    /**
     * Hides the list and shows the error text in its place. It also empties all four static filter
     * selections, so the next viewId starts without filters. The filter strings already built in
     * this instance keep their values.
     */
    public void showError(String error) {
        recyclerView.setVisibility(View.GONE);
        noResponseText.setVisibility(View.VISIBLE);
        noResponseText.setText(error);
        CinemaFilterFragment.selectedCinemas.clear();
        ExperienceFilterFragment.selectedExperiences.clear();
        GenreFilterFragment.selectedGenres.clear();
        LanguageFilterFragment.selectedLanguages.clear();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nowshow:
                // The filter bar is shown only on the now-showing tab.
                filterLayout.setVisibility(View.VISIBLE);

                if (nowShowingList != null && nowShowingList.size() > 0) {
                    recyclerView.setVisibility(View.VISIBLE);
                    noResponseText.setVisibility(View.GONE);

                    // A fresh adapter is built from the cached list each time the tab is tapped.
                    nowShowingAdapter = new NowShowingAdapter(this, nowShowingList);
                    recyclerView.setAdapter(nowShowingAdapter);
                    nowShowingAdapter.notifyDataSetChanged();
                } else {
                    if (DialogHelper.checkNetwork(this)) {
                        // With an empty cache and no network, nothing is requested and no message
                        // is shown.
                        presenter.requestNowShowing(cinemaFilter, UserSession.getCountry(this), formatFilter, genreFilter, categoryFilter, "");
                    }

                }
                //setting custom typeface for toggle buttons
                nowShowingText.setTypeface(boldTypeface);
                comingSoonText.setTypeface(lightTypeface);
                break;
            case R.id.comingsoon:
                // The filter bar is hidden because the coming-soon request takes only the country
                // and no filter strings.
                filterLayout.setVisibility(View.GONE);
                //for fetching coming soon movies

                if (comingSoonList != null && comingSoonList.size() > 0) {
                    recyclerView.setVisibility(View.VISIBLE);
                    noResponseText.setVisibility(View.GONE);

                    comingSoonAdapter = new ComingSoonAdapter(this, comingSoonList);
                    recyclerView.setAdapter(comingSoonAdapter);
                } else

                {
                    if (DialogHelper.checkNetwork(this)) {
                        // showComingSoon receives the result, and it also attaches the row-click
                        // handler.
                        presenter.requestComingSoon(UserSession.getCountry(this));
                    }
                }

                //setting custom typeface for toggle buttons
                nowShowingText.setTypeface(lightTypeface);
                comingSoonText.setTypeface(boldTypeface);
                break;

            case R.id.ivBackArrowToolbar:
                finish();
                break;

            case R.id.ivSearch:
                startActivity(new Intent(Movies.this, SearchActivity.class));
                break;
            case R.id.tvFilter:
                // Opens the filter screen and finishes this one, so the cached lists and filter
                // strings of this instance are dropped.
                Intent movieFilterIntent = new Intent(this, ActivityFilter.class);
                startActivity(movieFilterIntent);
                finish();
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movies);
        viewId();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The fade transition is applied on every start, not only on first launch.
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);

    }
}
