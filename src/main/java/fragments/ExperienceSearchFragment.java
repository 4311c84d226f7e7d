/*
 * Supplies the experience parts of a search tab: a three-column grid, a case-insensitive name
 * match, and a tap that starts ExperianceSearchFilter with the "expname" and "expImg" extras.
 * Filtering and list setup come from SearchListFragment.
 */
package fragments;

import android.content.Intent;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.search.adapters.ExperienceGridAdapter;

import com.briralio.gcapp.screens.deepSearch.ExperianceSearchFilter;
import com.briralio.gcapp.screens.webservice.responsemodel.SearchexperiencelistArraylist;

import java.util.ArrayList;

/**
 * Experiences tab: three tiles a row, matched by name; a tile opens the cinemas offering it.
 */
public class ExperienceSearchFragment extends SearchListFragment<SearchexperiencelistArraylist> {

    /**
     * A fragment the system recreates goes through this constructor, so it starts with no items.
     */
    public ExperienceSearchFragment() {
        super(new ArrayList<SearchexperiencelistArraylist>());
    }

    public ExperienceSearchFragment(ArrayList<SearchexperiencelistArraylist> experiences) {
        super(experiences);
    }

    @Override
    RecyclerView.LayoutManager layoutManager() {
        return new GridLayoutManager(getContext(), 3);
    }

    @Override
    RecyclerView.Adapter<?> adapter() {
        return new ExperienceGridAdapter(shown, getContext());
    }

    @Override
    boolean matches(SearchexperiencelistArraylist experience, String query) {
        // query arrives already lower-cased by accept, so only the name is lowered; for example,
        // "IMAX" matches "im".
        return experience.getExperienceName().toLowerCase().contains(query);
    }

    @Override
    void open(SearchexperiencelistArraylist experience) {
        Intent intent = new Intent(getContext(), ExperianceSearchFilter.class);
        intent.putExtra("expname", experience.getExperienceName());
        intent.putExtra("expImg", experience.getImgUrl());
        startActivity(intent);
    }
}
