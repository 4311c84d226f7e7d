/*
 * Callback reporting a string result as either information or a warning.
 */
package app.promotion;

public interface MessageCallback {
    void onInfo(String result);
    void onWarning(String result);
}
