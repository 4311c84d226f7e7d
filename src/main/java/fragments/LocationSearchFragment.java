/*
 * Supplies the cinema tab of the search: a vertical LocationAdapter list that gets the query and
 * this fragment as its star listener. A row tap starts LocationSearchFilter with the cinema's
 * name, id and favourite flag. A star tap from a signed-in user sends the favourite change and
 * flips the flag locally. Otherwise the tap replaces content_frame with the sign-in screen and
 * adds it to the back stack.
 */
package fragments;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.account.remote.SignInFragment;
import app.search.adapters.ExpandableCinemaAdapter;
import app.search.adapters.LocationAdapter;
import app.util.AppState;
import app.util.UserSession;

import com.briralio.gcapp.screens.R;
import com.briralio.gcapp.screens.deepSearch.LocationSearchFilter;
import com.briralio.gcapp.screens.webservice.responsemodel.SearchcinemalistArraylist;

import java.util.ArrayList;

/**
 * Locations tab: cinemas matched by name, the match highlighted. A cinema opens its now-showing
 * list; its star flips the favourite, or opens sign-in when no user is signed in.
 */
public class LocationSearchFragment extends SearchListFragment<SearchcinemalistArraylist>
        implements AdapterView.OnItemClickListener {

    public LocationSearchFragment() {
        super(new ArrayList<SearchcinemalistArraylist>());
    }

    public LocationSearchFragment(ArrayList<SearchcinemalistArraylist> cinemas) {
        super(cinemas);
    }

    @Override
    RecyclerView.LayoutManager layoutManager() {
        return new LinearLayoutManager(getContext());
    }

    @Override
    RecyclerView.Adapter<?> adapter() {
        // accept rebuilds the adapter on each new query, so the highlight uses the current query.
        return new LocationAdapter(shown, getContext(), query, this);
    }

    @Override
    boolean matches(SearchcinemalistArraylist cinema, String query) {
        return cinema.getCinemaName().toLowerCase().contains(query);
    }

    @Override
    void open(SearchcinemalistArraylist cinema) {
        Intent intent = new Intent(getContext(), LocationSearchFilter.class);
        intent.putExtra("locname", cinema.getCinemaName());
        intent.putExtra("locId", cinema.getCinemasID());
        intent.putExtra("locFlag", cinema.getCinemaFavFlag());
        startActivity(intent);
    }

    // The star of the row at position.
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A negative position is ignored and never used to index shown.
        if (position < 0) {
            return;
        }
        // position indexes shown, the filtered list, not items.
        SearchcinemalistArraylist cinema = shown.get(position);
        if (UserSession.isLoggedIn(getContext())) {
            // A flag of "1", in any case, marks a favourite, so the tap removes it; any other
            // value adds it.
            boolean remove = "1".equalsIgnoreCase(cinema.getCinemaFavFlag());
            // The experience list's favourite request, which also updates AppState.cinemaList.
            new ExpandableCinemaAdapter(getContext(), null).updateFavourite(cinema.getCinemasID(), remove ? "remove" : "add");
            // The local flag is flipped right after the request call, and only this row is
            // redrawn.
            cinema.setCinemaFavFlag(remove ? "0" : "1");
            list.getAdapter().notifyItemChanged(position);
        } else {
            AppState.seatBookingFlow = "false";
            getParentFragmentManager().beginTransaction()
                    .replace(R.id.content_frame, new SignInFragment())
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                    .addToBackStack(null)
                    .commit();
        }
    }
}
