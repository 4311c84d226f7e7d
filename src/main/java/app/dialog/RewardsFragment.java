/*
 * Shows the member's rewards in a vertical list fetched by an asynchronous Retrofit call. A
 * progress dialog is shown before the request and dismissed in both the response and failure
 * callbacks. A body whose status id is "1" installs a new RewardsAdapter. A null body or any other
 * status id shows the empty view and hides the list, and a failed request shows a retry toast. The
 * callbacks use the views found in onCreateView, so the request is started only after they are
 * assigned.
 */
package app.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AppState;

import com.briralio.gcapp.screens.R;
import com.briralio.gcapp.screens.webservice.RestClient;
import com.briralio.gcapp.screens.webservice.response.RewardResponse;
import com.briralio.gcapp.screens.webservice.response.RewardTicketTypeList;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RewardsFragment extends Fragment {

    /**
     * Assigned in onCreateView and later read by the network callbacks.
     */
    private RecyclerView rewardsList;
    private TextView emptyView;

    private void loadRewards() {
        showProgress(true);

        Call<RewardResponse> call = RestClient.getapiclient(getActivity()).getRewardData();

        call.enqueue(new Callback<RewardResponse>() {
            @Override
            public void onResponse(Call<RewardResponse> call, Response<RewardResponse>
                    response) {
                showProgress(false);

                try {
                    RewardResponse res = response.body();

                    // A response without a parsed body is treated like an empty result.
                    if (res == null) {
                        emptyView.setVisibility(View.VISIBLE);
                        rewardsList.setVisibility(View.GONE);
                        return;
                    }

                    // A body with a null status changes neither the list nor the empty view.
                    if (res.getStatus() != null) {

                        // Only a status id of "1", compared ignoring case, counts as success.
                        if (res.getStatus().getId() != null && res.getStatus().getId().equalsIgnoreCase("1")) {

                            ArrayList<RewardTicketTypeList> rewards = res.getTicketTypeList();

                            RewardsAdapter adapter = new RewardsAdapter(getContext(), rewards);
                            rewardsList.setAdapter(adapter);
                        } else {
                            emptyView.setVisibility(View.VISIBLE);
                            rewardsList.setVisibility(View.GONE);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<RewardResponse> call, Throwable e) {
                // Log error here since request failed
                e.printStackTrace();
                showProgress(false);

                // The fragment may be detached by the time the failure arrives; the toast is
                // skipped then because there is no activity to show it on.
                if (getActivity() == null) {
                    return;
                }

                Toast.makeText(getActivity(), "Please try again..", Toast.LENGTH_LONG).show();
            }

        });
    }

    /**
     * true opens the shared AppState dialog with an empty message; false dismisses it.
     */
    public void showProgress(boolean show) {
        if(show) {
            AppState.showProgressDialog(getActivity(), "");
        } else {
            AppState.dismissProgressDialog();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.loyalty_rewards, container, false);

        rewardsList = (RecyclerView) view.findViewById(R.id.rv_rewards);
        emptyView = view.findViewById(R.id.tvNoData);

        LinearLayoutManager manager =new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rewardsList.setLayoutManager(manager);

        // Called last so that rewardsList, emptyView and the layout manager are ready before any
        // callback can run.
        loadRewards();
        return view;
    }
}
