/*
 * Shows cinemas as expandable groups, each with its now-showing movies as children, and lets a
 * signed-in user star or unstar a cinema. A star tap flips the flag on the cinema in items and in
 * the cached "SEARCH" response, calls updateGroupItem, and sends the change through
 * updateFavourite. A signed-out tap instead records state in AppState and opens SignInFragment.
 * When the reply arrives, a null body sets the flag back in items and in the cache. Status "1"
 * copies the new flag into AppState.cinemaList, and any other status shows its description.
 */
package app.search.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import app.account.remote.SignInFragment;
import com.squareup.picasso.Picasso;
import app.storage.ObjectStore;
import app.util.AppState;
import app.util.UserSession;

import com.briralio.gcapp.screens.R;
import com.briralio.gcapp.screens.common.MyApplication;
import com.briralio.gcapp.screens.model.ExpSearchModel;
import com.briralio.gcapp.screens.webservice.RestClient;
import com.briralio.gcapp.screens.webservice.request.FavRequest;
import com.briralio.gcapp.screens.webservice.response.FavResponse;
import com.briralio.gcapp.screens.webservice.response.HomeSearchResponse;
import com.briralio.gcapp.screens.webservice.responsemodel.SearchcinemalistArraylist;
import com.briralio.gcapp.screens.webservice.responsemodel.Status;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ExpandableCinemaAdapter extends BaseExpandableListAdapter {
    Context context;
    ArrayList<ExpSearchModel> items;
    private LayoutInflater inflater;

    public ExpandableCinemaAdapter(Context context, ArrayList<ExpSearchModel> arrayList) {
        this.context = context;
        this.items = arrayList;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Sends a favourite change for cinema id cinemaId, where action is "add" or "remove".
     * AppState.cinemaList changes only on status id "1"; any other action value leaves the flags
     * as they were.
     */
    public void updateFavourite(final String cinemaId, final String action) {
        AppState.showProgress(this.context, "");
        RestClient.getapiclient(this.context).getFaVourites(new FavRequest(UserSession.getUserId(this.context), UserSession.getCountryId(this.context), cinemaId, action, MyApplication.getBaseUrl())).enqueue(new Callback<FavResponse>() {
            @Override
            public void onFailure(Call<FavResponse> call, Throwable th) {
                // On a network failure the local flag stays flipped; only a message is shown.
                AppState.hideProgress();
                Context context = ExpandableCinemaAdapter.this.context;
                Toast.makeText(context, context.getString(R.string.please_try), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<FavResponse> call, Response<FavResponse> response) {
                AppState.hideProgress();
                // response.body() is null for unsuccessful HTTP responses; the local flag is then
                // set back and a message shown. Any other failure here is printed and dropped.
                if (response.body() == null) {
                    // The revert value is the flag from before the tap. "remove" came from a
                    // starred cinema, so it goes back to "1"; "add" goes back to "0"; any other
                    // action changes nothing.
                    String flag = action.equalsIgnoreCase("remove") ? "1" : action.equalsIgnoreCase("add") ? "0" : null;
                    if (flag != null && ExpandableCinemaAdapter.this.items != null) {
                        for (ExpSearchModel item : ExpandableCinemaAdapter.this.items) {
                            // Every entry with a matching id, compared case-insensitively, is
                            // reset, not only the first.
                            if (item.getCinemasID().equalsIgnoreCase(cinemaId)) {
                                item.setCinemaFavFlag(flag);
                            }
                        }
                        // The cache is read again here, so the revert applies to whatever is
                        // stored when the reply arrives.
                        ExpandableCinemaAdapter.this.flagCached(ObjectStore.getInstance(ExpandableCinemaAdapter.this.context).getObject("SEARCH", HomeSearchResponse.class), cinemaId, flag);
                        ExpandableCinemaAdapter.this.notifyDataSetChanged();
                    }
                    Context context = ExpandableCinemaAdapter.this.context;
                    Toast.makeText(context, context.getString(R.string.please_try), Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    Status status = response.body().getStatus();
                    if (status != null) {
                        // On success only AppState.cinemaList is updated, with no redraw here;
                        // items already hold the new flag from the tap.
                        if (status.getId().equalsIgnoreCase("1")) {
                            for (int i = 0; i < AppState.cinemaList.size(); i++) {
                                if (AppState.cinemaList.get(i).getCinemasID().equalsIgnoreCase(cinemaId)) {
                                    if (action.equalsIgnoreCase("remove")) {
                                        AppState.cinemaList.get(i).setCinemaFavFlag("0");
                                    } else if (action.equalsIgnoreCase("add")) {
                                        AppState.cinemaList.get(i).setCinemaFavFlag("1");
                                    }
                                }
                            }
                            return;
                        }
                        // Any other status leaves the flipped flags in items and in the cache, and
                        // shows the server's description.
                        Toast.makeText(ExpandableCinemaAdapter.this.context, status.getDescription(), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Context context = ExpandableCinemaAdapter.this.context;
                    // A body without a status shows the generic retry message.
                    Toast.makeText(context, context.getString(R.string.please_try), Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Child rows read their data straight from items in getChildView, so no child object or id
        // is offered.
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0L;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup viewGroup) {
        if (view == null) {
            // A recycled row is reused as it is; a new one is inflated with no parent.
            view = this.inflater.inflate(R.layout.search_movies_list, (ViewGroup) null);
        }
        // A bad index or null field is printed and swallowed, so the row is still returned. With
        // an empty image URL any pending load is cancelled and the image view is cleared.
        try {
            CircleImageView circleImageView = (CircleImageView) view.findViewById(R.id.search_movie_image);
            TextView textView = (TextView) view.findViewById(R.id.search_language_txt);
            ((TextView) view.findViewById(R.id.search_movie_txt)).setText(this.items.get(groupPosition).getNowshowing().get(childPosition).getMovie_strName());
            if (!TextUtils.isEmpty(this.items.get(groupPosition).getNowshowing().get(childPosition).getImgUrl())) {
                Picasso.with(this.context).load(this.items.get(groupPosition).getNowshowing().get(childPosition).getImgUrl()).into(circleImageView);
            } else {
                Picasso.with(this.context).cancelRequest(circleImageView);
                circleImageView.setImageDrawable(null);
            }
            textView.setText(this.items.get(groupPosition).getNowshowing().get(childPosition).getLanguage());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each group's now-showing list must be non-null.
        return this.items.get(groupPosition).getNowshowing().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.items.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        // The items list must be non-null; it gives one group per cinema.
        return this.items.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group ids are positions, and hasStableIds reports false, so the list does not rely on
        // them across changes.
        return groupPosition;
    }

    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded, View view, final ViewGroup viewGroup) {
        if (view == null) {
            view = this.inflater.inflate(R.layout.expand_header, (ViewGroup) null);
        }
        TextView textView = (TextView) view.findViewById(R.id.tv_headder);
        final ImageView imageView = (ImageView) view.findViewById(R.id.show_location_fav);
        // The cinema name must be non-null; it is shown upper-cased.
        textView.setText(this.items.get(groupPosition).getCinemaName().toUpperCase());
        ((ImageView) view.findViewById(R.id.exp_arrow)).setImageResource(isExpanded ? R.drawable.expand : R.drawable.collapse);
        // Only a flag equal to "1", ignoring case, shows the filled star. Any other value shows
        // the empty one, and a null flag throws.
        imageView.setImageResource(this.items.get(groupPosition).getCinemaFavFlag().equalsIgnoreCase("1") ? R.drawable.selected_star : R.drawable.unselected_star);
        // The tag carries the position from this bind, and onClick reads it back to find the
        // group.
        imageView.setTag(Integer.valueOf(groupPosition));
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int intValue = ((Integer) v.getTag()).intValue();
                // The cached "SEARCH" response, if any (the redeem path can open this list before
                // any search), gets the same flag for the same cinema.
                HomeSearchResponse response = ObjectStore.getInstance(ExpandableCinemaAdapter.this.context).getObject("SEARCH", HomeSearchResponse.class);
                // Only the index equal to the tapped position acts; the loop does nothing for the
                // others.
                for (int k = 0; k < ExpandableCinemaAdapter.this.items.size(); k++) {
                    if (k == intValue) {
                        if (UserSession.isLoggedIn(ExpandableCinemaAdapter.this.context)) {
                            if (ExpandableCinemaAdapter.this.items.get(k).getCinemaFavFlag().equalsIgnoreCase("1")) {
                                // updateFavourite only enqueues the request. Its callback runs
                                // later, after the flag and cache below are already flipped, so a
                                // failed reply reverts the new value.
                                ExpandableCinemaAdapter.this.updateFavourite(ExpandableCinemaAdapter.this.items.get(k).getCinemasID(), "remove");
                                ExpandableCinemaAdapter.this.items.get(k).setCinemaFavFlag("0");
                                ExpandableCinemaAdapter.this.flagCached(response, ExpandableCinemaAdapter.this.items.get(k).getCinemasID(), "0");
                                // updateGroupItem receives true for an unstar and false for a
                                // star, plus the group position.
                                ExpandableCinemaAdapter.this.updateGroupItem(true, intValue);
                            } else {
                                ExpandableCinemaAdapter.this.updateFavourite(ExpandableCinemaAdapter.this.items.get(k).getCinemasID(), "add");
                                ExpandableCinemaAdapter.this.items.get(k).setCinemaFavFlag("1");
                                ExpandableCinemaAdapter.this.flagCached(response, ExpandableCinemaAdapter.this.items.get(k).getCinemasID(), "1");
                                ExpandableCinemaAdapter.this.updateGroupItem(false, intValue);
                            }
                        } else {
                            // For a signed-out user, AppState records that a flow should resume
                            // after sign-in. The group position goes into pendingShowTime, and
                            // seatBookingFlow is set to the string "false".
                            AppState.resumeAfterLogin = true;
                            AppState.pendingShowTime = intValue;
                            AppState.seatBookingFlow = "false";
                            SignInFragment signInFragment = new SignInFragment();
                            // The context must be a FragmentActivity, or this cast throws.
                            FragmentTransaction m = ((FragmentActivity) ExpandableCinemaAdapter.this.context).getSupportFragmentManager().beginTransaction();
                            m.replace(R.id.content_frame, signInFragment);
                            m.setTransition(4097);
                            m.addToBackStack(null);
                            m.commit();
                        }
                    }
                }
                // Every group is redrawn after either branch.
                ExpandableCinemaAdapter.this.notifyDataSetChanged();
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isExpanded is the state when this view was bound, and viewGroup must be the
                // ExpandableListView; expanding is animated.
                if (isExpanded) {
                    ((ExpandableListView) viewGroup).collapseGroup(groupPosition);
                } else {
                    ((ExpandableListView) viewGroup).expandGroup(groupPosition, true);
                }
            }
        });
        return view;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children report as selectable, so taps on movie rows reach the list's child click
        // handling.
        return true;
    }

    // Sets the flag of that cinema in the cached search and saves it, so the cache matches the list.
    void flagCached(HomeSearchResponse response, String cinemaId, String flag) {
        if (response != null) {
            // The cached response's cinema list must be non-null. Every matching id gets the flag,
            // and then the whole response is written back under "SEARCH".
            for (SearchcinemalistArraylist cinema : response.getCinemalist()) {
                if (cinema.getCinemasID().equalsIgnoreCase(cinemaId)) {
                    cinema.setCinemaFavFlag(flag);
                }
            }
            ObjectStore.getInstance(context).putObject("SEARCH", response).commit();
        }
    }

    // Meant to be overridden; the base implementation always throws.
    public void updateGroupItem(boolean z, int i) {
        throw null;
    }
}
