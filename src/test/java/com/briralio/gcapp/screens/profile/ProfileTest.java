/*
 * Robolectric tests of the profile screen and the password change for a signed-in user, run
 * against the local test server. setUp starts the server, opens home and signs in, so every test
 * starts from home with a session. openProfile starts the profile from home's profile link and
 * waits until the first-name field has been filled from the server. Saved changes are checked by
 * reopening the profile, by reading the uploaded image back from its URL, or by signing in again
 * with the new password. The photo tests walk the chain of profile, TempActivity, gallery or
 * camera and crop screen by hand, feeding each activity result back through Robolectric shadows.
 */
package com.briralio.gcapp.screens.profile;

import static com.briralio.gcapp.screens.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;

import com.briralio.gcapp.screens.R;
import com.briralio.gcapp.screens.TestSupport;
import com.briralio.gcapp.screens.bookinghistory.BookingHistoryTest;
import com.briralio.gcapp.screens.customCamera.TempActivity;
import com.briralio.gcapp.screens.homedashboard.HomeActivity;
import com.briralio.gcapp.screens.screenActivity.SplashscreenActivity;
import com.google.android.material.textfield.TextInputLayout;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

import javax.imageio.ImageIO;

import app.util.UserSession;

/** The profile of mira.solberg@example.com, opened from home's side menu. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        // The server's base URL is not needed here: the tests reach the server through the URLs
        // the app itself stores.
        TestSupport.startServer();
        home = TestSupport.openHome();
        TestSupport.signIn(home, "mira.solberg@example.com", "Orchard#2024");
    }

    /** The profile shows the stand-in's data; a changed name and mobile are kept. */
    @Test
    public void profileShowsAndSavesChanges() {
        ProfileScreen profile = openProfile();
        // These values come from the server's record of the signed-in user, loaded when the
        // profile opened.
        assertEquals("Solberg", field(profile, R.id.edit_text_lastname));
        assertEquals("mira.solberg@example.com", field(profile, R.id.edit_text_email));
        assertEquals("1990-04-12", ((TextView) profile.findViewById(R.id.birthday)).getText().toString());
        assertEquals("Marevian", field(profile, R.id.autoCompleteTextView));

        ((EditText) profile.findViewById(R.id.edit_text_name)).setText("Mirabel");
        ((EditText) profile.findViewById(R.id.edit_mobile)).setText("55519999");
        // The tick sends the profile; the screen finishes only once the save has succeeded, which
        // is what the await waits for.
        profile.findViewById(R.id.tick_icon).performClick();
        await("the saved profile", () -> profile.isFinishing());
        assertEquals("Profile Updated Successfully", ShadowToast.getTextOfLatestToast());

        // Reopening reads the profile from the server again, so the two new values show they were
        // stored there.
        ProfileScreen again = openProfile();
        assertEquals("Mirabel", field(again, R.id.edit_text_name));
        assertEquals("55519999", field(again, R.id.edit_mobile));
    }

    /** An empty first name is refused before anything is sent. */
    @Test
    public void emptyFirstNameIsRefused() {
        ProfileScreen profile = openProfile();
        ((EditText) profile.findViewById(R.id.edit_text_name)).setText(" ");
        // A single space is refused like an empty field, so the name must be trimmed before it is
        // checked.
        profile.findViewById(R.id.tick_icon).performClick();
        TextInputLayout name = profile.findViewById(R.id.profile_input_name);
        assertEquals(profile.getString(R.string.err_msg_name), name.getError().toString());
        // The screen stays open because the check stops the save before any request is made.
        assertFalse(profile.isFinishing());
    }

    /** A photo picked from the gallery comes back cropped square and is sent with the profile. */
    @Test
    public void galleryPhotoIsCroppedAndSent() throws Exception {
        // Storage permissions are granted to the application up front, so no permission prompt
        // interrupts the chain.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ProfileScreen profile = openProfile();
        profile.findViewById(R.id.image_cam).performClick();
        AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
        // Item 1 of the choice dialog is the gallery option; item 0 is the camera option.
        shadowOf(choice).clickOnItem(1);
        // TempActivity is built from the intent the profile started, and it runs the pick and crop
        // steps.
        TempActivity temp = Robolectric.buildActivity(TempActivity.class, shadowOf(profile).getNextStartedActivity()).setup().get();

        // The gallery hands back a 300 x 200 picture.
        Intent pick = shadowOf(temp).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A 300 by 200 pixel PNG is written into the cache directory so that the pick result can
        // point at a real file.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "beach.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(temp).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        Intent crop = shadowOf(temp).getNextStartedActivityForResult().intent;
        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, crop).setup().get();
        // The crop screen's own result code and intent are passed back to TempActivity, as the
        // system would return them.
        shadowOf(temp).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        assertTrue(temp.isFinishing());

        // The progress dialog covers the encoding of the photo. hasBeenDismissed separates a
        // dialog that was shown and then closed from one that was never shown.
        await("the encoded photo", () -> !profile.progressDialog.isShowing() && shadowOf(profile.progressDialog).hasBeenDismissed());
        profile.findViewById(R.id.tick_icon).performClick();
        await("the saved profile", () -> profile.isFinishing());
        BufferedImage sent;
        // After the save, the session holds the URL of the uploaded image, and it is read back
        // from the server.
        try (InputStream in = new URL(UserSession.getProfileImageUrl(profile)).openStream()) {
            sent = ImageIO.read(in);
        }
        // A square crop of 300 by 200 is limited by the shorter side, so the image the server
        // received is 200 by 200.
        assertEquals(200, sent.getWidth());
        assertEquals(200, sent.getHeight());
    }

    /**
     * Take Photo opens the camera app on a file of its own; a reply without data crops that file,
     * and backing out of the crop tells the cancel listener.
     */
    @Test
    public void takePhotoCropsTheCameraFile() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        ProfileScreen profile = openProfile();
        profile.findViewById(R.id.image_cam).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        TempActivity temp = Robolectric.buildActivity(TempActivity.class, shadowOf(profile).getNextStartedActivity()).setup().get();
        Intent capture = shadowOf(temp).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The camera is told to write to a file URI chosen by the app, and the test fixes that
        // file's name.
        Uri photo = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("LumoraPlex.jpg", photo.getLastPathSegment());

        // A result with no data makes TempActivity use its own output file, and it passes that
        // same URI to the crop screen as the input.
        shadowOf(temp).receiveResult(capture, Activity.RESULT_OK, null);
        Intent crop = shadowOf(temp).getNextStartedActivityForResult().intent;
        assertEquals(UCropActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(photo, crop.getParcelableExtra("com.yalantis.ucrop.InputUri"));

        // Backing out of the crop screen tells the profile's cancel listener.
        shadowOf(temp).receiveResult(crop, Activity.RESULT_CANCELED, null);
        assertTrue(temp.isFinishing());
        // The cancel listener's log message is matched exactly, so any change to its wording
        // breaks this check.
        assertTrue(ShadowLog.getLogsForTag("LUMORA").stream().anyMatch(l -> l.msg.equals("onPermissionRefused: refused camera")));
    }

    /** The right old password changes it, and the user then signs in with the new one. */
    @Test
    public void passwordChangeLetsTheUserSignInWithTheNewOne() {
        ChangePasswordActivity change = openChangePassword();
        // The old password matches the one used at sign-in, and the new one passes the local
        // rules.
        fill(change, "Orchard#2024", "Harbour2025", "Harbour2025");
        await("the change", () -> change.isFinishing());
        assertEquals("Your password was changed.", ShadowToast.getTextOfLatestToast());

        // Signed out, the app starts again and the user signs in with the new password.
        UserSession.clearSession(home);
        // With the session cleared, the splash screen is started fresh to reach home signed out.
        SplashscreenActivity splash = Robolectric.buildActivity(SplashscreenActivity.class).setup().get();
        await("home", () -> shadowOf(splash).peekNextStartedActivity() != null);
        // Home is built from the intent the splash screen started, and signIn then uses the new
        // password.
        HomeActivity again = Robolectric.buildActivity(HomeActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        TestSupport.signIn(again, "mira.solberg@example.com", "Harbour2025");
    }

    /** A wrong old password shows the server's message and keeps the screen. */
    @Test
    public void wrongOldPasswordShowsTheServerMessage() {
        ChangePasswordActivity change = openChangePassword();
        // The old password differs from the real one, so the request reaches the server and is
        // rejected there.
        fill(change, "Orchard#2023", "Harbour2025", "Harbour2025");
        await("the answer", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("The current password is wrong.", ShadowToast.getTextOfLatestToast());
        assertFalse(change.isFinishing());
    }

    /** A new password without a digit is refused before anything is sent. */
    @Test
    public void weakNewPasswordIsRefused() {
        ChangePasswordActivity change = openChangePassword();
        fill(change, "Orchard#2024", "Harbourside", "Harbourside");
        TextInputLayout layout = change.findViewById(R.id.profile_input_new_password);
        assertEquals(change.getString(R.string.err_msg_pass_valid), layout.getError().toString());
        // No toast at all shows that no request was answered, because the local check stopped the
        // change first.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    private ProfileScreen openProfile() {
        home.findViewById(R.id.text_profile).performClick();
        // The started intent is consumed here, so it must be the profile screen's.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(ProfileScreen.class.getName(), intent.getComponent().getClassName());
        ProfileScreen profile = Robolectric.buildActivity(ProfileScreen.class, intent).setup().get();
        // The first-name field fills only after the server reply, so a non-empty value marks the
        // profile as loaded.
        await("the profile", () -> !field(profile, R.id.edit_text_name).isEmpty());
        return profile;
    }

    private ChangePasswordActivity openChangePassword() {
        ProfileScreen profile = openProfile();
        profile.findViewById(R.id.txt_change_password).performClick();
        // The change-password screen is built from the intent the profile started for it.
        return Robolectric.buildActivity(ChangePasswordActivity.class, shadowOf(profile).getNextStartedActivity()).setup().get();
    }

    private static void fill(ChangePasswordActivity change, String old, String fresh, String confirm) {
        ((EditText) change.findViewById(R.id.edit_text_old_password)).setText(old);
        ((EditText) change.findViewById(R.id.edit_text_new_password)).setText(fresh);
        ((EditText) change.findViewById(R.id.edit_text_confirm_password)).setText(confirm);
        // Submitting runs the local checks first; only input that passes them is sent.
        change.findViewById(R.id.submit_button).performClick();
    }

    private static String field(Activity screen, int id) {
        // Reads a view's text as a plain string; this works for an EditText as well as a TextView.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
