/*
 * Shows search results as sections in a RecyclerView, where each SearchModel item becomes a row
 * holding its own nested list of now-showing movies, cinemas or experiences. Tapping a movie saves
 * its details to SearchPrefs and opens the showtime screen, and tapping an experience or cinema
 * opens its filter screen. The cinema row's holder also takes favourite toggles: it flips the flag
 * locally and in the cached "SEARCH" response at once, then updateFavourite sends the change to
 * the server and revertFavourite restores the old flag if the call fails. Signed-out users are
 * sent to the sign-in screen instead. The shared cinemaAdapter field is what lets these steps
 * refresh the visible cinema list.
 */
package app.search.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.account.remote.SignInFragment;
import app.promotion.ItemClickSupport;
import app.util.AppState;
import app.util.SearchPrefs;
import app.util.UserSession;
import app.storage.ObjectStore;
import app.movies.adapters.NowShowingAdapter;

import com.briralio.gcapp.screens.R;
import com.briralio.gcapp.screens.common.MyApplication;
import com.briralio.gcapp.screens.deepSearch.ExperianceSearchFilter;
import com.briralio.gcapp.screens.deepSearch.LocationSearchFilter;
import com.briralio.gcapp.screens.deepSearch.SearchActivity;
import com.briralio.gcapp.screens.model.SearchModel;
import com.briralio.gcapp.screens.moviedetails.MovieShowTime;
import com.briralio.gcapp.screens.webservice.RestClient;
import com.briralio.gcapp.screens.webservice.request.FavRequest;
import com.briralio.gcapp.screens.webservice.response.FavResponse;
import com.briralio.gcapp.screens.webservice.response.HomeSearchResponse;
import com.briralio.gcapp.screens.webservice.responsemodel.SearchcinemalistArraylist;
import com.briralio.gcapp.screens.webservice.responsemodel.Status;

import java.util.ArrayList;
import java.util.Collections;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchResultsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Section rows in display order; a non-movie row's view type is taken from its index here, so
     * the order decides which holder binds it.
     */
    SearchModel[] items;
    private String query;
    /**
     * Adapter of the most recently bound cinema row; revertFavourite and
     * CinemaViewHolder.onItemClick both call notifyDataSetChanged on it.
     */
    LocationAdapter cinemaAdapter;
    /**
     * Replaced on every onCreateViewHolder call and written by the movie row's click handler.
     */
    SearchPrefs prefs;

    public SearchResultsAdapter(SearchModel[] items, SearchActivity context, String query) {
        this.items = items;
        this.context = context;
        this.query = query;
    }

    /**
     * Sends an add or remove request for the cinema at position in cinemalist, asynchronously,
     * with a progress dialog shown until the reply or failure arrives.
     */
    public void updateFavourite(HomeSearchResponse data, final ArrayList<SearchcinemalistArraylist> cinemalist, final int position, final String status) {
        AppState.showProgressDialog(context, "");
        Call<FavResponse> call = RestClient.getapiclient(context).getFaVourites(new FavRequest(UserSession.getUserId(context), UserSession.getSessionId(context), cinemalist.get(position).getCinemasID(),  status, MyApplication.getBaseUrl()));
        // The cinema ID is captured now so the callbacks match cinemas by ID, not by a position
        // that may no longer point at the same entry when the reply comes.
        final String cinemaId = cinemalist.get(position).getCinemasID();
        call.enqueue(new Callback<FavResponse>() {
            @Override
            public void onFailure(Call<FavResponse> call, Throwable t) {
                // A network failure undoes the flag change that onItemClick already made locally
                // and in the cache.
                AppState.dismissProgressDialog();
                Toast.makeText(context, context.getString(R.string.please_try), Toast.LENGTH_SHORT).show();
                revertFavourite(cinemalist, cinemaId, status);
            }

            @Override
            public void onResponse(Call<FavResponse> call, Response<FavResponse> response) {
                AppState.dismissProgressDialog();

                // With Retrofit, body() is null for an unsuccessful response. The exception that
                // follows is caught here, printed and reported with a toast.
                try {
                    Status responseStatus = response.body().getStatus();
                    if (responseStatus != null) {
                        // Only a status id of "1" counts as success; then every
                        // AppState.cinemaList entry with the same ID gets the new flag.
                        if (responseStatus.getId().equalsIgnoreCase("1")) {
                            for (int i = 0; i < AppState.cinemaList.size(); i++) {
                                if (AppState.cinemaList.get(i).getCinemasID().equalsIgnoreCase(cinemaId)) {
                                    if (status.equalsIgnoreCase("remove")) {
                                        /*Passing "0" removes the favourite*/
                                        AppState.cinemaList.get(i).setCinemaFavFlag("0");
                                    } else if (status.equalsIgnoreCase("add")) {
                                        AppState.cinemaList.get(i).setCinemaFavFlag("1");
                                    }
                                }
                            }
                        } else {
                            // A non-success status shows the server's own description before the
                            // flag is restored.
                            Toast.makeText(context, responseStatus.getDescription(), Toast.LENGTH_SHORT).show();
                            revertFavourite(cinemalist, cinemaId, status);
                        }
                    } else {
                        Toast.makeText(context, context.getString(R.string.please_try), Toast.LENGTH_SHORT).show();
                        revertFavourite(cinemalist, cinemaId, status);
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                    Toast.makeText(context, context.getString(R.string.please_try), Toast.LENGTH_SHORT).show();
                    revertFavourite(cinemalist, cinemaId, status);
                }
            }
        });

    }

    /**
     * Linear, case-insensitive search by cinema ID in the cached cinema list; returns the first
     * match or -1 when none matches.
     */
    private int cachedIndex(HomeSearchResponse data, String cinemaId) {
        for (int k = 0; k < data.getCinemalist().size(); k++) {
            if (data.getCinemalist().get(k).getCinemasID().equalsIgnoreCase(cinemaId)) {
                return k;
            }
        }
        return -1;
    }

    private void revertFavourite(ArrayList<SearchcinemalistArraylist> cinemalist, String cinemaId, String status) {
        // The request status names the change that was attempted, so the flag before it is the
        // opposite: a failed "remove" means the cinema was a favourite and gets "1" back, a failed
        // "add" gets "0".
        String flag = status.equalsIgnoreCase("remove") ? "1" : "0";
        for (int k = 0; k < cinemalist.size(); k++) {
            if (cinemalist.get(k).getCinemasID().equalsIgnoreCase(cinemaId)) {
                cinemalist.get(k).setCinemaFavFlag(flag);
            }
        }
        // The cached SEARCH response is read, patched and written back so the stored copy agrees
        // with the restored in-memory flags.
        HomeSearchResponse cached = ObjectStore.getInstance(context).getObject("SEARCH", HomeSearchResponse.class);
        for (int k = 0; k < cached.getCinemalist().size(); k++) {
            if (cached.getCinemalist().get(k).getCinemasID().equalsIgnoreCase(cinemaId)) {
                cached.getCinemalist().get(k).setCinemaFavFlag(flag);
            }
        }
        ObjectStore.getInstance(context).putObject("SEARCH", cached).commit();
        // Refreshes the cinema row so the restored flag is shown.
        cinemaAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each view type casts the holder to the class that onCreateViewHolder built for it.
        int type = getItemViewType(position);
        if (type == 0) {
            ((MovieViewHolder) holder).bindNowShowing(items[position]);
        } else if (type == 1) {
            ((CinemaViewHolder) holder).bindCinemas(items[position]);
        } else if (type == 2) {
            ((ExperienceViewHolder) holder).bindExperiences(items[position]);
        }
    }

    /**
     * Every call replaces prefs with a new SearchPrefs before inflating, so the field is set
     * before any movie row can be tapped.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        prefs = new SearchPrefs(context);
        if (viewType == 0) {
            // All three section types use the same movie_views layout, a title text plus a nested
            // RecyclerView; only the holder class differs.
            View view = (View) LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.movie_views, null);

            RecyclerView.ViewHolder movieViewHolder = new MovieViewHolder(view);
            return movieViewHolder;
        } else if (viewType == 1) {
            View view = (View) LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.movie_views, null);

            RecyclerView.ViewHolder movieViewHolder = new CinemaViewHolder(view);
            return movieViewHolder;
        } else if (viewType == 2) {
            View view = (View) LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.movie_views, null);

            RecyclerView.ViewHolder movieViewHolder = new ExperienceViewHolder(view);
            return movieViewHolder;
        }
        // View types other than 0, 1 and 2 get no holder.
        return null;
    }

    @Override
    public int getItemCount() {
        return items.length;
    }

    private class ExperienceViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        private RecyclerView list;

        public ExperienceViewHolder(View view) {
            super(view);
            titleText = (TextView) view.findViewById(R.id.search_movie_txt);
            list = (RecyclerView) view.findViewById(R.id.searchMovies);
        }

        /**
         * Shows experiences in a three-column grid; an empty or null child list hides the title
         * and attaches no adapter or click handler.
         */
        public void bindExperiences(final SearchModel model) {
            titleText.setText(model.getExp_title());

            GridLayoutManager llm = new GridLayoutManager(context, 3);
            list.setHasFixedSize(true);
            list.setLayoutManager(llm);
            if (model.getExperienceChild() != null && model.getExperienceChild().size() > 0) {
                titleText.setVisibility(View.VISIBLE);
                ExperienceGridAdapter adapter = new ExperienceGridAdapter(model.getExperienceChild(), context);
                list.setAdapter(adapter);
                ItemClickSupport.attachTo(list).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
                    @Override
                    public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                        // The chosen experience's name and image URL go to the filter screen as
                        // extras "expname" and "expImg".
                        Intent experience = new Intent(context, ExperianceSearchFilter.class);
                        experience.putExtra("expname", model.getExperienceChild().get(position).getExperienceName());
                        experience.putExtra("expImg", model.getExperienceChild().get(position).getImgUrl());
                        context.startActivity(experience);
                    }
                });
            } else {
                titleText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Holds the cinema section; it passes itself to LocationAdapter as the
     * AdapterView.OnItemClickListener that handles favourite taps.
     */
    private class CinemaViewHolder extends RecyclerView.ViewHolder implements AdapterView.OnItemClickListener {
        private TextView titleText;
        private RecyclerView list;
        /**
         * Points at the bound model's cinema list, the same list LocationAdapter shows, so flag
         * changes made here appear after notifyDataSetChanged.
         */
        ArrayList<SearchcinemalistArraylist> cinemas = new ArrayList<>();

        public CinemaViewHolder(View view) {
            super(view);
            titleText = (TextView) view.findViewById(R.id.search_movie_txt);
            list = (RecyclerView) view.findViewById(R.id.searchMovies);
        }

        public void bindCinemas(final SearchModel model) {
            titleText.setText(model.getCinema_title());
            list.setHasFixedSize(true);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            list.setLayoutManager(layoutManager);
            list.setItemAnimator(new DefaultItemAnimator());
            if (model.getCinemaChild() != null && model.getCinemaChild().size() > 0) {
                cinemas = model.getCinemaChild();

                titleText.setVisibility(View.VISIBLE);
                // Overwrites the outer cinemaAdapter, so later refreshes go to this row's adapter.
                cinemaAdapter = new LocationAdapter(model.getCinemaChild(), context, query, this);
                list.setAdapter(cinemaAdapter);
                ItemClickSupport.attachTo(list).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
                    @Override
                    public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                        // A tap on a cinema row opens the location filter screen with its name, ID
                        // and current favourite flag.
                        Intent loc = new Intent(context, LocationSearchFilter.class);
                        loc.putExtra("locname", model.getCinemaChild().get(position).getCinemaName());
                        loc.putExtra("locId", model.getCinemaChild().get(position).getCinemasID());
                        loc.putExtra("locFlag", model.getCinemaChild().get(position).getCinemaFavFlag());
                        context.startActivity(loc);
                    }
                });
            } else {
                titleText.setVisibility(View.GONE);
            }
        }

        /**
         * Toggles the favourite of the cinema at position in cinemas; the loop runs its body only
         * for i == position, so a position outside the list changes nothing.
         */
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // data is the cached SEARCH response. Its cinema list is the whole unfiltered list, so
            // the tapped cinema is found in it by cinema ID.
            HomeSearchResponse data= ObjectStore.getInstance(context).getObject(
                    "SEARCH", HomeSearchResponse.class);
            for (int i = 0; i < cinemas.size(); i++) {
                if (i == position) {
                    if (UserSession.isLoggedIn(context)) {
                        // The same cinema sits at a different index in the cached list, so its
                        // cached index is looked up by ID.
                        int cached = cachedIndex(data, cinemas.get(i).getCinemasID());
                        // A flag of "1" means it is already a favourite, so the tap removes it;
                        // any other value adds it.
                        if ("1".equalsIgnoreCase(cinemas.get(i).getCinemaFavFlag())) {
                            updateFavourite(data, cinemas, i, "remove");
                            // The local flag changes right away, before the server replies.
                            // updateFavourite touches AppState.cinemaList only when the reply
                            // status id is "1", and a failed call sets this flag back.
                            cinemas.get(i).setCinemaFavFlag("0");


                            data.getCinemalist().get(cached).setCinemaFavFlag("0");

                        } else {
                            // Same order as the remove branch: the request is queued first, then
                            // the local and cached flags are set to "1".
                            updateFavourite(data, cinemas, i, "add");
                            cinemas.get(i).setCinemaFavFlag("1");

                            /*Move the item to the first position in the list*/

                            data.getCinemalist().get(cached).setCinemaFavFlag("1");

                            // The swap happens only in the cached data, not in cinemas.
                            // Favouriting the cinema at index 3 puts it at index 0 and the old
                            // first cinema at index 3.
                            Collections.swap(data.getCinemalist(), cached, 0);
                        }

                        // The cache is written now, before the reply, so revertFavourite can read
                        // this copy back and undo the change.
                        ObjectStore.getInstance(context).
                                putObject("SEARCH",
                                        data).commit();
                    } else {
                        // Signed-out users are sent to sign in; AppState records that the flow
                        // should resume and which position was tapped.
                        AppState.resumeAfterLogin = true;
                        AppState.pendingShowTime = position;
                        AppState.seatBookingFlow = "false";
                        SignInFragment mfragment = new SignInFragment();
                        // The cast needs the adapter's context to be a FragmentActivity; the
                        // sign-in fragment replaces content_frame and goes on the back stack so
                        // Back returns here.
                        FragmentManager fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        fragmentTransaction.replace(R.id.content_frame, mfragment);
                        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                        fragmentTransaction.addToBackStack(null);
                        fragmentTransaction.commit();
                    }
                }
            }
            // Runs after both branches, so the cinema list redraws with the new local flag even
            // before the server answers.
            cinemaAdapter.notifyDataSetChanged();
        }
    }

    private class MovieViewHolder extends RecyclerView.ViewHolder {
        private TextView titleText;
        private RecyclerView list;

        public MovieViewHolder(View view) {
            super(view);
            titleText = (TextView) view.findViewById(R.id.search_movie_txt);
            list = (RecyclerView) view.findViewById(R.id.searchMovies);
        }

        public void bindNowShowing(final SearchModel model) {
            // The movie section never shows its title, whether or not there are movies.
            titleText.setVisibility(View.GONE);
            list.setHasFixedSize(true);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            list.setLayoutManager(layoutManager);
            list.setItemAnimator(new DefaultItemAnimator());
            // With no now-showing movies the nested list gets no adapter and stays empty.
            if (model.getNowshowingChild() != null && model.getNowshowingChild().size() > 0) {
                NowShowingAdapter adapter = new NowShowingAdapter(model.getNowshowingChild(), context, query);
                list.setAdapter(adapter);
                ItemClickSupport.attachTo(list).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
                    @Override
                    public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                        // The showtime filter is cleared so the next screen starts unfiltered.
                        AppState.showTimeFilter="";
                        prefs.putString(AppState.genreKey, model.getNowshowingChild().get(position).getMovie_strGenre());
                        prefs.putString(AppState.ratingKey,model.getNowshowingChild().get(position).getMovie_strRating());
                        prefs.putString(AppState.languageKey, model.getNowshowingChild().get(position).getLanguage());
                        prefs.putString(AppState.movieNameKey, model.getNowshowingChild().get(position).getMovie_strName());
                        prefs.putString(AppState.movieIdKey, model.getNowshowingChild().get(position).getMovie_strID());
                        prefs.putString(AppState.imageUrlKey,  model.getNowshowingChild().get(position).getImgUrl());
                        // The intent carries no extras; the tapped movie's genre, rating,
                        // language, name, ID and image URL go only through prefs.
                        Intent movies = new Intent(context,MovieShowTime.class);
                        context.startActivity(movies);

                    }
                });
            }
        }
    }

    /**
     * Movie rows always map to type 0; any other row's type is its position. For items whose types
     * are 0, 5, 7 in that order, the view types are 0, 1, 2, giving a movie, a cinema and an
     * experience holder.
     */
    @Override
    public int getItemViewType(int position) {
        if (items[position].getType() == 0) {
            return 0;
        } else {
            return position;
        }
    }
}
