/*
 * A title-less dialog that loads the enrollment page from the session's base URL plus
 * membershipEnroll and offers Enroll and Skip buttons over it. The overlay and both buttons are
 * made visible when a page finishes loading. Enroll sends the enrollment request, and on success
 * the enrolled status is saved, the optional listener is told and the dialog closes. Skip just
 * dismisses. setListener must be called before a successful response arrives to receive
 * onEnrolled.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import app.util.AppState;
import app.util.SearchPrefs;
import app.util.UserSession;

import com.briralio.gcapp.screens.R;
import com.briralio.gcapp.screens.webservice.RestClient;
import com.briralio.gcapp.screens.webservice.response.LoyaltyEnrollment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WebEnrollDialog extends Dialog {


    private WebView webView;
    SearchPrefs urlBuilder;
    /**
     * Optional; while it is null, a successful enrollment only dismisses the dialog.
     */
    WebEnrollListener listener = null;
    /**
     * Used for progress, toasts, session access and the REST client in place of the dialog's own
     * context.
     */
    private Activity activity;
    public WebEnrollDialog(Activity activity) {

        super(activity);
        this.activity = activity;

    }

    /**
     * Exceptions from loading or from the settings are printed, and the client below is attached
     * either way.
     */
    private void loadPage(String url) {
        try {
            webView.loadUrl(url);
            webView.setBackgroundColor(0xFF000000);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setDomStorageEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {

                AppState.hideProgress();
                // Every page finish makes the overlay and the Enroll and Skip buttons visible, so
                // they appear once the page has loaded.
                findViewById(R.id.viewOverlay).setVisibility(View.VISIBLE);
                findViewById(R.id.btnEnroll).setVisibility(View.VISIBLE);
                findViewById(R.id.btnSkip).setVisibility(View.VISIBLE);

                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Every page start raises the progress indicator again, and the finish callback
                // lowers it.
                AppState.showProgress(activity, "");
                super.onPageStarted(view, url, favicon);
            }


        });
    }

    public void showLoading(boolean show)
    {
        if(show)
            AppState.showProgress(activity, "");
        else
            AppState.hideProgress();
    }



    /**
     * A null body or a failure gives a retry toast, and a message status other than 1 shows the
     * server's description. A loyalty status of 1 saves "1" in UserSession, notifies the listener
     * and dismisses the dialog. A response with message status 1 but a loyalty status other than 1
     * leaves the dialog open with no message.
     */
    public void enrollLoyalty2(){

        showLoading(true);
        RestClient.getapiclient(activity).enrollLoyalty().enqueue(new Callback<LoyaltyEnrollment>() {
            @Override
            public void onResponse(Call<LoyaltyEnrollment> call, Response<LoyaltyEnrollment> response)
            {
                showLoading(false);
                LoyaltyEnrollment loyaltyEnrollment = response.body();
                if(loyaltyEnrollment == null)
                {
                    Toast.makeText(activity, "Please try again", Toast.LENGTH_SHORT).show();
                    return;
                }
                if(loyaltyEnrollment.getLoyaltyMessageStatus() != 1)
                {
                    Toast.makeText(activity, loyaltyEnrollment.getStatus().getDescription(), Toast.LENGTH_SHORT).show();
                }
                if(loyaltyEnrollment.getLoyaltyStatus() == 1)
                {
                    UserSession.saveLoyaltyStatus(activity, "1");
                    if(listener != null)
                        listener.onEnrolled();
                    dismiss();
                }
            }
            @Override
            public void onFailure(Call<LoyaltyEnrollment> call, Throwable t) {
                showLoading(false);
                Toast.makeText(activity, "Please try again", Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before setContentView, because window features cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.webloyaltyenroll);

        urlBuilder = new SearchPrefs(activity);


        webView = (WebView) findViewById(R.id.webview);
        // The path is appended directly to the base URL, with no separator inserted between them.
        String url = UserSession.getBaseUrl(activity) + "membershipEnroll";
        Log.e("ss", url);
        loadPage(url);

        findViewById(R.id.btnEnroll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enrollLoyalty2();
            }
        });

        findViewById(R.id.btnSkip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    public void setListener(WebEnrollListener listener){
        this.listener = listener;
    }
}
