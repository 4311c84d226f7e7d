/*
 * Logs Firebase Analytics events: screen views, with or without movie and cinema details, and a
 * purchase built from a ConfirmResp. init must be called before any trigger method, since each one
 * uses the static FirebaseAnalytics instance it sets. The screen-view methods also turn collection
 * on and set the session timeout after each log call.
 */
package com.briralio.gcapp.screens.helper_classes;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.briralio.gcapp.screens.webservice.response.ConfirmResp;

public class EventsHelper {
    private static FirebaseAnalytics mFirebaseAnalytics;

    public static void triggerPageVisitEvent(String screenName, String screenClass) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName);
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, screenClass);

        mFirebaseAnalytics.logEvent("screen_view", bundle);


        // Repeated on every screen view; the timeout is in milliseconds, so a session ends after 5
        // seconds of inactivity.
        mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);
        mFirebaseAnalytics.setSessionTimeoutDuration(5000);
    }

    public static void triggerPurchaseEvent(ConfirmResp responsePurchase) {

        Bundle mTicketDetailsBundle = new Bundle();
        Bundle mFoodDetailsBundle = new Bundle();

        // Each item bundle names one part of the order; the copies then add INDEX 1 for the ticket
        // and 2 for food, which fixes their order in the ITEMS array.
        mTicketDetailsBundle.putString(FirebaseAnalytics.Param.ITEM_NAME, String.valueOf(responsePurchase.getTicketDescp()));
        mTicketDetailsBundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "ticket");

        mFoodDetailsBundle.putString(FirebaseAnalytics.Param.ITEM_NAME, String.valueOf(responsePurchase.getFoodDescp()));
        mFoodDetailsBundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "food_and_beverage");

        Bundle mCopyTicketDetailsBundle = new Bundle(mTicketDetailsBundle);
        mCopyTicketDetailsBundle.putLong(FirebaseAnalytics.Param.INDEX, 1);

        Bundle mCopyFoodDetailsBundle = new Bundle(mFoodDetailsBundle);
        mCopyFoodDetailsBundle.putLong(FirebaseAnalytics.Param.INDEX, 2);

        Parcelable[] mParcelableItems = new Parcelable[2];
        mParcelableItems[0] = mCopyTicketDetailsBundle;
        mParcelableItems[1] = mCopyFoodDetailsBundle;

        Bundle mItemsBundle = new Bundle();
        mItemsBundle.putParcelableArray(FirebaseAnalytics.Param.ITEMS, mParcelableItems);

        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.TRANSACTION_ID, responsePurchase.getBookingID());
        bundle.putString(FirebaseAnalytics.Param.CURRENCY, responsePurchase.getCurrencyName());
        // Ticket price and tax arrive as strings and are parsed here; text that is not a number
        // throws NumberFormatException, and no purchase event is logged.
        bundle.putDouble(FirebaseAnalytics.Param.VALUE, Double.parseDouble(responsePurchase.getTotalTicketPrice()));

        // QUANTITY is stored as the text "1", not as a number.
        bundle.putString(FirebaseAnalytics.Param.QUANTITY, String.valueOf(1));
        bundle.putDouble(FirebaseAnalytics.Param.TAX, Double.parseDouble(responsePurchase.getTaxValueInCents()));
        bundle.putParcelableArray(FirebaseAnalytics.Param.ITEMS, mParcelableItems);

        mFirebaseAnalytics.logEvent("purchase", bundle);

        // The whole bundle is also written to the error log under the tag rr++.
        Log.e("rr++", "" + bundle);
    }

    public static void triggerPageVisitEvent(String screenName, String screenClass, String movieName, String movieId, String cinemaName, String cinemaId) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName);
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, screenClass);
        // Movie and cinema details are sent as custom parameters alongside the standard screen
        // fields.
        bundle.putString("movie_name", movieName);
        bundle.putString("movie_id", movieId);
        bundle.putString("cinema_name", cinemaName);
        bundle.putString("cinema_id", cinemaId);

        mFirebaseAnalytics.logEvent("screen_view", bundle);


        mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);
        mFirebaseAnalytics.setSessionTimeoutDuration(5000);
    }

    public static void init(Context context) {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }
}
