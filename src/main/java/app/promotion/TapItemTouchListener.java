/*
 * Feeds touch events to a GestureDetector whose only callback returns true on a single tap up. On
 * that event it passes the child view under the finger and its adapter position to the listener.
 */
package app.promotion;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/*Reports single taps on the children of a RecyclerView.*/
public class TapItemTouchListener implements RecyclerView.OnItemTouchListener {
    private OnItemTapListener tapListener;
    GestureDetector gestureDetector;

    public TapItemTouchListener(Context context, OnItemTapListener listener) {
        tapListener = listener;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        View childView = rv.findChildViewUnder(e.getX(), e.getY());
        // Short-circuiting means the detector sees events only over a child, and only while a
        // listener is set.
        if (childView != null && tapListener != null && gestureDetector.onTouchEvent(e)) {
            tapListener.onItemTapped(childView, rv.getChildAdapterPosition(childView));
        }

        // Never intercepts, so the RecyclerView keeps scrolling and children still receive their
        // own touches.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    public interface OnItemTapListener {
        void onItemTapped(View v, int position);
    }
}
