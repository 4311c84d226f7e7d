/*
 * Shows the detail screen for one cinema experience, chosen by the "ExperianceName" intent extra.
 * onCreate calls viewId to bind views and fill the headings, description and per-seat description
 * array. Then, if the network check passes, it starts two requests. One loads the images, gallery
 * URLs, name and seat pages into the ViewPager. The other loads the now-showing movies into a
 * horizontal list, where a tap stores the movie in SearchPrefs and opens MovieShowTime. Because
 * the seat callback reads myArrayList and viewgallery reads gallery, viewId has to run before
 * either request.
 */
package com.briralio.gcapp.screens.experience;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.promotion.ItemClickSupport;

import com.briralio.gcapp.screens.R;
import com.briralio.gcapp.screens.helper_classes.EventsHelper;
import com.briralio.gcapp.screens.infiniteviewpager.LinePageIndicator;
import com.briralio.gcapp.screens.moviedetails.MovieShowTime;
import com.briralio.gcapp.screens.webservice.RestClient;
import com.briralio.gcapp.screens.webservice.request.GetNowShowingMoviesRequest;
import com.briralio.gcapp.screens.webservice.responsemodel.SearchNowshowingArraylist;

import app.util.AppState;
import app.util.CustomTypefaceSpan;
import app.util.DialogHelper;
import app.util.SearchPrefs;
import app.util.UserSession;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ExperianceDetails extends AppCompatActivity {
    private static final String TAG = "ExperianceDetails";
    private LinePageIndicator lineIndicator;
    /**
     * Seat descriptions for the current experience, matched by index to the seat list returned by
     * the details request.
     */
    private List<String> myArrayList;
    private String[] myResArray;
    private RecyclerView rclDtls;
    /**
     * Experience key from the intent; it selects the static text in viewId and is sent with both
     * requests.
     */
    private String strExperiance;
    private SearchPrefs tinyDB;
    private TextView tvAbout;
    private TextView tvDescription;
    private TextView tvEnjoy;
    private TextView tvRunningMovie;
    private ViewPager viewpageDetail;
    /**
     * Gallery image URLs. The list starts empty and is only replaced by a successful details
     * response, so opening the gallery before then shows no pages.
     */
    private ArrayList<String> gallery = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_experiance_details);
        this.tinyDB = new SearchPrefs(this);
        this.strExperiance = getIntent().getStringExtra("ExperianceName");
        // Must come before the requests, because both response callbacks use the views and the
        // description list that viewId sets.
        viewId();
        // Without a network only the static text from viewId is shown, and nothing here retries
        // later.
        if (DialogHelper.checkNetwork(this)) {
            // Both requests are asynchronous, so their callbacks can arrive in either order.
            webserviceExp_servicecall();
            experianceDtls_nowshoing(this.strExperiance);
        }
        EventsHelper.triggerPageVisitEvent("Experience Details Screen", getClass().getSimpleName());
    }

    @Override
    protected void onStart() {
        super.onStart();
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
    }

    private void experianceDtls_nowshoing(final String strExpName) {
        try {
            RestClient.APIInterface apiService = RestClient.getapiclient(this);
            // Only the country id and the experience name are filled in; the other request fields
            // are sent as empty strings, and the user id is added next.
            GetNowShowingMoviesRequest req = new GetNowShowingMoviesRequest("", UserSession.getCountryId(this), "", "", strExpName, "");
            req.setUserid(UserSession.getUserId(this));
            apiService.getExperianseDtlsMovie(req).enqueue(new Callback<MovieDtlsResp>() {
                @Override
                public void onResponse(Call<MovieDtlsResp> call, Response<MovieDtlsResp> response) {
                    // Runs for every response, so it also closes the progress dialog opened by
                    // webserviceExp_servicecall if this answer arrives first; onFailure below does
                    // not call it.
                    AppState.hideProgressDialog();
                    final MovieDtlsResp getExpMovieFilter = response.body();
                    if (getExpMovieFilter != null) {
                        // Success requires a status whose id equals "1", ignoring case; any other
                        // id, or a missing status, falls through to the toast branch.
                        if (getExpMovieFilter.getStatus() != null && getExpMovieFilter.getStatus().getId() != null && !getExpMovieFilter.getStatus().getId().equalsIgnoreCase("") && getExpMovieFilter.getStatus().getId().equalsIgnoreCase("1")) {
                            ExperianceDetails.this.rclDtls.setHasFixedSize(true);
                            // Orientation 0 is horizontal, with no reversed layout.
                            ExperianceDetails.this.rclDtls.setLayoutManager(new LinearLayoutManager(ExperianceDetails.this, 0, false));
                            ExperianceMovieAdpter experianceMovieAdpter = new ExperianceMovieAdpter(getExpMovieFilter.getNowshowing(), ExperianceDetails.this);
                            ExperianceDetails.this.rclDtls.setAdapter(experianceMovieAdpter);
                            // The listener reads from the same response list that the adapter
                            // shows, so a clicked position maps to the movie drawn at that
                            // position.
                            ItemClickSupport.attachTo(ExperianceDetails.this.rclDtls).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
                                @Override
                                public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                                    // Clears the selection state before the chosen movie's fields
                                    // are written to SearchPrefs for the next screen.
                                    AppState.movieSelectionState = "";
                                    SearchNowshowingArraylist movieCounponCodeList = getExpMovieFilter.getNowshowing().get(position);
                                    ExperianceDetails.this.tinyDB.saveString(AppState.KEY_MOVIE_GENRE, movieCounponCodeList.getMovie_strGenre());
                                    ExperianceDetails.this.tinyDB.saveString(AppState.KEY_MOVIE_RATING, movieCounponCodeList.getMovie_strRating());
                                    ExperianceDetails.this.tinyDB.saveString(AppState.KEY_MOVIE_LANGUAGE, movieCounponCodeList.getLanguage());
                                    ExperianceDetails.this.tinyDB.saveString(AppState.KEY_MOVIE_NAME, movieCounponCodeList.getMovie_strName());
                                    ExperianceDetails.this.tinyDB.saveString(AppState.KEY_MOVIE_ID, movieCounponCodeList.getMovie_strID());
                                    ExperianceDetails.this.tinyDB.saveString(AppState.KEY_MOVIE_IMG_URL, movieCounponCodeList.getImgUrl());
                                    Intent intent = new Intent(ExperianceDetails.this, MovieShowTime.class);
                                    // The experience name is only passed on when it is non-blank;
                                    // for example "  " adds no FROM_EXP extra.
                                    if (strExpName != null && !strExpName.trim().equals("")) {
                                        intent.putExtra("FROM_EXP", strExpName);
                                    }
                                    ExperianceDetails.this.startActivity(intent);
                                }
                            });
                            // Returning here keeps a successful response from also showing the
                            // toast below.
                            return;
                        }
                        // On a non-success status the server's description is toasted; a null body
                        // or a missing status shows nothing.
                        if (getExpMovieFilter.getStatus() != null) {
                            Toast.makeText(ExperianceDetails.this.getApplicationContext(), getExpMovieFilter.getStatus().getDescription(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                // Failures are ignored, so the movie list simply stays empty.
                @Override
                public void onFailure(Call<MovieDtlsResp> call, Throwable t) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void viewId() {
        try {
            this.viewpageDetail = (ViewPager) findViewById(R.id.detailviewpage);
            this.rclDtls = (RecyclerView) findViewById(R.id.rclDtls);
            LinePageIndicator linePageIndicator = (LinePageIndicator) findViewById(R.id.tabs);
            this.lineIndicator = linePageIndicator;
            this.tvAbout = (TextView) findViewById(R.id.tvAbt);
            this.tvRunningMovie = (TextView) findViewById(R.id.tvMovies);
            this.tvEnjoy = (TextView) findViewById(R.id.tvEnjoy);
            this.tvDescription = (TextView) findViewById(R.id.tvDescription);
            Typeface font_new = Typeface.createFromAsset(getAssets(), "fonts/GorditaBold.otf");
            Typeface font_new_ft = Typeface.createFromAsset(getAssets(), "fonts/GorditaLight.otf");
            String abtStr_ft = "";
            String abtStr_bold = "";
            String movieStr_ft = "";
            // Default prefix for the movie heading; the fallback branch clears it.
            String str_movies = "Movies Showing @";
            // Both flags are reset on every call so that only the MAJLIS branch leaves
            // experienceFlag set.
            AppState.experienceFlag = "";
            AppState.experienceState = "";
            // Each key is matched exactly and case-sensitively, except "7star", which matches any
            // name that contains it.
            if (this.strExperiance.equals("3D")) {
                this.myResArray = getResources().getStringArray(R.array.novo3d);
                abtStr_ft = "Ultra-realistic";
                abtStr_bold = "Cinema";
                movieStr_ft = "Novo 3D";
                this.tvDescription.setText("Engage in the exhilarating experience of 3D. We’ll give you the most incomparable movie experience you’ll ever want. In typical Novo style, we’ll go beyond the 2-dimensional with bigger and brighter visuals, better sound, clarity, and true-to-life images. Watch the latest 3D titles in comfort; enjoy each hyper-realistic adventure exactly the way the filmmaker intended you too.");
            } else if (this.strExperiance.equals("IMAX")) {
                this.myResArray = getResources().getStringArray(R.array.novoimax);
                abtStr_ft = "Participate in";
                abtStr_bold = "the Action";
                movieStr_ft = "Novo IMAX";
                this.tvDescription.setText("IMAX Is Believing®, whether it’s out in an alternate universe or down in the deep blue sea. We’ve architectured and positioned everything in our IMAX® theatres to create the most intense colour, contrast, and sound you could possibly encounter. So real you’ll forget you’re in a theatre. Go beyond watching a movie to The IMAX® Experience®—the world’s most immersive movie impression.");
            } else if (this.strExperiance.contains("7star")) {
                this.myResArray = getResources().getStringArray(R.array.novo7);
                abtStr_ft = "Experience cinema";
                abtStr_bold = "in the lap of luxury";
                movieStr_ft = "Novo 7";
                this.tvDescription.setText("When you will not compromise and want only the best, we’ll give you just that—our 7* luxury cinema experience. We’ve create this especially for you. Enter our private VIP lounge, be cosseted by a personal butler service, select from our fine-dining menu, and enjoy watching your movie in fully-reclining, automated seats. We even offer valet service in select locations.");
            } else if (this.strExperiance.equals("MX4D")) {
                this.myResArray = getResources().getStringArray(R.array.novo4d);
                abtStr_ft = "Immersive cinema";
                abtStr_bold = "at its best";
                movieStr_ft = "Novo MX4D";
                this.tvDescription.setText("Enjoy the total sensory experience of MX4D® Motion EFX Theatre - the newest evolution in 4D cinema. Experience the action on the screen from the built-in motion and effects as your MX4D® theatre seat moves in sync with the action on the screen. We’ve created a unique immersive environment for you with our Special EFX generators that allow you to “feel” the movie’s jolts and pokes, the wind and water, and yes, even the scents.");
            } else if (this.strExperiance.equals("KIDS")) {
                this.myResArray = getResources().getStringArray(R.array.novokidz);
                abtStr_ft = "Indulge";
                abtStr_bold = "your children";
                movieStr_ft = "Novo KIDS";
                this.tvDescription.setText("Should the younger ones tag along with you to the movies? They could, but how about something special and exclusive just for them? We present a special cinema for our youngest fans with fun seating and facilities in a safe, child-friendly setting. Novo’s KIDZ screen only features family-appropriate films specially chosen with our younger guests in mind.");
            } else if (this.strExperiance.equals("MAJLIS")) {
                // The only branch that sets experienceFlag to "true".
                AppState.experienceFlag = "true";
                this.myResArray = getResources().getStringArray(R.array.novomajlis);
                abtStr_ft = "When you aspire";
                abtStr_bold = "for the extraordinary";
                movieStr_ft = "Novo MAJLIS";
                this.tvDescription.setText("Step beyond the threshold. Enter this ultra-exclusive experience via a dedicated entrance where a personal butler awaits to attend to your every need. Nestle into the opulence of a crushed velvet sofa made for two, with your very own private dining table within comfortable reach. Watch the latest blockbusters as you savour a four-course meal from a menu featuring classic dishes from both the East and the West.");
            } else {
                // For an unknown key there are no seat descriptions and every heading part is
                // empty, so the movie heading becomes a single space.
                this.myResArray = new String[0];
                str_movies = "";
            }
            // Arrays.asList returns a fixed-size list view backed by the array; it is only read
            // later, by index.
            List<String> asList = Arrays.asList(this.myResArray);
            this.myArrayList = asList;
            // Light font for the first part of each heading, bold for the rest
            SpannableString text1 = new SpannableString(abtStr_ft + " " + abtStr_bold);
            // Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE. For "Indulge" + " " + "your children" (21
            // chars), the light font covers 0–7 and the bold span covers 7–21, including the
            // space.
            text1.setSpan(new CustomTypefaceSpan("", font_new_ft), 0, abtStr_ft.length(), 33);
            text1.setSpan(new CustomTypefaceSpan("", font_new), abtStr_ft.length(), abtStr_ft.length() + abtStr_bold.length() + 1, 33);
            this.tvAbout.setText(text1);
            SpannableString text3 = new SpannableString("You'll" + " " + "Enjoy");
            // "You'll" has 6 characters, so the light font covers 0–6 and the bold span covers the
            // space and "Enjoy", 6–12.
            text3.setSpan(new CustomTypefaceSpan("", font_new_ft), 0, 6, 33);
            text3.setSpan(new CustomTypefaceSpan("", font_new), 6, 12, 33);
            this.tvEnjoy.setText(text3);
            SpannableString spannableString = new SpannableString(str_movies + " " + movieStr_ft);
            // "Movies Showing @" has 16 characters. With a 7-character movieStr_ft the text has 24
            // characters: light covers 0–16 and bold covers 16–24.
            spannableString.setSpan(new CustomTypefaceSpan("", font_new_ft), 0, str_movies.length(), 33);
            spannableString.setSpan(new CustomTypefaceSpan("", font_new), str_movies.length(), str_movies.length() + movieStr_ft.length() + 1, 33);
            this.tvRunningMovie.setText(spannableString);
            findViewById(R.id.ivBackArrowToolbar).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ExperianceDetails.this.finish();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void webserviceExp_servicecall() {
        try {
            // This dialog is hidden in both callbacks of this call, and also by the movies
            // response.
            AppState.showProgressDialog(this, "details...");
            RestClient.getapiclient(this).getExperianceDetail(new DetailsReq(this.strExperiance)).enqueue(new Callback<DetailsResp>() {
                @Override
                public void onResponse(Call<DetailsResp> call, Response<DetailsResp> response) {
                    DetailsResp experianceResponse = response.body();
                    // Requires a non-null body and status and a status id of "1", ignoring case;
                    // otherwise nothing on the screen changes.
                    if (experianceResponse != null && experianceResponse.getStatus() != null && experianceResponse.getStatus().getId().equalsIgnoreCase("1")) {
                        Picasso.with(ExperianceDetails.this).load(experianceResponse.getExperienceImg()).into((ImageView) ExperianceDetails.this.findViewById(R.id.ivExperianceImg));
                        Picasso.with(ExperianceDetails.this).load(experianceResponse.getSeatbgimg()).into((ImageView) ExperianceDetails.this.findViewById(R.id.seatBackImg));
                        // Replaces the list that viewgallery passes to GalleryAdapter.
                        ExperianceDetails.this.gallery = experianceResponse.getImgGallery();
                        ((TextView) ExperianceDetails.this.findViewById(R.id.tvName)).setText(experianceResponse.getExperienceName());
                        try {
                            // Descriptions are matched by index. With 3 seats and 2 descriptions,
                            // seats 0 and 1 get one each, then the lookup for seat 2 throws, the
                            // exception is caught, and the loop stops.
                            for (int objNo = 0; objNo < experianceResponse.getSeatlist().size(); objNo++) {
                                DetailsSeatModel seatImgDtls = experianceResponse.getSeatlist().get(objNo);
                                seatImgDtls.setSeatDesc((String) ExperianceDetails.this.myArrayList.get(objNo));
                            }
                        } catch (IndexOutOfBoundsException e) {
                            e.printStackTrace();
                        }
                        // The adapter receives the whole seat list, including seats that did not
                        // get a description.
                        DetailsViewpagerAdapter detailsViewpagerAdapter = new DetailsViewpagerAdapter(ExperianceDetails.this, experianceResponse.getSeatlist());
                        ExperianceDetails.this.viewpageDetail.setAdapter(detailsViewpagerAdapter);
                        // The indicator is attached only after the pager has its adapter.
                        ExperianceDetails.this.lineIndicator.setViewPager(ExperianceDetails.this.viewpageDetail);
                    }
                    // Runs whether or not the response was a success.
                    AppState.hideProgressDialog();
                }

                @Override
                public void onFailure(Call<DetailsResp> call, Throwable t) {
                    AppState.hideProgressDialog();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void viewgallery(View view) {
        final Dialog dialog = new Dialog(this);
        // Feature 1 is FEATURE_NO_TITLE; it has to be requested before setContentView.
        dialog.requestWindowFeature(1);
        Window window = dialog.getWindow();
        dialog.setContentView(R.layout.gallery_popup);
        // -16777216 is opaque black (0xFF000000) as an ARGB int.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(-16777216));
        // -1 is MATCH_PARENT for both width and height, so the popup fills the window.
        window.setLayout(-1, -1);
        // The back key does not close the dialog, and touching outside it is blocked further down,
        // so only the close view dismisses it.
        dialog.setCancelable(false);
        View tv_close = dialog.findViewById(R.id.tvclose);
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ViewPager imgpager = (ViewPager) dialog.findViewById(R.id.viewpager);
        LinePageIndicator indicator = (LinePageIndicator) dialog.findViewById(R.id.galleryIndi);
        // Shows whatever gallery holds right now, which is empty before a successful details
        // response.
        GalleryAdapter adapter = new GalleryAdapter(this, this.gallery);
        imgpager.setAdapter(adapter);
        indicator.setViewPager(imgpager);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
}
