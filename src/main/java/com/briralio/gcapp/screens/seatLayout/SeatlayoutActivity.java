/*
 * Hosts the seat layout screen: onCreate places a SeatLayoutFragment in content_frame and records
 * a page-visit event. onBackPressed resets shared booking state, then either pops one back-stack
 * entry or closes the screen. AppState.backPressedFlag links successive presses: a pop sets it to
 * "true", and the next press that sees it clears it and finishes, whatever the back stack holds.
 */
package com.briralio.gcapp.screens.seatLayout;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import app.account.remote.SignInFragment;
import app.promotion.OfferStore;
import app.promotion.SessionTimer;
import app.seatlayout.SeatLayoutFragment;
import app.util.AppState;
import app.util.SearchPrefs;

import com.briralio.gcapp.screens.R;
import com.briralio.gcapp.screens.helper_classes.EventsHelper;

public class SeatlayoutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seatlayout);
        showSeatFragment();
        EventsHelper.triggerPageVisitEvent("Select Seat Type Screen", getClass().getSimpleName());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Applies the fade pair on every start, including a return from another screen.
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
    }

    /**
     * replace keeps one fragment in content_frame. The transaction is not added to the back stack,
     * so this fragment is never popped by back.
     */
    private void showSeatFragment() {
        try {
            SeatLayoutFragment fragment = new SeatLayoutFragment();
            FragmentTransaction fragmentManager = getSupportFragmentManager().beginTransaction();
            fragmentManager.replace(R.id.content_frame, fragment);
            fragmentManager.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onBackPressed() {
        try {
            // Leaving while the sign-in fragment is shown marks sign-in as not done.
            if (getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof SignInFragment) {
                AppState.signInState = "false";
            }

            // Stores an empty string under AppState.prefKey, wiping the saved search entry.
            new SearchPrefs(this).save(AppState.prefKey, "");

            // Offer fields are cleared on every back press, including one that only pops a
            // fragment.
            OfferStore.getInstance().setReference("");
            OfferStore.getInstance().setCode("");
            OfferStore.getInstance().setAmount("");
            OfferStore.getInstance().setDescription("");
            OfferStore.getInstance().setApplyOfferResponse(null);
            OfferStore.getInstance().setOffer(null);
            OfferStore.getInstance().setRawCode("");
            OfferStore.getInstance().setRawAmount("");
            // Example: the first press pops a fragment and sets the flag, and the second press
            // sees "true", resets it and finishes.
            if (AppState.backPressedFlag.equalsIgnoreCase("true")) {
                AppState.backPressedFlag = "";
                // A new timer instance is created with these values and cancel is called on it
                // straight away.
                SessionTimer.createInstance(420000L, 1000L);
                SessionTimer.getInstance().cancel();
                finish();
            } else {
                // Entries come from fragments pushed by SeatLayoutFragment's flow. With none left,
                // the screen closes.
                if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                    getSupportFragmentManager().popBackStack();
                    AppState.backPressedFlag = "true";
                } else {
                    SessionTimer.createInstance(420000L, 1000L);
                    SessionTimer.getInstance().cancel();
                    finish();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
