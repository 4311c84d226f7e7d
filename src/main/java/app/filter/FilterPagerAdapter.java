/*
 * Supplies the filter screen's tabs: each index builds a fragment from the matching part of a
 * GetFilterResponse, and each tab header is a custom view showing its title in upper case. The
 * index order (cinema, experience, language, genre) matches the badge slots the fragments pass to
 * ActivityFilter.setBadgeCount.
 */
package app.filter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.astuetz.PagerSlidingTabStrip;
import com.briralio.gcapp.screens.R;
import com.briralio.gcapp.screens.webservice.response.GetFilterResponse;

import java.util.ArrayList;

public class FilterPagerAdapter extends FragmentPagerAdapter implements PagerSlidingTabStrip.CustomTabProvider {
    ArrayList<String> titles = new ArrayList<>();
    GetFilterResponse filterResponse;

    public FilterPagerAdapter(FragmentManager fm, ArrayList<String> titles,
                              GetFilterResponse filterResponse) {
        super(fm);
        this.titles = titles;
        this.filterResponse = filterResponse;
    }

    @Override
    public View getCustomTabView(final ViewGroup container, int position) {
        RelativeLayout tabView = (RelativeLayout) LayoutInflater.from(container.getContext()).inflate(R.layout.tab_layout, null);
        TextView title = (TextView) tabView.findViewById(R.id.tab_title);
        final TextView badge = (TextView) tabView.findViewById(R.id.badge);

        // The header shows the title at the same position, converted to upper case.
        title.setText(titles.get(position).toUpperCase());

        return tabView;
    }

    /**
     * Selecting or leaving a tab changes nothing in the header view.
     */
    @Override
    public void tabSelected(View view) {

    }

    @Override
    public void tabUnselected(View view) {

    }

    /**
     * Each call builds a new fragment fed the matching list from the response; any index above 3
     * returns null, so titles should have at most four entries since getCount is its size.
     */
    @Override
    public Fragment getItem(int index) {
        switch (index) {
            case 0:
                return new CinemaFilterFragment(filterResponse.getCinemafilter());
            case 1:
                return new ExperienceFilterFragment(filterResponse.getExpfilter());
            case 2:
                return new LanguageFilterFragment(filterResponse.getLanguagefilter());
            case 3:
                return new GenreFilterFragment(filterResponse.getGenrefilter());
        }
        return null;
    }

    @Override
    public int getCount() {
        // The tab count comes from titles alone, not from the response.
        return titles.size();
    }

}
