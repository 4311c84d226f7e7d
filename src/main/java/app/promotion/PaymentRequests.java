/*
 * Builds the JSON request bodies for the Wallet payments API and creates its client. Both public
 * builders start from the shared version object and add a CARD payment method whose networks and
 * auth methods come from AppState. The payment-data request also adds gateway tokenization, a
 * transaction total and merchant info. The static merchant fields are read each time a request is
 * built, so they must be set first. A JSON error makes a builder return null instead of throwing.
 */
package app.promotion;

import android.content.Context;

import java.math.BigDecimal;
import java.math.RoundingMode;

import com.google.android.gms.wallet.PaymentsClient;
import com.google.android.gms.wallet.Wallet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppState;

public class PaymentRequests {
    public static final BigDecimal HUNDRED = new BigDecimal(100);
    public static String merchantCode = "";
    public static String merchantName = "";
    public static String gatewayMerchantId = "";

    /**
     * Converts an amount in hundredths to a string with two decimals.
     */
    public static String formatAmount(long amountInMicros) {
        // Example: 12345 becomes "123.45" and 500 becomes "5.00". A long divided by 100 never has
        // more than two decimals, so divide cannot throw and setScale only pads.
        BigDecimal micros = new BigDecimal(amountInMicros);
        BigDecimal units = micros.divide(HUNDRED);
        return units.setScale(2, RoundingMode.HALF_EVEN).toString();
    }

    /**
     * Base request object with the API version.
     */
    private static JSONObject baseRequest() throws JSONException {
        JSONObject iii = new JSONObject().put("apiVersion", 2).put("apiVersionMinor", 0);
        return iii;
    }

    private static JSONObject cardPaymentMethod() throws JSONException {
        // Shared by both builders; without a tokenizationSpecification it serves only the
        // readiness check.
        JSONObject cardPaymentMethod = new JSONObject();
        cardPaymentMethod.put("type", "CARD");

        JSONObject parameters = new JSONObject();
        parameters.put("allowedAuthMethods", allowedAuthMethods());
        parameters.put("allowedCardNetworks", allowedCardNetworks());

        cardPaymentMethod.put("parameters", parameters);

        return cardPaymentMethod;
    }


    /**
     * CARD payment method with the gateway tokenization specification.
     *
     * @return A CARD PaymentMethod object describing accepted cards.
     * @throws JSONException
     */
    private static JSONObject tokenizedPaymentMethod() throws JSONException {
        JSONObject cardPaymentMethod = PaymentRequests.cardPaymentMethod();
        // Adds to the fresh object that cardPaymentMethod just built, so the readiness request's
        // card method stays untokenized.
        cardPaymentMethod.put("tokenizationSpecification", gatewayTokenization());

        return cardPaymentMethod;
    }

    /**
     * Request used to check whether the card payment method is available.
     */
    public static JSONObject isReadyToPayRequest() {
        JSONObject isReadyToPayRequest;
        try {
            isReadyToPayRequest = baseRequest();

            JSONArray allowPayMethods = new JSONArray()
                    .put(cardPaymentMethod());

            isReadyToPayRequest.put("allowedPaymentMethods", allowPayMethods);

        } catch (JSONException e) {
            // Null signals a build failure; callers must check for it before handing the request
            // to the client.
            return null;
        }

        return isReadyToPayRequest;
    }

    public static JSONObject paymentDataRequest(long priceMicros) {
        String price = formatAmount(priceMicros);
        JSONObject paymentDataRequest;

        try {
            paymentDataRequest = baseRequest();

            JSONArray allowPayMethods = new JSONArray()
                    .put(tokenizedPaymentMethod());

            paymentDataRequest.put("allowedPaymentMethods", allowPayMethods);
            paymentDataRequest.put("transactionInfo", transactionInfo(price));
            paymentDataRequest.put("merchantInfo", merchantInfo());

        } catch (JSONException e) {
            // Null signals a build failure, including one from the tokenization or merchant
            // blocks.
            return null;
        }

        return paymentDataRequest;
    }

    private static JSONObject transactionInfo(String price) throws JSONException {
        JSONObject transactionInfo = new JSONObject();
        // The total is marked FINAL, with fixed ISO country and currency codes.
        transactionInfo.put("totalPrice", price);
        transactionInfo.put("totalPriceStatus", "FINAL");
        transactionInfo.put("countryCode", "QA");
        transactionInfo.put("currencyCode", "QAR");
        return transactionInfo;
    }

    public static PaymentsClient createPaymentsClient(Context context) {
        return Wallet.getPaymentsClient(context, new Wallet.WalletOptions.Builder().setEnvironment(1).build());

    }

    /**
     * @return an array of allowed card networks
     */
    private static JSONArray allowedCardNetworks() {
        // Rebuilt from AppState on every request, so later changes there show up in the next
        // request.
        return new JSONArray(AppState.supportedCardNetworks);
    }


    private static JSONArray allowedAuthMethods() {
        return new JSONArray(AppState.supportedAuthMethods);
    }

    private static JSONObject gatewayTokenization() throws JSONException {
        // Anonymous JSONObject subclass whose initializer calls put; a JSONException thrown by put
        // propagates out of this method to paymentDataRequest, which then returns null.
        return new JSONObject() {{
            put("type", "PAYMENT_GATEWAY");

            put("parameters", new JSONObject() {{
                put("gateway", "cybersource");
                put("gatewayMerchantId", gatewayMerchantId);
            }});
        }};
    }

    private static JSONObject merchantInfo() throws JSONException {
        return new JSONObject() {{
            put("merchantName", merchantName);
        }};
    }
}
