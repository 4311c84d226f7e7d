/*
 * Generic callback: a typed success result, or an error or failure message.
 */
package app.promotion;

public interface ResultCallback<T> {
    void onSuccess(T response);
    void onError(String message);
    void onFailure(String errorMsg);
}
