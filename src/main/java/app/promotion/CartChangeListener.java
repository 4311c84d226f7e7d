package app.promotion;

public interface CartChangeListener {
    /**
     * Called after AppState's cart has changed.
     */
    void onCartChanged();
}
