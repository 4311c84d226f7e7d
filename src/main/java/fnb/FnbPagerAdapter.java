/*
 * Serves a caller-supplied list of FnbTabFragment pages to a ViewPager, one page per entry, and
 * takes each tab title from that fragment's getTitle. The list is held by reference, so its order
 * sets the tab order.
 */
package fnb;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class FnbPagerAdapter extends FragmentPagerAdapter {

    private ArrayList<FnbTabFragment> fragments = new ArrayList<>();

    public FnbPagerAdapter(FragmentManager manager, ArrayList<FnbTabFragment> fragments) {
        super(manager);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return fragments.get(position).getTitle();
    }
}
