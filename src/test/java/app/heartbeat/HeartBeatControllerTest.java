/*
 * Builds Firebase ComponentRuntime instances from the app's components plus the Robolectric
 * application as Context, then checks the heartbeat answer for each tag and the version string
 * joined from registered library components.
 */
package app.heartbeat;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import app.versioning.LibraryComponents;
import app.versioning.SdkInfoReader;
import app.versioning.SessionUtils;
import app.versioning.VersionEntry;
import app.versioning.VersionInfoComponent;
import app.versioning.VersionProvider;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRuntime;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import kotlin.KotlinVersion;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HeartBeatControllerTest {

    private static ComponentRuntime runtime(Component<?>... components) {
        // The array is one slot longer so the application Context component fills the last slot;
        // every runtime then has a Context to inject.
        Component<?>[] all = Arrays.copyOf(components, components.length + 1);
        all[components.length] = Component.of(RuntimeEnvironment.getApplication(), Context.class);
        // Runnable::run as the executor runs the runtime's work inline on the test thread.
        return new ComponentRuntime(Runnable::run, Collections.emptyList(), all);
    }

    @Test
    public void heartBeatIsDueOncePerDayAndTag() {
        HeartBeatInfo info = runtime(HeartBeatController.component()).get(HeartBeatInfo.class);
        // The first check for any tag gives COMBINED; a different tag afterwards gives SDK, and
        // repeating the first tag gives NONE.
        assertEquals(HeartBeatInfo.HeartBeatResult.COMBINED, info.checkHeartBeat("fire-iid"));
        assertEquals(HeartBeatInfo.HeartBeatResult.SDK, info.checkHeartBeat("fire-fcm"));
        assertEquals(HeartBeatInfo.HeartBeatResult.NONE, info.checkHeartBeat("fire-iid"));
    }

    @Test
    public void versionJoinsTheRegisteredComponents() {
        VersionProvider provider = runtime(
                LibraryComponents.versionComponent("fire-core", "19.5.0"),
                LibraryComponents.contextComponent("android-target", c -> String.valueOf(c.getApplicationInfo().targetSdkVersion)),
                VersionInfoComponent.component()).get(VersionProvider.class);
        // Compared as sets because the order of the joined entries is not asserted; the target
        // entry reads the Robolectric application's targetSdkVersion, expected here to be 34.
        assertEquals(new HashSet<>(Arrays.asList("fire-core/19.5.0", "android-target/34")),
                new HashSet<>(Arrays.asList(provider.getVersion().split(" "))));

        // An entry added to the shared SessionUtils list after the runtime was built still
        // appears, and last, so getVersion reads the list on each call.
        SessionUtils.getInstance().getEntries().add(VersionEntry.of("kotlin", SdkInfoReader.readSdkInfo()));
        assertEquals(" kotlin/" + KotlinVersion.CURRENT, provider.getVersion().substring(provider.getVersion().lastIndexOf(' ')));
        // The list is process-wide, so it is cleared to keep this entry out of other tests.
        SessionUtils.getInstance().getEntries().clear();
    }
}
