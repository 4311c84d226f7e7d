/*
 * Base for drawables that animate through a list of ValueAnimators supplied by a subclass and
 * paint each frame through drawFrame with one shared Paint, which is white, filled and
 * anti-aliased by default. start builds the list lazily on first use, re-attaches any listeners
 * registered with setUpdateListener and starts every animator; stop ends the started ones and
 * strips their listeners. Bounds changes from the framework are copied into a fresh Rect, which
 * subclasses read through bounds or the width and height getters.
 */
package app.animation;

import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public abstract class AnimatedDrawable extends Drawable implements Animatable {
    private ArrayList<ValueAnimator> animators;
    private boolean animatorsCreated;
    /**
     * Listeners are kept here, keyed by animator, because stopAnimators removes every listener
     * from the animators themselves; each start re-adds them from this map.
     */
    private HashMap<ValueAnimator, ValueAnimator.AnimatorUpdateListener> updateListeners = new HashMap<>();
    private int alpha =255;
    protected Rect bounds;
    private Paint paint;
    /**
     * setBoundsRect replaces bounds with a new Rect rather than mutating it, which keeps this
     * shared placeholder from being changed by bounds updates.
     */
    private static final Rect EMPTY_BOUNDS = new Rect();

    public abstract ArrayList<ValueAnimator> createAnimators();
    public abstract void drawFrame(Canvas canvas,Paint paint);

    public AnimatedDrawable() {
        this.bounds= EMPTY_BOUNDS;
        this.paint = new Paint();
        this.paint.setColor(Color.WHITE);
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setAntiAlias(true);
    }

    private void ensureAnimators() {
        // ensureAnimators calls createAnimators only once; if it returns null the flag still
        // flips, so start stays a no-op afterwards.
        if (!this.animatorsCreated) {
            this.animators = createAnimators();
            this.animatorsCreated = true;
        }
    }

    private boolean hasStartedAnimator() {
        // Only the first animator decides, and an empty list reads as not started.
        Iterator it = this.animators.iterator();
        if (it.hasNext()) {
            return ((ValueAnimator) it.next()).isStarted();
        }
        return false;
    }

    private void startAnimators() {
        for (int i = 0; i < this.animators.size(); i++) {
            ValueAnimator animator = this.animators.get(i);
            AnimatorUpdateListener updateListener = (AnimatorUpdateListener) this.updateListeners.get(animator);
            if (updateListener != null) {
                animator.addUpdateListener(updateListener);
            }
            animator.start();
        }
    }

    private void stopAnimators() {
        if (this.animators != null) {
            Iterator it = this.animators.iterator();
            while (it.hasNext()) {
                ValueAnimator animator = (ValueAnimator) it.next();
                if (animator != null && animator.isStarted()) {
                    animator.removeAllUpdateListeners();
                    animator.end();
                }
            }
        }
    }

    public boolean isRunning() {
        if (this.animators == null) {
            return false;
        }
        // As in hasStartedAnimator, only the first animator is consulted; a null list before start
        // or an empty list gives false.
        Iterator it = this.animators.iterator();
        if (it.hasNext()) {
            return ((ValueAnimator) it.next()).isRunning();
        }
        return false;
    }

    protected void onBoundsChange(Rect rect) {
        super.onBoundsChange(rect);
        updateBounds(rect);
    }

    public void start() {
        ensureAnimators();
        if (this.animators != null && !hasStartedAnimator()) {
            startAnimators();
            // invalidateSelf asks the host to redraw, so the first frame appears right after the
            // animators begin.
            invalidateSelf();
        }
    }

    public void setUpdateListener(ValueAnimator animator, AnimatorUpdateListener updateListener) {
        this.updateListeners.put(animator, updateListener);
    }


    public int getBoundsHeight(){
       return this.bounds.height();
    }

    public void draw(Canvas canvas) {
        drawFrame(canvas, this.paint);
    }

    public int getBoundsWidth(){
        return this.bounds.width();
    }

    public int getAlpha() {
        return this.alpha;
    }

    public int getOpacity() {
        return -1;
    }

    public void refresh() {
        invalidateSelf();
    }

    public void setAlpha(int i) {
        this.alpha = i;
    }

    public void setColorFilter(ColorFilter colorFilter) {
    }

    public void setPaintColor(int color){
       this.paint.setColor(color);
    }

    public void setBoundsRect(int x1,int y1,int x2,int y2){
        this.bounds = new Rect(x1,y1,x2,y2);
    }

    public void updateBounds( Rect rect){
        setBoundsRect(rect.left,rect.top,rect.right,rect.bottom);
    }

    public void stop() {
        stopAnimators();
    }


}
