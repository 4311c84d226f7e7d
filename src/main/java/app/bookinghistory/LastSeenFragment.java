/*
 * Shows past bookings from the fragment arguments as an expandable list, reusing the
 * upcoming-bookings layout and view ids. onCreateView reads the list, and setupViews hands it to a
 * LastSeenAdapter with this fragment as the click listener. onItemClick edits the isVisible flag
 * on the shared items, and the next bind expands or collapses each card's details.
 */
package app.bookinghistory;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.briralio.gcapp.screens.R;
import com.briralio.gcapp.screens.webservice.response.LastSeenResponse;

import java.util.ArrayList;

/**
 * Lists past bookings; tapping a row expands it and collapses the others.
 */
public class LastSeenFragment extends Fragment implements AdapterView.OnItemClickListener {

    //RV
    RecyclerView recyclerView;
    LastSeenAdapter adapter;
    //INPUT
    ArrayList<LastSeenResponse> lastSeenList;
    //Empty Mesagge
    TextView emptyView;

    @Override
    public View onCreateView(LayoutInflater inflater,  ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_coming_up, container, false);
        //Get input vars
        Bundle args = getArguments();
        if (args != null) {
            // Read under the same "comingup" key as the upcoming list, so the caller must put the
            // past bookings there. Otherwise the list stays null and the empty text is shown.
            lastSeenList = (ArrayList<LastSeenResponse>) args.getSerializable("comingup");
        }

        setupViews(view);
        return view;
    }

    private void setupViews(View view) {

        recyclerView = view.findViewById(R.id.recycle_cominup);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        emptyView = view.findViewById(R.id.txt_no_history_coming);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(linearLayoutManager);

        // For a null or empty list the RecyclerView is hidden, the empty text is shown, and
        // adapter stays null.
        if (lastSeenList != null && lastSeenList.size() > 0) {

            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            adapter = new LastSeenAdapter(getActivity(), lastSeenList, this);
            recyclerView.setAdapter(adapter);
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }


    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the tapped row toggles, and all others are set to "false". For example, with rows 0
        // and 1 where row 0 is open, tapping row 1 closes 0 and opens 1. A position of -1 matches
        // no index, so every row collapses.
        for (int j = 0; j < lastSeenList.size(); j++) {
            if (j == position) {
                if (lastSeenList.get(j).getIsVisible().equalsIgnoreCase("true")) {
                    lastSeenList.get(j).setIsVisible("false");
                } else {
                    lastSeenList.get(j).setIsVisible("true");
                }
            } else {
                lastSeenList.get(j).setIsVisible("false");
            }
        }

        // LastSeenAdapter holds this same list object, so a full notify makes every bound row
        // re-read its changed flag.
        adapter.notifyDataSetChanged();
    }
}
