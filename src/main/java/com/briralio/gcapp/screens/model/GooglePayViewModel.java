package com.briralio.gcapp.screens.model;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.google.android.gms.wallet.IsReadyToPayRequest;
import com.google.android.gms.wallet.PaymentsClient;

import org.json.JSONObject;

import app.promotion.PaymentRequests;

/**
 * Asks Google Pay once whether this device can pay with the accepted cards; the payment screen
 * shows the Google Pay button when canUseGooglePay turns true.
 */
public class GooglePayViewModel extends AndroidViewModel {

    public final MutableLiveData<Boolean> canUseGooglePay = new MutableLiveData<>();

    public GooglePayViewModel(@NonNull Application application) {
        super(application);
        PaymentsClient paymentsClient = PaymentRequests.createPaymentsClient(application);
        JSONObject isReadyToPayJson = PaymentRequests.isReadyToPayRequest();
        if (isReadyToPayJson == null) {
            canUseGooglePay.setValue(false);
            return;
        }
        paymentsClient.isReadyToPay(IsReadyToPayRequest.fromJson(isReadyToPayJson.toString()))
                .addOnCompleteListener(task -> canUseGooglePay.setValue(task.isSuccessful() && task.getResult()));
    }
}
