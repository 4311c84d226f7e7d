/*
 * Fetches a user's booking history from the backend and reports the outcome through a
 * ResultCallback. fetchHistory wraps the uid in a ProfileRequest and enqueues the call without
 * blocking. A response with a parsed body goes to onSuccess. A missing body or a network failure
 * goes to onError with the same retry message.
 */
package app.bookinghistory;

import android.content.Context;

import app.promotion.ResultCallback;

import com.briralio.gcapp.screens.helper_classes.CrashlyticsHelper;
import com.briralio.gcapp.screens.webservice.RestClient;
import com.briralio.gcapp.screens.webservice.request.ProfileRequest;
import com.briralio.gcapp.screens.webservice.response.BookingHistoryModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BookingHistoryLoader {

    /**
     * Used only to obtain the API client each time fetchHistory runs.
     */
    Context context;

    public BookingHistoryLoader(Context context){
        this.context = context;
    }

    //fetch booking history
    public void fetchHistory(String uid, ResultCallback<BookingHistoryModel> resultCallback){

        // enqueue returns at once and the result arrives later through this anonymous Callback, so
        // callers get nothing back from the method itself.
        RestClient.getapiclient(context).getbookinghistory(new ProfileRequest(uid)).enqueue(new Callback<BookingHistoryModel>() {
            @Override
            public void onResponse(Call<BookingHistoryModel> call, Response<BookingHistoryModel> response) {
                try {
                    BookingHistoryModel BookingHistoryModel = response.body();
                    // Retrofit leaves body() null when nothing was parsed, for example for an
                    // unsuccessful HTTP status. That case is reported to the caller and also
                    // logged to Crashlytics.
                    if (BookingHistoryModel != null) {
                        resultCallback.onSuccess(BookingHistoryModel);
                    } else {
                        resultCallback.onError("Please try again..");
                        CrashlyticsHelper.logMessage("E/MyApp: Higgs-Boson detected! Bailing out...");
                    }
                } catch (Exception e) {
                    // An exception thrown in this block, including one from the caller's own
                    // callback, is only printed. In that case the caller receives neither
                    // onSuccess nor onError.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<BookingHistoryModel> call, Throwable t) {
                t.printStackTrace();
               // Transport failures, such as having no connection, reach the caller with the same
               // text as an empty response.
               resultCallback.onError("Please try again..");
            }

        });
    }
}
