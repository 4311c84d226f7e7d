/*
 * Connects the booking history screen to the loader. loadHistory turns on a progress indicator and
 * starts the fetch, passing the presenter itself as the callback. The callback methods then turn
 * the indicator off and show either the bookings or a message.
 */
package app.bookinghistory;

import android.content.Context;

import app.promotion.ResultCallback;

import com.briralio.gcapp.screens.bookinghistory.BookingHistoryScreen;
import com.briralio.gcapp.screens.webservice.response.BookingHistoryModel;

public class BookingHistoryPresenter implements ResultCallback<BookingHistoryModel> {

    BookingHistoryLoader loader;
    BookingHistoryScreen screen;
    Context context;

    public BookingHistoryPresenter(Context context,BookingHistoryScreen screen,BookingHistoryLoader loader){
        this.context = context;
        this.loader = loader;
        this.screen = screen;

    }

    //fetch booking history
    public void loadHistory(String uid) {
        screen.showProgress(true);

        // The result comes back later on onSuccess or onError, so the progress indicator stays on
        // until one of them runs.
        loader.fetchHistory(uid,this);
    }


    @Override
    public void onError(String msg) {
        screen.showProgress(false);
        screen.showEmptyMessage(msg);
    }

    @Override
    public void onSuccess(BookingHistoryModel model) {
        screen.showProgress(false);
        screen.showBookings(model);
    }

    @Override
    public void onFailure(String err) {
        // Shows the text without changing the progress indicator. The loader shown here reports
        // every problem through onError, never through this method.
        screen.showEmptyMessage(err);
    }
}
