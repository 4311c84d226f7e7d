/*
 * Drives a one-dot subclass of AnimatedDrawable on Robolectric's paused main looper: it starts the
 * animators, advances the fake clock, draws into a shadow canvas to read back the circle drawn,
 * then stops the drawable and checks the animated value no longer moves.
 */
package app.animation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCanvas;

@RunWith(RobolectricTestRunner.class)
public class AnimatedDrawableTest {

    /** A one-dot indicator whose dot grows with its animator. */
    static class Dot extends AnimatedDrawable {
        /**
         * Created with the instance so the test can read it; createAnimators gives it 400 ms per
         * pass, repeating without end.
         */
        final ValueAnimator grow = ValueAnimator.ofFloat(0f, 1f);
        float scale;

        @Override
        public ArrayList<ValueAnimator> createAnimators() {
            grow.setDuration(400);
            grow.setRepeatCount(ValueAnimator.INFINITE);
            setUpdateListener(grow, animation -> {
                // Each frame stores the animated value in scale, which drawFrame and the
                // assertions both read.
                scale = (float) animation.getAnimatedValue();
                refresh();
            });
            ArrayList<ValueAnimator> animators = new ArrayList<>();
            animators.add(grow);
            return animators;
        }

        @Override
        public void drawFrame(Canvas canvas, Paint paint) {
            canvas.drawCircle(getBoundsWidth() / 2f, getBoundsHeight() / 2f, getBoundsWidth() / 2f * scale, paint);
        }
    }

    @Test
    public void animatesAndDrawsTheIndicator() {
        Dot dot = new Dot();
        dot.setBounds(0, 0, 40, 40);
        assertEquals(40, dot.getBoundsWidth());
        dot.setPaintColor(Color.RED);
        dot.start();
        assertTrue(dot.isRunning());
        // Advancing 200 ms is half of one 400 ms pass; the default accelerate-decelerate curve
        // gives about 0.5 there, well above the 0.2 the assertion asks for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(dot.scale > 0.2f);

        Canvas canvas = new Canvas();
        dot.draw(canvas);
        ShadowCanvas.CirclePaintHistoryEvent circle = shadowOf(canvas).getDrawnCircle(0);
        // With bounds 40 by 40 the centre is at 20 and the radius is 20 times the current scale,
        // as drawFrame computes it.
        assertEquals(20f, circle.centerX, 0f);
        assertEquals(20f * dot.scale, circle.radius, 0f);
        assertEquals(Color.RED, circle.paint.getColor());

        dot.stop();
        assertFalse(dot.isRunning());
        float stopped = dot.scale;
        // Another 200 ms after stop() must leave scale untouched, showing the update listener no
        // longer fires.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(stopped, dot.scale, 0f);
    }
}
