/*
 * Callback interface that reports a single true or false status.
 */
package app.promotion;

public interface BooleanCallback {
    void onChecked(boolean status);
}
