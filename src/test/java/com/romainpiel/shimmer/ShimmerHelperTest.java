/*
 * Robolectric test of c_2 on a TextView built from an attribute set that sets only
 * reflectionColor, to red. It checks four things: c() returns that red; the callback handed to i
 * is called once, with the text view, across two g() calls, after which e() is true; after
 * m(true), j(150f) and f() the paint holds a LinearGradient whose local matrix translates x by
 * 300; and after m(false) and f() the paint has no shader.
 */
package com.romainpiel.shimmer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShimmerHelperTest {

    @Test
    public void shimmerSweepsAGradientOverTheText() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.reflectionColor, "#ffff0000").build();
        TextView text = new TextView(activity, attrs);
        c_2 helper = new c_2(text, text.getPaint(), attrs);
        assertEquals(Color.RED, helper.c());

        List<View> setUp = new ArrayList<>();
        helper.i(setUp::add);
        helper.k(Color.WHITE);
        helper.g();
        helper.g();
        // Two g() calls give one callback; the second call adds no further call.
        assertEquals(1, setUp.size());
        assertSame(text, setUp.get(0));
        assertTrue(helper.e());

        helper.m(true);
        helper.j(150f);
        helper.f();
        LinearGradient shader = (LinearGradient) text.getPaint().getShader();
        Matrix matrix = new Matrix();
        shader.getLocalMatrix(matrix);
        float[] values = new float[9];
        matrix.getValues(values);
        assertEquals(300f, values[Matrix.MTRANS_X], 0f);

        helper.m(false);
        helper.f();
        assertNull(text.getPaint().getShader());
    }
}
