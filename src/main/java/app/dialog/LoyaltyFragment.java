/*
 * Shows the loyalty program page in a WebView, with a floating button whose role depends on the
 * session. The page URL comes from SearchPrefs under AppState.loyaltyPageKey. A signed-in member
 * who is not enrolled sees an enroll action, a guest sees sign-in, and an enrolled member sees no
 * button. The label is set once in onCreateView, while the click handler reads the session again
 * at tap time. A successful enrollment records loyalty status "1" in UserSession and hides the
 * button.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.account.remote.SignInFragment;
import app.util.AppState;
import app.util.SearchPrefs;
import app.util.UserSession;

import com.briralio.gcapp.screens.R;
import com.briralio.gcapp.screens.helper_classes.EventsHelper;
import com.briralio.gcapp.screens.webservice.RestClient;
import com.briralio.gcapp.screens.webservice.response.LoyaltyEnrollment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoyaltyFragment extends Fragment {


    private WebView webView;
    SearchPrefs urlBuilder;
    /**
     * Set to the host activity in onCreateView; the callbacks use it for toasts, progress and
     * session reads.
     */
    private Context context;
    private TextView floatingButton;

    public LoyaltyFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {


        View view = inflater.inflate(R.layout.webloyalty, container, false);
        context = getActivity();
        urlBuilder = new SearchPrefs(getActivity());


        webView = (WebView) view.findViewById(R.id.webview);

        loadPage(urlBuilder.getUrl(AppState.loyaltyPageKey));

        view.findViewById(R.id.ivBackArrowToolbar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateBack();
            }
        });


        floatingButton = (TextView) view.findViewById(R.id.tvFloatingButton);
        // A loyalty status of "1" means enrolled; any other value on a signed-in session gets the
        // enroll label.
        if (UserSession.isLoggedIn(context)) {
            if (!(UserSession.getLoyaltyStatus(context).equals("1"))) {
                floatingButton.setText("ENROLL NOW");
            }else{
                floatingButton.setVisibility(View.GONE);
            }
        } else {
            floatingButton.setText("SIGN IN / SIGN UP");
        }

        floatingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every case other than signed-in and not enrolled falls through to the sign-in
                // screen.
                if (UserSession.isLoggedIn(context) && !(UserSession.getLoyaltyStatus(context).equals("1"))) {
                    enrollLoyalty3();
                }else{
                    SignInFragment signInFragment = new SignInFragment();
                    FragmentManager fm = getFragmentManager();
                    FragmentTransaction fragmentTransaction = fm.beginTransaction();
                    // Replaces the activity's content frame and records the transaction on the
                    // back stack, so back returns to this page.
                    fragmentTransaction.replace(R.id.content_frame, signInFragment);
                    fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                }
            }
        });

        EventsHelper.triggerPageVisitEvent("My Loyalty Screen", getActivity().getClass().getSimpleName());
        return view;
    }

    /**
     * Raises the progress indicator, starts loading and schedules a hide after 5000 ms, so the
     * indicator still comes down if no finish callback arrives. Exceptions while loading are
     * printed, and the client below is installed either way.
     */
    private void loadPage(String url) {
        try {
            AppState.showProgress(context, "");
            webView.loadUrl(url);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setDomStorageEnabled(true);
            // Opaque black shows behind the page.
            webView.setBackgroundColor(0xFF000000);
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    AppState.hideProgress();
                }
            }, 5000);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // With a WebViewClient set, links open inside this WebView. Each page start raises the
        // indicator and each finish lowers it, so navigation within the page also shows the
        // spinner.
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {

                AppState.hideProgress();

                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                AppState.showProgress(getActivity(), "");
                super.onPageStarted(view, url, favicon);
            }


        });
    }

    public void showLoading(boolean show) {
        if (show)
            AppState.showProgress(context, "");
        else
            AppState.hideProgress();
    }


    /**
     * Sends the enrollment request. A null body or a failure shows a retry toast, and a message
     * status other than 1 shows the server's description. Separately, a loyalty status of 1 saves
     * the enrollment and hides the button, so one response can do both.
     */
    public void enrollLoyalty3() {

        showLoading(true);
        RestClient.getapiclient(context).enrollLoyalty().enqueue(new Callback<LoyaltyEnrollment>() {
            @Override
            public void onResponse(Call<LoyaltyEnrollment> call, Response<LoyaltyEnrollment> response) {
                showLoading(false);
                LoyaltyEnrollment loyaltyEnrollment = response.body();
                if (loyaltyEnrollment == null) {
                    Toast.makeText(context, "Please try again", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (loyaltyEnrollment.getLoyaltyMessageStatus() != 1) {
                    Toast.makeText(context, loyaltyEnrollment.getStatus().getDescription(), Toast.LENGTH_SHORT).show();
                }
                if (loyaltyEnrollment.getLoyaltyStatus() == 1) {
                    UserSession.saveLoyaltyStatus(context, "1");
                    floatingButton.setVisibility(View.GONE);

                }
            }

            @Override
            public void onFailure(Call<LoyaltyEnrollment> call, Throwable t) {
                showLoading(false);
                Toast.makeText(context, "Please try again", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Pops only when the fragment manager has a back-stack entry; otherwise the back arrow does
     * nothing.
     */
    public void navigateBack(){
        if (getFragmentManager().getBackStackEntryCount() > 0)
            getFragmentManager().popBackStack();
    }
}
