/*
 * Activity that lets the user pick an experience and shows the matching cinemas and their movies
 * in an expandable list. The experience choices come from the cached home search response. The
 * first choice comes from the intent extras, and later ones come from the spinner or the popup.
 * Each choice calls loadExperiences, which sends the request and hands the reply to a
 * SearchResultCallback; that callback fills expSearchList and sets the list adapter.
 * updateFavourite changes a cinema's favourite flag on the server and in AppState.cinemaList, then
 * reruns the current search. The helper classes read expandableList, expSearchList, searchPrefs
 * and fromRedeem directly.
 */
package com.briralio.gcapp.screens.deepSearch;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.promotion.TapItemTouchListener;

import com.briralio.gcapp.screens.R;
import com.briralio.gcapp.screens.common.MyApplication;
import com.briralio.gcapp.screens.model.ExpSearchModel;
import com.briralio.gcapp.screens.webservice.RestClient;
import com.briralio.gcapp.screens.webservice.request.ExperianceSearchReq;
import com.briralio.gcapp.screens.webservice.request.FavRequest;
import com.briralio.gcapp.screens.webservice.response.ExperianceSearchMovieResp;
import com.briralio.gcapp.screens.webservice.response.FavResponse;
import com.briralio.gcapp.screens.webservice.response.HomeSearchResponse;
import com.briralio.gcapp.screens.webservice.responsemodel.SearchexperiencelistArraylist;
import com.briralio.gcapp.screens.webservice.responsemodel.Status;

import app.search.adapters.ExperienceListAdapter;

import app.util.AppLogger;
import app.util.AppState;
import app.util.DialogHelper;
import app.util.SearchPrefs;
import app.util.UserSession;

import app.storage.ObjectStore;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ExperianceSearchFilter extends AppCompatActivity {
    ImageView filterImage;
    Spinner expFilterSpinner;

    /**
     * expName is the experience last chosen, and updateFavourite reloads with it. It stays at its
     * initial value until the intent, the popup or the spinner sets it.
     */
    private String expName = "", expImage = "";
    /**
     * This list is replaced in onCreate by the cached experience list when one exists. Otherwise
     * it stays empty, and the spinner and the popup show no rows.
     */
    private ArrayList<SearchexperiencelistArraylist> experienceList = new ArrayList<>();
    /**
     * SearchResultCallback replaces this with each successful reply's list. resumeShowTimeBooking
     * indexes into it, so indexes refer to the latest results.
     */
    ArrayList<ExpSearchModel> expSearchList = new ArrayList<>();
    SearchPrefs searchPrefs;
    ExpandableListView expandableList;
    /**
     * Counts spinner selection events so that the first one can be skipped.
     */
    int spinnerSelectCount = 0;
    /**
     * True only when the intent extra "from" is "redeem". It is then sent as from = 1 in the
     * search request and forwarded to the showtime screen.
     */
    boolean fromRedeem = false;
    private LinearLayout headerLayout;
    private ImageView toolbarIcon;

    /**
     * Shows the experience choices in a dialog. The dialog reuses a layout that holds both a
     * ListView and a RecyclerView, hides the ListView and fills the RecyclerView. The dialog can
     * be closed with back but not by touching outside it. It is opened only from the filter
     * image's click listener.
     */
    private void showExperiencePopup() {
        final Dialog popup = new Dialog(this);
        popup.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = popup.getWindow();
        popup.setContentView(R.layout.popup_list);
        window.setGravity(Gravity.CENTER);
        popup.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        popup.setCancelable(true);
        TextView tvTit = popup.findViewById(R.id.tvTit);
        tvTit.setText("CHOOSE EXPERIANCES");
        ListView reList = popup.findViewById(R.id.reList);
        reList.setVisibility(View.GONE);
        RecyclerView rclvLoc = popup.findViewById(R.id.rclvLoc);
        rclvLoc.setVisibility(View.VISIBLE);
        rclvLoc.setHasFixedSize(true);
        rclvLoc.setLayoutManager(new LinearLayoutManager(this));
        rclvLoc.setItemAnimator(new DefaultItemAnimator());
        ExperienceListAdapter expAdapter = new ExperienceListAdapter(experienceList, this);
        rclvLoc.setAdapter(expAdapter);
        rclvLoc.addOnItemTouchListener(new TapItemTouchListener(this, new TapItemTouchListener.OnItemTapListener() {
            @Override
            public void onItemTapped(View view, int pos) {
                // The tapped position indexes experienceList, which is the same list the popup
                // adapter was given.
                expName = experienceList.get(pos).getExperienceName();
                expImage = experienceList.get(pos).getImgUrl();
                showExperienceImage(expImage);
                // The dialog is dismissed before the reload, so the loader shows over the activity
                // and not over the popup.
                popup.dismiss();
                if (DialogHelper.checkNetwork(ExperianceSearchFilter.this)) {
                    loadExperiences(expName);
                }
            }
        }));
        popup.setCanceledOnTouchOutside(false);
        popup.show();
    }

    /**
     * Shows the loader before the request; the callback hides it in both onResponse and onFailure.
     * expSearchList is cleared first, so until a successful reply arrives, it holds no results.
     */
    final void loadExperiences(String text) {
        AppState.showLoader(ExperianceSearchFilter.this, "Loading...");
        if (expSearchList != null) {
            if (expSearchList.size() > 0) {
                expSearchList.clear();
            }
        }
        // The request carries 1 when the screen was opened from redeem and 0 otherwise.
        int from = 0;
        if (fromRedeem) {
            from = 1;
        }
        Call<ExperianceSearchMovieResp> call = RestClient.getapiclient(this).getExperianceFilter(new ExperianceSearchReq(UserSession.getToken(ExperianceSearchFilter.this), text, from, UserSession.getUserId(ExperianceSearchFilter.this)));
        // Each call gets its own callback that holds this text. The adapter reload and the
        // showtime extras therefore use the text of the search that built the current list.
        call.enqueue(new SearchResultCallback(this, text));
    }

    /**
     * Binds the views and sets their starting visibility: it hides the location name, the
     * favourite icon and the filter image, and shows the spinner. It must run after setContentView
     * and before onCreate reads headerLayout and toolbarIcon.
     */
    private void viewId() {
        headerLayout = findViewById(R.id.llheader);
        toolbarIcon = findViewById(R.id.toolbar_icon);
        findViewById(R.id.tvLocName).setVisibility(View.GONE);
        findViewById(R.id.ivFav).setVisibility(View.GONE);
        filterImage = findViewById(R.id.ivExpfilter);
        filterImage.setVisibility(View.GONE);
        expFilterSpinner = findViewById(R.id.exp_filter);
        expFilterSpinner.setVisibility(View.VISIBLE);

        expandableList = findViewById(R.id.expandablelistview);
        filterImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showExperiencePopup();
            }
        });
    }

    /**
     * Sends an add or remove request for one cinema. On status "1" the cached cinema flags are
     * updated and the list reloads for the same experience. Any exception, such as from a null
     * body, is printed and shown as a retry message, and the loader is already hidden by then.
     */
    public void updateFavourite(final String cinemaId, final String fav_status) {
        AppState.showLoader(ExperianceSearchFilter.this, "");
        RestClient.getapiclient(this).getFaVourites(new FavRequest(UserSession.getUserId(ExperianceSearchFilter.this), UserSession.getToken(this), cinemaId, fav_status, MyApplication.getBaseUrl())).enqueue(new Callback<FavResponse>() {
            @Override
            public void onResponse(Call<FavResponse> call, Response<FavResponse> response) {
                AppState.hideLoader();
                Status status;
                try {
                    status = response.body().getStatus();
                    if (status != null) {
                        if (status.getId().equalsIgnoreCase("1")) {
                            // Every cached cinema whose id matches, ignoring case, gets the new
                            // flag. A fav_status other than "add" or "remove" changes no flags but
                            // still triggers the reload.
                            for (int i = 0; i < (AppState.cinemaList.size()); i++) {
                                if (AppState.cinemaList.get(i).getCinemasID().equalsIgnoreCase(cinemaId)) {
                                    if (fav_status.equalsIgnoreCase("remove")) {
                                        AppState.cinemaList.get(i).setCinemaFavFlag("0");
                                    } else if (fav_status.equalsIgnoreCase("add")) {
                                        AppState.cinemaList.get(i).setCinemaFavFlag("1");
                                    }
                                }
                            }
                            // Reloads with the current experience so the expanded groups follow
                            // the new favourite flags.
                            loadExperiences(expName);
                        } else {
                            Toast.makeText(ExperianceSearchFilter.this, status.getDescription(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(ExperianceSearchFilter.this, getString(R.string.please_try), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(ExperianceSearchFilter.this, getString(R.string.please_try), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<FavResponse> call, Throwable t) {
                AppState.hideLoader();
                Toast.makeText(ExperianceSearchFilter.this, getString(R.string.please_try), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The steps run in this order: the layout is set, the views are bound, then the chosen
        // cinema is reset before any search can set it again.
        setContentView(R.layout.locationfiltersearch);
        searchPrefs = new SearchPrefs(this);
        viewId();
        AppState.chosenCinemaId = "";

        // Without a cached search response, the experience list stays empty, so the spinner has no
        // rows and the selection loop below does nothing.
        if (ObjectStore.from(getApplicationContext()).getObject("SEARCH", HomeSearchResponse.class) != null) {
            experienceList = ObjectStore.from(getApplicationContext()).getObject("SEARCH", HomeSearchResponse.class).getExperiencelist();
        }

        Intent in = getIntent();
        // Results load at start only when the "expname" extra is present. Otherwise nothing loads
        // until the user makes a selection.
        if (in.getStringExtra("expname") != null) {
            expName = in.getStringExtra("expname");
            expImage = in.getStringExtra("expImg");

            // When opened from redeem, the screen shows the toolbar icon instead of the header.
            if (in.getStringExtra("from") != null && in.getStringExtra("from").equals("redeem")) {
                fromRedeem = true;
                headerLayout.setVisibility(View.GONE);
                toolbarIcon.setVisibility(View.VISIBLE);
            } else {
                headerLayout.setVisibility(View.VISIBLE);
                toolbarIcon.setVisibility(View.GONE);
            }

            AppState.searchFlag = "true";
            if (DialogHelper.checkNetwork(this)) {
                loadExperiences(expName);
            }
        }

        // The spinner adapter holds the same list reference as experienceList.
        ExperienceSpinnerAdapter expAdapter = new ExperienceSpinnerAdapter(this, experienceList);
        expFilterSpinner.setAdapter(expAdapter);
        expFilterSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The first selection event is ignored; only later ones reload the results
                spinnerSelectCount++;
                // On the first event the count is 1, so nothing loads. A later pick, say index 2,
                // raises the count to 2 and loads experienceList.get(2).
                if (spinnerSelectCount > 1) {
                    expName = experienceList.get(i).getExperienceName();
                    expImage = experienceList.get(i).getImgUrl();
                    AppState.searchFlag = "true";
                    if (DialogHelper.checkNetwork(ExperianceSearchFilter.this)) {
                        loadExperiences(expName);
                    }
                } else {
                    AppLogger.log("TAG", "onItemSelected: " + i);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                AppLogger.log("TAG", "onNothingSelected: ");
            }
        });

        // Every name that matches ignoring case calls setSelection, so if names repeat, the last
        // match wins. With no match, the spinner stays at its default position.
        for (int i = 0; i < experienceList.size(); i++) {
            if (experienceList.get(i).getExperienceName().equalsIgnoreCase(expName)) {
                expFilterSpinner.setSelection(i);
                AppLogger.log("TAG", "EXP selecting done " + i + " Expe name:::" + expName);
            } else {
                AppLogger.log("TAG", "EXP LISt size:::" + experienceList.size() + " Going somewhere else");
            }
        }
    }

    private void showExperienceImage(String img) {
        // Picasso loads the image asynchronously and places it into the filter image when it
        // arrives.
        Picasso.with(this).load(img).into(filterImage);
    }

    public void back(View view) {
        finish();
    }

    /**
     * The adapter is given no strings; getCount returns the size of the experience list, and each
     * row is built by getCustomView. Its experienceList field hides the activity's field with the
     * same name.
     */
    public class ExperienceSpinnerAdapter extends ArrayAdapter<String> {
        private Context context;
        ArrayList<SearchexperiencelistArraylist> experienceList;

        public ExperienceSpinnerAdapter(Context con, ArrayList<SearchexperiencelistArraylist> exp) {
            super(con, R.layout.adapter_searchexp);
            this.context = con;
            this.experienceList = exp;
        }

        @Override
        public int getCount() {
            return experienceList.size();
        }

        /**
         * Inflates a new row on every call, ignoring convertView, and shows only the experience
         * image. Spaces are removed from the URL before loading, and a null URL leaves the image
         * empty.
         */
        public View getCustomView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View row = inflater.inflate(R.layout.adapter_searchexp, parent, false);
            ImageView ivExp = (ImageView) row.findViewById(R.id.ivExp);
            row.findViewById(R.id.view_line).setVisibility(View.GONE);

            if (experienceList.get(position).getImgUrl() != null) {
                String temp = experienceList.get(position).getImgUrl().replaceAll(" ", "");
                Picasso.with(context).load(temp).into(ivExp);
            }
            return row;
        }

        // It gets a View that displays in the drop down popup the data at the specified position
        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, convertView, parent);
        }

        // It gets a View that displays the data at the specified position
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, convertView, parent);
        }
    }

    public void resumeShowTimeBooking(int index) {
        // Marks the cinema at this index of the latest results as a favourite. The index must fall
        // within expSearchList.
        updateFavourite(expSearchList.get(index).getCinemasID(), "add");
    }
}
