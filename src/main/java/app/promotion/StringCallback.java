/*
 * Callback that receives a single string result through accept.
 */
package app.promotion;

public interface StringCallback {
    void accept(String result);
}
