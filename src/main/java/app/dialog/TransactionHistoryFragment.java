/*
 * Shows the member's reward transaction history as a vertical list with dividers, or an
 * empty-state message instead. onCreateView binds the views, configures the RecyclerView and then
 * requests the history. The response decides whether the list gets a LoyaltyHistoryAdapter or is
 * replaced by the empty text. The dashboard's pager shows this screen as its second tab.
 */
package app.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AppState;

import com.briralio.gcapp.screens.R;
import com.briralio.gcapp.screens.webservice.RestClient;
import com.briralio.gcapp.screens.webservice.response.MemberTransactionDetails;
import com.briralio.gcapp.screens.webservice.response.RewardTransactionResponse;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TransactionHistoryFragment extends Fragment {
    private RecyclerView recyclerView;
    private TextView emptyText;
    public TransactionHistoryFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.loyalty_history, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.rvHistory);
        emptyText = (TextView) view.findViewById(R.id.tvHistory);

        // The layout manager and divider go on first, so the adapter set later in the callback has
        // a configured list to fill.
        setupRecyclerView();
        loadTransactionHistory();

        return view;
    }

    private void loadTransactionHistory() {
        showLoading(true);
        RestClient.getapiclient(getActivity()).getTransactionHistory().enqueue(new Callback<RewardTransactionResponse>() {
            @Override
            public void onResponse(Call<RewardTransactionResponse> call, Response<RewardTransactionResponse> response) {
                // Lowered before the body is read, so the indicator goes away even if handling the
                // body throws.
                showLoading(false);
                // A null body, as for a non-2xx status, throws on the next line and lands in the
                // catch, which shows a retry toast.
                try {
                    RewardTransactionResponse responseObject = response.body();
                    // A body without a status changes nothing: the list stays empty and the empty
                    // text stays hidden.
                    if(responseObject.getStatus() != null) {
                        // Only status id "1", compared ignoring case, counts as success; any other
                        // id shows the empty-state text in place of the list.
                        if (responseObject.getStatus().getId() != null && responseObject.getStatus().getId().equalsIgnoreCase("1")) {
                            ArrayList<MemberTransactionDetails> list = responseObject.getMemberTransactionDetails();
                            LoyaltyHistoryAdapter adapter = new LoyaltyHistoryAdapter(getContext(), list);
                            recyclerView.setAdapter(adapter);
                        } else {
                            emptyText.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // The callback can arrive after the fragment is detached, when getActivity
                    // returns null; the toast is skipped in that case.
                    if (getActivity() != null)
                        Toast.makeText(getActivity(), "Please try again..",Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<RewardTransactionResponse> call, Throwable t) {
                t.printStackTrace();
                showLoading(false);
                if (getActivity() != null)
                    Toast.makeText(getActivity(), "Please try again..",Toast.LENGTH_LONG).show();

            }
        });
    }


    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // The divider takes the layout manager's vertical orientation, so it is drawn between
        // rows.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(),
                layoutManager.getOrientation());
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setLayoutManager(layoutManager);

    }

    public void showLoading(boolean show) {
        if (show)
            AppState.showProgress(getActivity(), "");
        else
            AppState.hideProgress();
    }

}
