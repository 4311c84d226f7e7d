/*
 * Shows the cinema list as a tappable checklist and keeps the chosen cinema IDs in a static list
 * that outlives each fragment instance. onCreateView first sets each model's select flag from that
 * list, then gives the models to the inner adapter, which paints selected rows yellow with a check
 * icon. A tap flips the model flag, updates the static list, sends the new count to ActivityFilter
 * badge slot 0 and rebinds the rows.
 */
package app.filter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.promotion.TapItemTouchListener;
import app.promotion.TapItemTouchListener.OnItemTapListener;
import app.util.AppLogger;
import androidx.core.content.ContextCompat;

import com.briralio.gcapp.screens.R;
import com.briralio.gcapp.screens.filterscreen.ui.ActivityFilter;
import com.briralio.gcapp.screens.webservice.responsemodel.LocationFilterModle;

import java.util.ArrayList;

public class CinemaFilterFragment extends Fragment {

    /**
     * Holds the getCinemasID values picked so far; being static, it keeps its content when the
     * view or fragment is rebuilt, and onCreateView restores row state from it.
     */
    public static ArrayList<String> selectedCinemas = new ArrayList<>();
    ArrayList<LocationFilterModle> cinemas;
    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;

    /**
     * When the framework re-creates the fragment it uses this no-arg constructor, so the list
     * starts empty and no rows are shown.
     */
    public CinemaFilterFragment() {
        this.cinemas = new ArrayList<>();
    }

    /**
     * Keeps the caller's list itself, so the select flags written in onCreateView change those
     * same model objects.
     */
    public CinemaFilterFragment(ArrayList<LocationFilterModle> cinemas) {
        this.cinemas = cinemas;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_beverage, container, false);

        recyclerView = (RecyclerView) root.findViewById(R.id.beverage_recycler_view);
        recyclerView.setHasFixedSize(true);

        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // Rebuilds every row's flag from the static list: with ["12"] selected and cinemas "12"
        // and "15", the first becomes "true" and the second "false". A null or empty list sets
        // every flag to "false".
        if (selectedCinemas != null) {
            if (selectedCinemas.size() > 0) {
                for (int k = 0; k < selectedCinemas.size(); k++) {
                    for (int i = 0; i < cinemas.size(); i++) {
                        if (selectedCinemas.contains(cinemas.get(i).getCinemasID())) {
                            cinemas.get(i).setIsSelect("true");
                        } else {
                            cinemas.get(i).setIsSelect("false");
                        }
                    }
                }
            } else {
                for (int i = 0; i < cinemas.size(); i++) {
                    cinemas.get(i).setIsSelect("false");
                }
            }
        } else {
            for (int i = 0; i < cinemas.size(); i++) {
                cinemas.get(i).setIsSelect("false");
            }
        }

        // The adapter is given the same list object, so flag changes made in the tap handler show
        // up after notifyDataSetChanged.
        final CinemaAdapter adapter = new CinemaAdapter(getActivity(), cinemas);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new TapItemTouchListener(getActivity(), new OnItemTapListener() {
            @Override
            public void onItemTapped(View view, int position) {
                // Only the row at the tapped position is changed; a position outside the list
                // changes nothing but still triggers the rebind below.
                for (int i = 0; i < cinemas.size(); i++) {
                    if (i == position) {
                        // A row flagged "true" is deselected and its ID removed; any other flag,
                        // empty included, selects it and appends the ID. Tapping "15" while ["12"]
                        // is selected gives ["12", "15"] and a badge of 2.
                        if (cinemas.get(i).getIsSelect().equalsIgnoreCase("true")) {
                            selectedCinemas.remove(cinemas.get(i).getCinemasID());
                            cinemas.get(position).setIsSelect("false");
                            // Slot 0 is the cinema tab, the same index FilterPagerAdapter.getItem
                            // uses for this fragment.
                            ActivityFilter.setBadgeCount(0, selectedCinemas.size());
                        } else {
                            selectedCinemas.add(cinemas.get(i).getCinemasID());
                            cinemas.get(position).setIsSelect("true");
                            ActivityFilter.setBadgeCount(0, selectedCinemas.size());
                        }
                    }
                }
                // Rebinds all rows so the tapped one repaints with its new flag.
                adapter.notifyDataSetChanged();
                AppLogger.e("TAG", "Location Arr::" + selectedCinemas.toString());
            }
        }));

        return root;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Binds the shared cinema models into location_adapter rows and picks each row's colours from
     * its select flag.
     */
    public class CinemaAdapter extends RecyclerView.Adapter<CinemaAdapter.CinemaViewHolder> {
        ArrayList<LocationFilterModle> cinemas;
        Context context;

        public CinemaAdapter(Context context, ArrayList<LocationFilterModle> cinemas) {
            this.cinemas = cinemas;
            this.context = context;
        }

        @Override

        public void onBindViewHolder(CinemaViewHolder holder, int pos) {
            try {
                holder.nameView.setText(cinemas.get(pos).getCinemaName());
                // An empty flag is drawn like "false"; only a case-insensitive "true" gets the
                // yellow background, a visible check and black text.
                if (!cinemas.get(pos).getIsSelect().equalsIgnoreCase("")) {
                    if (cinemas.get(pos).getIsSelect().equalsIgnoreCase("true")) {
                        holder.parentLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.yellow));
                        holder.checkIcon.setVisibility(View.VISIBLE);
                        holder.nameView.setTextColor(ContextCompat.getColor(context, R.color.black));
                    } else {
                        holder.parentLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.black));
                        holder.checkIcon.setVisibility(View.GONE);
                        holder.nameView.setTextColor(ContextCompat.getColor(context, R.color.mov_cin_name));
                    }
                } else {
                    holder.parentLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.black));
                    holder.checkIcon.setVisibility(View.GONE);
                    holder.nameView.setTextColor(ContextCompat.getColor(context, R.color.mov_cin_name));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public CinemaViewHolder onCreateViewHolder(ViewGroup parent,
                                                   int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.location_adapter, parent, false);
            return new CinemaViewHolder(view);
        }


        @Override
        public int getItemCount() {
            return cinemas.size();
        }


        /**
         * Holds the three row views found once per inflated row, so binding does not search the
         * hierarchy again.
         */
        public class CinemaViewHolder extends RecyclerView.ViewHolder {

            TextView nameView;
            ImageView checkIcon;
            RelativeLayout parentLayout;

            public CinemaViewHolder(View view) {
                super(view);
                this.nameView = (TextView) view.findViewById(R.id.tvLocName);
                this.checkIcon = (ImageView) view.findViewById(R.id.ivLocCheck);
                this.parentLayout = (RelativeLayout) view.findViewById(R.id.parent_layout);
            }

        }
    }


}
