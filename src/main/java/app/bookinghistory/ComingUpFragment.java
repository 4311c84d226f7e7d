/*
 * Shows the upcoming bookings passed in the fragment arguments as an expandable list. onCreateView
 * reads the list, and setupViews shows either the RecyclerView or an empty-state text. onItemClick
 * rewrites each booking's isVisible string so that at most one row is expanded, then asks the
 * adapter to rebind.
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
import com.briralio.gcapp.screens.webservice.response.ComingUpResponse;

import java.util.ArrayList;

/**
 * Lists upcoming bookings; tapping a row expands it and collapses the others.
 */
public class ComingUpFragment extends Fragment implements AdapterView.OnItemClickListener {

    //RV
    RecyclerView recyclerView;
    BookingHistoryAdapter adapter;
    TextView emptyView;
    //INPUT
    ArrayList<ComingUpResponse> comingUpList;

    @Override
    public View onCreateView(LayoutInflater inflater,  ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_coming_up, container, false);
        //Get input vars
        Bundle args = getArguments();
        if (args != null) {
            // The list is stored as a Serializable under the key "comingup". Without arguments it
            // stays null, and setupViews then shows the empty text.
            comingUpList = (ArrayList<ComingUpResponse>) args.getSerializable("comingup");
        }

        setupViews(view);
        return view;
    }

    private void setupViews(View view) {

        recyclerView = view.findViewById(R.id.recycle_cominup);
        emptyView = view.findViewById(R.id.txt_no_history_coming);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(linearLayoutManager);

        // The adapter is created only for a non-empty list. With no bookings it stays null and no
        // rows exist to be tapped.
        if (comingUpList != null && comingUpList.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            adapter = new BookingHistoryAdapter(getActivity(), comingUpList, this);
            recyclerView.setAdapter(adapter);
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }


    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Accordion rule: the tapped row flips between "true" and "false", and every other row is
        // forced to "false". For example, tapping expanded row 2 collapses it and leaves nothing
        // open, while tapping a collapsed row opens it and closes the rest. A position of -1
        // matches no index, so every row collapses.
        for (int j = 0; j < comingUpList.size(); j++) {
            if (j == position) {
                if (comingUpList.get(j).getIsVisible().equalsIgnoreCase("true")) {
                    comingUpList.get(j).setIsVisible("false");
                } else {
                    comingUpList.get(j).setIsVisible("true");
                }
            } else {
                comingUpList.get(j).setIsVisible("false");
            }
        }

        // The expanded state lives only in the items' flags, so a full rebind is needed for the
        // rows to redraw.
        adapter.notifyDataSetChanged();
    }
}
