package presenter;

import android.content.Context;

import app.promotion.ResultCallback;

import com.briralio.gcapp.screens.R;
import com.briralio.gcapp.screens.webservice.RestClient;
import com.briralio.gcapp.screens.webservice.request.GetFilterRequest;
import com.briralio.gcapp.screens.webservice.response.GetFilterResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fetches the filter options, with the status rule of MovieApiService: a status id of "1" goes
 * to onSuccess, any other to onError with its description, no body or a failed call to onError
 * with a retry message.
 */
public class FilterHelper {
    Context context;

    public FilterHelper(Context context) {
        this.context = context;
    }

    public void fetchFilters(String countryId, final ResultCallback<GetFilterResponse> resultCallback) {
        RestClient.getapiclient(context).getFilter(new GetFilterRequest(countryId)).enqueue(new Callback<GetFilterResponse>() {
            @Override
            public void onResponse(Call<GetFilterResponse> call, Response<GetFilterResponse> response) {
                GetFilterResponse filterResponse = response.body();
                if (filterResponse != null && filterResponse.getStatus() != null) {
                    if ("1".equalsIgnoreCase(filterResponse.getStatus().getId())) {
                        resultCallback.onSuccess(filterResponse);
                    } else {
                        resultCallback.onError(filterResponse.getStatus().getDescription());
                    }
                } else {
                    resultCallback.onError(context.getString(R.string.please_try));
                }
            }

            @Override
            public void onFailure(Call<GetFilterResponse> call, Throwable t) {
                resultCallback.onError(context.getString(R.string.please_try));
            }
        });
    }
}
