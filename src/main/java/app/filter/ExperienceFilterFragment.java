/*
 * Presents the experience options as a multi-select list and stores the picked getPassingExp
 * values in a static list shared by every instance of this fragment. On each view creation the
 * select flag of every model is rewritten from that list, and the models go to ExperienceAdapter,
 * which colours rows by the flag. Tapping a row toggles its flag and its entry in the static list,
 * reports the new count to ActivityFilter badge slot 1 and redraws all rows.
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
import com.briralio.gcapp.screens.webservice.responsemodel.ExpFilterModel;

import java.util.ArrayList;

public class ExperienceFilterFragment extends Fragment {

    /**
     * Static, so the experiences chosen earlier survive the view being destroyed and rebuilt; the
     * values are getPassingExp strings, not display names.
     */
    public static ArrayList<String> selectedExperiences = new ArrayList<>();
    ArrayList<ExpFilterModel> experiences;
    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;

    /**
     * The no-arg form leaves an empty list, which is what a framework re-creation of the fragment
     * gets.
     */
    public ExperienceFilterFragment() {
        this.experiences = new ArrayList<>();
    }

    /**
     * Stores the given list by reference; the flags set below are written into these same models.
     */
    public ExperienceFilterFragment(ArrayList<ExpFilterModel> experiences) {
        this.experiences = experiences;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_beverage, container, false);

        recyclerView = (RecyclerView) root.findViewById(R.id.beverage_recycler_view);
        // The RecyclerView's own size does not depend on its rows, so it can skip a full relayout
        // when items change.
        recyclerView.setHasFixedSize(true);

        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // Sets a row's flag to "true" only when its getPassingExp value is in the static list: for
        // a list ["3D"] and options "3D" and "2D", only the first row is marked. A null or empty
        // list marks every row "false".
        if (selectedExperiences != null) {
            if (selectedExperiences.size() > 0) {
                for (int k = 0; k < selectedExperiences.size(); k++) {
                    for (int i = 0; i < experiences.size(); i++) {
                        if (selectedExperiences.contains(experiences.get(i).getPassingExp())) {
                            experiences.get(i).setIsSelect("true");
                        } else {
                            experiences.get(i).setIsSelect("false");
                        }
                    }
                }
            } else {
                for (int i = 0; i < experiences.size(); i++) {
                    experiences.get(i).setIsSelect("false");
                }
            }
        } else {
            for (int i = 0; i < experiences.size(); i++) {
                experiences.get(i).setIsSelect("false");
            }
        }


        // The adapter reads the same list the tap handler edits, which is why notifyDataSetChanged
        // is enough to show a change.
        final ExperienceAdapter adapter = new ExperienceAdapter(getActivity(), experiences);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new TapItemTouchListener(getActivity(), new OnItemTapListener() {
            @Override
            public void onItemTapped(View view, int position) {
                // Acts only on the index equal to the tapped position, so an out-of-range position
                // leaves the flags and list unchanged.
                for (int i = 0; i < experiences.size(); i++) {
                    if (i == position) {
                        // Deselects a "true" row and removes its value from the list; otherwise
                        // selects it and appends the value. From ["3D"], tapping "2D" yields
                        // ["3D", "2D"] and badge count 2.
                        if (experiences.get(i).getIsSelect().equalsIgnoreCase("true")) {
                            experiences.get(position).setIsSelect("false");
                            selectedExperiences.remove(experiences.get(position).getPassingExp());
                            // Slot 1 is the experience tab, matching index 1 in
                            // FilterPagerAdapter.getItem.
                            ActivityFilter.setBadgeCount(1, selectedExperiences.size());
                        } else {
                            experiences.get(position).setIsSelect("true");
                            selectedExperiences.add(experiences.get(position).getPassingExp());
                            ActivityFilter.setBadgeCount(1, selectedExperiences.size());
                        }
                    }
                }

                // Forces every visible row to rebind with the updated flags.
                adapter.notifyDataSetChanged();
                AppLogger.e("TAG", "Experience Arr::" + selectedExperiences.toString());
            }
        }));

        return root;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Turns each experience model into a location_adapter row, showing getExperienceName and
     * styling it from the select flag.
     */
    public class ExperienceAdapter extends RecyclerView.Adapter<ExperienceAdapter.ExperienceViewHolder> {
        ArrayList<ExpFilterModel> items;
        Context context;

        public ExperienceAdapter(Context context, ArrayList<ExpFilterModel> items) {
            this.items = items;
            this.context = context;
        }

        @Override

        public void onBindViewHolder(ExperienceViewHolder holder, int pos) {

            try {
                holder.nameView.setText(items.get(pos).getExperienceName());
                // Treats an empty flag like "false"; a case-insensitive "true" is the only value
                // drawn as selected, with yellow background, visible check and black text.
                if (!items.get(pos).getIsSelect().equalsIgnoreCase("")) {
                    if (items.get(pos).getIsSelect().equalsIgnoreCase("true")) {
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
        public ExperienceViewHolder onCreateViewHolder(ViewGroup parent,
                                                       int viewType) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.location_adapter, parent, false);

            return new ExperienceViewHolder(view);
        }


        @Override
        public int getItemCount() {
            return items.size();
        }


        /**
         * Keeps the name, check icon and row layout found once, so each bind reuses them.
         */
        public class ExperienceViewHolder extends RecyclerView.ViewHolder {

            TextView nameView;
            ImageView checkIcon;
            RelativeLayout parentLayout;

            public ExperienceViewHolder(View view) {
                super(view);
                this.nameView = (TextView) view.findViewById(R.id.tvLocName);
                this.checkIcon = (ImageView) view.findViewById(R.id.ivLocCheck);
                parentLayout = (RelativeLayout) view.findViewById(R.id.parent_layout);
            }

        }
    }


}
