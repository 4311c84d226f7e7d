/*
 * Runs a Google Pay checkout for one amount and returns an encoded payment token to the activity
 * that started it. onCreate stores the booking id and amount extras in fields, then calls
 * requestPayment, which turns the amount into a payment request and lets AutoResolveHelper show
 * the payment sheet under request code 991. onActivityResult routes that code's outcome. Success
 * goes to onPaymentDataReceived, which Base64-encodes the token and hands it back with the booking
 * id through setResult before finishing. A cancel finishes the activity, and an error is only
 * logged.
 */
package com.briralio.gcapp.screens.payments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.wallet.AutoResolveHelper;
import com.google.android.gms.wallet.PaymentData;
import com.google.android.gms.wallet.PaymentDataRequest;
import com.google.android.gms.wallet.PaymentsClient;

import app.promotion.PaymentRequests;

import app.util.AppState;
import app.util.SearchPrefs;

import java.io.UnsupportedEncodingException;
import java.util.Optional;

import org.json.JSONException;
import org.json.JSONObject;

public class GooglePayCheckoutActivity extends AppCompatActivity
{
    SearchPrefs walletHelper ;
    String bookingInfoId = "";
    String gpayAmount = "";



    private PaymentsClient paymentsClient;


    private static final long timeout = PaymentRequests.HUNDRED.longValue() * 90L;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);





        walletHelper  = new SearchPrefs(getApplication());


        paymentsClient = PaymentRequests.createPaymentsClient(this);

        Intent intent = getIntent();
        if (intent != null) {
            // getStringExtra gives null for a missing key, replacing the empty defaults. A null
            // amount makes parseDouble throw inside requestPayment.
            bookingInfoId = intent.getStringExtra("Payment");
            gpayAmount = intent.getStringExtra("GpayAmount");
            requestPayment();
        }
    }

    public void requestPayment() {
        try {
            double priceValue = Double.parseDouble(gpayAmount);
            // The amount is scaled by PaymentRequests.HUNDRED and rounded with Math.round rather
            // than cast, so a product that lands just below a whole number, such as
            // 1998.9999999999998, becomes 1999 instead of being cut to 1998.
            Optional<JSONObject> paymentDataRequestJson = Optional.ofNullable(PaymentRequests.paymentDataRequest((long) Math.round(priceValue * PaymentRequests.HUNDRED.longValue())));
            // When no request JSON is built, the activity stays open with no sheet shown and no
            // result set.
            if (!paymentDataRequestJson.isPresent()) {
                return;
            }

            PaymentDataRequest request = PaymentDataRequest.fromJson(paymentDataRequestJson.get().toString());
            if (request != null) {
                // The request code 991 must match the case in onActivityResult, or the sheet's
                // outcome is never handled.
                AutoResolveHelper.resolveTask(paymentsClient.loadPaymentData(request), GooglePayCheckoutActivity.this, 991);
            }
        } catch (Exception e) {
            // Any failure above, including a bad amount or a JSON error, is rethrown unchecked
            // with a fixed message and without the original exception as its cause.
            throw new RuntimeException("The price cannot be deserialized from the JSON object.");
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 991:
                switch (resultCode) {

                    case Activity.RESULT_OK:
                        PaymentData paymentData = PaymentData.getFromIntent(data);
                        onPaymentDataReceived(paymentData);
                        break;

                    case Activity.RESULT_CANCELED:
                        // Finishing without setResult leaves the caller with RESULT_CANCELED and
                        // no data.
                        finish();
                        break;

                    case AutoResolveHelper.RESULT_ERROR:
                        int statusCode = AutoResolveHelper.getStatusFromIntent(data).getStatusCode();
                        // After an error the activity is not finished and no result is set.
                        logLoadPaymentError(statusCode);
                        break;
                }
                break;
        }
    }

    private void logLoadPaymentError(final int statusCode) {
        Log.e("loadPaymentData failed", String.format("Error code: %d", statusCode));
    }


    private void onPaymentDataReceived(PaymentData paymentData) {
        AppState.showProgress(this,"");
        String paymentTokenObject = paymentData.toJson();

        if (paymentTokenObject == null) {
            return;
        }

        try {
            JSONObject paymentMethodData = new JSONObject(paymentTokenObject).getJSONObject("paymentMethodData");
            final JSONObject tokenizationData = paymentMethodData.getJSONObject("tokenizationData");
            String tokenMethod = tokenizationData.getString("token");
            byte[] encodeByte = tokenMethod.getBytes("UTF-8");
            // Base64.DEFAULT breaks long output into lines and ends it with a newline, so those
            // characters are part of the string that gets returned.
            String base64 = Base64.encodeToString(encodeByte,Base64.DEFAULT);


            // The two values are joined into a query-style string as they are, without URL
            // encoding.
            String res = "paymentToken=" + base64 + "&bookingInfoId=" + bookingInfoId;

            String o = bookingInfoId;

            Intent reply = new Intent();
            reply.putExtra("resultKey", res);
            reply.putExtra("resultKey_bookingId", o);
            // The booking id is returned twice: inside the combined string and again on its own
            // under a second key.
            setResult(RESULT_OK, reply);
            finish();
        } catch (JSONException | UnsupportedEncodingException e) {
            throw new RuntimeException("Something went wrong !");
        }
    }
}
