package com.briralio.gcapp.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.briralio.gcapp.screens.homedashboard.HomeActivity;
import com.briralio.gcapp.screens.screenActivity.SplashscreenActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import app.util.AppState;
import app.util.UserSession;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.CinemaServer;

/**
 * What the tests share: the stand-in backend the app is pointed at, and waiting for the app's
 * network replies, which arrive on the main looper.
 */
public final class TestSupport {

    private TestSupport() {
    }

    /**
     * Starts the stand-in (once per run), points the app's first calls at it and resets its data
     * and the app's process-wide state that an earlier test left. Returns its root URL.
     */
    public static String startServer() {
        // On a device Retrofit and OkHttp see the Dalvik VM and deliver replies on the main
        // thread; Robolectric runs on a JVM, so tell them what device they are on.
        System.setProperty("java.vm.name", "Dalvik");
        String root = CinemaServer.start();
        System.setProperty("gcapp.baseUrl", root + "api/service/");
        CinemaServer.reset();
        // Home screens of earlier tests stay registered for the sign-in broadcast in this
        // process-wide manager and would be recreated by the next sign-in; start with a new one.
        try {
            Field manager = LocalBroadcastManager.class.getDeclaredField("mInstance");
            manager.setAccessible(true);
            manager.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // Signing in resumes whatever an earlier booking left pending.
        AppState.seatBookingFlow = "";
        AppState.resumeAfterLogin = false;
        return root;
    }

    /**
     * Runs the main looper, moving its clock on, until the condition holds, or fails after ten
     * seconds.
     */
    public static void await(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("Timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                fail("Interrupted waiting for " + what);
            }
        }
    }

    /** Waits for the screen that the activity starts, checks that it is the type and starts it. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        await(type.getSimpleName(), () -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Lays a recycler view out so that its rows exist, then taps the row at the position. */
    public static void clickRow(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        if (row == null) {
            fail("No row at position " + position);
        }
        row.itemView.performClick();
    }

    /** Runs the app's start up to its country choice (the first country) and opens home. */
    public static HomeActivity openHome() {
        return dropLocationRequest(Robolectric.buildActivity(HomeActivity.class, chooseFirstCountry()).setup().get());
    }

    /** Home asks for the location permission as it opens; the tests leave that request unanswered. */
    public static HomeActivity dropLocationRequest(HomeActivity home) {
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(home).getNextStartedActivity().getAction());
        return home;
    }

    /** Runs the app's start to its country choice and returns the intent that opens home. */
    public static Intent chooseFirstCountry() {
        SplashscreenActivity splash = Robolectric.buildActivity(SplashscreenActivity.class).setup().get();
        await("the country picker", () -> countryList() != null && countryList().getAdapter().getItemCount() > 0);
        clickRow(countryList(), 0);
        await("home after the choice", () -> shadowOf(splash).peekNextStartedActivity() != null);
        ShadowDialog.reset();
        return shadowOf(splash).getNextStartedActivity();
    }

    /** The country picker's list, or null when no picker is showing. */
    public static RecyclerView countryList() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null ? null : dialog.findViewById(R.id.recycler_countries);
    }

    /** Signs in from home's side menu through the app's own sign-in screen. */
    public static void signIn(HomeActivity home, String email, String password) {
        home.findViewById(R.id.text_profile).performClick();
        await("the sign-in screen", () -> home.findViewById(R.id.edit_text_email) != null);
        ((EditText) home.findViewById(R.id.edit_text_email)).setText(email);
        ((EditText) home.findViewById(R.id.edit_text_password)).setText(password);
        home.findViewById(R.id.sing_in_button).performClick();
        await("the signed-in session", () -> UserSession.isLoggedIn(home));
    }
}
