package app.contract;

import app.result.SingleResult;

/**
 * Contract exposing a string result, a title and listener registration.
 */
public interface HistoryContract {

    /**
     * Listener registered through {@link #subscribe(HistoryListener)}.
     */
    interface HistoryListener {
    }

    /**
     * See {@link SingleResult}
     *
     * @return result holding a string value
     */
    SingleResult<String> observeResult();

    /**
     * @return the title
     */
    String getTitle();

    /**
     * Registers a listener.
     * @param sectionListener listener to register
     */
    void subscribe(HistoryListener sectionListener);

}
