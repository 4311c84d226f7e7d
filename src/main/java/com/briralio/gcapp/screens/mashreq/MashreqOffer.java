/*
 * Lets the user check a card against the offer service before moving on to seat selection. A
 * non-empty card number is sent as a Mashreq_req through RestClient, and the reply's status is
 * shown in a full-screen popup. A status id of "1" saves the card number and sets
 * AppState.MashreqApplied to "1". Any other result, or the skip link, leaves the flag at "0".
 * Leaving by the back arrow or the back key clears the stored cinema id in SearchPrefs.
 */
package com.briralio.gcapp.screens.mashreq;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.briralio.gcapp.screens.R;
import com.briralio.gcapp.screens.model.Mashreq_req;
import com.briralio.gcapp.screens.model.Mashreq_resp;
import com.briralio.gcapp.screens.webservice.RestClient;

import app.util.AppState;
import app.util.DialogHelper;
import app.util.SearchPrefs;
import app.util.UserSession;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MashreqOffer extends AppCompatActivity {

    private EditText evCardNumber;
    private TextView txtSkip, txtApplyDis;
    private String strCardNumber;
    private SearchPrefs tinyDb;
    private ImageView imgBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mashreq_offer);

        evCardNumber = findViewById(R.id.evCardnumber);
        txtSkip = findViewById(R.id.text_skip);
        txtApplyDis = findViewById(R.id.text_payment);
        imgBack = findViewById(R.id.ivBackArrowToolbar);

        tinyDb = new SearchPrefs(this);
        // The flag is cleared every time the screen is created, so only a later "1" reply from the
        // service can set it.
        AppState.MashreqApplied="0";
        txtSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skip goes on to the seat view with no offer, and finish() keeps this screen off
                // the back stack.
                AppState.MashreqApplied="0";

                Intent i = new Intent(MashreqOffer.this, MashreqSeatView.class);
                startActivity(i);
                finish();
            }
        });
        txtApplyDis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applydisc( v);
            }
        });
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back( v);
            }
        });

    }

    /**
     * Shows the service result and, on a "1" id, also stores the card number and flag in AppState
     * for later screens. If id is null, equals throws, the catch below logs it, and no dialog
     * appears.
     */
    private void popup(String id, String description, String title){
        try {
        final Dialog dialog;
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        dialog.setContentView(R.layout.mashreq_popup);
        // Clearing the window background lets the layout draw edge to edge over the MATCH_PARENT
        // window set next.
        dialog.getWindow().setBackgroundDrawable(null);
         window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // Together with setCanceledOnTouchOutside(false) below, the dialog can only be closed with
        // one of its two buttons.
        dialog.setCancelable(false);
        TextView tvTittle = (TextView) dialog.findViewById(R.id.tvtit);
        TextView tvMessage = (TextView) dialog.findViewById(R.id.tvMessage);
        Button btnok = (Button) dialog.findViewById(R.id.btnReturn);
        Button btnokt = (Button) dialog.findViewById(R.id.okBtn);


        // On success the return button is hidden, so the only way out is okBtn, which proceeds
        // with the flag at "1".
        if(id.equals("1")){
            AppState.MashreqCardNumber=strCardNumber;
            AppState.MashreqApplied="1";
            btnok.setVisibility(View.GONE);
            tvTittle.setText(title);
            tvTittle.setTextColor(Color.YELLOW);
        }else {
            // On failure the return button just dismisses the dialog so the user can edit the
            // number and try again.
            AppState.MashreqApplied="0";
            btnok.setVisibility(View.VISIBLE);
            tvTittle.setText(title);
            tvTittle.setTextColor(Color.RED);
        }
        tvMessage.setText(description);
        dialog.setCanceledOnTouchOutside(false);

            dialog.show();

        btnok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();


            }
        });
        // okBtn proceeds to the seat view whatever the outcome, carrying whatever flag the branch
        // above set.
        btnokt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(MashreqOffer.this, MashreqSeatView.class);
                startActivity(i);
                finish();
                dialog.dismiss();
            }
        });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wired to the toolbar arrow; does the same cinema-id reset as onBackPressed, then closes the
     * screen.
     */
    public void back(View v) {
        if(tinyDb!=null){
            tinyDb.putString(AppState.CINEMA_ID_KEY, "");
        }
        finish();
    }

    /**
     * The number is trimmed first, so input of only spaces counts as empty and gets the field
     * error instead of a request.
     */
    public void applydisc(View v) {
        strCardNumber = evCardNumber.getText().toString().trim();
        if (TextUtils.isEmpty(strCardNumber)) {
            evCardNumber.setError("Please enter card number");
            evCardNumber.requestFocus();
        } else {
            View view = this.getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // Uses the clicked view's window token, and only when some view currently holds
                // focus.
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
            // With no network the method stops here, and no request or progress dialog starts.
            if (DialogHelper.checkNetwork(this)) {
                webservice_offerAvail();
            }
        }
    }

    /**
     * The request combines the cinema id and session key from SearchPrefs with country and user id
     * from UserSession and the trimmed card number. Retrofit runs the call in the background and
     * delivers callbacks on the main thread, and both callbacks hide the progress dialog.
     */
    private void webservice_offerAvail() {
            AppState.showProgressDialog(this, "");
        Mashreq_req marshreqreq = new Mashreq_req(tinyDb.getString(AppState.CINEMA_ID_KEY), UserSession.getCountryId(this), tinyDb.getString(AppState.SESSION_KEY), strCardNumber, UserSession.getUserId(this));
        Call<Mashreq_resp> call = RestClient.getapiclient(this).getMashResponse(marshreqreq);
        call.enqueue(new Callback<Mashreq_resp>() {
            @Override
            public void onResponse(Call<Mashreq_resp> call, Response<Mashreq_resp> response) {
                AppState.hideProgressDialog();
                try {
                    Mashreq_resp marshreqResp=response.body();

                    // A null body, such as from an error status code, or a body with no status
                    // shows a retry toast instead of the popup.
                    if (marshreqResp != null&&marshreqResp.getStatus()!=null) {
                        popup(marshreqResp.getStatus().getId(), marshreqResp.getStatus().getDescription(), marshreqResp.getStatus().getTitle());
                    } else {
                        Toast.makeText(getApplicationContext(), "Please Try again! ", Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<Mashreq_resp> call, Throwable t) {
                AppState.hideProgressDialog();
                Toast.makeText(getApplicationContext(), "Please Try again! ", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The stored cinema id is cleared after the activity has already started finishing.
        super.onBackPressed();
        if(tinyDb!=null){
            tinyDb.putString(AppState.CINEMA_ID_KEY, "");
        }
    }

}
