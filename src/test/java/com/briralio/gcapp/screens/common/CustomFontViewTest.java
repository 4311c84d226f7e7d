/*
 * Checks that CommonTextview, CommonButton and CommonEdittext load their typeface from the
 * customFont attribute, read back through Robolectric's shadow Typeface as a path under fonts/.
 */
package com.briralio.gcapp.screens.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.briralio.gcapp.screens.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CustomFontViewTest {

    private static String fontOf(TextView view) {
        // The shadow records where the typeface was loaded from, and the family name holds that
        // asset path.
        return shadowOf(view.getTypeface()).getFontDescription().getFamilyName();
    }

    @Test
    public void viewsTakeTheFontTheirAttributeNames() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        AttributeSet light = Robolectric.buildAttributeSet().addAttribute(R.attr.customFont, "GorditaLight.otf").build();
        AttributeSet bold = Robolectric.buildAttributeSet().addAttribute(R.attr.customFont, "GorditaBold.otf").build();

        assertEquals("fonts/GorditaLight.otf", fontOf(new CommonTextview(activity, light)));
        assertEquals("fonts/GorditaBold.otf", fontOf(new CommonButton(activity, bold)));
        assertEquals("fonts/GorditaLight.otf", fontOf(new CommonEdittext(activity, light)));

        // With no attribute, the view must keep the same default typeface as a plain TextView.
        TextView plain = new CommonTextview(activity, Robolectric.buildAttributeSet().build());
        assertEquals(new TextView(activity).getTypeface(), plain.getTypeface());
    }
}
