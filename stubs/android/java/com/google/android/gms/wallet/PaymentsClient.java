// A stand-in for play-services-wallet's PaymentsClient, because Google Pay is a billing service
// that cannot be had here. It answers unpaid: not ready to pay, and every payment sheet cancelled,
// until a test's own call to payNextWith sets the next payment paid.
package com.google.android.gms.wallet;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class PaymentsClient {

    private static PaymentData nextPayment;

    PaymentsClient() {
    }

    /**
     * For tests only: the next payment sheet answers paid with this PaymentData JSON.
     */
    public static void payNextWith(String paymentDataJson) {
        nextPayment = new PaymentData(paymentDataJson);
    }

    public Task<Boolean> isReadyToPay(IsReadyToPayRequest request) {
        return Tasks.forResult(nextPayment != null);
    }

    public Task<PaymentData> loadPaymentData(PaymentDataRequest request) {
        PaymentData paid = nextPayment;
        nextPayment = null;
        return paid != null ? Tasks.forResult(paid) : Tasks.forCanceled();
    }
}
