/*
 * Shows a payment page in a WebView by POSTing the booking id, taken from the fragment argument,
 * to a URL read from SearchPrefs. The page's script calls back through PaymentResponseBridge under
 * the name "Android". On a non-null response, this fragment is replaced by WebPaymentFragment,
 * which receives the stored payment data and the response. The toolbar back arrow opens a
 * confirmation dialog that stops the session timer, clears the payment flag, finishes the activity
 * and asks for the booking to be cancelled. A progress indicator is shown while pages load and
 * hidden when they finish.
 */
package app.payment;

import android.app.Dialog;
import android.content.Context;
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

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.briralio.gcapp.screens.R;

import app.promotion.SessionTimer;
import app.util.AppLogger;
import app.util.AppState;
import app.util.DialogHelper;
import app.util.SearchPrefs;

public class DigitalPaymentFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    /**
     * Read from prefs in onCreateView and later handed to WebPaymentFragment as its first
     * argument.
     */
    String paymentKey;

    /**
     * Set in onCreate from the param1 argument; create the fragment through newInstance, since
     * onCreate reads getArguments without a null check.
     */
    private String bookingId;
    private WebView webView;
    SearchPrefs prefs;

    private void loadPaymentPage(String url) {
        try {
            // Sent as a form-style body: for example, booking id 42 gives "bookingInfoId=42", with
            // the id appended as is.
            String encodedData = "bookingInfoId=" + bookingId;

            webView.postUrl(url,encodedData.getBytes());
            webView.setBackgroundColor(Color.BLACK);
            // Javascript inabled on webview
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setDomStorageEnabled(true);

            // Page scripts reach paymentResponse through the global JavaScript object named
            // "Android".
            webView.addJavascriptInterface(new PaymentResponseBridge( getActivity()), "Android");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Progress shows on every page start and hides on every finish, so each redirect inside
        // the payment flow toggles it again.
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


    public DigitalPaymentFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @return A new instance of fragment DigitalPaymentFragment.
     */
    public static DigitalPaymentFragment newInstance(String param1) {
        DigitalPaymentFragment fragment = new DigitalPaymentFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Asks before cancelling the booking. Only the OK button acts, and touches outside do not
     * close the dialog, though the back key still can because it stays cancelable.
     */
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

                    // These steps share one try, so a failure in an earlier step skips the later
                    // ones; the dialog is still dismissed afterwards.
                    SessionTimer.getInstance().cancel();
                    AppState.paymentActive = "false";
                    getActivity().finish();
                    // Uses the booking id stored under KEY_BOOKING_ID, not this fragment's
                    // bookingId argument.
                    DialogHelper.cancelTickets(getActivity(), prefs.getString(AppState.KEY_BOOKING_ID));
                    // The pending booking key is cleared only after the cancel request has been
                    // issued.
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
        // Throws if the fragment was created without arguments.
        bookingId = getArguments().getString(ARG_PARAM1);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_digital_payment_webview, container, false);
        // prefs is created here, so showCancelDialog can work only after the view has been
        // created.
        prefs = new SearchPrefs(getActivity());
        webView = rootView.findViewById(R.id.webview);
        paymentKey = prefs.getString(AppState.KEY_PAYMENT_DATA);
        // Shown before the first load starts; onPageFinished hides it.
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


    public class PaymentResponseBridge {
        Context context;

        PaymentResponseBridge(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void paymentResponse(String paymentResponse, String pageName) {
            try {
                // A null response is ignored, and the payment page stays on screen.
                if (paymentResponse != null) {
                    // WebView calls interface methods from page script on a background thread, not
                    // the main thread.
                    WebPaymentFragment f2 = WebPaymentFragment.newInstance(paymentKey, paymentResponse);
                    FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                    // Replaces whatever sits in the activity's content root, not a container in
                    // this fragment's layout; commitAllowingStateLoss lets this run even after the
                    // activity state has been saved.
                    transaction.replace(android.R.id.content, f2);
                    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    transaction.commitAllowingStateLoss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
