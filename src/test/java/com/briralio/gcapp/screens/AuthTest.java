package com.briralio.gcapp.screens;

import static com.briralio.gcapp.screens.TestSupport.await;
import static com.briralio.gcapp.screens.TestSupport.clickRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Gravity;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.briralio.gcapp.screens.homedashboard.HomeActivity;

import app.dialog.WebEnrollDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.util.UserSession;

@RunWith(RobolectricTestRunner.class)
public class AuthTest {

    private ActivityController<HomeActivity> controller;

    @Before
    public void setUp() {
        TestSupport.startServer();
        controller = Robolectric.buildActivity(HomeActivity.class, TestSupport.chooseFirstCountry()).setup();
    }

    /** A18: a new user signs up, signs out, and signs in again with the same password. */
    @Test
    public void signUpThenSignOutAndSignInAgain() {
        HomeActivity home = controller.get();
        home.findViewById(R.id.text_profile).performClick();
        await("the sign-in screen", () -> home.findViewById(R.id.tv_sign_up) != null);
        home.findViewById(R.id.tv_sign_up).performClick();
        await("the sign-up screen", () -> home.findViewById(R.id.signup_button) != null);
        AutoCompleteTextView nationality = home.findViewById(R.id.autoCompleteTextView);
        await("the nationalities", () -> nationality.getAdapter() != null);

        ((EditText) home.findViewById(R.id.signup_input_name)).setText("Ilse");
        ((EditText) home.findViewById(R.id.signup_input_lastname)).setText("Varga");
        ((EditText) home.findViewById(R.id.signup_input_email)).setText("ilse.varga@example.com");
        nationality.setText("Marevian");
        ((EditText) home.findViewById(R.id.signup_input_mobile)).setText("55512345");
        home.findViewById(R.id.ll_dob).performClick();
        await("the date picker", () -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(1990, 2, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await("the birthday", () -> ((TextView) home.findViewById(R.id.birthday)).getText().toString().equals("5-3-1990"));
        ((EditText) home.findViewById(R.id.signup_input_password)).setText("Meadow2024");
        home.findViewById(R.id.signup_button).performClick();
        await("the signed-up session", () -> UserSession.isLoggedIn(home));
        skipEnrolment();

        signOut();
        TestSupport.signIn(controller.get(), "ilse.varga@example.com", "Meadow2024");
        skipEnrolment();
        openAndCloseMenu();
        assertEquals("ILSE VARGA", ((TextView) controller.get().findViewById(R.id.user_name)).getText().toString());
    }

    /** Lets the loyalty offer's page finish loading, as the web view would, and skips it. */
    private static void skipEnrolment() {
        await("the loyalty offer", () -> ShadowDialog.getLatestDialog() instanceof WebEnrollDialog);
        Dialog offer = ShadowDialog.getLatestDialog();
        WebView page = offer.findViewById(R.id.webview);
        shadowOf(page).getWebViewClient().onPageFinished(page, page.getUrl());
        offer.findViewById(R.id.btnSkip).performClick();
        await("the offer to close", () -> !offer.isShowing());
    }

    /** Signs out through the side menu's MORE + list and the sign-out dialog. */
    private void signOut() {
        openAndCloseMenu();
        HomeActivity home = openMenu();
        RecyclerView menu = home.findViewById(R.id.rvMenuitems);
        clickRow(menu, menu.getAdapter().getItemCount() - 1);
        RecyclerView more = home.findViewById(R.id.rv_more_menu);
        clickRow(more, more.getAdapter().getItemCount() - 1);
        slide(home, false);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_ok).performClick();
        await("the signed-out session", () -> !UserSession.isLoggedIn(home));
    }

    /** Opens the side menu; the drawer slides in as it is drawn. */
    private HomeActivity openMenu() {
        HomeActivity home = controller.get();
        home.findViewById(R.id.toolbar_navigation).performClick();
        slide(home, true);
        return home;
    }

    /**
     * Opens and closes the side menu: its header (name, sign-in label) and the MORE + list's
     * sign-out entry are brought up to date when the drawer closes.
     */
    private void openAndCloseMenu() {
        HomeActivity home = openMenu();
        ((DrawerLayout) home.findViewById(R.id.drawer_layout)).closeDrawer(Gravity.END);
        slide(home, false);
    }

    private static void slide(HomeActivity home, boolean open) {
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        Canvas canvas = new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888));
        await("the side menu", () -> {
            home.getWindow().getDecorView().draw(canvas);
            return drawer.isDrawerOpen(Gravity.END) == open && !drawer.isDrawerVisible(Gravity.END) != open;
        });
    }
}

