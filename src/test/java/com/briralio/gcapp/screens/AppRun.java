/*
 * Walks the launch path as a screenshot script rather than an assertion test: it finds the
 * launcher class through the package manager, then builds each next activity by hand from the
 * intent the previous one recorded as started, since Robolectric only records such intents. Each
 * step waits on a condition through TestSupport.await before drawing the window to a PNG.
 */
package com.briralio.gcapp.screens;

import static com.briralio.gcapp.screens.TestSupport.await;
import static com.briralio.gcapp.screens.TestSupport.clickRow;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Gravity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Starts the app: the stand-in backend, then the manifest's launcher activity under Robolectric,
 * through the country choice to home and its side menu, saving a picture of each screen under
 * target/screens/. Run with: mvn -B test -Dtest=AppRun
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRun {

    @Test
    public void run() throws Exception {
        System.out.println("Stand-in backend at " + TestSupport.startServer());
        Context context = RuntimeEnvironment.getApplication();
        // The launch intent comes from the merged manifest, so the test needs no reference to the
        // splash class.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class);
        // setup() takes the activity through create, start and resume and makes it visible, so its
        // window can be drawn right away.
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        save(splash.getWindow().getDecorView(), "1-splash");

        // The picker counts as ready once the country list exists and has at least one row.
        await("the country picker", () -> TestSupport.countryList() != null
                && TestSupport.countryList().getAdapter().getItemCount() > 0);
        save(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "2-country-picker");
        clickRow(TestSupport.countryList(), 0);
        // peek leaves the intent in place for getNextStartedActivity to take on the next line.
        await("home", () -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent toHome = shadowOf(splash).getNextStartedActivity();
        // Clearing the recorded dialogs keeps the splash's country picker from being seen as the
        // latest dialog on home.
        ShadowDialog.reset();

        Activity home = Robolectric.buildActivity(Class.forName(toHome.getComponent().getClassName())
                .asSubclass(Activity.class), toHome).setup().get();
        View window = home.getWindow().getDecorView();
        await("now showing", () -> ((androidx.recyclerview.widget.RecyclerView)
                home.findViewById(R.id.recyclerView)).getAdapter() != null);
        // Any dialog home has opened by now is dismissed so the screenshot shows the screen
        // beneath.
        if (ShadowDialog.getLatestDialog() != null) {
            ShadowDialog.getLatestDialog().dismiss();
        }
        save(window, "3-home");

        home.findViewById(R.id.toolbar_navigation).performClick();
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        // Drawing the window on each try lets the drawer's slide advance; the condition holds only
        // once the end-side drawer reports open.
        await("the side menu", () -> {
            draw(window);
            return drawer.isDrawerOpen(Gravity.END);
        });
        save(window, "4-side-menu");
    }

    private static Bitmap draw(View view) {
        // A view not yet laid out has width or height 0, which createBitmap rejects, so each side
        // is at least one pixel.
        int width = Math.max(view.getWidth(), 1);
        int height = Math.max(view.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static void save(View view, String name) throws IOException {
        File dir = new File("target/screens");
        // The folder is relative to the working directory; mkdirs leaves an existing folder as it
        // is.
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            draw(view).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + file);
    }
}
