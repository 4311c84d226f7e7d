/*
 * Checks device integrity with the Play Integrity API and reports the verdict through a static
 * BooleanCallback. getInstance must run first to set the shared context and callback.
 * callSafetyNetRequest reuses a token cached in UserSession or requests one with a random nonce.
 * processIntegrityToken decrypts the token with an AES key, verifies its inner signature with an
 * EC public key, and reports true only when MEETS_DEVICE_INTEGRITY is among the verdicts. Failures
 * mostly schedule a delayed retry.
 */
package com.briralio.gcapp.screens.helper_classes;

import com.google.android.play.core.integrity.IntegrityManagerFactory;
import com.google.android.play.core.integrity.IntegrityTokenRequest;
import com.google.android.play.core.integrity.IntegrityTokenResponse;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;

import app.promotion.BooleanCallback;

import com.google.gson.Gson;
import com.briralio.gcapp.security.AttestationPayload;

import com.google.android.gms.common.api.ApiException;

import org.jose4j.jwe.JsonWebEncryption;

import org.jose4j.jws.JsonWebSignature;

import com.google.android.gms.safetynet.SafetyNetApi;

import org.jose4j.jwx.JsonWebStructure;

import org.jose4j.lang.JoseException;

import app.util.UserSession;

import com.briralio.gcapp.security.IntegrityResponse;

import java.io.UnsupportedEncodingException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.spec.SecretKeySpec;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

public class SafetyNetApiHelper {


    /**
     * Retry delay in milliseconds used by retryVerification.
     */
    private static int SPLASH_DISPLAY_LENGTH = 3000;
    private static final String TAG = "SAFETY_NET_API_TAG";
    public static Context mContext;

    private static SafetyNetApiHelper safetyNetApiHelperInstance;
    private static BooleanCallback callback;

    /**
     * Each call replaces the static context and callback, so only the most recent caller receives
     * verdicts; the instance itself holds no state.
     */
    public static SafetyNetApiHelper getInstance(Context mContext, BooleanCallback booleanCallback) {
        SafetyNetApiHelper.mContext = mContext;
        if (safetyNetApiHelperInstance == null) {
            safetyNetApiHelperInstance = new SafetyNetApiHelper();
        }
        callback = booleanCallback;

        return safetyNetApiHelperInstance;
    }


    private static String mSecurityResult;

    /**
     * Does nothing when CheckService reports Google APIs unavailable, and the callback is then
     * never invoked. A cached token that fails to process is cleared before the retry, so the
     * retry requests a fresh one.
     */
    public static void callSafetyNetRequest() {
        // Reuse a stored integrity token, otherwise request a new one
        if (CheckService.isGoogleApiAvailable(mContext)) {
            if (TextUtils.isEmpty(UserSession.getIntegrityToken(mContext))) {
                callPlayIntegrityApi();
            } else {
                try {
                    processIntegrityToken(UserSession.getIntegrityToken(mContext));
                } catch (Exception e) {
                    UserSession.setIntegrityToken(mContext, "");
                    retryVerification();
                }
            }
        }
    }

    private static void callPlayIntegrityApi() {

        String nonce = generateNonce();

        // The token is cached before processing, so later calls reuse it without another request.
        Task<IntegrityTokenResponse> reqres = IntegrityManagerFactory.create(mContext)
                .requestIntegrityToken(IntegrityTokenRequest.builder().setNonce(nonce).build());

        reqres.addOnSuccessListener(response -> {
            try {
                String integrityToken = response.token();
                UserSession.setIntegrityToken(mContext, integrityToken);
                processIntegrityToken(integrityToken);
            } catch (Exception e) {
                // The token stays cached here, so the retry runs it through the cached-token path,
                // which clears it if processing fails again.
                retryVerification();
            }
        });

        reqres.addOnFailureListener(e -> {
            UserSession.setIntegrityToken(mContext, "");
            retryVerification();
        });
    }

    /**
     * Returns the middle segment of a dot-separated compact token, e.g. "a.b.c" gives "b"; with no
     * dot the index fails and null is returned. The segment is still Base64URL text for getJson.
     */
    public static String decoded(String jwt) throws Exception {

        try {
            return jwt.split("\\.")[1];
        } catch (Exception e) {
            return null;
        }
    }

    private static void retryVerification() {
        // new Handler() binds to the calling thread's looper, so the whole check restarts on that
        // thread after SPLASH_DISPLAY_LENGTH ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                callSafetyNetRequest();
            }
        }, SPLASH_DISPLAY_LENGTH);
    }

    // Attestation success listener method.
    private static OnSuccessListener<SafetyNetApi.AttestationResponse> mSuccessListener = new OnSuccessListener<SafetyNetApi.AttestationResponse>() {
        @Override
        public void onSuccess(SafetyNetApi.AttestationResponse attestationResponse) {

            mSecurityResult = attestationResponse.getJwsResult();

            try {

                // The payload is Base64URL-decoded to JSON and mapped onto AttestationPayload;
                // only the basic-integrity flag decides the reported value, and a parse failure
                // retries instead.
                String jwtPayload = decoded(mSecurityResult);
                Gson gson = new Gson();
                AttestationPayload payloadItem = gson.fromJson(getJson(jwtPayload), AttestationPayload.class);

                if (payloadItem.isBasicIntegrity()) {

                    callback.onChecked(true);
                } else
                    callback.onChecked(false);

            } catch (Exception e) {
                e.printStackTrace();
                retryVerification();
            }
        }
    };

    // Error listener method.
    private static OnFailureListener mFailureListener = new OnFailureListener() {
        @Override
        public void onFailure(Exception e) {

            // No verdict is reported here; only a new check is scheduled.
            mSecurityResult = null;

            retryVerification();

            if (e instanceof ApiException) {
                ApiException apiException = (ApiException) e;
            }
        }
    };

    private static void processIntegrityToken(String stoken) {

        String token = stoken;

        String base64key = "YOUR_DECRYPTION_KEY"; //decryption key

        byte[] decodedKey = Base64.decode(base64key, Base64.DEFAULT);
        // The Base64 text is decoded into raw bytes used as the AES key that opens the outer JWE.
        SecretKeySpec originalKey = new SecretKeySpec(decodedKey, 0, decodedKey.length, "AES");

        PublicKey publicKey = null;

        String base64PK = "MFkwEwYHKoZIzj0CAQYIKoZIzj0DAQcDQgAEQPHvzZO6RnBZSwM/s+AMeyQFY74q1wYMDn8xOBGbGDGSGFoCoOMRcjLQ8Pshxqs0r5X5YhTI9/xGyjd4WTJ2tQ==";

        byte[] byteKey = Base64.decode(base64PK.getBytes(), Base64.DEFAULT);
        X509EncodedKeySpec X509publicKey = new X509EncodedKeySpec(byteKey);
        KeyFactory kf;


        try {
            kf = KeyFactory.getInstance("EC");
            // Parsed as an X.509-encoded EC key; if parsing fails the exception is printed and
            // publicKey stays null.
            publicKey = kf.generatePublic(X509publicKey);
        } catch (java.security.spec.InvalidKeySpecException e) {
            e.printStackTrace();
        } catch (java.security.NoSuchAlgorithmException e) {
            e.printStackTrace();
        }


        JsonWebEncryption encryptJwtYouGot = null;
        try {
            // If parsing or the cast fails, an exception reaches the caller, directly or through
            // the null reference below, and the caller retries.
            encryptJwtYouGot = (JsonWebEncryption) JsonWebStructure.fromCompactSerialization(token);
        } catch (JoseException ex) {
            ex.printStackTrace();
        }

        encryptJwtYouGot.setKey(originalKey);
        String compressJwt = null;
        try {
            compressJwt = encryptJwtYouGot.getPayload();
        } catch (JoseException ex) {
            ex.printStackTrace();

        }

        JsonWebSignature claims = null;
        try {
            claims = (JsonWebSignature) JsonWebStructure.fromCompactSerialization(compressJwt);
        } catch (JoseException ex) {
            ex.printStackTrace();
        }

        // getPayload checks the signature with publicKey before returning the claims JSON; a
        // JoseException clears the cached token and reports false instead of retrying.
        claims.setKey(publicKey);
        String jsonBody = null;
        try {
            jsonBody = claims.getPayload();
            Gson gson = new Gson();

            IntegrityResponse inegriryRes = gson.fromJson(jsonBody, IntegrityResponse.class);

            String MEET_DEVISE_INTEGRITY = "MEETS_DEVICE_INTEGRITY";

            // Only the MEETS_DEVICE_INTEGRITY label counts; a verdict list without it reports
            // false.
            if (inegriryRes.getDeviceIntegrity().getDeviceRecognitionVerdicts().contains(MEET_DEVISE_INTEGRITY)) {
                callback.onChecked(true);
            } else
                callback.onChecked(false);

        } catch (JoseException ex) {
           ex.printStackTrace();
           UserSession.setIntegrityToken(mContext, "");
           callback.onChecked(false);
        }
    }

    private static String generateNonce() {
        String AlphaNumericString = "ABCDEFGHIJKLMNOPQRSTUVWXYZ" +
                "abcdefghijklmnopqrstuvwxyz" +
                "0123456789" +
                "";
        int up = 50;
        String result = "";
        for (int i = 0; i < up; i++) {
            // floor(Math.random() * 62) gives an index from 0 to 61 into the 62-character
            // alphabet, e.g. 0.5 gives 31, the letter f; repeated 50 times.
            result += AlphaNumericString.charAt((int) Math.floor(Math.random() * 62));
        }
        return result;
    }

    private static String getJson(String strEncoded) throws UnsupportedEncodingException {
        // URL_SAFE matches the Base64URL alphabet of token segments, and the bytes are read as
        // UTF-8 JSON.
        byte[] decodedBytes = Base64.decode(strEncoded, Base64.URL_SAFE);
        return new String(decodedBytes, "UTF-8");
    }
}
