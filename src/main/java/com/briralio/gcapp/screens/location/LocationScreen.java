/*
 * An activity that lets the user pick a city and then a cinema, and shows that cinema's name,
 * picture, map pin and now-showing movies. initViews wires the views and listeners and asks the
 * location presenter for locations once. A successful handleLocationResponse passes the data to
 * populateLocations, which fills the cities and cinemas lists and the city spinner. Choosing a
 * city rebuilds cinemaNames and requests movies for that city's first cinema. Choosing a cinema
 * requests its movies and calls showCinema, and the results arrive through showNowShowing or
 * handleFailure. The listeners share cities, cinemas, cinemaNames and selectedCinemaId, and a
 * movie tap copies the chosen movie into preferences and AppState before opening MovieShowTime.
 */
package com.briralio.gcapp.screens.location;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.promotion.ItemClickSupport;

import com.briralio.gcapp.screens.R;
import com.briralio.gcapp.screens.helper_classes.EventsHelper;
import com.briralio.gcapp.screens.helper_classes.MapsHelper;
import com.briralio.gcapp.screens.moviedetails.MovieShowTime;
import com.briralio.gcapp.screens.screenActivity.StaticPages;
import com.briralio.gcapp.screens.webservice.response.GetLocationResp;
import com.briralio.gcapp.screens.webservice.response.GetNowShowingMoviesResponse;
import com.briralio.gcapp.screens.webservice.responsemodel.NowshowingArraylist;
import com.briralio.gcapp.screens.webservice.responsemodel.SearchcinemalistArraylist;
import com.briralio.gcapp.screens.webservice.responsemodel.SearchexperiencelistArraylist;

import app.movies.NowShowingAdapter;
import app.search.adapters.ExperienceGridAdapter;

import app.util.AnalyticsConstants;
import app.util.AppState;
import app.util.CustomTypefaceSpan;
import app.util.DialogHelper;
import app.util.SearchPrefs;
import app.util.UserSession;

import com.squareup.picasso.Picasso;

import presenter.CinemaPresenter;
import presenter.LocationPresenter;

import app.contact.CountryCodeAdapter;

import java.util.ArrayList;

public class LocationScreen extends AppCompatActivity  {
    /**
     * Built in initViews from this screen and apiHelper, and used for both the getLocations and
     * getNowShowing requests.
     */
    LocationPresenter movieApi;
    CinemaPresenter apiHelper;

    /**
     * Replaced by populateLocations with the response's city list, which is also the city
     * spinner's adapter data, so a spinner position indexes straight into this list.
     */
    ArrayList<String> cities = new ArrayList<>();
    /**
     * Names of the cinemas in the selected city, in the same order as in cinemas. Cinema spinner
     * positions index into this list, and it is cleared and refilled on each city selection.
     */
    ArrayList<String> cinemaNames = new ArrayList<>();

    /**
     * Every cinema from the location response, across all cities. The listeners filter it by city
     * or by name.
     */
    ArrayList<SearchcinemalistArraylist> cinemas = new ArrayList<>();
    ArrayList<SearchexperiencelistArraylist> experiences = new ArrayList<>();

    SearchPrefs preferences;

    private Spinner citySpinner, cinemaSpinner;
    private android.widget.ImageView cinemaImage, backArrow, mapView;
    private RecyclerView moviesRecycler, experienceRecycler;
    private TextView cinemaNameText, experienceNameText, moviesAtText, noMoviesText;
    private Button showTimesButton;
    private android.widget.ScrollView scrollView;
    private String brandName = "NOVOCINEMAS";

    /**
     * Both start at 0. showCinema sets them from the last cinema whose name matches, and
     * populateLocations then overwrites them with the first cinema's position.
     */
    double latitude = 0, longitude = 0;
    private String selectedCinema = "";
    private SearchPrefs appPreferences;

    /**
     * Set to the city's first cinema on a city change and to the matched cinema on a cinema
     * change. It is copied to AppState.chosenCinemaId only when a movie is tapped.
     */
    String selectedCinemaId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location);
        // The preferences are created before initViews, and the page-visit event then reports the
        // simple class name, "LocationScreen".
        appPreferences = new SearchPrefs(this);
        initViews();

        EventsHelper.triggerPageVisitEvent(AnalyticsConstants.pageVisit, getClass().getSimpleName());
    }


    private void initViews() {
        // The CinemaPresenter is handed to the LocationPresenter, and both must exist before the
        // getLocations call further down.
        apiHelper = new CinemaPresenter(this);
        movieApi = new LocationPresenter(this, this, apiHelper);
        preferences = new SearchPrefs(this);


        cinemaNameText = (TextView) findViewById(R.id.txt_cinemaname);
        //button
        showTimesButton = (Button) findViewById(R.id.btn_showtimes);
        //spinner
        cinemaSpinner = (Spinner) findViewById(R.id.sp_cinema);
        citySpinner = (Spinner) findViewById(R.id.sp_city);


        //recycler
        experienceRecycler = (RecyclerView) findViewById(R.id.exp_img_recycler);
        moviesRecycler = (RecyclerView) findViewById(R.id.movies_at_recycler);


        cinemaImage = (android.widget.ImageView) findViewById(R.id.img_cinema);
        experienceNameText = (TextView) findViewById(R.id.text_exp_name);
        moviesAtText = (TextView) findViewById(R.id.text_movies_at);
        backArrow = (android.widget.ImageView) findViewById(R.id.ivBackArrowToolbar);
        mapView = (android.widget.ImageView) findViewById(R.id.map_lay);
        scrollView = (android.widget.ScrollView) findViewById(R.id.scroll_location);
        noMoviesText = (TextView) findViewById(R.id.txt_no_movies);

        //listener

        backArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        // Both lists scroll sideways. setHasFixedSize tells RecyclerView that adapter changes do
        // not resize the view.
        experienceRecycler.setHasFixedSize(true);
        experienceRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        moviesRecycler.setHasFixedSize(true);
        moviesRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        try {
            // The locations are requested only once, here. If the device is offline, the user gets
            // a toast and nothing retries the request.
            if (DialogHelper.isNetworkAvailable(this)) {
                movieApi.getLocations(UserSession.getSessionId(this), UserSession.getUserId(this));
            } else {
                Toast.makeText(this, "Please check internet connection", Toast.LENGTH_SHORT).show();
            }

            citySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, final int pos, long id) {
                    // Until populateLocations has filled cities, a selection event does nothing.
                    if (cities != null && cities.size() > 0) {
                        cinemaNames.clear();
                        int first = -1;
                        for (int i = 0; i < cinemas.size(); i++) {
                            // City names match case-insensitively. For example, with cinemas [A in
                            // Dubai, B in Abu Dhabi, C in DUBAI] and "Dubai" selected, cinemaNames
                            // becomes [A, C] and first stays 0.
                            if (cities.get(pos).equalsIgnoreCase(cinemas.get(i).getCity())) {
                                cinemaNames.add(cinemas.get(i).getCinemaName());
                                first = first < 0 ? i : first;
                            }
                        }
                        // If the city has no cinemas, the cinema spinner keeps its previous
                        // adapter.
                        if (cinemaNames != null && cinemaNames.size() > 0) {
                            CountryCodeAdapter adapter = new CountryCodeAdapter(LocationScreen.this, cinemaNames);
                            cinemaSpinner.setAdapter(adapter);
                        }

                        // The city's first cinema, the one its cinema spinner starts on.
                        if (first >= 0 && DialogHelper.isNetworkAvailable(LocationScreen.this)) {
                            String session = UserSession.getSessionId(LocationScreen.this);
                            selectedCinemaId=cinemas.get(first).getCinemasID();
                            movieApi.getNowShowing(cinemas.get(first).getCinemasID(), session, "", "", "", "");
                        }
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Unlike the city match, names here are compared case-sensitively with equals.
        cinemaSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Matching is by exact name. If two cinemas share a name, each one fires a
                // now-showing request, and the last match sets selectedCinemaId and
                // AppState.chosenCinemaId.
                for (int i = 0; i < cinemas.size(); i++) {
                    if (cinemas.get(i).getCinemaName().equals(cinemaNames.get(position))) {
                        // A cinema picked here reaches AppState at once. A cinema picked through a
                        // city change reaches AppState only when a movie is tapped.
                        AppState.chosenCinemaId =cinemas.get(i).getCinemasID();
                        selectedCinemaId=cinemas.get(i).getCinemasID();
                        if (DialogHelper.isNetworkAvailable(LocationScreen.this)) {
                            String session = UserSession.getSessionId(LocationScreen.this);
                            movieApi.getNowShowing(cinemas.get(i).getCinemasID(), session, "", "", "", "");
                        }
                    }
                }
                // Runs even when no cinema matched. In that case showCinema keeps the previous
                // coordinates and image.
                showCinema(cinemaNames.get(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // Set up once here. showCinema later calls MapsHelper.setUpMap with each chosen cinema's
        // position.
        MapsHelper.init(this);

        mapView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent ev) {

                //Keep the scrollview from taking the touches while the map is dragged.
                int action = ev.getAction();
                // DOWN and MOVE block the ScrollView's interception and return false, so the map
                // still gets the gesture. UP lifts the block and consumes the event. Any other
                // action returns true and leaves the flag as it is.
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        // Disallow ScrollView to intercept touch events.
                        scrollView.requestDisallowInterceptTouchEvent(true);
                        return false;

                    case MotionEvent.ACTION_UP:
                        // Allow ScrollView to intercept touch events.
                        scrollView.requestDisallowInterceptTouchEvent(false);
                        return true;

                    case MotionEvent.ACTION_MOVE:
                        scrollView.requestDisallowInterceptTouchEvent(true);
                        return false;

                    default:
                        return true;
                }
            }
        });


    }

    public void showNowShowing(GetNowShowingMoviesResponse response) {
        // A null response, a null list and an empty list all lead to the same result: the movie
        // list and its heading are hidden and the no-movies text is shown.
        if (response != null && response.getNowshowing() != null) {
            final ArrayList<NowshowingArraylist> nowShowing = response.getNowshowing();
            if (nowShowing.size() > 0) {
                moviesRecycler.setVisibility(View.VISIBLE);
                noMoviesText.setVisibility(View.GONE);
                moviesAtText.setVisibility(View.VISIBLE);
                NowShowingAdapter adapter = new NowShowingAdapter(LocationScreen.this, nowShowing);
                moviesRecycler.setAdapter(adapter);
                // The click listener captures this response's nowShowing list, so a tap's position
                // indexes into the movies that are currently shown.
                ItemClickSupport.attachTo(moviesRecycler).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
                    @Override
                    public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                        if (DialogHelper.isNetworkAvailable(LocationScreen.this)) {
                            // The movie's genre, rating, language, name, ID and image URL are
                            // stored in preferences under AppState keys. MovieShowTime is started
                            // with an intent that carries no extras.
                            AppState.navigationFlag = "";
                            AppState.chosenCinemaId = selectedCinemaId;
                            preferences.putString(AppState.genreKey, nowShowing.get(position).getMovie_strGenre());
                            preferences.putString(AppState.ratingKey, nowShowing.get(position).getMovie_strRating());
                            preferences.putString(AppState.languageKey, nowShowing.get(position).getLanguage());
                            preferences.putString(AppState.movieNameKey, nowShowing.get(position).getMovie_strName());
                            preferences.putString(AppState.movieIdKey, nowShowing.get(position).getMovie_strID());
                            preferences.putString(AppState.imageUrlKey, nowShowing.get(position).getImgUrl());
                            Intent intent = new Intent(LocationScreen.this, MovieShowTime.class);
                            startActivity(intent);

                        } else {
                            Toast.makeText(LocationScreen.this, "Check your internet connection", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

            } else {
                // The old rows are removed before the list is hidden, so stale movies do not
                // reappear if the list is shown again.
                moviesRecycler.removeAllViews();
                moviesRecycler.setVisibility(View.GONE);
                moviesAtText.setVisibility(View.GONE);
                noMoviesText.setVisibility(View.VISIBLE);
            }
        } else {
            moviesRecycler.removeAllViews();
            moviesRecycler.setVisibility(View.GONE);
            moviesAtText.setVisibility(View.GONE);
            noMoviesText.setVisibility(View.VISIBLE);
        }
    }

    public void onMessage(String code) {

    }

    /**
     * The progress indicator is shown with an empty message.
     */
    public void toggleProgress(boolean show) {
        if (show)
            AppState.showProgress(this, "");
        else
            AppState.hideProgress();
    }

    public void handleFailure(Object response) {
        // Only failures of a now-showing request change the screen. Any other response type, such
        // as a failed location request, is ignored here.
        if (response instanceof GetNowShowingMoviesResponse) {
            moviesRecycler.removeAllViews();
            moviesRecycler.setVisibility(View.GONE);
            moviesAtText.setVisibility(View.GONE);
            noMoviesText.setVisibility(View.VISIBLE);

        }
    }

    public void showCinema(String cinemaName) {
        try {
            // Does nothing while cinemaNames is empty, as it is before any city selection has
            // filled it.
            if (cinemaNames != null && cinemaNames.size() > 0) {
                cinemaNameText.setText(cinemaName);
                selectedCinema = cinemaName;
                // Both fonts are loaded from assets on every call.
                Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/GorditaLight.otf");
                Typeface typeface1 = Typeface.createFromAsset(getAssets(), "fonts/GorditaMedium.otf");

                String str1 = getString(R.string.exp_at);
                String str2 = "\n"+cinemaName;
                Spannable wordtoSpan = new SpannableString(str1 + str2);
                // With a label of length n, the light font covers [0, n) and the medium font
                // covers [n, n + 1 + name length), which is the newline plus the name.
                wordtoSpan.setSpan(new CustomTypefaceSpan("", typeface), 0, str1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                wordtoSpan.setSpan(new CustomTypefaceSpan("", typeface1), str1.length(), str1.length() + str2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                experienceNameText.setText(wordtoSpan);


                String str3 = "Movies Showing @ ";
                String str4 = cinemaName;
                Spannable wordtoSpan1 = new SpannableString(str3 + str4);
                // "Movies Showing @ " is 17 characters long. The light span covers the first 16,
                // up to the "@". The medium span runs from 16 to 17 + name length, which is the
                // space plus the name, ending at the text's end. For the name "Mall", the text is
                // 21 characters long and the medium span is 16–21.
                wordtoSpan1.setSpan(new CustomTypefaceSpan("", typeface), 0, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                wordtoSpan1.setSpan(new CustomTypefaceSpan("", typeface1), 16, 16 + str4.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                moviesAtText.setText(wordtoSpan1);

                // Names match case-insensitively, and the last match wins for coordinates and
                // image. The image is loaded only when its URL is non-empty; otherwise the
                // previous picture stays.
                for (int i = 0; i < cinemas.size(); i++) {
                    if (cinemas.get(i).getCinemaName().equalsIgnoreCase(cinemaName)) {
                        // A null or malformed coordinate throws here. The outer catch then skips
                        // setUpMap, although the texts above are already set.
                        latitude = Double.parseDouble(cinemas.get(i).getLat());
                        longitude = Double.parseDouble(cinemas.get(i).getLong());
                        if (cinemas.get(i).getCinemaImg() != null && !cinemas.get(i).getCinemaImg().equalsIgnoreCase("")) {
                            Picasso.with(this).load(cinemas.get(i).getCinemaImg()).into(cinemaImage);
                        }
                    }
                }
                MapsHelper.setUpMap(latitude, longitude, cinemaName, LocationScreen.this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * The lists are replaced with the response's own lists, and the city spinner gets a new
     * adapter.
     */
    public void populateLocations(final GetLocationResp location) {
        try {

            cities = location.getCity();
            cinemas = location.getCinemadetails();

            CountryCodeAdapter adapter = new CountryCodeAdapter(LocationScreen.this, cities);
            citySpinner.setAdapter(adapter);

            // If the cinema list is empty or null, this line throws. The catch then skips the
            // coordinate and experience setup that follows.
            showCinema(cinemas.get(0).getCinemaName());
            // The first cinema's coordinates replace whatever showCinema stored, even when
            // showCinema returned early.
            latitude = Double.parseDouble(cinemas.get(0).getLat());
            longitude = Double.parseDouble(cinemas.get(0).getLong());

            if (location.getExperiencelist() != null && location.getExperiencelist().size() > 0) {
                ExperienceGridAdapter experienceAdapter = new ExperienceGridAdapter(location.getExperiencelist(), LocationScreen.this);
                experienceRecycler.setAdapter(experienceAdapter);
                ItemClickSupport.attachTo(experienceRecycler).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
                    @Override
                    public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                        Intent intent = new Intent(LocationScreen.this, StaticPages.class);
                        // The experience's site URL is passed as "webviewPage", together with the
                        // string "true" as "fullUrl".
                        intent.putExtra("webviewPage", location.getExperiencelist().get(position).getSiteUrl());
                        intent.putExtra("fullUrl", "true");
                        startActivity(intent);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void handleLocationResponse(GetLocationResp loc) {
        // Only a response whose status ID is "1" fills the screen. Any other response, or a null
        // one, leaves it unchanged without a message.
        if (loc != null && loc.getStatus() != null && loc.getStatus().getId() != null && loc.getStatus().getId().equalsIgnoreCase("1")) {

            populateLocations(loc);

        }
    }


    @Override
    public void onBackPressed() {
        // navigationFlag is cleared before the activity finishes. The toolbar back arrow takes the
        // same path, and super.onBackPressed is not called.
        AppState.navigationFlag = "";
        finish();
    }


}
