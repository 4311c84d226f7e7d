/*
 * Offers the language options as a checklist and remembers the chosen language strings in a static
 * list that survives fragment and view re-creation. onCreateView restores each model's select flag
 * from that list, then hands the models to LanguageAdapter, which styles rows by the flag. Each
 * tap flips one model, adds or removes its language in the static list, pushes the count to
 * ActivityFilter badge slot 2 and rebinds the rows. The language string is used both as the label
 * and as the stored key.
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
import com.briralio.gcapp.screens.webservice.responsemodel.LanguageFilterModel;

import java.util.ArrayList;

public class LanguageFilterFragment extends Fragment {

    /**
     * Static, so the picked languages carry over each time this tab's view is created again.
     */
    public static ArrayList<String> selectedLanguages = new ArrayList<>();
    ArrayList<LanguageFilterModel> languages;
    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;

    /**
     * Used by framework re-creation; it leaves an empty list, so no rows appear.
     */
    public LanguageFilterFragment() {
        this.languages = new ArrayList<>();
    }

    /**
     * Holds the caller's list itself, so flag updates change the models the caller passed in.
     */
    public LanguageFilterFragment(ArrayList<LanguageFilterModel> languages) {
        this.languages = languages;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_beverage, container, false);

        recyclerView = (RecyclerView) root.findViewById(R.id.beverage_recycler_view);
        // Row changes never alter the RecyclerView's own size, letting it avoid a full relayout on
        // updates.
        recyclerView.setHasFixedSize(true);

        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // A row is flagged "true" only if its language string is in the static list: with
        // ["Hindi"] and options "Hindi" and "Tamil", only the first is marked. A null or empty
        // list sets every flag to "false".
        if (selectedLanguages != null) {
            if (selectedLanguages.size() > 0) {
                for (int k = 0; k < selectedLanguages.size(); k++) {
                    for (int i = 0; i < languages.size(); i++) {
                        if (selectedLanguages.contains(languages.get(i).getLanguage())) {
                            languages.get(i).setIsSelect("true");
                        } else {
                            languages.get(i).setIsSelect("false");
                        }
                    }
                }
            } else {
                for (int i = 0; i < languages.size(); i++) {
                    languages.get(i).setIsSelect("false");
                }
            }
        } else {
            for (int i = 0; i < languages.size(); i++) {
                languages.get(i).setIsSelect("false");
            }
        }


        // The adapter and the tap handler share one list, so a rebind after a tap reflects the
        // change.
        final LanguageAdapter adapter = new LanguageAdapter(getActivity(), languages);
        recyclerView.setAdapter(adapter);

        recyclerView.addOnItemTouchListener(new TapItemTouchListener(getActivity(), new OnItemTapListener() {
            @Override
            public void onItemTapped(View view, int position) {
                // Only the index equal to the tapped position is touched; an out-of-range position
                // changes nothing.
                for (int i = 0; i < languages.size(); i++) {
                    if (i == position) {
                        // A row flagged "true" is cleared and its language removed; any other flag
                        // sets it and appends the language. From ["Hindi"], tapping "Tamil" gives
                        // ["Hindi", "Tamil"] and a badge of 2.
                        if (languages.get(i).getIsSelect().equalsIgnoreCase("true")) {
                            languages.get(position).setIsSelect("false");
                            selectedLanguages.remove(languages.get(position).getLanguage());
                            // Slot 2 is the language tab, matching index 2 in
                            // FilterPagerAdapter.getItem.
                            ActivityFilter.setBadgeCount(2, selectedLanguages.size());
                        } else {
                            languages.get(position).setIsSelect("true");
                            selectedLanguages.add(languages.get(position).getLanguage());
                            ActivityFilter.setBadgeCount(2, selectedLanguages.size());
                        }
                    }
                }
                // Rebinds all rows so the tapped row repaints with its new flag.
                adapter.notifyDataSetChanged();
                AppLogger.e("TAG", "Language Arr::" + selectedLanguages.toString());
            }
        }));

        return root;
    }

    /**
     * Fills location_adapter rows from the language models, showing the language and styling by
     * the select flag.
     */
    public class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.LanguageViewHolder> {
        ArrayList<LanguageFilterModel> languages;
        Context context;

        public LanguageAdapter(Context context, ArrayList<LanguageFilterModel> languages) {
            this.languages = languages;
            this.context = context;
        }

        @Override

        public void onBindViewHolder(LanguageViewHolder holder, int pos) {
            try {
                holder.nameView.setText(languages.get(pos).getLanguage());
                // An empty flag looks like "false"; only a case-insensitive "true" gets the yellow
                // background, visible check and black text.
                if (!languages.get(pos).getIsSelect().equalsIgnoreCase("")) {
                    if (languages.get(pos).getIsSelect().equalsIgnoreCase("true")) {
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
        public LanguageViewHolder onCreateViewHolder(ViewGroup parent,
                                                     int viewType) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.location_adapter, parent, false);

            return new LanguageViewHolder(view);
        }


        @Override
        public int getItemCount() {
            return languages.size();
        }


        /**
         * Caches the row's name, check icon and layout, found once when the row is inflated.
         */
        public class LanguageViewHolder extends RecyclerView.ViewHolder {

            TextView nameView;
            ImageView checkIcon;
            RelativeLayout parentLayout;

            public LanguageViewHolder(View view) {
                super(view);
                this.nameView = (TextView) view.findViewById(R.id.tvLocName);
                this.checkIcon = (ImageView) view.findViewById(R.id.ivLocCheck);
                this.parentLayout = (RelativeLayout) view.findViewById(R.id.parent_layout);
            }

        }
    }


}
