/*
 * Robolectric tests that drive the app's device-facing helpers against the local test server
 * started in setUp: the messaging service, location lookup, analytics and crash logging, and the
 * integrity check. Each test either opens home through TestSupport or calls a helper directly.
 * Messages and tokens are pushed into the messaging service with deliver. The test then drains the
 * main looper or polls with await until the server, UserSession or a Robolectric shadow shows the
 * expected state. CinemaServer.pushToken reads back which token the server holds for user 1001.
 * IntegrityManager.setToken is static, so tearDown resets it and a token set by one test cannot
 * leak into the next.
 */
package com.briralio.gcapp.screens.helper_classes;

import static com.briralio.gcapp.screens.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.TextView;

import com.briralio.gcapp.screens.R;
import com.briralio.gcapp.screens.TestSupport;
import com.briralio.gcapp.screens.deepSearch.SearchActivity;
import com.briralio.gcapp.screens.homedashboard.HomeActivity;
import com.briralio.gcapp.screens.screenActivity.SplashscreenActivity;
import com.briralio.gcapp.screens.webservice.responsemodel.SearchcinemalistArraylist;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.location.LocationServices;
import com.google.android.play.core.integrity.IntegrityManager;
import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import app.util.AppState;
import app.util.UserSession;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import stubserver.CinemaServer;

@RunWith(RobolectricTestRunner.class)
public class DeviceServicesTest {

    /** Play services present, as on a device that has the Google Play services app. */
    @Implements(GoogleApiAvailability.class)
    public static class ShadowPlayServicesPresent {
        @Implementation
        protected int isGooglePlayServicesAvailable(Context context) {
            return 0;
        }
    }

    /**
     * Base URL of the test server, kept so a test can build absolute addresses such as the poster
     * image URL.
     */
    private String root;

    @Before
    public void setUp() {
        root = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        // setToken is a static call, so the value is reset here rather than left in place for
        // whichever test runs next in the same JVM.
        IntegrityManager.setToken(null);
    }

    /** A push message shows its notification and home's dialog; a new token reaches the server. */
    @Test
    public void pushMessageAndTokenRefresh() {
        HomeActivity home = TestSupport.openHome();
        // The action string is the one the Firebase messaging service is started with for an
        // incoming message; the service reads the title and message extras from it.
        deliver(new Intent("com.google.firebase.MESSAGING_EVENT")
                .putExtra("title", "Late show").putExtra("message", "Doors open at 23:00"));

        List<Notification> posted = shadowOf((NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("Late show", posted.get(0).extras.getString(Notification.EXTRA_TITLE));
        // The notification must be posted on the channel with id "200"; renaming the channel in
        // the service breaks this check.
        assertEquals("200", posted.get(0).getChannelId());
        // The same message also opens a dialog over home, and its title and message views must
        // show the two extras unchanged.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Late show", ((TextView) dialog.findViewById(R.id.tvtit)).getText().toString());
        assertEquals("Doors open at 23:00", ((TextView) dialog.findViewById(R.id.tvMessage)).getText().toString());
        // The OK button must dismiss the dialog rather than leave it showing behind later steps.
        dialog.findViewById(R.id.okBtn).performClick();
        assertFalse(dialog.isShowing());

        // The test signs in first, so that the refreshed token has a user (id 1001) to be
        // registered against.
        TestSupport.signIn(home, "mira.solberg@example.com", "Orchard#2024");
        deliver(new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "fcm-token-2"));
        // This is polled with await rather than checked at once, because the upload completes
        // asynchronously after deliver has drained the looper.
        await("the token at the server", () -> "fcm-token-2".equals(CinemaServer.pushToken("1001")));
        // The server-side token in UserSession is updated only after the server accepted it, so it
        // matches the new token last.
        await("the token marked as registered", () -> "fcm-token-2".equals(UserSession.getServerPushToken(home)));
    }

    /** A message with an image is shown as a big picture that opens the app's start screen. */
    @Test
    public void pushMessageWithAnImageShowsABigPicture() {
        deliver(new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("title", "New poster")
                .putExtra("message", "Now booking").putExtra("image", root + "img/poster.png"));

        Notification shown = shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        // EXTRA_PICTURE is filled only by a big-picture style, so a non-null value shows that the
        // image at the server URL was downloaded and attached.
        assertNotNull(shown.extras.get(Notification.EXTRA_PICTURE));
        // The notification's tap action is a PendingIntent; its saved intent must target the
        // splash screen rather than the home screen.
        assertEquals(SplashscreenActivity.class.getName(),
                shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    /** A token refreshed or fetched while signed out stays on the device and is sent at sign-in. */
    @Test
    public void tokenGotWhileSignedOutIsSentAtSignIn() throws InterruptedException {
        HomeActivity home = TestSupport.openHome();
        // The token arrives before any sign-in, so there is no user to send it for.
        deliver(new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "fcm-token-1"));
        // The sleep gives background work time to post back before the main looper is drained;
        // idling alone would run only what is already queued.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("fcm-token-1", UserSession.getPushToken(home));
        // An empty server-side token is what marks the stored token as not yet sent.
        assertEquals("", UserSession.getServerPushToken(home));

        // savePushtoken asks FirebaseMessaging for the current token and stores that value. The
        // next assertion therefore compares with getToken() and not with fcm-token-1.
        PushKitHelper.savePushtoken(home);
        shadowOf(Looper.getMainLooper()).idle();
        // getResult on a Task throws if the task has not completed, so this relies on the idle
        // above having finished the fetch.
        String fetched = FirebaseMessaging.getInstance().getToken().getResult();
        assertEquals(fetched, UserSession.getPushToken(home));

        TestSupport.signIn(home, "mira.solberg@example.com", "Orchard#2024");
        // Signing in is the only step taken after the fetch, so the stored token must be sent as
        // part of sign-in.
        await("the token at the server", () -> fetched.equals(CinemaServer.pushToken("1001")));
    }

    /**
     * Home asks for the location permission; once granted, with location off, the user is
     * asked to turn it on; a fix is then saved and sent by search.
     */
    @Test
    public void locationFixIsSavedAndSentWithSearch() {
        // With both providers off, home treats location as switched off once the permission is
        // granted.
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(25.32);
        fix.setLongitude(51.52);
        // The fused client is given the fix that is later saved: latitude 25.32, longitude 51.52.
        LocationServices.getFusedLocationProviderClient(RuntimeEnvironment.getApplication()).setMockLocation(fix);

        HomeActivity home = TestSupport.openHome();
        ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        assertTrue(Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.ACCESS_FINE_LOCATION));
        shadowOf(home).grantPermissions(asked.requestedPermissions);
        // Home's callback is invoked by hand with two GRANTED results, one for each entry in
        // requestedPermissions, so the test assumes exactly two permissions were asked for.
        home.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        // Because location is still off, home asks to turn it on through an IntentSender request
        // with code 1942, and nothing is saved yet.
        assertEquals(1942, shadowOf(home).getLastIntentSenderRequest().requestCode);
        assertEquals("", UserSession.getLocation(home));

        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // GPS is turned on first, then RESULT_OK is fed back under the same code 1942, as the
        // settings prompt would return it.
        shadowOf(home).callOnActivityResult(1942, Activity.RESULT_OK, null);
        // The fix is stored as latitude and longitude joined by '~': 25.32 and 51.52 give
        // "25.32~51.52".
        await("the saved fix", () -> "25.32~51.52".equals(UserSession.getLocation(home)));

        // cinemaList is cleared so that the await below can only pass on the reply to this search.
        AppState.cinemaList = null;
        home.findViewById(R.id.toolbar_search).performClick();
        // SearchActivity is built from the intent home started from the toolbar search icon.
        Robolectric.buildActivity(SearchActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        await("the search reply", () -> AppState.cinemaList != null);
        // The stand-in measures each cinema's distance from the location the request carried.
        List<String> distances = new ArrayList<>();
        for (SearchcinemalistArraylist cinema : AppState.cinemaList) {
            distances.add(cinema.getCinemaName() + " " + cinema.getDistanceKm());
        }
        // Both distances hold only if the saved fix reached the request. The list is passed as the
        // failure message so that a mismatch shows every name and distance.
        assertTrue(distances.toString(), distances.contains("Starlit Quay 0.0"));
        assertTrue(distances.toString(), distances.contains("Lumen Harbour 3.9"));
    }

    /** Page visits reach the analytics stand-in, the signed-in user the crash log stand-in. */
    @Test
    public void pageVisitsAndSignedInUserReachAnalyticsAndCrashLog() {
        HomeActivity home = TestSupport.openHome();
        TestSupport.signIn(home, "mira.solberg@example.com", "Orchard#2024");

        // The analytics log must contain a screen_view entry naming HomeActivity as the class and
        // page_visit as the screen name.
        assertTrue(logs("FirebaseAnalytics").stream().anyMatch(m -> m.startsWith("screen_view")
                && m.contains("screen_class=HomeActivity") && m.contains("screen_name=page_visit")));
        List<String> crashLog = logs("FirebaseCrashlytics");
        // Both crash-log messages are matched exactly, so any change to their wording breaks this
        // check.
        assertTrue(crashLog.toString(), crashLog.contains("user id 1001"));
        assertTrue(crashLog.toString(), crashLog.contains("User's Email ID=mira.solberg@example.com"));
    }

    /**
     * The check gets a token from the integrity stand-in, keeps it and decrypts it with the
     * code's key. That key is a placeholder that is not Base64, so the first pass fails and
     * retries, and the retry (three seconds on) fails too and drops the kept token: no verdict comes.
     */
    @Test
    @Config(shadows = ShadowPlayServicesPresent.class)
    public void integrityCheckStopsAtThePlaceholderDecryptionKey() {
        // The verdicts list collects every boolean the helper reports; an empty list means no
        // verdict was ever delivered.
        List<Boolean> verdicts = new ArrayList<>();
        Context context = RuntimeEnvironment.getApplication();
        IntegrityManager.setToken("eyJhbGciOiJBMjU2S1ciLCJlbmMiOiJBMjU2R0NNIn0.a2V5.aXY.Y2lwaGVy.dGFn");

        // getInstance stores the context and the listener; callSafetyNetRequest takes no arguments
        // and works on that stored state, so it must come second.
        SafetyNetApiHelper.getInstance(context, verdicts::add);
        SafetyNetApiHelper.callSafetyNetRequest();
        // Draining the looper runs the first pass only; the retry waits on a three-second delay.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("eyJhbGciOiJBMjU2S1ciLCJlbmMiOiJBMjU2R0NNIn0.a2V5.aXY.Y2lwaGVy.dGFn",
                UserSession.getIntegrityToken(context));

        // Advancing the clock three seconds runs the queued retry.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("", UserSession.getIntegrityToken(context));
        assertTrue(verdicts.isEmpty());
    }

    /** Without Play services (no Google Play services app here) the check does not run at all. */
    @Test
    public void integrityCheckDoesNotRunWithoutPlayServices() {
        List<Boolean> verdicts = new ArrayList<>();
        Context context = RuntimeEnvironment.getApplication();
        IntegrityManager.setToken("header.key.iv.cipher.tag");

        SafetyNetApiHelper.getInstance(context, verdicts::add);
        SafetyNetApiHelper.callSafetyNetRequest();
        // Ten seconds is well past the three-second retry delay, so a retry, had one been
        // scheduled, would have run by now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // Without the shadow, GoogleApiAvailability does not report success here, and the token is
        // never stored.
        assertEquals("", UserSession.getIntegrityToken(context));
        assertTrue(verdicts.isEmpty());
    }

    /** Hands an intent to the messaging service as the system would start it. */
    private static void deliver(Intent intent) {
        // create() then startCommand with flags 0 and start id 1 runs the service the way the
        // system starts it for a delivered intent.
        Robolectric.buildService(MyFirebaseMessagingService.class, intent).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the messages logged under the tag, in the order they were logged, dropping level and
     * throwable.
     */
    private static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }
}
