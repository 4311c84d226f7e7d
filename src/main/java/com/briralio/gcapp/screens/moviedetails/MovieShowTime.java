/*
 * Shows one movie's details and show times, and lets the user pick a language, one or more
 * cinemas, a date and a show to start a booking. onCreate resets the saved cinema id and language
 * in SearchPrefs. initViews then builds a MovieDetailsLoader around this activity and starts the
 * details and cinema requests. Details lead to a language choice, which fetches show dates; the
 * first date's times load on their own and tapped dates load theirs. SearchPrefs keys and static
 * AppState fields carry the chosen language, cinema, session and flags between this screen and the
 * booking screens it opens. Picking an available show writes that session into prefs and opens
 * either the bank offer screen or, after an offers request, the offers or seat screen.
 */
package com.briralio.gcapp.screens.moviedetails;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.account.remote.SignInFragment;
import app.booking.DateAdapter;
import app.booking.ShowApi;
import app.booking.ShowTimeAdapter;
import com.squareup.picasso.Picasso;
import androidx.core.content.ContextCompat;
import app.promotion.ItemClickSupport;
import app.promotion.TapItemTouchListener;
import app.search.adapters.CinemaAdapter;
import app.storage.ObjectStore;
import app.util.AppLogger;
import app.util.AppState;
import app.util.DialogHelper;
import app.util.SearchPrefs;
import app.util.UserSession;

import com.briralio.gcapp.screens.R;
import com.briralio.gcapp.screens.common.MyApplication;
import com.briralio.gcapp.screens.helper_classes.CheckService;
import com.briralio.gcapp.screens.mashreq.MashreqOffer;
import com.briralio.gcapp.screens.mashreq.MashreqSeatView;
import com.briralio.gcapp.screens.offers.OffersActivity;
import com.briralio.gcapp.screens.screenActivity.YoutubeActivity;
import com.briralio.gcapp.screens.utility.ExpandableHeightGridView;
import com.briralio.gcapp.screens.webservice.RestClient;
import com.briralio.gcapp.screens.webservice.request.CinemaReq;
import com.briralio.gcapp.screens.webservice.request.OffersReq;
import com.briralio.gcapp.screens.webservice.response.CinemaResp;
import com.briralio.gcapp.screens.webservice.response.FavResponse;
import com.briralio.gcapp.screens.webservice.response.OffersResponse;
import com.briralio.gcapp.screens.webservice.response.ShowDateResponse;
import com.briralio.gcapp.screens.webservice.response.ShowTimeResponse;
import com.briralio.gcapp.screens.webservice.responsemodel.MovieDetailsModel;
import com.briralio.gcapp.screens.webservice.responsemodel.MovieShowTimeListMode;
import com.briralio.gcapp.screens.webservice.responsemodel.SearchcinemalistArraylist;
import com.briralio.gcapp.screens.webservice.responsemodel.ShowDateListmodel;
import com.nex3z.flowlayout.FlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The loader built in initViews is handed this activity, and the public onMovieDetailsLoaded,
 * onShowDatesLoaded, onShowTimesLoaded, onFavouriteResponse and showError methods take the results
 * of the requests made through it.
 */
public class MovieShowTime extends AppCompatActivity {

    /**
     * Tag for the debug lines written by initViews and fetchShowTimesForLanguage.
     */
    private String logTag = "MOVIEAPP";
    private ImageView posterImage, trailerImage, diagonalImage, backIcon, shareIcon;
    private TextView movieNameText, languageText, ratingText, movieInfoText, durationTimeText, locationText;
    private LinearLayout movieInfoLayout, chooseLocationLayout;
    LinearLayout timeLayout;
    private FrameLayout showLayoutView, detailLayoutView;
    TextView subtitleText;
    private SearchPrefs prefs;
    private RecyclerView dateRecycler;
    private TextView subLanguageText, durationText, dateText, headCastText, directorText, synopsisText;
    RelativeLayout headCastLayout, directorLayout;
    LinearLayout synopsisLayout, dateLayout, timeLayout1;
    private LinearLayout castLayout;
    private TableLayout imaxTable;
    private FrameLayout showFrame, detailFrame, infoFrame, bookLayout;
    private LinearLayout bookNowLayout;
    private DateAdapter dateAdapter;
    /**
     * Cinemas showing this movie, replaced by fetchCinemaLocations. Each item's choose flag is the
     * selection state that the location popup toggles and then joins into a comma-separated id
     * list.
     */
    private ArrayList<SearchcinemalistArraylist> cinemaList = new ArrayList<>();
    /**
     * Dates from the last show-date response. loadShowTimesForDate indexes it by the adapter
     * position of the tapped date.
     */
    private ArrayList<ShowDateListmodel> showDateList = new ArrayList<>();
    /**
     * Null until the first show-time response arrives. It holds one entry per cinema, each with
     * its own list of shows.
     */
    ArrayList<MovieShowTimeListMode> showTimeList;
    /**
     * Names of the cinemas ticked in the location popup. It is rebuilt from the choose flags each
     * time the popup opens, and its size decides whether the tick icon starts visible.
     */
    private ArrayList<String> selectedCinemaNames = new ArrayList<>();
    private Context context;
    /**
     * Starts as an empty model, so the trailer and share handlers have an object to read before
     * details arrive. onMovieDetailsLoaded replaces it.
     */
    MovieDetailsModel movieDetails = new MovieDetailsModel();
    /**
     * cityName and regionName are filled in onCreate from the stored location split on '~', and
     * are passed as the two location arguments of every show-time request.
     */
    private String cityName = "", regionName = "", movieTitle = "";
    /**
     * selectedCinemaId is the single cinema id or comma-separated ids used for date and time
     * requests. fromExperience comes from the FROM_EXP extra and is forwarded on every date and
     * time request. memberId stays empty for guests.
     */
    String memberId = "", selectedCinemaId = "", fromExperience = "";
    /**
     * Set from the FROM_REDEEM extra and only forwarded to the show-time request.
     */
    boolean fromRedeem = false;
    private ImageView langSelectIcon;
    /**
     * Created only by showLanguagePopup. updateLanguageLabel dismisses it and is reached only from
     * chip taps inside this dialog.
     */
    private Dialog languageDialog;

    private ShowApi dataStore;
    /**
     * Receives this activity and the ShowApi in initViews. setMovieDetailsLoader can also replace
     * it.
     */
    private MovieDetailsLoader movieDetailsPresenter;

    /**
     * Shows the stored language beside the title, or hides the selector icon when none is stored,
     * then closes the language popup. The chip handlers that call this have already saved the
     * language and requested new dates.
     */
    private void updateLanguageLabel() {
        if (prefs.get("LANG") != null && !prefs.get("LANG").equalsIgnoreCase("")) {
            languageText.setText(prefs.get("LANG"));
        } else {
            languageText.setText("");
            langSelectIcon.setVisibility(View.GONE);
        }
        languageDialog.dismiss();
    }

    /**
     * Hides the back and share icons for five seconds while sharing starts. A runnable posted to a
     * Handler on the calling thread's looper shows them again, whatever the share sheet does.
     */
    private void shareMovie() {
        // Looked up again into a local that shadows the field of the same name, so the runnable
        // below toggles this view.
        ImageView shareIcon = findViewById(R.id.share_icon);

        backIcon.setVisibility(View.GONE);
        shareIcon.setVisibility(View.GONE);

        new Handler().postDelayed(new Runnable() {
            public void run() {
                backIcon.setVisibility(View.VISIBLE);
                shareIcon.setVisibility(View.VISIBLE);
            }
        }, 5000);

        DialogHelper dialogHelper = new DialogHelper();

        // The share text ends with a different store link depending on
        // CheckService.isServiceAvailable. Both branches pass the movie's share URL as the link.
        if (CheckService.isServiceAvailable(MovieShowTime.this)) {
            dialogHelper.shareLink(MovieShowTime.this,
                    getString(R.string.share1) + movieTitle + getString(R.string.share2) + getString(R.string.share_link_app_gallery), movieDetails.getShare_Url());
        } else {
            dialogHelper.shareLink(MovieShowTime.this,
                    getString(R.string.share1) + movieTitle + getString(R.string.share2) + getString(R.string.share_link), movieDetails.getShare_Url());
        }
    }

    /**
     * Sharing goes ahead only once external storage write permission is granted. Otherwise the
     * system prompt is shown with request code 4, which onRequestPermissionsResult matches to
     * resume sharing.
     */
    private void requestSharePermission() {
        int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
            shareMovie();
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 4);
        }
    }

    /**
     * Rebuilds the table with one inflated row per cinema in models: its name, a favourite star,
     * an arrow and a grid of show times. The row, star and grid listeners all capture the row
     * index and this same models list, so they act on the list the call was given.
     */
    private void populateShowTimes(final TableLayout table, final ArrayList<MovieShowTimeListMode> models) {
        table.removeAllViews();

        String favFlag = "";
        for (int i = 0; i < models.size(); i++) {

            View rowLayout = null;
            LayoutInflater mInflater = (LayoutInflater)
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent, so the row root's own layout parameters are dropped and
            // table.addView gives it the table's defaults.
            rowLayout = mInflater.inflate(R.layout.adapter_showtimes, null);

            TextView locationNameTv = rowLayout.findViewById(R.id.showtime_location);
            final RelativeLayout cinemanameLayout = rowLayout.findViewById(R.id.cinemaname_layout);
            ImageView favImg = rowLayout.findViewById(R.id.showFav);
            ImageView arrowImg = rowLayout.findViewById(R.id.arr_image);
            final ExpandableHeightGridView gridTime = rowLayout.findViewById(R.id.gridtime);
            // The row index doubles as the layout id
            cinemanameLayout.setId(i);

            //Display Fav Flag
            if (models.get(i).getCinemaFavflag().equalsIgnoreCase("1")) {
                // Only a flag equal to "1", ignoring case, shows the filled star; any other value
                // shows the empty one.
                favImg.setImageResource(R.drawable.selected_star);
            } else {
                favImg.setImageResource(R.drawable.unselected_star);
            }

            //Display Location Name
            locationNameTv.setText(models.get(i).getCinema_strName());
            // The star's tag holds the row index, so its click handler can look the model up from
            // the view it receives.
            favImg.setTag(i);

            if (models.get(i).getCinemaFavflag().equalsIgnoreCase("1")) {
                if (favFlag == "")
                    favFlag = models.get(i).getCinemaFavflag();
                else
                    favFlag = favFlag + models.get(i).getCinemaFavflag();
            }

            // Every row is marked expanded and drawn open on each rebuild, so any rows collapsed
            // in an earlier table open again.
            models.get(i).setExpFlag(true);
            gridTime.setVisibility(View.VISIBLE);
            arrowImg.setImageResource(R.drawable.downarrow);

            // Copy of i for the anonymous listeners, which may only capture effectively final
            // locals.
            final int finalPosition = i;
            cinemanameLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Flips the expand flag only for the model whose index equals this row's view
                    // id, which was set to i. For example, tapping row 2 turns models[2] from true
                    // to false, and the branch below hides its grid and shows the right arrow.
                    for (int j = 0; j < models.size(); j++) {
                        if (j == cinemanameLayout.getId()) {
                            if (models.get(j).isExpFlag()) {
                                models.get(j).setExpFlag(false);
                            } else {
                                models.get(j).setExpFlag(true);
                            }
                        }
                    }

                    if (models.get(finalPosition).isExpFlag()) {
                        gridTime.setVisibility(View.VISIBLE);
                        arrowImg.setImageResource(R.drawable.downarrow);
                    } else {
                        gridTime.setVisibility(View.GONE);
                        arrowImg.setImageResource(R.drawable.rightarrow);
                    }
                }
            });

            favImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads back the row index stored in the tag.
                    int gridPosition = (int) view.getTag();
                    if (DialogHelper.checkNetwork(MovieShowTime.this)) {
                        // userId stays empty when no member id is stored. The login check below
                        // decides whether the request is sent at all.
                        String userId = "";
                        if (UserSession.getMemberId(MovieShowTime.this) != null &&
                                !UserSession.getMemberId(MovieShowTime.this).equalsIgnoreCase("")) {
                            userId = UserSession.getMemberId(MovieShowTime.this);
                        }

                        if (UserSession.isLoggedIn(MovieShowTime.this)) {
                            // Sends "remove" when the cinema is already a favourite and "add"
                            // otherwise. On a status of "1", onFavouriteResponse reloads the
                            // dates, which redraws the stars.
                            if (models.get(gridPosition).getCinemaFavflag().equalsIgnoreCase("1")) {
                                movieDetailsPresenter.updateFavourite(UserSession.getToken(MovieShowTime.this), userId,
                                        models.get(gridPosition).getCinema_strID(), "remove",
                                        MyApplication.getBaseUrl());
                            } else {
                                movieDetailsPresenter.updateFavourite(UserSession.getToken(MovieShowTime.this), userId,
                                        models.get(gridPosition).getCinema_strID(), "add",
                                        MyApplication.getBaseUrl());
                            }
                        } else {
                            // Not signed in: the row index and flags are kept in AppState and the
                            // sign-in fragment replaces content_frame with a back stack entry.
                            // resumeShowTimeBooking can later add the favourite for a given index
                            // into showTimeList.
                            AppState.resumeAfterLogin = true;
                            AppState.pendingShowTime = gridPosition;
                            AppState.seatBookingFlow = "false";
                            SignInFragment fragObj = new SignInFragment();
                            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                            ft.replace(R.id.content_frame, fragObj);
                            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                            ft.addToBackStack(null);
                            ft.commit();
                        }
                    }
                }
            });

            //Display show time list
            gridTime.setAdapter(new ShowTimeAdapter(this, models.get(i).getShowtimelist()));
            gridTime.setExpanded(true);

            gridTime.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int viewPosition, long id) {

                    //SetShowTimeList to AppState
                    for (int gridPosition = 0; gridPosition < models.get(finalPosition).getShowtimelist().size(); gridPosition++) {
                        AppState.showTimeList = models.get(finalPosition).getShowtimelist();
                        if (gridPosition == viewPosition && (models.get(finalPosition).getShowtimelist()
                                        .get(gridPosition).getSeatAvailable().equalsIgnoreCase("1") ||
                                models.get(finalPosition).getShowtimelist().get(gridPosition).getSeatAvailable()
                                        .equalsIgnoreCase("2"))) {

                            AppLogger.error("Time Value:::", models.get(finalPosition).getShowtimelist().get(gridPosition)
                                    .getShowtime() + "--screen position " + models.get(finalPosition).getCinema_strName());
                            // These prefs are read by fetchApplicableOffers, so they must be
                            // written before it is called. KEY_CINEMA_STR_ID is overwritten with
                            // this one show's cinema id, replacing any comma-separated list saved
                            // by the location popup. Later loads on this screen use
                            // selectedCinemaId, which keeps the popup's list.
                            prefs.put(AppState.KEY_CINEMA_NAME, models.get(finalPosition).getCinema_strName());
                            prefs.put(AppState.KEY_SESSION_DATE_TIME, models.get(finalPosition).getShowtimelist()
                                    .get(gridPosition).getSession_dtmDate_Time());
                            prefs.put(AppState.KEY_SHOW_DATE, models.get(finalPosition).getShowtimelist().get(gridPosition).getShowdate());

                            prefs.put(AppState.KEY_SHOW_TIME, models.get(finalPosition).getShowtimelist().
                                    get(gridPosition).getShowtime());
                            prefs.put(AppState.KEY_CINEMA_STR_ID, models.get(finalPosition).getShowtimelist().
                                    get(gridPosition).getCinema_strID());
                            prefs.put(AppState.KEY_CINEMA_ID, models.get(finalPosition).getShowtimelist().
                                    get(gridPosition).getCinemaId());
                            prefs.put(AppState.KEY_SESSION_ID, models.get(finalPosition).getShowtimelist().
                                    get(gridPosition).getSession_strID());
                            prefs.put(AppState.KEY_SCREEN_NAME, models.get(finalPosition).getShowtimelist().
                                    get(gridPosition).getScreen_strName());
                            // Resets the booking markers before either booking screen opens.
                            AppState.bookingFlag = "0";
                            AppState.bookingValue = "";

                            // A show with the bank's price asks for the bank card first.
                            if (models.get(finalPosition).getShowtimelist().get(gridPosition).isMashreqValid()) {
                                startActivity(new Intent(MovieShowTime.this, MashreqOffer.class));
                            } else if(DialogHelper.checkNetwork(MovieShowTime.this)) {
                                fetchApplicableOffers();
                            }
                        }
                    }


                }
            });

            // Rows are added in models order, so row i of the table matches models[i].
            table.addView(rowLayout);
        }
    }

    /**
     * Builds a full-screen, non-cancelable dialog of language chips from the model's language
     * string. The string is split on commas with any surrounding spaces, so "English , Arabic"
     * gives two chips. Nothing happens when the model is null. The dialog closes only through a
     * chip tap, which saves the language, fetches dates and dismisses it.
     */
    private void showLanguagePopup(MovieDetailsModel movieDetails) {
        List<String> languageList = null;
        if (movieDetails != null) {
            String lang = movieDetails.getLanguage();
            // Copied into a LinkedList because Arrays.asList is fixed-size and the saved language
            // is removed from it below.
            languageList = new LinkedList<String>(Arrays.asList(lang.split("\\s*,\\s*")));

            languageDialog = new Dialog(MovieShowTime.this);
            languageDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            Window window = languageDialog.getWindow();
            languageDialog.setContentView(R.layout.language_popup);
            languageDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            FlowLayout layout = languageDialog.findViewById(R.id.fllanguages);
            // "null" marks that no language has been chosen yet
            if (prefs.get("LANG").equalsIgnoreCase("null")) {
                // No language chosen yet: every language gets a plain, unselected chip.
                for (final String lang1 : languageList) {
                    TextView langView = createLanguageChip(lang1);
                    layout.addView(langView);
                }
            } else {
                // A language is already saved, so it is taken out of the list and shown first as a
                // highlighted chip, followed by the others. remove takes out the first entry equal
                // to the saved value.
                languageList.remove(prefs.get("LANG"));
                // Uses the context field set in onCreate, which is this activity.
                final TextView langView = new TextView(MovieShowTime.this.context);
                langView.setTextColor(getResources().getColor(R.color.white));
                langView.setBackground(getResources().getDrawable(R.drawable.rounded_corners_black));
                langView.setText(prefs.get("LANG"));
                langView.setPadding(15, 10, 15, 10);

                langView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the already selected language still saves it and requests the
                        // dates again.
                        String lang1 = langView.getText().toString();
                        prefs.put("LANG", lang1);
                        fetchShowTimesForLanguage(lang1);
                        updateLanguageLabel();
                    }
                });

                layout.addView(langView);

                for (final String otherLang : languageList) {
                    TextView langView2 = createLanguageChip(otherLang);
                    layout.addView(langView2);
                }
            }
            // Not cancelable, so back or an outside tap leaves it open until a chip is chosen.
            languageDialog.setCancelable(false);
            languageDialog.show();
        }
    }

    /**
     * Opens a full-screen cinema list where taps toggle each item's choose flag, and the tick icon
     * commits the choice. Committing joins the chosen ids with commas, saves them to prefs and
     * selectedCinemaId, clears dates and times, and asks for new show dates. The back arrow only
     * closes the dialog, and flags already toggled stay on cinemaList, so they are ticked at the
     * next opening.
     */
    private void showLocationPopup() {
        final Dialog locationDialog = new Dialog(MovieShowTime.this);
        locationDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = locationDialog.getWindow();
        locationDialog.setContentView(R.layout.popup_list);
        locationDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        locationDialog.setCancelable(true);

//Title
        TextView title = locationDialog.findViewById(R.id.tvTit);
        title.setText("CHOOSE LOCATION");
        final ImageView tickIcon = locationDialog.findViewById(R.id.ivtickToolbar);
        ImageView backIcon = locationDialog.findViewById(R.id.ivBackArrowToolbar);
        backIcon.setVisibility(View.VISIBLE);
        View middleLayout = locationDialog.findViewById(R.id.reList);
        middleLayout.setVisibility(View.GONE);
        RecyclerView locationList = locationDialog.findViewById(R.id.rclvLoc);
        locationList.setVisibility(View.VISIBLE);
        locationList.setHasFixedSize(true);
        locationList.setLayoutManager(new LinearLayoutManager(MovieShowTime.this));

        // The adapter shares cinemaList, so the flag changes made below show up after
        // notifyDataSetChanged.
        final CinemaAdapter adapter = new CinemaAdapter(MovieShowTime.this, cinemaList);
        locationList.setAdapter(adapter);

        // Rebuilt from the current flags, so it matches choices left from an earlier opening or
        // pre-set by fetchCinemaLocations.
        selectedCinemaNames.clear();
        for (int i = 0; i < cinemaList.size(); i++) {
            if (cinemaList.get(i).isChooseFlag())
                selectedCinemaNames.add(cinemaList.get(i).getCinemaName());
        }

        tickIcon.setVisibility(View.INVISIBLE);

        locationList.addOnItemTouchListener(new TapItemTouchListener(this, new TapItemTouchListener.OnItemTapListener() {
            @Override
            public void onItemTapped(View view, int position) {
                // chosenCinemaId is cleared because loadShowTimesForDate prefers it over
                // selectedCinemaId; leaving it set would hide the choice made in this popup.
                AppState.chosenCinemaId = "";
                // Only the tapped position is flipped, and its name is added or removed in step.
                // Any tap shows the tick icon, even one that clears the last choice.
                for (int i = 0; i < cinemaList.size(); i++) {
                    if (i == position) {
                        if (cinemaList.get(i).isChooseFlag()) {
                            cinemaList.get(i).setChooseFlag(false);
                            selectedCinemaNames.remove(cinemaList.get(i).getCinemaName());
                        } else {
                            cinemaList.get(i).setChooseFlag(true);
                            selectedCinemaNames.add(cinemaList.get(i).getCinemaName());
                        }
                    }
                }
                tickIcon.setVisibility(View.VISIBLE);
                adapter.notifyDataSetChanged();
            }
        }));

//Tick icon only when a location is selected
        if (selectedCinemaNames.size() > 0) {
            tickIcon.setVisibility(View.VISIBLE);
        } else {
            tickIcon.setVisibility(View.INVISIBLE);
        }

        tickIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the id list in list order. For example, chosen cinemas with ids 12 and 15
                // give "12,15".
                String cinemasids = "";
                for (int i = 0; i < cinemaList.size(); i++) {
                    if (cinemaList.get(i).isChooseFlag()) {
                        if (cinemasids == "") {
                            cinemasids = cinemaList.get(i).getCinemasID();
                        } else {
                            cinemasids = cinemasids + "," + cinemaList.get(i).getCinemasID();
                        }
                        System.out.println(cinemasids);

                        // The label is recomputed after each chosen cinema. With one chosen it
                        // shows that cinema's name; with more it shows the count, so three chosen
                        // give "3 LOCATION(S)".
                        if (!cinemasids.equalsIgnoreCase("")) {
                            String arrCinemaId[] = cinemasids.split(",");
                            if (arrCinemaId.length > 0) {
                                if (arrCinemaId.length > 1) {
                                    locationText.setText(arrCinemaId.length + " LOCATION(S)");
                                } else {
                                    locationText.setText(cinemaList.get(i).getCinemaName());
                                }
                            }
                        }
                    }
                }

                // Committing with nothing chosen resets the label to the choose-location text and
                // saves an empty id list.
                if (cinemasids.equalsIgnoreCase("")) {
                    locationText.setText(getString(R.string.choose_loc));
                }
                // Both the prefs key and selectedCinemaId get the list. fetchShowDates below reads
                // the prefs copy; later loads read selectedCinemaId.
                prefs.put(AppState.KEY_CINEMA_STR_ID, cinemasids);
                selectedCinemaId = cinemasids;

                locationDialog.dismiss();

                // Old dates and times are cleared first, so nothing from the previous selection
                // stays on screen while the new dates load.
                clearShowData();
                if (DialogHelper.checkNetwork(MovieShowTime.this)) {
                    movieDetailsPresenter.fetchShowDates(UserSession.getMemberId(MovieShowTime.this),
                            prefs.get(AppState.KEY_MOVIE_ID), prefs.get(AppState.KEY_CINEMA_STR_ID),
                            prefs.get("LANG"), fromExperience);
                }
            }
        });
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                locationDialog.dismiss();
            }
        });
        // Outside taps are ignored. The dialog closes through the system back button, the back
        // arrow or the tick.
        locationDialog.setCanceledOnTouchOutside(false);
        locationDialog.show();
    }

    /**
     * Requests the cinemas showing this movie for the current member, and replaces cinemaList when
     * the status id is "1". If AppState.chosenCinemaId is set, the matching cinema is pre-flagged
     * and its name shown, so the location popup opens with it ticked. Another status resets the
     * label, and a null body shows a retry toast. Exceptions thrown while handling the response
     * are only printed, and the loader is hidden on both success and failure.
     */
    private void fetchCinemaLocations() {
        AppState.showLoader(MovieShowTime.this, "");
        CinemaReq cinemaReq = new CinemaReq(UserSession.getMemberId(this), prefs.get(AppState.KEY_MOVIE_ID));
        Call<CinemaResp> cinemaRespCall = RestClient.getapiclient(this).getLocation(cinemaReq);
        cinemaRespCall.enqueue(new Callback<CinemaResp>() {
            @Override
            public void onResponse(Call<CinemaResp> call, Response<CinemaResp> response) {
                CinemaResp cinemaResp;
                try {
                    AppState.hideLoader();
                    cinemaResp = response.body();
                    if (cinemaResp != null) {
                        if (cinemaResp.getStatus() != null) {
                            if (cinemaResp.getStatus().getId().equals("1")) {
                                // Replaces the list reference. showLocationPopup builds a new
                                // adapter over the current list on every opening.
                                cinemaList = cinemaResp.getCinemalist();
                                if (AppState.chosenCinemaId != null && !AppState.chosenCinemaId.equalsIgnoreCase("")) {
                                    for (int i = 0; i < cinemaList.size(); i++) {
                                        if (AppState.chosenCinemaId.equalsIgnoreCase(cinemaList.get(i).getCinemasID())) {
                                            locationText.setText(cinemaList.get(i).getCinemaName());
                                            cinemaList.get(i).setChooseFlag(true);
                                        }
                                    }
                                }

                            } else {
                                locationText.setText(getString(R.string.choose_loc));
                            }
                        }
                    } else {
                        Toast.makeText(MovieShowTime.this, getString(R.string.please_try), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<CinemaResp> call, Throwable t) {
                Toast.makeText(MovieShowTime.this, "Please try again", Toast.LENGTH_SHORT).show();
                AppState.hideLoader();
            }
        });
    }

    /**
     * Asks the server for offers that match the show picked in populateShowTimes, reading cinema,
     * movie and session ids from prefs, so those keys must be written first. A non-empty offer
     * list opens OffersActivity with the whole response as an extra. A null or empty list goes
     * straight to MashreqSeatView. A null body or status, an exception while handling, or a failed
     * call shows a retry toast.
     */
    private void fetchApplicableOffers(){
        AppState.showLoader(MovieShowTime.this, "");
        OffersReq offersReq = new OffersReq(UserSession.getMemberId(this), prefs.get(AppState.KEY_CINEMA_STR_ID),
                prefs.get(AppState.KEY_MOVIE_ID), prefs.get(AppState.KEY_SESSION_ID),
                MyApplication.getBaseUrl());
        Call<OffersResponse> offersRespCall = RestClient.getapiclient(this).getApplicableOffers(offersReq);
        offersRespCall.enqueue(new Callback<OffersResponse>() {
            @Override
            public void onResponse(Call<OffersResponse> call, Response<OffersResponse> response) {
                AppState.hideLoader();
                try {
                    OffersResponse offersResponse = response.body();
                    // A response with a status but no offers counts as "no offers" and still moves
                    // on to the seat screen.
                    if(offersResponse != null && offersResponse.getStatus() != null){
                        if(offersResponse.getOffers() != null && offersResponse.getOffers().size() > 0){
                            Intent intent = new Intent(MovieShowTime.this, OffersActivity.class);
                            intent.putExtra("KEY_OFFER_RESPONSE", offersResponse);
                            startActivity(intent);
                        }else {
                            Intent intent = new Intent(MovieShowTime.this, MashreqSeatView.class);
                            startActivity(intent);
                        }
                    }
                    else {
                        Toast.makeText(getApplicationContext(), "Please Try again! ", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "Please Try again! ", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<OffersResponse> call, Throwable t) {
                AppState.hideLoader();
                Toast.makeText(getApplicationContext(), "Please Try again! ", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Creates an unselected chip. Tapping it restyles it as selected, saves the language under
     * "LANG", requests the show dates for it and closes the popup through updateLanguageLabel.
     */
    private TextView createLanguageChip(String lang1) {
        final TextView chip = new TextView(MovieShowTime.this);

        chip.setText(lang1);
        chip.setBackground(getResources().getDrawable(R.drawable.rounded_corners));
        chip.setTextColor(getResources().getColor(R.color.black));
        chip.setPadding(15, 10, 15, 10);

        chip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chip.setTextColor(getResources().getColor(R.color.white));
                chip.setBackground(getResources().getDrawable(R.drawable.rounded_corners_black));
                String lang = chip.getText().toString();
                prefs.put("LANG", lang);
                fetchShowTimesForLanguage(lang);
                updateLanguageLabel();
            }
        });

        return chip;
    }

    /**
     * If no show times have loaded yet, showTimeList is null and is not cleared; the date adapter
     * refresh and the table clearing still run.
     */
    private void clearShowData() {
        // Any exception is printed and swallowed, so a failure at one step skips the steps after
        // it.
        try {
            showDateList.clear();
            if (showTimeList != null) showTimeList.clear();
            if (dateAdapter != null) dateAdapter.notifyDataSetChanged();
            imaxTable.removeAllViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows or hides the shared AppState loader, the same one used by the cinema and offer
     * requests made here.
     */
    public void showProgress(boolean active) {
        if (active) {
            AppState.showLoader(MovieShowTime.this, "");
        } else {
            AppState.hideLoader();
        }

    }

    /**
     * Clears the stored movie details, then creates the data source and loader. With a network it
     * starts the details and cinema requests, and after that looks up the views and sets their
     * listeners. Any exception is printed and the rest of the setup is skipped.
     * fetchCinemaLocations enqueues its call through Retrofit, so its callback runs on the main
     * thread after this setup has found the views.
     */
    public void initViews() {
        try {
            // Removes details saved by an earlier visit; onMovieDetailsLoaded stores the new model
            // under the same key.
            ObjectStore.with(MovieShowTime.this).remove("MOVIEDTLS").commit();
            dataStore = new ShowApi(this);
            movieDetailsPresenter = new MovieDetailsLoader(this, MovieShowTime.this, dataStore);
            if (DialogHelper.checkNetwork(MovieShowTime.this)) {
                // A cinema already chosen in AppState wins over the prefs value. onCreate has just
                // set that prefs key to empty, so without a chosen cinema the id here is empty.
                if (AppState.chosenCinemaId != null && !AppState.chosenCinemaId.equalsIgnoreCase("")) {
                    selectedCinemaId = AppState.chosenCinemaId;
                } else {
                    selectedCinemaId = prefs.get(AppState.KEY_CINEMA_STR_ID);
                }
                if (UserSession.getMemberId(this) != null && !UserSession.getMemberId(this).equalsIgnoreCase("")) {
                    memberId = UserSession.getMemberId(this);
                }

                movieDetailsPresenter.loadMovieDetails(memberId, prefs.get(AppState.KEY_MOVIE_ID),
                        selectedCinemaId);
                AppLogger.debug(logTag, "initview: " + "for movie id :" + prefs.get(AppState.KEY_MOVIE_ID) + " and cinemaid " + selectedCinemaId);
                fetchCinemaLocations();
            }

            imaxTable = findViewById(R.id.gridimax);
            movieInfoText = findViewById(R.id.movie_info);
            dateRecycler = findViewById(R.id.recycle_date);
            durationTimeText = findViewById(R.id.time_duration);
            movieNameText = findViewById(R.id.movie_name);
            languageText = findViewById(R.id.language);
            ratingText = findViewById(R.id.rating);
            posterImage = findViewById(R.id.imageView);
            timeLayout = findViewById(R.id.time_layout);
            diagonalImage = findViewById(R.id.diagonal_image);
            locationText = findViewById(R.id.tv_loc_name);
            trailerImage = findViewById(R.id.img_trailer);
            movieInfoLayout = findViewById(R.id.movie_info_layot);
            showLayoutView = findViewById(R.id.show_layout);
            detailLayoutView = findViewById(R.id.detail_layout);
            chooseLocationLayout = findViewById(R.id.choose_location_layotu);
            backIcon = findViewById(R.id.back_icon);
            // showFrame and detailFrame are looked up by the same ids as showLayoutView and
            // detailLayoutView, so each pair refers to the same views.
            showFrame = findViewById(R.id.show_layout);
            detailFrame = findViewById(R.id.detail_layout);
            subtitleText = findViewById(R.id.movie_info_subtitle);
            subLanguageText = findViewById(R.id.movie_info_sublang);
            durationText = findViewById(R.id.movie_info_duration);
            dateText = findViewById(R.id.movie_info_date);
            headCastText = findViewById(R.id.movie_info_headcast);
            directorText = findViewById(R.id.movie_info_director);
            synopsisText = findViewById(R.id.movie_info_synopsis);
            subtitleText = findViewById(R.id.movie_info_subtitle);
            headCastLayout = findViewById(R.id.headcast_layout);
            directorLayout = findViewById(R.id.director_layout);
            synopsisLayout = findViewById(R.id.synop_layout);
            dateLayout = findViewById(R.id.movie_info_date_layotu);
            timeLayout1 = findViewById(R.id.movie_info_time_layout);
            castLayout = findViewById(R.id.cast_layout);
            infoFrame = findViewById(R.id.layout_info);
            bookLayout = findViewById(R.id.layout_book);
            bookNowLayout = findViewById(R.id.linear_booknow);

            backIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();

                }
            });
            shareIcon = findViewById(R.id.share_icon);
            langSelectIcon = findViewById(R.id.ivLangSelect);


            trailerImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The trailer URL is passed as the video id to YoutubeActivity; a null or
                    // empty one gives a toast instead.
                    if (movieDetails != null && movieDetails.getTrailerUrl() != null
                            && !TextUtils.isEmpty(movieDetails.getTrailerUrl())) {
                        Intent intent = new Intent(MovieShowTime.this, YoutubeActivity.class);
                        intent.putExtra("KEY_VIDEO_ID", movieDetails.getTrailerUrl());
                        startActivity(intent);
                    } else {
                        Toast.makeText(MovieShowTime.this, "There is no trailer", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            movieInfoLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(MovieShowTime.this, MovieDetails.class);
                    startActivity(intent);
                }
            });

            dateRecycler.setHasFixedSize(true);
            // Dates scroll horizontally in a single row.
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(MovieShowTime.this, LinearLayoutManager.HORIZONTAL, false);
            dateRecycler.setLayoutManager(layoutManager);
            // This listener does nothing; onShowDatesLoaded sets the one that loads times for a
            // tapped date.
            ItemClickSupport.attachTo(dateRecycler).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
                @Override
                public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                }
            });

            // Goes through share_click, so the permission check always runs before sharing.
            shareIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    share_click(view);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any non-null status id is accepted here. A null or empty list leaves the table as
     * loadShowTimesForDate cleared it. resumeShowTimeBooking indexes the list stored here.
     */
    public void onShowTimesLoaded(ShowTimeResponse response) {
        if (response != null && response.getStatus() != null && response.getStatus().getId() != null) {
            // Replaced even when the new list is null or empty, and resumeShowTimeBooking then
            // indexes that value.
            showTimeList = response.getMovieshowtimelist();
            if (showTimeList != null && showTimeList.size() > 0) {
                // Show show times
                populateShowTimes(imaxTable, showTimeList);
            }
        }
    }

    /**
     * On status "1" with dates, installs a fresh DateAdapter, loads the times for the first date
     * right away, swaps the date click listener for one that marks and loads the tapped date, and
     * shows the show-times panel. An empty or null list shows the details panel instead. Any other
     * status leaves both panels unchanged. A null response or status throws, and the exception is
     * only printed.
     */
    public void onShowDatesLoaded(ShowDateResponse showDateResponse) {
        try {
            if (showDateResponse.getStatus().getId().equalsIgnoreCase("1")) {
                showDateList = showDateResponse.getShowdatelist();
                if (showDateList != null && showDateList.size() > 0) {
                    dateAdapter = new DateAdapter(this, showDateList);
                    dateRecycler.setAdapter(dateAdapter);

                    loadShowTimesForDate(0);

                    ItemClickSupport.attachTo(dateRecycler).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
                        @Override
                        public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                            // Marks the tapped date in the adapter before its times are requested.
                            dateAdapter.setSelectedPosition(position);
                            loadShowTimesForDate(position);
                        }

                    });

                    // The show-times panel and the details panel are swapped in each branch, so
                    // only one of them is visible.
                    showLayoutView.setVisibility(View.VISIBLE);
                    detailLayoutView.setVisibility(View.GONE);
                } else {
                    showLayoutView.setVisibility(View.GONE);
                    detailLayoutView.setVisibility(View.VISIBLE);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * After a successful add or remove, reloads the show dates, which reload the first date's
     * times and redraw the stars. The table then shows the first date even if another date was
     * selected. Any status other than "1" changes nothing.
     */
    public void onFavouriteResponse(FavResponse favResponse) {
        if (favResponse.getStatus().getId().equalsIgnoreCase("1")) {
            if (DialogHelper.checkNetwork(MovieShowTime.this)) {
                movieDetailsPresenter.fetchShowDates(UserSession.getMemberId(MovieShowTime.this), prefs.get(AppState.KEY_MOVIE_ID),
                        selectedCinemaId,
                        prefs.get("LANG"), fromExperience);
            }
        }
    }

    /**
     * Settles the language first, then fills the header and info views from the model. With
     * several comma-separated languages it opens the picker and waits. With one it saves it, hides
     * the selector and requests dates at once. With none it saves an empty language, requests
     * dates and applies the coming-soon layout. The model is kept in movieDetails and ObjectStore,
     * and its name becomes movieTitle for the share text.
     */
    public void onMovieDetailsLoaded(final MovieDetailsModel mModel) {

        String lang = mModel.getLanguage();
        if (mModel.getLanguage() != null && !mModel.getLanguage().equals("")) {
            List<String> languageList = null;
            languageList = Arrays.asList(lang.split("\\s*,\\s*"));

            if (languageList.size() > 1) {
                showLanguagePopup(mModel);
            } else {
                // For example, "Arabic" alone is saved and used directly, and no picker opens.
                prefs.put("LANG", languageList.get(0));
                langSelectIcon.setVisibility(View.GONE);
                fetchShowTimesForLanguage(languageList.get(0));
            }
        } else {
            prefs.put("LANG", "");
            fetchShowTimesForLanguage("");
            applyComingSoonState();
        }
        try {
            movieDetails = mModel;
            mModel.setFrom("");

            // When arriving through the experience flow, the flag is kept only for a MAJLIS movie,
            // whose experience name is recorded. For any other movie both experience fields are
            // cleared.
            if (AppState.experienceFlag.equalsIgnoreCase("true")) {
                if (mModel.getExperience().equalsIgnoreCase("MAJLIS")) {
                    AppState.experienceName = mModel.getExperience();
                } else {
                    AppState.experienceName = "";
                    AppState.experienceFlag = "";
                }
            }

            // Saved under the key that initViews cleared.
            ObjectStore.with(MovieShowTime.this).put("MOVIEDTLS", mModel).commit();
            if (mModel.getMoviePosterImg() != null &&
                    !mModel.getMoviePosterImg().equalsIgnoreCase("")) {
                // Images load asynchronously through Picasso; an empty or null URL leaves the
                // layout's default image.
                Picasso.with(MovieShowTime.this).load(mModel.getMoviePosterImg())
                        .into(posterImage);
            }
            if (mModel.getMovieBannerImg() != null &&
                    !mModel.getMovieBannerImg().equalsIgnoreCase("")) {
                Picasso.with(MovieShowTime.this).load(mModel.getMovieBannerImg())
                        .into(diagonalImage);
            }

            // The subtitle language is always shown as N/A.
            subLanguageText.setText("N/A");
            headCastText.setText(mModel.getCast());
            synopsisText.setText(mModel.getSynopsis());
            directorText.setText(mModel.getDirector());
            movieNameText.setText(mModel.getMovie_strName().toUpperCase());
            durationText.setText(mModel.getGenre());
            dateText.setText(mModel.getOpeningDate());
            if (prefs.get("LANG") != null && !prefs.get("LANG").equalsIgnoreCase("")) {
                languageText.setText(prefs.get("LANG"));
            } else {
                languageText.setText("");
                langSelectIcon.setVisibility(View.GONE);
            }
            // The label and the icon both reopen the picker for this model.
            languageText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showLanguagePopup(mModel);
                }
            });

            langSelectIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showLanguagePopup(mModel);
                }
            });
            // The runtime row is hidden when the model has no runtime.
            if (mModel.getRuntime() == null || mModel.getRuntime().equalsIgnoreCase("")) {
                timeLayout.setVisibility(View.GONE);
            } else {
                timeLayout.setVisibility(View.VISIBLE);
                durationTimeText.setText(mModel.getRuntime());
            }

            // An empty rating leaves the text from the layout unchanged.
            if (mModel.getMovie_strRating() != null && !mModel.getMovie_strRating().equalsIgnoreCase("")) {
                ratingText.setText(mModel.getMovie_strRating());
            }

            movieTitle = movieDetails.getMovie_strName();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When the loader reported no error and the intent carries the coming-soon key, hides the
     * info, show times and location choice behind a book-now panel, and tapping book now reveals
     * them. Otherwise the normal show-times layout is shown. In this class it is called only from
     * onMovieDetailsLoaded when the movie has no language.
     */
    public void applyComingSoonState() {
        if (!movieDetailsPresenter.hasError &&
                getIntent().getExtras() != null &&
                getIntent().getExtras().containsKey(getString(R.string.isComingSoon))) {
            infoFrame.setVisibility(View.GONE);
            bookLayout.setVisibility(View.VISIBLE);
            showFrame.setVisibility(View.GONE);
            detailFrame.setVisibility(View.VISIBLE);
            chooseLocationLayout.setVisibility(View.GONE);

            bookNowLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    infoFrame.setVisibility(View.VISIBLE);
                    bookLayout.setVisibility(View.GONE);
                    showFrame.setVisibility(View.VISIBLE);
                    detailFrame.setVisibility(View.GONE);
                    chooseLocationLayout.setVisibility(View.VISIBLE);
                }
            });
        } else {
            infoFrame.setVisibility(View.VISIBLE);
            bookLayout.setVisibility(View.GONE);
            showFrame.setVisibility(View.VISIBLE);
            detailFrame.setVisibility(View.GONE);
            chooseLocationLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens the location popup only once cinemaList has entries, so taps before the cinema
     * response arrives are ignored.
     */
    public void chooseLoc(View view) {
        if (cinemaList != null && cinemaList.size() != 0) {
            showLocationPopup();
        }
    }

    /**
     * Leaving clears the chosen cinema and the experience flag in AppState, so the next opening of
     * this screen starts without them. Entries on the framework fragment manager's back stack are
     * popped first.
     */
    @Override
    public void onBackPressed() {
        AppState.chosenCinemaId = "";
        AppState.experienceFlag = "";
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Reads the FROM_EXP and FROM_REDEEM extras, resets the saved cinema id to empty and the
     * language to the "null" marker that showLanguagePopup checks, and splits the stored location
     * before initViews runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_movie_details);

        if (getIntent() != null && getIntent().hasExtra("FROM_EXP")) {
            fromExperience = getIntent().getStringExtra("FROM_EXP");
        }

        if (getIntent() != null && getIntent().hasExtra("FROM_REDEEM")) {
            fromRedeem = getIntent().getBooleanExtra("FROM_REDEEM", false);
        }
        context = this;

        prefs = new SearchPrefs(this);
        prefs.put(AppState.KEY_CINEMA_STR_ID, "");
        prefs.put("LANG", "null");

        AppLogger.error("ShowtimeLoc", "onCreate: " + UserSession.getLocation(this));
        // A stored location such as "A~B" is split into city "A" and region "B". An empty value or
        // a bare "~" leaves both empty.
        if (!UserSession.getLocation(this).equals("") && !UserSession.getLocation(this).equals("~")) {
            String cityArr[] = UserSession.getLocation(this).split("~");
            cityName = cityArr[0];
            regionName = cityArr[1];
        }
        initViews();
    }

    /**
     * Handles only request code 4, sent by requestSharePermission. When the permission is granted
     * the movie is shared; otherwise an alert offers Retry, which asks again, or close, which
     * finishes the activity.
     */
    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions,
                                           final int[] grantResults) {
        if (requestCode == 4) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                shareMovie();
            } else {
                new AlertDialog.Builder(MovieShowTime.this)
                        .setTitle("Permission Alert")
                        .setMessage("MEDIA PERMISSION")
                        .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                requestSharePermission();
                            }
                        })
                        .setNegativeButton("close", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        })
                        .setIcon(com.briralio.gcapp.screens.R.mipmap.novo_logo)
                        .show();
            }
        }
    }

    /**
     * Applies the fade transition on every start, including returns from the booking screens.
     */
    @Override
    protected void onStart() {
        super.onStart();
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);

    }

    /**
     * This fetches show dates, not times. Show times are requested only after onShowDatesLoaded
     * loads the first date. It uses selectedCinemaId, captured in initViews and updated by the
     * location popup.
     */
    public void fetchShowTimesForLanguage(String lang) {
        // memberId is the value captured in initViews, which stays empty for guests, and the
        // cinema is selectedCinemaId.
        movieDetailsPresenter.fetchShowDates(memberId, prefs.get(AppState.KEY_MOVIE_ID),
                selectedCinemaId, lang, fromExperience);
        AppLogger.debug(logTag, "initview: " + "get showdate " + prefs.get(AppState.KEY_MOVIE_ID) + " and cinemaid " + selectedCinemaId);
    }

    /**
     * Clears the table, then requests times for the date at position, using
     * AppState.chosenCinemaId when it is set and selectedCinemaId otherwise. The language is the
     * stored "LANG" value, and the two location strings come from onCreate. An out-of-range
     * position throws inside the try and is only printed, leaving the table empty.
     */
    public void loadShowTimesForDate(int position) {
        try {
            imaxTable.removeAllViews();
            if (DialogHelper.checkNetwork(MovieShowTime.this)) {
                String cinemaId = "";
                if (AppState.chosenCinemaId != null && !AppState.chosenCinemaId.equalsIgnoreCase("")) {
                    cinemaId = AppState.chosenCinemaId;
                } else {
                    cinemaId = selectedCinemaId;
                }

                requestShowTimes(UserSession.getMemberId(this), prefs.get(AppState.KEY_MOVIE_ID), cinemaId,
                        showDateList.get(position).getPassingDate(), cityName, regionName,
                        UserSession.getToken(MovieShowTime.this), prefs.get("LANG"),
                        fromExperience, fromRedeem);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the message as a short toast.
     */
    public void showError(String message) {
        Toast.makeText(MovieShowTime.this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Casts its argument, so anything other than a MovieDetailsLoader throws ClassCastException.
     */
    public void setMovieDetailsLoader(Object presenter) {
        movieDetailsPresenter = (MovieDetailsLoader) presenter;
    }

    /**
     * Takes a View so it can serve as a click handler, and defers to the permission check before
     * sharing.
     */
    public void share_click(View v) {
        requestSharePermission();
    }

    /**
     * Adds the cinema at position in showTimeList as a favourite, using the current session's
     * token and member id. position must index the list from the last show-time response, and
     * showTimeList must not be null.
     */
    public void resumeShowTimeBooking(int position) {
        movieDetailsPresenter.updateFavourite(UserSession.getToken(MovieShowTime.this), UserSession.getMemberId(MovieShowTime.this),
                showTimeList.get(position).getCinema_strID(), "add",
                MyApplication.getBaseUrl());
    }

    /**
     * Forwards every argument unchanged to the loader's fetchShowTimes.
     */
    public void requestShowTimes(String memberid,String movieId, String cinemaId, String date,
                                 String latitude, String longitude, String token, String language,
                                 String fromExperience, boolean fromRedeem) {
        movieDetailsPresenter.fetchShowTimes(memberid,movieId, cinemaId, date,  latitude, longitude, token
                , language, fromExperience, fromRedeem);
    }
}
