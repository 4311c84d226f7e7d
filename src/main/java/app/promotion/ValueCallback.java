/*
 * Generic callback passing a same-typed value on success or on failure.
 */
package app.promotion;

public interface ValueCallback<T> {
    void onSuccess(T validationResult);
    void onFailure(T validationResult);
}
