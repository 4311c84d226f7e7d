/*
 * Shows the movies now playing at one chosen cinema and lets the user switch cinemas. The starting
 * cinema comes from intent extras. The list of choices is the shared AppState.cinemaList, used
 * only when a cached search response also exists. Each choice, whether from the launch extras or
 * the picker dialog, is stored in locationId, locationFlag and locationName, and
 * loadFilteredMovies then queries the server with locationId. Tapping a movie writes its details
 * to SearchPrefs, records the cinema in AppState.chosenCinemaId and opens MovieShowTime.
 */
package com.briralio.gcapp.screens.deepSearch;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.promotion.ItemClickSupport;
import app.promotion.TapItemTouchListener;

import app.search.adapters.CinemaAdapter;

import app.storage.ObjectStore;

import app.search.adapters.NowShowingAdapter;

import app.util.AppState;
import app.util.DialogHelper;
import app.util.SearchPrefs;
import app.util.UserSession;

import com.briralio.gcapp.screens.R;
import com.briralio.gcapp.screens.moviedetails.MovieShowTime;
import com.briralio.gcapp.screens.webservice.RestClient;
import com.briralio.gcapp.screens.webservice.request.GetNowShowingMoviesRequest;
import com.briralio.gcapp.screens.webservice.response.GetFilterSearch;
import com.briralio.gcapp.screens.webservice.response.HomeSearchResponse;
import com.briralio.gcapp.screens.webservice.responsemodel.SearchNowshowingArraylist;
import com.briralio.gcapp.screens.webservice.responsemodel.SearchcinemalistArraylist;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LocationSearchFilter extends AppCompatActivity {

    private ImageView downArrow;
    private TextView locationNameView;
    private RecyclerView movieRecycler;
    private ImageView favIcon;

    private String locationName = "";
    private String locationFlag = "";
    private String locationId = "";

    /**
     * Starts empty, which keeps the picker closed. onCreate may replace it with the
     * AppState.cinemaList object itself, so choose flags set here are seen by every other holder
     * of that list.
     */
    private ArrayList<SearchcinemalistArraylist> cinemaList = new ArrayList<>();
    private TextView emptyStateView;
    private NowShowingAdapter movieAdapter;
    /**
     * After a successful response this is the server's own list, the one the current adapter
     * shows, so clearing it empties the screen.
     */
    ArrayList<SearchNowshowingArraylist> nowShowingList = new ArrayList<>();
    SearchPrefs filterPrefs;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.locationfiltersearch);

        filterPrefs = new SearchPrefs(this);

        viewId();
        // Cleared on entry so a cinema from an earlier visit is not carried over; only a click on
        // a movie sets it again.
        AppState.chosenCinemaId = "";
        Intent intent = getIntent();
        // Without a locname extra the name, flag and id stay empty strings, and the first query is
        // sent with an empty id.
        if (intent.getStringExtra("locname") != null) {
            locationName = intent.getStringExtra("locname");
            locationFlag = intent.getStringExtra("locFlag");
            locationId = intent.getStringExtra("locId");
            updateLocationUi();
        }


        // The cached response only acts as a gate here: the choices come from AppState.cinemaList,
        // and an empty shared list leaves the picker disabled.
        if (ObjectStore.getInstance(getApplicationContext()).getObject("SEARCH", HomeSearchResponse.class) != null) {
            HomeSearchResponse temp = ObjectStore.getInstance(getApplicationContext()).getObject("SEARCH", HomeSearchResponse.class);

            if (AppState.cinemaList != null && AppState.cinemaList.size() > 0) {
                cinemaList = AppState.cinemaList;
            }

        }

        // With no network nothing is requested, and the movie list stays empty until a cinema is
        // picked while online.
        if (DialogHelper.checkNetwork(this)) {
            loadFilteredMovies();
        }


    }

    /**
     * movieAdapter is null until the first successful response, and the catch absorbs a call made
     * before then. Afterwards the clear empties the list the adapter holds, so the screen is blank
     * until the reload returns.
     */
    private void clearNowShowing() {
        try {
            nowShowingList.clear();
            movieAdapter.notifyDataSetChanged();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    private void updateLocationUi() {
        locationNameView.setText(locationName);
        // Only the string "1" counts as a favourite; any other value shows the empty star.
        if (locationFlag.equals("1")) {
            favIcon.setImageResource(R.drawable.selected_star);
        } else {
            favIcon.setImageResource(R.drawable.unselected_star);
        }
    }


    /**
     * Builds a full-width dialog with no title over the cinema list. A tap selects and applies at
     * once, the tick applies whichever cinema is already flagged, and the back arrow closes
     * without changes. Outside touches do not close it, though the back key can.
     */
    private void showLocationPicker() {
        final Dialog d = new Dialog(this);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);

        Window window = d.getWindow();
        d.setContentView(R.layout.popup_list);
        window.setGravity(Gravity.CENTER);
        d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        d.setCancelable(true);

        TextView tit = d.findViewById(R.id.tvTit);
        ImageView back = d.findViewById(R.id.ivBackArrowToolbar);
        ImageView tick = d.findViewById(R.id.ivtickToolbar);

        tick.setVisibility(View.VISIBLE);

        tit.setText("CHOOSE LOCATION");

        ListView lv = d.findViewById(R.id.reList);
        RecyclerView rv = d.findViewById(R.id.rclvLoc);

        // The layout holds both a ListView and a RecyclerView; only the RecyclerView is used here.
        lv.setVisibility(View.GONE);
        rv.setVisibility(View.VISIBLE);

        rv.setHasFixedSize(true);
        rv.setLayoutManager(new LinearLayoutManager(LocationSearchFilter.this));
        final CinemaAdapter adapter = new CinemaAdapter(LocationSearchFilter.this, cinemaList);
        rv.setAdapter(adapter);
        rv.addOnItemTouchListener(new TapItemTouchListener(LocationSearchFilter.this, new TapItemTouchListener.OnItemTapListener() {
            @Override
            public void onItemTapped(View view, int position) {

                // only the tapped cinema stays chosen
                for (int i = 0; i < cinemaList.size(); i++) {
                    if (i == position) {
                        cinemaList.get(i).setChooseFlag(true);
                    } else {
                        cinemaList.get(i).setChooseFlag(false);
                    }
                }

                // After the loop above only the tapped row is flagged, so this copies that cinema:
                // tapping position 2 of five flags index 2 alone and takes its id, favourite flag
                // and name.
                for (int i = 0; i < cinemaList.size(); i++) {
                    if (cinemaList.get(i).isChooseFlag()) {
                        locationId = cinemaList.get(i).getCinemasID();
                        locationFlag = cinemaList.get(i).getCinemaFavFlag();
                        locationName = cinemaList.get(i).getCinemaName();

                    }
                }
                d.dismiss();
                updateLocationUi();
                // Old movies are cleared before the request so the previous cinema's list is not
                // shown under the new name.
                clearNowShowing();
                if (DialogHelper.checkNetwork(LocationSearchFilter.this)) {
                    loadFilteredMovies();
                }


                // Redraws the rows so the tapped one shows as chosen.
                adapter.notifyDataSetChanged();
            }
        }));

        tick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Applies the flags as they stand. If several rows are flagged the last one wins.
                // If none is, the previous cinema is kept, but the list is still cleared and
                // reloaded.
                for (int i = 0; i < cinemaList.size(); i++) {
                    if (cinemaList.get(i).isChooseFlag()) {
                        locationId = cinemaList.get(i).getCinemasID();
                        locationFlag = cinemaList.get(i).getCinemaFavFlag();
                        locationName = cinemaList.get(i).getCinemaName();

                    }
                }
                d.dismiss();
                updateLocationUi();
                clearNowShowing();
                if (DialogHelper.checkNetwork(LocationSearchFilter.this)) {
                    loadFilteredMovies();
                }
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                d.dismiss();
            }
        });

        d.setCanceledOnTouchOutside(false);
        d.show();
    }

    private void viewId() {
        ImageView expand = findViewById(R.id.ivExpfilter);
        expand.setVisibility(View.GONE);
        emptyStateView = findViewById(R.id.tvNotext);
        locationNameView = findViewById(R.id.tvLocName);
        movieRecycler = findViewById(R.id.rclvLocMovie);
        favIcon = findViewById(R.id.ivFav);
        downArrow = findViewById(R.id.ivdown);
        locationNameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty list makes the name and the arrow do nothing, since the dialog would
                // have no rows.
                if (cinemaList == null || cinemaList.size() == 0) {
                } else {
                    showLocationPicker();
                }
            }
        });

        downArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cinemaList == null || cinemaList.size() == 0) {
                } else {
                    showLocationPicker();
                }
            }
        });
    }

    private void loadFilteredMovies() {
        AppState.showProgress(LocationSearchFilter.this, "Loading...");


        RestClient.APIInterface apiInterface = RestClient.getapiclient(this);
        // Only the cinema id, language id and user id are sent; the four other filters go as empty
        // strings.
        GetNowShowingMoviesRequest request = new GetNowShowingMoviesRequest(locationId, UserSession.getLanguageId(this), "", "", "", "");
        request.setUserid(UserSession.getUserId(this));
        Call<GetFilterSearch> call = apiInterface.getFilterMovies(request);

        call.enqueue(new Callback<GetFilterSearch>() {

            @Override
            public void onResponse(Call<GetFilterSearch> call, Response<GetFilterSearch> response) {

                try {
                    // The progress indicator is hidden first so it closes even when the handling
                    // below throws.
                    AppState.hideProgress();
                    final GetFilterSearch resp = response.body();
                    if (resp != null) {
                        // Status id "1" is success. Any other id shows the empty-state text and
                        // the server's description, and a null body shows a generic retry message.
                        if (resp.getStatus().getId().equals("1")) {

                            emptyStateView.setVisibility(View.GONE);

                            RecyclerView.LayoutManager mLayoutManager =
                                    new LinearLayoutManager(getApplicationContext());
                            movieRecycler.setLayoutManager(mLayoutManager);

                            // A new adapter is made on every success, bound to the list from this
                            // response.
                            nowShowingList = resp.getNowshowing();
                            movieAdapter = new NowShowingAdapter(nowShowingList, LocationSearchFilter.this);
                            movieRecycler.setAdapter(movieAdapter);


                            ItemClickSupport.attachTo(movieRecycler).setOnItemClickListener(
                                    new ItemClickSupport.OnItemClickListener() {
                                        @Override
                                        public void onItemClicked(RecyclerView recyclerView, int position, View v) {

                                            // Reads nowShowingList at click time, so position
                                            // indexes the latest response's list. The movie's
                                            // genre, rating, language, name, id and image URL
                                            // reach the next screen through SearchPrefs rather
                                            // than intent extras, and the search selection is
                                            // cleared.
                                            AppState.searchSelection = "";
                                            filterPrefs.putString(AppState.KEY_MOVIE_GENRE, nowShowingList.get(position).getMovie_strGenre());
                                            filterPrefs.putString(AppState.KEY_MOVIE_RATING, nowShowingList.get(position).getMovie_strRating());
                                            filterPrefs.putString(AppState.KEY_MOVIE_LANGUAGE, nowShowingList.get(position).getLanguage());
                                            filterPrefs.putString(AppState.KEY_MOVIE_NAME, nowShowingList.get(position).getMovie_strName());
                                            filterPrefs.putString(AppState.KEY_MOVIE_ID, nowShowingList.get(position).getMovie_strID());

                                            filterPrefs.putString(AppState.KEY_MOVIE_IMAGE_URL, nowShowingList.get(position).getImgUrl());

                                            // Marks which cinema the show times belong to;
                                            // onCreate cleared it, so only this click sets it.
                                            AppState.chosenCinemaId = locationId;

                                            Intent intent = new Intent(LocationSearchFilter.this, MovieShowTime.class);
                                            startActivity(intent);
                                        }
                                    }
                            );
                        } else {
                            emptyStateView.setVisibility(View.VISIBLE);
                            Toast.makeText(getApplicationContext(), resp.getStatus().getDescription(), Toast.LENGTH_SHORT).show();

                        }
                    } else {

                        Toast.makeText(getApplicationContext(), "Please try again", Toast.LENGTH_SHORT).show();
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<GetFilterSearch> call, Throwable t) {
                // A network failure hides the spinner and asks the user to retry, leaving the list
                // as it was.
                AppState.hideProgress();
                Toast.makeText(getApplicationContext(), "Please try again", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Has the public void (View) signature that a layout onClick attribute needs, and closes the
     * screen.
     */
    public void back(View view) {
        finish();
    }
}
