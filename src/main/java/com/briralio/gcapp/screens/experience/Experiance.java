/*
 * Screen that lists experiences in two tabs: when created it fetches an experience list and an
 * experience-plus list from the web service, only if the network check passes, and shows the first
 * list in a RecyclerView. Tapping a tab label shows either the RecyclerView or the ViewPager with
 * its line indicator, hides the other and bolds the chosen label. Both lists live in fields shared
 * by the response callback, the tab handler and the row click handler, which opens a static page
 * for the tapped experience.
 */
package com.briralio.gcapp.screens.experience;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.promotion.ItemClickSupport;
import app.util.AppState;
import app.util.DialogHelper;
import app.util.UserSession;

import com.briralio.gcapp.screens.R;
import com.briralio.gcapp.screens.helper_classes.EventsHelper;
import com.briralio.gcapp.screens.infiniteviewpager.LinePageIndicator;
import com.briralio.gcapp.screens.screenActivity.ExperienceStaticPage;
import com.briralio.gcapp.screens.webservice.RestClient;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Experiance extends AppCompatActivity implements View.OnClickListener {

    ExperianceAdapter experianceAdapter;
    private ViewPager viewpager;
    private RecyclerView rclExperiance;
    private Typeface robotoBold, robotoLight;
    private TextView tvCinematic, tvExpPlus;
    private ImageView ivBack;
    /**
     * Starting with empty lists lets the size checks in onClick run before any response arrives.
     */
    private ArrayList<ExperianceModel> arrExperiance = new ArrayList<ExperianceModel>();
    private ArrayList<ExperianceModel> arrExperiancePlus = new ArrayList<ExperianceModel>();
    private LinePageIndicator tabStrip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_experiance);

        viewId();

        // Without a connection nothing is fetched, so both lists stay empty and no adapter is set.
        if (DialogHelper.checkNetwork(this)) // Network Connection check
        {
            webserviceExp_servicecall();
        }

        // Logged on every creation, whether or not the fetch ran.
        EventsHelper.triggerPageVisitEvent("Experience Screen", getClass().getSimpleName());
    }

    private void viewId() {
        tvCinematic = (TextView) findViewById(R.id.cinematic);
        tvExpPlus = (TextView) findViewById(R.id.expplus);
        ivBack = (ImageView) findViewById(R.id.ivBackArrowToolbar);

        tvCinematic.setOnClickListener(this);
        tvExpPlus.setOnClickListener(this);
        ivBack.setOnClickListener(this);

        viewpager = (ViewPager) findViewById(R.id.viewpager);
        tabStrip = (LinePageIndicator) findViewById(R.id.tabs);
        rclExperiance = (RecyclerView) findViewById(R.id.rclExperiance);
        rclExperiance.setHasFixedSize(true);
        rclExperiance.setLayoutManager(new LinearLayoutManager(this));

        robotoBold = Typeface.createFromAsset(getAssets(), "fonts/GorditaBold.otf");
        robotoLight = Typeface.createFromAsset(getAssets(), "fonts/GorditaLight.otf");

        // The row position indexes arrExperiance directly, which matches because the adapter is
        // built from that same list; fullUrl is passed as the string "true".
        ItemClickSupport.attachTo(rclExperiance).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                Intent intent = new Intent(Experiance.this, ExperienceStaticPage.class);
                intent.putExtra("ExperianceName", arrExperiance.get(position).getExperienceName());
                intent.putExtra("webviewPage", arrExperiance.get(position).getSiteUrl());
                intent.putExtra("fullUrl", "true");
                startActivity(intent);
            }
        });
    }

    private void webserviceExp_servicecall() {
        try {
            // The progress dialog stays up until either callback hides it.
            AppState.showProgress(Experiance.this, "Canceling Tickets...");
            // The request carries the value saved in the user session.
            Call<ExperianceResp> exp = RestClient.getapiclient(this).getExperiance(new ExperianceReq(UserSession.getSavedValue(Experiance.this)));
            exp.enqueue(new Callback<ExperianceResp>() {
                @Override
                public void onResponse(Call<ExperianceResp> call, Response<ExperianceResp> response) {
                    ExperianceResp resp1 = response.body();
                    if (resp1 != null) {
                        if (resp1.getStatus() != null) {
                            // Only a status id of "1" (case ignored) replaces the lists and sets
                            // the adapter; any other status leaves the earlier lists and adapter
                            // in place.
                            if (resp1.getStatus().getId().equalsIgnoreCase("1")) {
                                arrExperiance = resp1.getExperience();
                                arrExperiancePlus = resp1.getExperiencePlus();
                                experianceAdapter = new ExperianceAdapter(Experiance.this, arrExperiance);
                                rclExperiance.setAdapter(experianceAdapter);
                            }
                        }
                    }
                    // Runs for every response that reaches here, successful or not, so the dialog
                    // also closes on non-"1" statuses and empty bodies.
                    AppState.hideProgress();
                }

                @Override
                public void onFailure(Call<ExperianceResp> call, Throwable t) {
                    AppState.hideProgress();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cinematic:
                rclExperiance.setVisibility(View.VISIBLE);
                viewpager.setVisibility(View.GONE);
                tabStrip.setVisibility(View.GONE);
                // An empty list keeps the previous adapter, which is still null before any
                // successful response, so the list is then cleared.
                if (arrExperiance.size() > 0) {
                    experianceAdapter = new ExperianceAdapter(Experiance.this, arrExperiance);
                }

                rclExperiance.setAdapter(experianceAdapter);
                // The bold font marks the selected tab and the light font the other.
                tvCinematic.setTypeface(robotoBold);
                tvExpPlus.setTypeface(robotoLight);

                break;

            case R.id.expplus:
                rclExperiance.setVisibility(View.GONE);
                viewpager.setVisibility(View.VISIBLE);
                tabStrip.setVisibility(View.VISIBLE);

                // With an empty plus list the pager keeps whatever adapter it had, and the
                // indicator is not rebound.
                if (arrExperiancePlus.size() > 0) {
                    ViewpagerAdapter viewpagerAdapter = new ViewpagerAdapter(this, arrExperiancePlus);
                    viewpager.setAdapter(viewpagerAdapter);
                    tabStrip.setViewPager(viewpager);
                }
                tvCinematic.setTypeface(robotoLight);
                tvExpPlus.setTypeface(robotoBold);

                break;

            case R.id.ivBackArrowToolbar:
                finish();
                break;
        }
    }
    @Override
    protected void onStart() {
        super.onStart();
        // Applies the fade transition each time the screen starts, not just on first creation.
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
    }
}
