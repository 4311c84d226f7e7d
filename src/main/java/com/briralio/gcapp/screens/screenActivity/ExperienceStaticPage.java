/*
 * Shows a web page for a cinema experience, together with a horizontal list of movies now showing
 * for it. The page URL is either the intent's "webviewPage" extra used as is (when "fullUrl" is
 * "true") or that value appended to the user's base URL. JavaScript on the page can call
 * Android.AndroidPromotion, which records a promotion URL in AppState.promotionUrl only while the
 * current page is on the base URL's host. The literal string "null" marks that there is no
 * promotion. Back then reloads the starting page instead of leaving, and loadPage resets the
 * marker so the next back finishes.
 */
package com.briralio.gcapp.screens.screenActivity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.promotion.ItemClickSupport;

import app.util.AppLogger;
import app.util.AppState;
import app.util.DialogHelper;
import app.util.SearchPrefs;
import app.util.UserSession;

import com.briralio.gcapp.screens.R;
import com.briralio.gcapp.screens.experience.ExperianceMovieAdpter;
import com.briralio.gcapp.screens.experience.MovieDtlsResp;
import com.briralio.gcapp.screens.moviedetails.MovieShowTime;
import com.briralio.gcapp.screens.webservice.RestClient;
import com.briralio.gcapp.screens.webservice.request.GetNowShowingMoviesRequest;
import com.briralio.gcapp.screens.webservice.responsemodel.SearchNowshowingArraylist;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ExperienceStaticPage extends AppCompatActivity {
    private WebView webView;
    private String webPageName;
    private TextView nowShowingLabel;
    private SearchPrefs sessionStore;
    public String baseUrl = "";
    private RecyclerView nowShowingList;
    private volatile String currentPageUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.experience_static_page);
        // Starts with no promotion recorded, so an immediate back finishes.
        AppState.promotionUrl = "null";
        sessionStore = new SearchPrefs(this);
        webView = findViewById(R.id.staticpage);
        nowShowingList = findViewById(R.id.rclDtls);
        nowShowingLabel = findViewById(R.id.tvMovies);
        Intent intent = getIntent();
        if (intent.getStringExtra("webviewPage") != null) {
            webPageName = intent.getStringExtra("webviewPage");
        }
        baseUrl = UserSession.getBaseUrl(this);

        // Only the exact string "true" makes webPageName a complete URL; any other value or a
        // missing extra prefixes the base URL.
        if (intent.getStringExtra("fullUrl") != null && intent.getStringExtra("fullUrl").equals("true")) {
            loadPage(webPageName);
        } else {
            String url = UserSession.getBaseUrl(this) + webPageName;
            loadPage(url);
        }
        ImageView back = (ImageView) findViewById(R.id.ivBackArrowToolbar);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The "ExperianceName" extra serves both as the label text and as the experience id sent
        // in the request.
        if (DialogHelper.checkNetwork(this)) {
            nowShowingLabel.setText("Now Showing @" + getIntent().getStringExtra("ExperianceName"));
            experianceDtls_nowshoing(getIntent().getStringExtra("ExperianceName"));
        }
    }

    /**
     * Requests the now-showing movies for the given experience, using the user's country and user
     * id. A status id of "1" fills the list. Any other status hides the label and the list and
     * toasts the status description. A null body leaves the screen unchanged.
     */
    private void experianceDtls_nowshoing(final String ExperianceId) {
        try {
            RestClient.APIInterface apii = RestClient.getapiclient(this);
            final GetNowShowingMoviesRequest requestnow = new GetNowShowingMoviesRequest("", UserSession.getCountryId(this), "", "", ExperianceId, "");
            requestnow.setUserid(UserSession.getUserId(ExperienceStaticPage.this));
            Call<MovieDtlsResp> call = apii.getExperianseDtlsMovie(requestnow);
            call.enqueue(new Callback<MovieDtlsResp>() {
                @Override
                public void onResponse(Call<MovieDtlsResp> call, final Response<MovieDtlsResp> response) {
                    AppState.hideProgress();
                    final MovieDtlsResp resp = response.body();
                    if (resp != null) {
                        if (resp != null && resp.getStatus() != null && resp.getStatus().getId() != null && !resp.getStatus().getId().equalsIgnoreCase("") && resp.getStatus().getId().equalsIgnoreCase("1")) {
                            nowShowingList.setHasFixedSize(true);
                            nowShowingList.setLayoutManager(new LinearLayoutManager(ExperienceStaticPage.this, RecyclerView.HORIZONTAL, false));
                            ExperianceMovieAdpter adapter = new ExperianceMovieAdpter(resp.getNowshowing(), ExperienceStaticPage.this);
                            nowShowingList.setAdapter(adapter);
                            ItemClickSupport.attachTo(nowShowingList).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
                                @Override
                                public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                                    // Clearing cachedLocation makes screens that read it, such as
                                    // Confirmation, fall back to the location stored in prefs. The
                                    // tapped movie's details go into prefs before MovieShowTime
                                    // opens. FROM_EXP is passed only for a non-blank experience
                                    // id.
                                    AppState.cachedLocation = "";
                                    SearchNowshowingArraylist viewmovies = resp.getNowshowing().get(position);
                                    sessionStore.putValue(AppState.genreKey, viewmovies.getMovie_strGenre());
                                    sessionStore.putValue(AppState.ratingKey, viewmovies.getMovie_strRating());
                                    sessionStore.putValue(AppState.languageKey, viewmovies.getLanguage());
                                    sessionStore.putValue(AppState.movieNameKey, viewmovies.getMovie_strName());
                                    sessionStore.putValue(AppState.movieIdKey, viewmovies.getMovie_strID());
                                    sessionStore.putValue(AppState.posterKey, viewmovies.getImgUrl());
                                    Intent intent = new Intent(ExperienceStaticPage.this, MovieShowTime.class);
                                    if (ExperianceId != null && !ExperianceId.trim().equals("")) {
                                        intent.putExtra("FROM_EXP", ExperianceId);
                                    }
                                    startActivity(intent);
                                }
                            });
                        } else {
                            nowShowingLabel.setVisibility(View.GONE);
                            nowShowingList.setVisibility(View.GONE);
                            if (resp.getStatus() != null) {
                                Toast.makeText(getApplicationContext(), resp.getStatus().getDescription(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<MovieDtlsResp> call, Throwable t) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each call resets the promotion marker and the saved string, records url as the current page,
     * turns on JavaScript and adds the bridge under the name "Android". It also installs a new
     * WebViewClient. The progress indicator is hidden by onPageFinished and also by the runnable
     * after 5000 ms, whichever comes first.
     */
    private void loadPage(String url) {
        try {
            AppState.promotionUrl = "null";
            AppState.saveString(this, "");
            // Set before loading, so a bridge call that arrives before onPageStarted still checks
            // the page being opened.
            currentPageUrl = url;
            webView.loadUrl(url);
            AppLogger.logInfo("PROMOTION LINK", "loadWebviewUrl: url" + url);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setBackgroundColor(Color.parseColor("#000000"));
            webView.clearFormData();
            webView.addJavascriptInterface(new PromotionBridge(this), "Android");
            final Handler handler = new Handler();
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    AppState.hideProgress();
                }
            };
            handler.postDelayed(runnable, 5000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                AppState.hideProgress();
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Redirects and link navigations update the current page here, so the bridge check
                // follows the page actually shown.
                currentPageUrl = url;
                super.onPageStarted(view, url, favicon);
            }
        });
    }

    private boolean isBaseUrlPage(String url) {
        if (url == null || baseUrl == null) {
            return false;
        }
        Uri page = Uri.parse(url);
        Uri base = Uri.parse(baseUrl);
        return base.getHost() != null && base.getHost().equalsIgnoreCase(page.getHost())
                && base.getScheme() != null && base.getScheme().equalsIgnoreCase(page.getScheme())
                && base.getPort() == page.getPort();
    }

    @Override
    public void onBackPressed() {
        // The string "null" means no promotion was recorded. Otherwise the starting URL is rebuilt
        // the same way onCreate built it and reloaded, and that reload resets the marker.
        if (AppState.promotionUrl.equalsIgnoreCase("null")) {
            finish();
        } else {
            // The page is a full URL when onCreate was told so (fullUrl "true"), as it loaded it.
            String url = "true".equals(getIntent().getStringExtra("fullUrl")) ? webPageName : UserSession.getBaseUrl(this) + webPageName;
            loadPage(url);
        }
    }


    /**
     * The page's JavaScript reaches this object as "Android", added by loadPage.
     */
    public class PromotionBridge {
        Context c;

        PromotionBridge(Context c) {
            this.c = c;
        }

        @JavascriptInterface
        public void AndroidPromotion(String pageName) {
            if (isBaseUrlPage(currentPageUrl)) {
                AppState.promotionUrl = baseUrl + pageName;
            }
        }
    }
}
