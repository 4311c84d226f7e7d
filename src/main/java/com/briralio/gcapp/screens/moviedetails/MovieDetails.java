/*
 * Shows one movie's details screen. onCreate inflates the layout, creates the preferences helper
 * and wires the views, then takes one of two paths. If the intent carries the isComingSoon extra,
 * it shows a loading indicator and asks MovieDetailsLoader to fetch the model, which comes back
 * through onMovieDetailsLoaded. Otherwise it binds the model already cached in ObjectStore under
 * "MOVIEDTLS". Both paths end in bindMovieDetails, which fills the views and hides the sections
 * that have no data. Views must be found before binding, because binding writes to those fields
 * directly.
 */
package com.briralio.gcapp.screens.moviedetails;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.briralio.gcapp.screens.R;
import com.briralio.gcapp.screens.helper_classes.CheckService;
import com.briralio.gcapp.screens.helper_classes.EventsHelper;
import com.briralio.gcapp.screens.screenActivity.YoutubeActivity;
import com.briralio.gcapp.screens.webservice.responsemodel.MovieDetailsModel;

import app.util.AnalyticsConstants;
import app.util.AppState;
import app.util.DialogHelper;
import app.util.SearchPrefs;
import app.util.UserSession;

import app.booking.ShowApi;

import com.squareup.picasso.Picasso;

import app.storage.ObjectStore;

public class MovieDetails extends AppCompatActivity {
    TextView bookNowText, bookNowText2;
    private TextView movieNameText, languageText, durationText, ratingText, subtitleLanguageText, genreText,
            openingDateText, castText, directorText, synopsisText;
    TextView subtitleCountText;
    RelativeLayout headcastLayout, directorLayout;
    LinearLayout synopsisLayout, openingDateLayout, timeLayout, genreLayout;
    private ImageView posterImage, bannerImage, trailerImage;
    private LinearLayout bookNowLayout;
    private LinearLayout castLayout;
    ImageView backIcon, shareIcon;
    private View castDivider, crewDivider;
    private SearchPrefs prefs;
    /**
     * Sent to the loader as an empty string when UserSession has no language stored.
     */
    String language = "";
    String movieId = "";
    private MovieDetailsLoader loader;
    private ShowApi showApi;

    /**
     * Movie id comes from AppState.movieId, or from prefs under movieIdKey when that is null or
     * empty. Language comes from UserSession when it is non-empty. Location comes from
     * AppState.locationId, or otherwise from prefs looked up with AppState.locationId as the key.
     * When there is no network, it only hides the loading indicator that onCreate showed, so
     * nothing is requested and nothing is bound.
     */
    private void fetchMovieDetails() {
        showApi = new ShowApi(this);
        // A new loader is made on every call. It keeps this activity and, in onSuccess, passes the
        // result back to onMovieDetailsLoaded.
        loader = new MovieDetailsLoader(this, this, showApi);
        if (DialogHelper.isNetworkAvailable(this)) {
            if (AppState.movieId != null && !AppState.movieId.equalsIgnoreCase("")) {
                movieId = AppState.movieId;
            } else {
                movieId = prefs.getString(AppState.movieIdKey);
            }
            if (UserSession.getLanguage(this) != null && !UserSession.getLanguage(this).equalsIgnoreCase("")) {
                language = UserSession.getLanguage(this);
            }
            loader.loadMovieDetails(language, AppState.locationId == null || AppState.locationId.equalsIgnoreCase("") ? prefs.getString(AppState.locationId) : AppState.locationId, movieId);
        } else {
            AppState.hideLoading();
        }
    }

    /**
     * Must run after setContentView, because every findViewById here returns null without the
     * inflated layout.
     */
    private void initViews() {

        bookNowText = (TextView) findViewById(R.id.booknow);
        bookNowText2 = (TextView) findViewById(R.id.booknow1);
        movieNameText = (TextView) findViewById(R.id.movie_name);

        languageText = (TextView) findViewById(R.id.language);
        durationText = (TextView) findViewById(R.id.time_duration);
        subtitleLanguageText = (TextView) findViewById(R.id.movie_info_sublang);
        genreText = (TextView) findViewById(R.id.movie_info_duration);
        openingDateText = (TextView) findViewById(R.id.movie_info_date);
        castText = (TextView) findViewById(R.id.movie_info_headcast);
        directorText = (TextView) findViewById(R.id.movie_info_director);
        synopsisText = (TextView) findViewById(R.id.movie_info_synopsis);
        subtitleCountText = (TextView) findViewById(R.id.movie_info_subtitle);
        ratingText = (TextView) findViewById(R.id.rating);
        posterImage = (ImageView) findViewById(R.id.imageView);
        bookNowLayout = (LinearLayout) findViewById(R.id.linear_booknow);
        bannerImage = (ImageView) findViewById(R.id.diagonal_img);
        backIcon = (ImageView) findViewById(R.id.back_icon);
        castDivider = findViewById(R.id.view1);
        crewDivider = findViewById(R.id.view2);
        headcastLayout = (RelativeLayout) findViewById(R.id.headcast_layout);
        directorLayout = (RelativeLayout) findViewById(R.id.director_layout);
        synopsisLayout = (LinearLayout) findViewById(R.id.synop_layout);
        openingDateLayout = (LinearLayout) findViewById(R.id.movie_info_date_layotu);
        genreLayout = (LinearLayout) findViewById(R.id.movie_info_time_layout);
        timeLayout = (LinearLayout) findViewById(R.id.time_layout);
        trailerImage = (ImageView) findViewById(R.id.img_trailer);
        shareIcon = (ImageView) findViewById(R.id.share_icon);
        castLayout = (LinearLayout) findViewById(R.id.cast_layout);
        // With the isComingSoon extra present, this opens MovieShowTime and passes the flag
        // through as true. Without it, the button just closes this activity.
        bookNowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getIntent().getExtras() != null && getIntent().getExtras().containsKey(getString(R.string.isComingSoon))) {
                    Intent i = new Intent(MovieDetails.this, MovieShowTime.class);
                    i.putExtra(getString(R.string.isComingSoon), true);
                    startActivity(i);
                } else {
                    finish();
                }

            }
        });

        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dtlsBack(view);
            }
        });


    }
    /*********** Method to open Share Dialog page on button click***************/
    private void openShareDialog(String name, String share_Url) {
        // The back and share icons are hidden, then a Handler posted on this thread makes them
        // visible again 5000 ms later, so they stay hidden for about five seconds whatever the
        // share dialog does.
        final ImageView shareButton = (ImageView) findViewById(R.id.share_icon);
        backIcon.setVisibility(View.GONE);
        shareButton.setVisibility(View.GONE);
        final Handler handler= new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                backIcon.setVisibility(View.VISIBLE);
                shareButton.setVisibility(View.VISIBLE);
            }
        }, 5000);

        DialogHelper D = new DialogHelper();
        // The share text is share1 + name + share2 followed by one of two link strings, picked by
        // CheckService.isServiceAvailable. The share URL is passed separately.
        if (CheckService.isServiceAvailable(this)) {
            D.shareLink(this,  getString(R.string.share1) + name + getString(R.string.share2) + getString(R.string.share_link_app_gallery), share_Url);
        } else {
            D.shareLink(this, getString(R.string.share1) + name + getString(R.string.share2) + getString(R.string.share_link), share_Url);
        }
    }

    /**
     * Does nothing when the model is null. The whole body sits in one try block, so if any step
     * throws (for example, toUpperCase on a null name), the exception is printed and every later
     * step is skipped, including the trailer and share listeners.
     */
    private void bindMovieDetails(final MovieDetailsModel movieDetailsModel) {

        if (movieDetailsModel != null) {
            try {


                // Images load only when a URL is present; otherwise the ImageView keeps whatever
                // the layout gave it.
                if (movieDetailsModel.getMoviePosterImg() != null && !movieDetailsModel.getMoviePosterImg().equalsIgnoreCase("")) {
                    Picasso.with(this).load(movieDetailsModel.getMoviePosterImg()).into(posterImage);
                }
                if (movieDetailsModel.getMovieBannerImg() != null && !movieDetailsModel.getMovieBannerImg().equalsIgnoreCase("")) {
                    Picasso.with(this).load(movieDetailsModel.getMovieBannerImg()).into(bannerImage);
                }

                movieNameText.setText(movieDetailsModel.getMovie_strName().toUpperCase());
                languageText.setText(movieDetailsModel.getLanguage());

                if (movieDetailsModel.getMovie_strRating() != null && !movieDetailsModel.getMovie_strRating().equalsIgnoreCase("")) {
                    ratingText.setVisibility(View.VISIBLE);
                    ratingText.setText(movieDetailsModel.getMovie_strRating());
                } else {
                    ratingText.setVisibility(View.GONE);
                }
                if (movieDetailsModel.getSubtitle() != null && !movieDetailsModel.getSubtitle().equalsIgnoreCase("")) {
                    // The full string is shown unchanged, and the comma count only picks the
                    // label. "English,Arabic" splits into 2, giving "2 SUBTITLES", while "English"
                    // gives "SUBTITLE". The count label is left alone in the N/A case.
                    String[] subs = movieDetailsModel.getSubtitle().split(",");
                    if (subs.length > 0) {
                        subtitleLanguageText.setText(movieDetailsModel.getSubtitle());
                        if (subs.length == 1) {
                            subtitleCountText.setText("SUBTITLE");
                        } else {
                            subtitleCountText.setText(subs.length + " SUBTITLES");
                        }
                    }
                } else {
                    subtitleLanguageText.setText("N/A");
                }
                if (movieDetailsModel.getRuntime() != null && !movieDetailsModel.getRuntime().equalsIgnoreCase("")) {
                    timeLayout.setVisibility(View.VISIBLE);
                    durationText.setText(movieDetailsModel.getRuntime());
                } else {
                    timeLayout.setVisibility(View.GONE);
                }
                if (movieDetailsModel.getGenre() != null && !movieDetailsModel.getGenre().equalsIgnoreCase("")) {
                    genreLayout.setVisibility(View.VISIBLE);
                    genreText.setText(movieDetailsModel.getGenre());
                } else {
                    genreLayout.setVisibility(View.GONE);
                }
                // A missing date hides both the row and the text view.
                if (movieDetailsModel.getOpeningDate() != null && !movieDetailsModel.getOpeningDate().equalsIgnoreCase("")) {
                    openingDateLayout.setVisibility(View.VISIBLE);
                    openingDateText.setText(movieDetailsModel.getOpeningDate());
                } else {
                    openingDateLayout.setVisibility(View.GONE);
                    openingDateText.setVisibility(View.GONE);
                }
                // The cast block is hidden only when both director and cast are empty. If cast is
                // present but director is missing, the block stays visible, the director row is
                // hidden, and crewDivider is hidden by the director branch below.
                if ((movieDetailsModel.getDirector() == null || movieDetailsModel.getDirector().equalsIgnoreCase(""))
                        && (movieDetailsModel.getCast() == null || movieDetailsModel.getCast().equalsIgnoreCase(""))) {
                    castLayout.setVisibility(View.GONE);
                    castDivider.setVisibility(View.GONE);

                } else {
                    castLayout.setVisibility(View.VISIBLE);
                    castDivider.setVisibility(View.VISIBLE);
                }

                // crewDivider is hidden when either cast or director is missing, and is never made
                // visible here, so with both present it keeps its layout visibility.
                if (movieDetailsModel.getCast() != null && !movieDetailsModel.getCast().equalsIgnoreCase("")) {
                    headcastLayout.setVisibility(View.VISIBLE);
                    castText.setText(movieDetailsModel.getCast());
                } else {
                    headcastLayout.setVisibility(View.GONE);
                    crewDivider.setVisibility(View.GONE);
                }
                if (movieDetailsModel.getDirector() != null && !movieDetailsModel.getDirector().equalsIgnoreCase("")) {
                    directorLayout.setVisibility(View.VISIBLE);
                    directorText.setText(movieDetailsModel.getDirector());
                } else {
                    directorLayout.setVisibility(View.GONE);
                    crewDivider.setVisibility(View.GONE);
                }
                if (movieDetailsModel.getSynopsis() != null && !movieDetailsModel.getSynopsis().equalsIgnoreCase("")) {
                    synopsisLayout.setVisibility(View.VISIBLE);
                    synopsisText.setText(movieDetailsModel.getSynopsis());
                } else {
                    synopsisLayout.setVisibility(View.GONE);
                }

                // The trailer URL is checked at click time, from the model this listener captured.
                // It is passed to YoutubeActivity as KEY_VIDEO_ID.
                trailerImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (movieDetailsModel.getTrailerUrl() != null && !TextUtils.isEmpty(movieDetailsModel.getTrailerUrl())) {
                            Intent i = new Intent(MovieDetails.this, YoutubeActivity.class);
                            i.putExtra("KEY_VIDEO_ID", movieDetailsModel.getTrailerUrl());
                            startActivity(i);
                        }
                        else{
                            Toast.makeText(MovieDetails.this, "There is no trailer", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                shareIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onShareClicked(view, movieDetailsModel.getMovie_strName(), movieDetailsModel.getShare_Url());
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Called by MovieDetailsLoader.onSuccess. The model is committed to ObjectStore first, so a
     * later launch without the isComingSoon extra can bind it from the cache.
     */
    public void onMovieDetailsLoaded(MovieDetailsModel movieDetails) {
        ObjectStore.getInstance(this).put("MOVIEDTLS", movieDetails).commit();
        bindMovieDetails(movieDetails);
        if (movieDetails.getFrom().equalsIgnoreCase("cs")) {
            bookNowText.setText("MOVIE");
            bookNowText2.setText("INFO");
            // This must come after initViews, because setOnClickListener marks the view clickable
            // again; calling it in that order would undo this.
            bookNowLayout.setClickable(false);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_movie_detail);
        // Created before initViews and any fetch, because fetchMovieDetails reads the movie and
        // location ids from it.
        prefs = new SearchPrefs(this);
        initViews();
        try {
            if (getIntent().getExtras() != null && getIntent().getExtras().containsKey(getString(R.string.isComingSoon))) {
                // Only the no-network branch of fetchMovieDetails hides this indicator.
                AppState.showLoading(this, "");
                fetchMovieDetails();
            } else {
                // When nothing is cached under "MOVIEDTLS", the views keep their layout defaults
                // and no request is made.
                if (ObjectStore.getInstance(this).get("MOVIEDTLS", MovieDetailsModel.class) != null) {
                    MovieDetailsModel movieDetailsModel = ObjectStore.getInstance(this).get("MOVIEDTLS", MovieDetailsModel.class);
                    bindMovieDetails(movieDetailsModel);
                    if (movieDetailsModel.getFrom().equalsIgnoreCase("cs")) {
                        bookNowText.setText("MOVIE");
                        bookNowText2.setText("INFO");
                        bookNowLayout.setClickable(false);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs outside the try block, so the page-visit event fires even if loading or binding
        // threw. Each id falls back to prefs when AppState has none. The cinema name is the first
        // entry of AppState.cinemaList, or the literal "CINEMA_NAME" when that list is null or
        // empty.
        final String currentMovieId = AppState.movieId == null || AppState.movieId.equalsIgnoreCase("") ? prefs.getString(AppState.movieIdKey) : AppState.movieId;
        final String locationId = AppState.locationId == null || AppState.locationId.equalsIgnoreCase("") ? prefs.getString(AppState.locationId) : AppState.locationId;
        final String lang = AppState.language == null || AppState.language.equalsIgnoreCase("") ? prefs.getString(AppState.language) : AppState.language;
        String cinemaName = AppState.cinemaList == null || AppState.cinemaList.isEmpty() ? "CINEMA_NAME" : AppState.cinemaList.get(0).getCinemaName();
        EventsHelper.triggerPageVisitEvent(AnalyticsConstants.PAGE_VISIT, MovieDetails.class.getSimpleName(), lang, locationId, cinemaName, currentMovieId);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, including when the user comes back from YoutubeActivity or
        // MovieShowTime.
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
    }

    public void dtlsBack(View v) {
        finish();
    }

    public void onShareClicked(View view, String movieName, String shareUrl) {
        openShareDialog(movieName, shareUrl);
    }


}
