/*
 * Hosts the final payment step in a WebView and ends by opening the confirmation screen. With
 * empty request data and fingerprint, it re-posts the stored payment data, or
 * AppState.cardPostData when that is empty, to the URL saved in SearchPrefs. Otherwise it posts
 * the request data plus a deviceFingerPrint field to the GooglepayRequest endpoint under the
 * payment base URL. The page reports back through WebPaymentBridge, which parses the JSON into
 * ConfirmResp, stores it in ObjectStore, and starts Confirmation before finishing the activity.
 * The back arrow offers the same ticket-cancel dialog as the digital payment screen.
 */
package app.payment;

import android.app.Activity;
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
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.promotion.SessionTimer;
import app.util.AppLogger;
import app.util.AppState;
import app.util.DialogHelper;
import app.util.SearchPrefs;
import app.storage.ObjectStore;
import com.google.gson.Gson;
import com.briralio.gcapp.screens.R;
import com.briralio.gcapp.screens.screenActivity.Confirmation;
import com.briralio.gcapp.screens.webservice.RestClient;
import com.briralio.gcapp.screens.webservice.response.ConfirmResp;

public class WebPaymentFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    SearchPrefs prefs;
    /**
     * Holds the body most recently posted, built inside loadPaymentPage.
     */
    String lastPostData;

    private String requestData;
    private String deviceFingerprint;
    private WebView webView;
    String paymentEndpoint;

    private void loadPaymentPage(String url) {
        try {
            // Both values must be empty for the stored-data path. They come from getString, so
            // either may be null; a null here throws, is caught, and no page is posted.
            if (requestData.isEmpty() && deviceFingerprint.isEmpty()) {
                lastPostData = prefs.getString(AppState.KEY_PAYMENT_DATA);
                if (lastPostData.isEmpty()) {
                    // Falls back to the in-memory post data only when the saved copy is empty.
                    lastPostData = AppState.cardPostData;
                }
                webView.postUrl(url,lastPostData.getBytes());
                webView.setBackgroundColor(Color.BLACK);
                // Javascript inabled on webview
                webView.getSettings().setJavaScriptEnabled(true);
                webView.getSettings().setDomStorageEnabled(true);

                webView.addJavascriptInterface(new WebPaymentBridge(getActivity()), "Android");
            } else {
                // This path ignores the url argument and builds its own endpoint from the payment
                // base URL.
                paymentEndpoint = RestClient.getPaymentBaseUrl(getContext()) + "GooglepayRequest";
                // For example, requestData "a=1" and fingerprint "xyz" give
                // "a=1&deviceFingerPrint=xyz"; neither part is encoded here.
                lastPostData = requestData + "&deviceFingerPrint=" + deviceFingerprint;
                webView.postUrl(paymentEndpoint, (lastPostData).getBytes()
                );
                webView.setBackgroundColor(Color.BLACK);
                // Javascript inabled on webview
                webView.getSettings().setJavaScriptEnabled(true);
                webView.getSettings().setDomStorageEnabled(true);

                webView.addJavascriptInterface(new WebPaymentBridge(getActivity()), "Android");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Set after the post has started; progress shows on each page start and hides on each
        // finish.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                AppState.hideProgress();
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, android.graphics.Bitmap favicon) {
                AppState.showProgress(getActivity(), "");
                super.onPageStarted(view, url, favicon);
            }
        });
    }


    public WebPaymentFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param requestData Parameter 1.
     * @param deviceFingerprint Parameter 2.
     * @return A new instance of fragment WebPaymentFragment.
     */
    public static WebPaymentFragment newInstance(String requestData, String deviceFingerprint) {
        WebPaymentFragment fragment = new WebPaymentFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, requestData);
        args.putString(ARG_PARAM2, deviceFingerprint);
        fragment.setArguments(args);
        return fragment;
    }

    public void showCancelDialog() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        dialog.setContentView(R.layout.logout_dialog);
        window.setGravity(Gravity.CENTER);
        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);

        dialog.setCancelable(true);
        TextView text = dialog.findViewById(R.id.text_message);
        text.setText("Are you sure want to cancel tickets?");

        final Button ok = (Button) dialog.findViewById(R.id.btn_ok);
        Button cancel = (Button) dialog.findViewById(R.id.btn_cancel);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {

                    // These steps share one try, so an earlier failure skips the later ones, but
                    // the dialog is still dismissed below.
                    SessionTimer.getInstance().cancel();
                    AppState.paymentActive = "false";
                    getActivity().finish();
                    // The booking to cancel comes from the id stored under KEY_BOOKING_ID.
                    DialogHelper.cancelTickets(getActivity(), prefs.getString(AppState.KEY_BOOKING_ID));
                    prefs.putString(AppState.KEY_PENDING_BOOKING, "");

                } catch (Exception e) {
                    AppLogger.debug("TAG", "onBackPressed: exception  ; " + e.getMessage());
                    e.printStackTrace();
                }

                dialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing arguments become empty strings, which selects the stored-data path in
        // loadPaymentPage.
        requestData = getArguments()!=null?getArguments().getString(ARG_PARAM1):"";
        deviceFingerprint = getArguments()!=null?getArguments().getString(ARG_PARAM2):"";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.webpayment, container, false);
        prefs = new SearchPrefs(getActivity());
        webView = rootView.findViewById(R.id.webview);
        // Shown before loading; the WebViewClient hides it when a page finishes.
        AppState.showProgress(getActivity(), "");
        loadPaymentPage(prefs.getString(AppState.KEY_PAYMENT_URL));
        rootView.findViewById(R.id.ivBackArrowToolbar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCancelDialog();

            }
        });

        return rootView;
    }

    public class WebPaymentBridge {
        Context context;

        WebPaymentBridge(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void paymentResponse(String paymentResponse, String pageName) {
            try {
                // Parsing runs first, so malformed JSON jumps to the catch, which shows a retry
                // toast and leaves the user on the page.
                ConfirmResp confirmResp = new Gson().fromJson(paymentResponse, ConfirmResp.class);
                AppLogger.info("Tag", "Payment Complete=" + paymentResponse + "-pagename-" + pageName);
                // The parsed response is saved under the key "KEY" before the next screen starts.
                ObjectStore.with(context).put("KEY", confirmResp).save();
                Intent intent = new Intent(context, Confirmation.class);
                // context is the activity passed in when the bridge was created; the cast below
                // needs it to be an Activity.
                context.startActivity(intent);
                ((Activity) context).finish();
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(context, "Please try again", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
