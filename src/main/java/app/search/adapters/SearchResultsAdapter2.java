/*
 * Builds the search results screen as a vertical list of sections held in a SearchModel array: a
 * "search by" header, a horizontal strip of movies, a list of cinemas and a grid of experiences.
 * Each section row hosts its own inner RecyclerView and adapter, and taps in those inner lists
 * start the matching screen. Cinema rows also toggle favourites: the local list and the cached
 * "SEARCH" response change at once. updateFavourite sends the change to the server and, on reply,
 * mirrors it in AppState.cinemaList. Shared AppState fields and searchPrefs carry choices to the
 * screens that open next.
 */
package app.search.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.account.remote.SignInFragment;
import app.promotion.ItemClickSupport;
import app.storage.ObjectStore;
import app.util.AppLogger;
import app.util.AppState;
import app.util.SearchPrefs;
import app.util.UserSession;

import com.briralio.gcapp.screens.R;
import com.briralio.gcapp.screens.common.MyApplication;
import com.briralio.gcapp.screens.deepSearch.DeepSearchActivity;
import com.briralio.gcapp.screens.deepSearch.ExperianceSearchFilter;
import com.briralio.gcapp.screens.deepSearch.LocationSearchFilter;
import com.briralio.gcapp.screens.deepSearch.SearchActivity;
import com.briralio.gcapp.screens.helper_classes.CrashlyticsHelper;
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

public class SearchResultsAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * The cinema list adapter most recently created, either by bindCinemas or by the SHOW MORE
     * toggle; onItemClick refreshes it after a toggle.
     */
    LocationAdapter innerAdapter;
    SearchModel[] items;
    /**
     * Created in onCreateViewHolder, so it exists before any movie tap reads it.
     */
    SearchPrefs searchPrefs;

    /**
     * The context must be an Activity. openDeepSearch casts it to finish the screen, and the
     * sign-in path casts it to a FragmentActivity that contains R.id.content_frame.
     */
    public SearchResultsAdapter2(SearchModel[] items, SearchActivity context){
        this.items=items;
        this.context=context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        searchPrefs = new SearchPrefs(context);
        // The view type doubles as the section position, so the header can sit at any index, but
        // movies must be at index 1, cinemas at 2 and experiences at 3. Example: an array of
        // header, movies, cinemas, experiences yields types 0, 1, 2, 3.
        if(viewType==0){
            // Inflating with a null parent means the root's layout_* attributes are not applied.
            View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.searchby_view, null);
            return new SearchByHolder(v);
        } else if(viewType==1){
            View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.movie_views, null);
            return new MovieSectionHolder(v);
        } else if(viewType==2){
            View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.search_locations, null);
            return new CinemaSectionHolder(v);
        } else if(viewType==3){
            View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.movie_views, null);
            return new ExperienceSectionHolder(v);
        }

        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from the same position, so each cast matches the holder
        // onCreateViewHolder built for that type.
        int type=getItemViewType(position);
        if(type==0){
            SearchByHolder holder1= (SearchByHolder) holder;
            holder1.bindSearchBy(items[position]);
        } else if(type==1){
            MovieSectionHolder holder1= (MovieSectionHolder) holder;
            holder1.bindMovies(items[position]);
        } else if(type==2){
            CinemaSectionHolder holder1= (CinemaSectionHolder) holder;
            holder1.bindCinemas(items[position]);
        } else  if(type==3){
            ExperienceSectionHolder holder1= (ExperienceSectionHolder) holder;
            holder1.bindExperiences(items[position]);
        }
    }

    @Override
    public int getItemCount() {
        return items.length;
    }

    // The "search by" header is type 0; every other section uses its position as view type.
    @Override
    public int getItemViewType(int position) {
        if(items[position].getType()==0)
            return 0;
        else
            return position;
    }

    private class SearchByHolder extends RecyclerView.ViewHolder{

        private TextView searchByText;
        private ImageView movieButton, locationButton, experienceButton;

        public SearchByHolder(View itemView) {
            super(itemView);

            searchByText= itemView.findViewById(R.id.searchbytxt);

            movieButton=itemView.findViewById(R.id.ivMovie);
            locationButton=itemView.findViewById(R.id.ivLoc);
            experienceButton=itemView.findViewById(R.id.ivExp);
        }

        /**
         * Stores the tab for DeepSearchActivity in the global AppState.selectedSearchTab, starts
         * that activity, then finishes this one so back does not return to these results. A
         * failure is printed and passed to CrashlyticsHelper.
         */
        private void openDeepSearch(int tab){
            try {
                AppState.selectedSearchTab = tab;
                Intent i= new Intent(context, DeepSearchActivity.class);
                context.startActivity(i);
                ((Activity) context).finish();
            }catch (Exception e){
                e.printStackTrace();
                CrashlyticsHelper.logMessage(e.getMessage());
            }
        }

        public void bindSearchBy(SearchModel model){
            searchByText.setText(model.getSearchby_title());

            // Tab numbers: 0 for the movie button, 1 for the location button, 2 for the experience
            // button.
            movieButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openDeepSearch(0);
                }
            });

            locationButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openDeepSearch(1);
                }
            });

            experienceButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openDeepSearch(2);
                }
            });


        }
    }

    private class CinemaSectionHolder extends RecyclerView.ViewHolder implements  AdapterView.OnItemClickListener {

        /**
         * Holds the cinemas currently shown, in shown order. Click handlers index into it by
         * adapter position, so it is replaced whenever a new inner adapter is set.
         */
        ArrayList<SearchcinemalistArraylist> cinemas=new ArrayList<>();

        private RecyclerView recycler;
        private TextView title, showMore;

        // Toggles the favourite flag of the clicked cinema, or opens sign-in when no user is logged in.
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Cached search response. Its cinemalist entries are matched to the clicked row by
            // cinema ID, so the two lists may differ in order.
            HomeSearchResponse homeSearchResponse = ObjectStore.getInstance(context).get("SEARCH", HomeSearchResponse.class);
            // Only the entry at the clicked position is acted on; a position beyond the list does
            // nothing.
            for (int i = 0; i< cinemas.size(); i++){

                if(i==position){
                    if(UserSession.isLoggedIn(context)){
                        // The flag is compared as text. Only "1" counts as a favourite, so any
                        // other value, null included, is treated as not favourite and toggled to
                        // add.
                        if("1".equalsIgnoreCase(cinemas.get(i).getCinemaFavFlag())) {

                            // The server call goes out first, but the local flag and cache change
                            // at once without waiting for its reply.
                            updateFavourite(cinemas.get(i).getCinemasID(), "remove");

                            cinemas.get(i).setCinemaFavFlag("0");
                            setCachedFlag(homeSearchResponse, cinemas.get(i).getCinemasID(), "0");


                            if(AppState.loggingEnabled){
                                AppLogger.log("LUMORA","onItemClick: removed  "+cinemas.get(i).getCinemaName());
                            }
                            // Re-sorting after the flag change moves the cinema to its new place
                            // under the list's own ordering, then the inner list redraws.
                            Collections.sort(cinemas);
                            innerAdapter.notifyDataSetChanged();
                        }else{


                            updateFavourite(cinemas.get(i).getCinemasID(), "add");
                            cinemas.get(i).setCinemaFavFlag("1");
                            setCachedFlag(homeSearchResponse, cinemas.get(i).getCinemasID(), "1");

                            if (AppState.loggingEnabled){
                            AppLogger.log("LUMORA","onItemClick: added  "+cinemas.get(i).getCinemaName());}


                            Collections.sort(cinemas);
                            innerAdapter.notifyDataSetChanged();
                        }

                        // Stores the edited response back under "SEARCH" so later reads see the
                        // new flag.
                        ObjectStore.getInstance(context).put("SEARCH",homeSearchResponse).commit();

                        }else {

                        // Records the pending click so it can be picked up after sign-in.
                        // seatBookingFlow is a String, not a boolean.
                        AppState.resumeAfterLogin=true;
                        AppState.pendingShowTime=position;
                        AppState.seatBookingFlow="false";


                        // Sign-in replaces the content_frame contents and is added to the back
                        // stack, so back returns to the results.
                        SignInFragment mainFragment = new SignInFragment();

                        FragmentTransaction fragmentTransaction = ((FragmentActivity) context).getSupportFragmentManager().beginTransaction();

                        fragmentTransaction.replace(R.id.content_frame, mainFragment);
                        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                        fragmentTransaction.addToBackStack(null);

                        fragmentTransaction.commit();

                    }
                }

            }
        }

        /**
         * Sets the flag on every cached cinema whose ID matches case-insensitively, so duplicates
         * are all updated.
         */
        private void setCachedFlag(HomeSearchResponse response, String cinemasID, String flag) {
            for (int k = 0; k < response.getCinemalist().size(); k++) {
                if (response.getCinemalist().get(k).getCinemasID().equalsIgnoreCase(cinemasID)) {
                    response.getCinemalist().get(k).setCinemaFavFlag(flag);
                }
            }
        }

        public CinemaSectionHolder(View itemView) {
            super(itemView);
            // All three views come from the search_locations layout inflated for type 2.
            title= itemView.findViewById(R.id.search_movie_txt);
            showMore= itemView.findViewById(R.id.search_more);
            recycler= itemView.findViewById(R.id.searchMovies);
        }

        /**
         * Lists the cinemas in a one-column grid. With more than three, only the first three show
         * and the SHOW MORE link switches between all and the first three. With no cinemas, no
         * adapter or click handler is set.
         */
        public void bindCinemas(SearchModel model){

            try{
                showMore.setText(AppState.fromHtml("<u>SHOW MORE</u>"));
            title.setText(model.getCinema_title());

            GridLayoutManager manager= new GridLayoutManager(context, 1);
            // setHasFixedSize tells the inner RecyclerView that adapter changes do not alter its
            // own size, so it can skip relaying out its parent.
            recycler.setHasFixedSize(true);
            recycler.setLayoutManager(manager);

            // Kept for the click listener, where this refers to the anonymous listener rather than
            // the holder.
            SearchResultsAdapter2.CinemaSectionHolder holder=this;

                if(model.getCinemaChild()!=null && model.getCinemaChild().size()>0){
                    if(model.getCinemaChild().size()>3){
                        showMore.setVisibility(View.VISIBLE);
                        showMore.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // Compares the plain text shown, so the check depends on the
                                // link's visible wording being exactly SHOW MORE.
                                if (showMore.getText().toString().equals("SHOW MORE")) {

                                    showMore.setText(AppState.fromHtml("<u>SHOW LESS</u>"));
                                    // Expanding sorts the model's own list in place, so later
                                    // collapses take the first three in sorted order. Example: of
                                    // five cinemas A to E in unsorted order, the first three in
                                    // that order show; after one expand, collapsing shows the
                                    // first three sorted.
                                    cinemas=model.getCinemaChild();
                                    Collections.sort(cinemas);
                                    innerAdapter = new LocationAdapter(cinemas, context, "", holder);
                                    recycler.setAdapter(innerAdapter);

                                } else

                                {
                                    showMore.setText(AppState.fromHtml("<u>SHOW MORE</u>"));
                                    // The copy lets sorting the three shown entries leave the
                                    // model's full list untouched.
                                    ArrayList<SearchcinemalistArraylist> list = new ArrayList<>(model.getCinemaChild().subList(0, 3));
                                    innerAdapter = new LocationAdapter(list, context, "", holder);
                                    recycler.setAdapter(innerAdapter);
                                    cinemas=list;
                                }
                            }
                        });

                        // The initial collapsed state is a copy of the first three entries, for
                        // example cinemas 0, 1 and 2 of five.
                        ArrayList<SearchcinemalistArraylist> list = new ArrayList<>(model.getCinemaChild().subList(0, 3));
                        innerAdapter= new LocationAdapter(list, context, "", this);
                        cinemas=list;
                    } else {
                        // With one to three cinemas the model's list itself is shown and no toggle
                        // appears.
                        cinemas=model.getCinemaChild();
                        showMore.setVisibility(View.GONE);
                        innerAdapter= new LocationAdapter(model.getCinemaChild(), context, "", this);
                    }


                    recycler.setAdapter(innerAdapter);

                    // Looks up cinemas at the clicked position, since cinemas always holds the
                    // rows currently displayed, in their displayed order.
                    ItemClickSupport.attachTo(recycler).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
                        @Override
                        public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                            // Opens the location filter with the cinema's name, ID and current
                            // favourite flag.
                            Intent intent= new Intent(context, LocationSearchFilter.class);
                            intent.putExtra("locname",cinemas.get(position).getCinemaName());
                            intent.putExtra("locId",cinemas.get(position).getCinemasID());
                            intent.putExtra("locFlag",cinemas.get(position).getCinemaFavFlag());
                            context.startActivity(intent);
                        }
                    });
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    private class  ExperienceSectionHolder extends RecyclerView.ViewHolder{
        private RecyclerView recycler;
        TextView title;
        public ExperienceSectionHolder(View itemView) {
            super(itemView);
            // Uses the same view ids as the movie section, since both inflate movie_views.
            title= itemView.findViewById(R.id.search_movie_txt);
            recycler= itemView.findViewById(R.id.searchMovies);
        }

        /**
         * Shows experiences as a three-column image grid. Taps open ExperianceSearchFilter with
         * the tapped experience's name and image URL, read from the model by position.
         */
        public void bindExperiences(SearchModel model){
            title.setText(model.getExp_title());

            GridLayoutManager manager= new GridLayoutManager(context, 3);
            recycler.setHasFixedSize(true);
            recycler.setLayoutManager(manager);

            // With no experiences, no adapter or click handler is set.
            if(model.getExperienceChild()!=null && model.getExperienceChild().size()>0){
                ExperienceGridAdapter adapter= new ExperienceGridAdapter(model.getExperienceChild(), context);
                recycler.setAdapter(adapter);

                ItemClickSupport.attachTo(recycler).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
                    @Override
                    public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                            Intent intent= new Intent(context, ExperianceSearchFilter.class);
                            intent.putExtra("expname",model.getExperienceChild().get(position).getExperienceName());
                            intent.putExtra("expImg",model.getExperienceChild().get(position).getImgUrl() );
                            context.startActivity(intent);
                    }
                });

            }
        }
    }

    private class MovieSectionHolder extends RecyclerView.ViewHolder{

        private RecyclerView recycler;
        private TextView title;


        public MovieSectionHolder(View itemView) {
            super(itemView);
            title= itemView.findViewById(R.id.search_movie_txt);
            recycler= itemView.findViewById(R.id.searchMovies);
        }

        /**
         * Shows now-showing movies in a horizontal strip. AppState.searchText is cleared here and
         * on each tap, so the shared search text is empty before the movie screen opens.
         */
        public void bindMovies(SearchModel model){
            title.setText(model.getMovie_tittle());

            recycler.setHasFixedSize(true);
            recycler.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));


            if(model.getNowshowingChild()!=null && model.getNowshowingChild().size()>0){
                NowShowingAdapter adapter= new NowShowingAdapter(model.getNowshowingChild(), context);
                recycler.setAdapter(adapter);

                AppState.searchText="";
                ItemClickSupport.attachTo(recycler).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
                    @Override
                    public void onItemClicked(RecyclerView recyclerView, int position, View v) {

                        AppState.searchText="";

                        // The intent below carries no extras. Instead, the tapped movie's genre,
                        // rating, language, name, ID and image are stored in searchPrefs under the
                        // AppState keys before the screen starts.
                        searchPrefs.put(AppState.genreKey, model.getNowshowingChild().get(position).getMovie_strGenre());
                        searchPrefs.put(AppState.ratingKey, model.getNowshowingChild().get(position).getMovie_strRating());
                        searchPrefs.put(AppState.languageKey, model.getNowshowingChild().get(position).getLanguage());
                        searchPrefs.put(AppState.nameKey, model.getNowshowingChild().get(position).getMovie_strName());
                        searchPrefs.put(AppState.idKey, model.getNowshowingChild().get(position).getMovie_strID());
                        searchPrefs.put(AppState.imageKey, model.getNowshowingChild().get(position).getImgUrl());

                        Intent intent = new Intent(context, MovieShowTime.class);
                        context.startActivity(intent);
                    }
                });

            }
        }

    }

    /**
     * Sends an add or remove favourite request for one cinema, with the user's ID, token and the
     * base URL, behind a loader that both callbacks hide. Any reply with a status copies the flag
     * into matching AppState.cinemaList entries: "remove" sets "0", "add" sets "1", and any other
     * value leaves them unchanged. A missing status or a failure only shows the retry toast; the
     * caller's local change is not undone.
     */
    public void updateFavourite(String cinemasID, String addOrRemove){

        AppState.showLoader(context,"");

        RestClient.getapiclient(context).getFaVourites(new FavRequest(UserSession.getUserId(context), UserSession.getToken(context), cinemasID, addOrRemove, MyApplication.getBaseUrl())).enqueue(new Callback<FavResponse>() {
            @Override
            public void onResponse(Call<FavResponse> call, Response<FavResponse> response) {
                AppState.hideLoader();

                try {
                    // A null body throws here. The catch shows the retry toast.
                    Status status= response.body().getStatus();
                    if(status!=null){
                        // Scans the whole shared list, so every entry whose ID matches, ignoring
                        // case, is updated.
                        for(int j=0;j<AppState.cinemaList.size(); j++){
                            if(AppState.cinemaList.get(j).getCinemasID().equalsIgnoreCase(cinemasID)){
                                if(addOrRemove.equalsIgnoreCase("remove")){
                                    AppState.cinemaList.get(j).setCinemaFavFlag("0");
                                } else  if(addOrRemove.equalsIgnoreCase("add")){
                                    AppState.cinemaList.get(j).setCinemaFavFlag("1");
                                }
                            }
                        }

                    }else{
                        Toast.makeText(context, context.getString(R.string.please_try), Toast.LENGTH_SHORT).show();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    Toast.makeText(context, context.getString(R.string.please_try), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<FavResponse> call, Throwable t) {
                AppState.hideLoader();
                Toast.makeText(context, context.getString(R.string.please_try), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
