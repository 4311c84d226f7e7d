/*
 * On launch, with a network, posts the installed version name, the base URL and the stored country
 * id to the version check. Without a network, or when a request fails, it shows the maintenance
 * dialog in mode "1". A forced update shows the dialog in mode "2" with the server's URLs.
 * Otherwise a missing country id loads the country list for the picker, and a stored id opens
 * HomeActivity and finishes this screen.
 */
package com.briralio.gcapp.screens.screenActivity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.briralio.gcapp.screens.R;
import com.briralio.gcapp.screens.common.MyApplication;
import com.briralio.gcapp.screens.homedashboard.HomeActivity;
import com.briralio.gcapp.screens.webservice.RestClient;
import com.briralio.gcapp.screens.webservice.request.VersionCheckReq;
import com.briralio.gcapp.screens.webservice.response.GetCountryResponse;
import com.briralio.gcapp.screens.webservice.response.VersionCheckRes;

import app.util.DialogHelper;
import app.util.UserSession;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The launcher: checks the app version with the server, then asks for a country on the first
 * run, else goes straight home. DialogHelper brings the user back here through navigateToHome
 * once a country is chosen.
 */
public class SplashscreenActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        if (DialogHelper.checkNetwork(this)) {
            checkAppVersion();
        } else {
            DialogHelper.showMaintenanceDialog(this, "", "1", "");
        }
    }

    /**
     * The stored country id is sent even when it is empty; on the reply path, an empty id leads to
     * the country picker.
     */
    private void checkAppVersion() {
        VersionCheckReq request = new VersionCheckReq(getVersionName(), MyApplication.getBaseUrl(),
                UserSession.getCountryId(this));
        RestClient.getapiclient(this).AppVersionCheck(request).enqueue(new Callback<VersionCheckRes>() {
            @Override
            public void onResponse(Call<VersionCheckRes> call, Response<VersionCheckRes> response) {
                // A null body, as Retrofit gives for a non-2xx status, counts as no forced update
                // and falls through to the country check.
                VersionCheckRes versionCheck = response.body();
                // Case is ignored, so "TRUE" also forces the update; a null flag or any other
                // value lets the app go on.
                if (versionCheck != null && "true".equalsIgnoreCase(versionCheck.getForceUpdate())) {
                    // An older version may not go on: the dialog offers the update page.
                    DialogHelper.showMaintenanceDialog(SplashscreenActivity.this,
                            versionCheck.getMaintenanceUrl(), "2", versionCheck.getVersionUrl());
                } else if (TextUtils.isEmpty(UserSession.getCountryId(SplashscreenActivity.this))) {
                    chooseCountry();
                } else {
                    navigateToHome(SplashscreenActivity.this);
                }
            }

            @Override
            public void onFailure(Call<VersionCheckRes> call, Throwable t) {
                DialogHelper.showMaintenanceDialog(SplashscreenActivity.this, "", "1", "");
            }
        });
    }

    private void chooseCountry() {
        RestClient.getapiclient(this).getcountries().enqueue(new Callback<GetCountryResponse>() {
            @Override
            public void onResponse(Call<GetCountryResponse> call, Response<GetCountryResponse> response) {
                GetCountryResponse countries = response.body();
                // The picker is shown only when the status id is "1". A missing body or status, or
                // any other id, shows the maintenance dialog instead.
                if (countries != null && countries.getStatus() != null
                        && "1".equals(countries.getStatus().getId())) {
                    DialogHelper.showCountryPicker(SplashscreenActivity.this, countries.getCountries());
                } else {
                    DialogHelper.showMaintenanceDialog(SplashscreenActivity.this, "", "1", "");
                }
            }

            @Override
            public void onFailure(Call<GetCountryResponse> call, Throwable t) {
                DialogHelper.showMaintenanceDialog(SplashscreenActivity.this, "", "1", "");
            }
        });
    }

    private String getVersionName() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An empty version name is sent when the package cannot be found.
            return "";
        }
    }

    /**
     * Starts home from whichever activity is passed in and finishes that activity, so back does
     * not return to it.
     */
    public void navigateToHome(Activity activity) {
        activity.startActivity(new Intent(activity, HomeActivity.class));
        activity.finish();
    }
}
