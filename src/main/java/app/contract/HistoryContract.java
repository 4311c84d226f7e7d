package app.contract;

import com.google.android.gms.tasks.Task;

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
     * See {@link Task}
     *
     * @return result holding a string value
     */
    Task<String> observeResult();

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
