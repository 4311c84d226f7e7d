/*
 * Hosts SignInFragment in a content frame and passes it the offer from the launching intent as a
 * fragment argument. finishWithResult ends the screen with RESULT_OK, which is what
 * OffersActivity's onActivityResult needs to resume the offer flow.
 */
package com.briralio.gcapp.screens.offers;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.account.remote.SignInFragment;

import com.briralio.gcapp.screens.R;
import com.briralio.gcapp.screens.webservice.response.Offer;

public class SignInFrameActivity extends AppCompatActivity {

    private void showSignInFragment(Offer offer, String validatedCardNumber) {

        SignInFragment fragment = new SignInFragment();
        Bundle b = new Bundle();
        b.putParcelable("KEY_CARD_VALIDATED_OFFER", offer);
        fragment.setArguments(b);

        replaceFragment(R.id.content_frame
                , fragment, "SigninFragments");
    }

    /**
     * The third argument is used as the fragment tag. Nothing is added to the back stack, so Back
     * finishes the activity with the default cancelled result.
     */
    protected void replaceFragment(int resourceId, Fragment fragment, String backstack) {
        getSupportFragmentManager().beginTransaction()
                .replace(resourceId, fragment, backstack)
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .commit();
    }

    /**
     * The OK result is what lets the offers screen go on. Any other way of finishing leaves it
     * doing nothing.
     */
    public void finishWithResult() {
        setResult(RESULT_OK, new Intent());
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signin_frame);
        // Requires intent extras; promptSignIn in OffersActivity always supplies both keys.
        showSignInFragment((Offer) getIntent().getExtras().getParcelable("KEY_CARD_VALIDATED_OFFER")
                , getIntent().getExtras().getString("KEY_VALIDATED_CARD_NO"));
    }
}
