/*
 * Callback for timer ticks; SessionTimer passes remaining seconds, or -1.
 */
package app.promotion;

public interface TickCallback {
    void onTick(long tickSeconds);
}
