/*
 * Lets the user pick genres from a list, keeping the chosen genre names in a static list shared
 * across fragment instances. When the view is built, each model's select flag is set from that
 * list, and GenreAdapter paints flagged rows yellow with a check. A tap toggles the tapped model
 * and the static list together, sends the count to ActivityFilter badge slot 3 and rebinds. The
 * genre name is both the label shown and the key stored.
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
import com.briralio.gcapp.screens.webservice.responsemodel.GenreFilterModel;

import java.util.ArrayList;

public class GenreFilterFragment extends Fragment {

    /**
     * Static, so picked genre names persist while the view or fragment is rebuilt, and
     * onCreateView reads them to restore each row.
     */
    public static ArrayList<String> selectedGenres = new ArrayList<>();
    ArrayList<GenreFilterModel> genres;
    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;

    /**
     * A framework re-creation uses this constructor, so the fragment then shows an empty list.
     */
    public GenreFilterFragment() {
        this.genres = new ArrayList<>();
    }

    /**
     * Keeps the caller's list by reference; flags set in onCreateView land on these same models.
     */
    public GenreFilterFragment(ArrayList<GenreFilterModel> genres) {
        this.genres = genres;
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

        // Matching is by genre name, so two rows with the same name are both marked: with
        // ["Drama"] selected, every "Drama" row gets "true" and all others "false". A null or
        // empty list clears every flag.
        if (selectedGenres != null) {
            if (selectedGenres.size() > 0) {
                for (int k = 0; k < selectedGenres.size(); k++) {
                    for (int i = 0; i < genres.size(); i++) {
                        if (selectedGenres.contains(genres.get(i).getGenreName())) {
                            genres.get(i).setIsSelect("true");
                        } else {
                            genres.get(i).setIsSelect("false");
                        }
                    }
                }
            } else {
                for (int i = 0; i < genres.size(); i++) {
                    genres.get(i).setIsSelect("false");
                }
            }
        } else {
            for (int i = 0; i < genres.size(); i++) {
                genres.get(i).setIsSelect("false");
            }
        }

        // The adapter shares the genres list with the tap handler, so a rebind reflects each
        // toggle.
        final GenreAdapter adapter = new GenreAdapter(getActivity(), genres);
        recyclerView.setAdapter(adapter);

        recyclerView.addOnItemTouchListener(new TapItemTouchListener(getActivity(), new OnItemTapListener() {
            @Override
            public void onItemTapped(View view, int position) {
                // Only the index equal to the tapped position is handled; an out-of-range position
                // leaves everything as it was.
                for (int i = 0; i < genres.size(); i++) {
                    if (i == position) {
                        // A "true" row is set to "false" and its name removed; any other flag
                        // turns it "true" and appends the name. From ["Drama"], tapping "Comedy"
                        // gives ["Drama", "Comedy"] and badge 2.
                        if (genres.get(i).getIsSelect().equalsIgnoreCase("true")) {
                            genres.get(position).setIsSelect("false");
                            selectedGenres.remove(genres.get(position).getGenreName());
                            // Slot 3 is the genre tab, the same index FilterPagerAdapter.getItem
                            // uses for this fragment.
                            ActivityFilter.setBadgeCount(3, selectedGenres.size());
                        } else {
                            genres.get(position).setIsSelect("true");
                            selectedGenres.add(genres.get(position).getGenreName());
                            ActivityFilter.setBadgeCount(3, selectedGenres.size());
                        }
                    }
                }

                // Redraws all rows so the tapped one shows its new state.
                adapter.notifyDataSetChanged();
                AppLogger.e("TAG", "Genre Arr::" + selectedGenres.toString());
            }
        }));

        return root;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Binds genre models into location_adapter rows, using the name as the label and the select
     * flag for the colours.
     */
    public class GenreAdapter extends RecyclerView.Adapter<GenreAdapter.GenreViewHolder> {
        ArrayList<GenreFilterModel> genres;
        Context context;

        public GenreAdapter(Context context, ArrayList<GenreFilterModel> genres) {
            this.genres = genres;
            this.context = context;
        }

        @Override

        public void onBindViewHolder(GenreViewHolder holder, int pos) {
            try {
                holder.nameView.setText(genres.get(pos).getGenreName());
                // An empty flag gets the unselected style; only a case-insensitive "true" gets the
                // yellow background, shown check and black text.
                if (!genres.get(pos).getIsSelect().equalsIgnoreCase("")) {
                    if (genres.get(pos).getIsSelect().equalsIgnoreCase("true")) {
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
        public GenreViewHolder onCreateViewHolder(ViewGroup parent,
                                                  int viewType) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.location_adapter, parent, false);

            return new GenreViewHolder(view);
        }


        @Override
        public int getItemCount() {
            return genres.size();
        }


        /**
         * Stores the row's three views once so each bind reuses them instead of searching again.
         */
        public class GenreViewHolder extends RecyclerView.ViewHolder {

            TextView nameView;
            ImageView checkIcon;
            RelativeLayout parentLayout;

            public GenreViewHolder(View view) {
                super(view);
                this.nameView = (TextView) view.findViewById(R.id.tvLocName);
                this.checkIcon = (ImageView) view.findViewById(R.id.ivLocCheck);
                this.parentLayout = (RelativeLayout) view.findViewById(R.id.parent_layout);
            }

        }
    }


}
