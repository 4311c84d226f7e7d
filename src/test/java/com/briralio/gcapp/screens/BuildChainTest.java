/*
 * Checks that the app starts under Robolectric with its string resources, and that Gson fills the
 * nested status of a version-check reply from JSON.
 */
package com.briralio.gcapp.screens;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.briralio.gcapp.screens.webservice.response.VersionCheckRes;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BuildChainTest {

    @Test
    public void appResourcesAndServerModelsLoad() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("GC Cinemas", context.getString(R.string.app_name));

        // The JSON keys must match the model's field names, or the fields Gson maps them by; a key
        // that matches nothing stays null and fails the asserts below.
        VersionCheckRes reply = new Gson().fromJson(
                "{\"status\":{\"Id\":\"1\",\"Title\":\"OK\",\"Description\":\"Up to date\"}}",
                VersionCheckRes.class);
        assertEquals("1", reply.getStatus().getId());
        assertEquals("Up to date", reply.getStatus().getDescription());
    }
}
