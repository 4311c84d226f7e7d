/*
 * Feeds the home screen's RecyclerView from one list holding two kinds of rows. An ArrayList of
 * BannerItem becomes a banner row with an auto-scrolling infinite pager and a line indicator, and
 * any other element is treated as a MovieCardItem and shown as a poster card. Tapping a card, when
 * the network check passes, clears AppState.pendingSelection, writes that movie's values into
 * SearchPrefs under the AppState keys and starts the movie screen. The coming-soon flag set at
 * construction only decides whether an isComingSoon extra is added.
 */
package app.homescreen;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.AppState;
import app.util.DialogHelper;
import app.util.SearchPrefs;

import com.briralio.gcapp.screens.R;
import com.briralio.gcapp.screens.infiniteviewpager.InfiniteViewPager;
import com.briralio.gcapp.screens.infiniteviewpager.LinePageIndicator;
import com.briralio.gcapp.screens.moviedetails.MovieDetails;
import com.briralio.gcapp.screens.moviedetails.MovieShowTime;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class HomeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Object> items;
    Context context;
    /**
     * Created in onCreateViewHolder and read by the card click listeners when they fire.
     */
    SearchPrefs prefs;
    /**
     * Stays false with the two-argument constructor.
     */
    private boolean showComingSoon = false;

    public HomeListAdapter(Context context, List<Object> items) {
        this.context = context;
        this.items = items;
    }

    public HomeListAdapter(Context context, List<Object> items, boolean isComingSoon) {
        this.context = context;
        this.items = items;
        this.showComingSoon = isComingSoon;
    }

    /**
     * Holds the pager and its page indicator for a banner row.
     */
    public class HomeBannerViewHolder extends RecyclerView.ViewHolder {

        InfiniteViewPager viewPager;
        LinePageIndicator pageIndicator;

        public HomeBannerViewHolder(View itemView) {
            super(itemView);
            viewPager = itemView.findViewById(R.id.infinite_viewpager);
            pageIndicator = itemView.findViewById(R.id.indicator);
        }
    }

    public class MovieCardViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        TextView languageView;
        TextView ratingView;
        ImageView posterView;

        public MovieCardViewHolder(View itemView) {
            super(itemView);
            posterView = itemView.findViewById(R.id.card_image_item);
            nameView = itemView.findViewById(R.id.card_movie_name);
            languageView = itemView.findViewById(R.id.card_movie_language);
            ratingView = itemView.findViewById(R.id.card_movie_rating);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The element's type, not its position, decides the row: any ArrayList gives 0, and
        // everything else, including null, gives 1.
        if (items.get(position) instanceof ArrayList)
            return 0;
        else
            return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        prefs = new SearchPrefs(context);
        if (viewType == 0) {
            View v1 = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.banner_layout, parent, false);
            HomeBannerViewHolder viewHolder = new HomeBannerViewHolder(v1);
            return viewHolder;
        } else if (viewType == 1) {
            View v2 = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.other_items, parent, false);
            MovieCardViewHolder viewHolder = new MovieCardViewHolder(v2);
            return viewHolder;
        }

        // Not reached for the view types this adapter produces, since getItemViewType returns only
        // 0 or 1.
        return null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        final Object cardItem = items.get(position);
        if (viewType == 0) {
            // Any exception during banner binding is printed, and the row is left partly bound.
            try {
                HomeBannerViewHolder bannerHolder = (HomeBannerViewHolder) holder;
                // Unchecked cast; the list is assumed to hold BannerItem objects, which
                // BannerPagerAdapter reads.
                ArrayList<BannerItem> bannerItems = (ArrayList<BannerItem>) items.get(position);
                // A new pager adapter is built on every bind, including when a recycled row is
                // bound again.
                BannerPagerAdapter bannerPagerAdapter = new BannerPagerAdapter(context, bannerItems);
                bannerHolder.viewPager.setAdapter(bannerPagerAdapter);
                // Pages advance every 6000 ms, that is, every six seconds.
                bannerHolder.viewPager.setAutoScrollTime(6000L);

                bannerHolder.viewPager.startAutoScroll();
                bannerHolder.pageIndicator.setViewPager(bannerHolder.viewPager);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (viewType == 1) {
            MovieCardViewHolder movieHolder = (MovieCardViewHolder) holder;
            // A null element gets a card row with nothing bound to it.
            if (cardItem != null) {
                // Throws ClassCastException for any non-list element that is not a MovieCardItem;
                // this cast sits outside the try, so it is not caught here.
                final MovieCardItem card = (MovieCardItem) cardItem;

                try {
                    movieHolder.nameView.setSelected(true);
                    // Picasso is only asked to load when the card has a non-empty image URI;
                    // otherwise the poster view is not touched.
                    if (!TextUtils.isEmpty(card.getImageUri())) {
                        Picasso.with(context)
                                .load(card.getImageUri())
                                .placeholder(R.drawable.placeholder_list)
                                .error(R.drawable.placeholder_list)
                                .into(movieHolder.posterView);
                    }
                    movieHolder.nameView.setText(card.getTitle());
                    movieHolder.languageView.setText(card.getLanguage());
                    movieHolder.ratingView.setText(card.getRating());

                    movieHolder.posterView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Nothing happens on a tap when the network check fails.
                            if (DialogHelper.checkNetwork(context)) {
                                AppState.pendingSelection = "";
                                prefs.putString(AppState.KEY_MOVIE_GENRE, card.getGenre());
                                prefs.putString(AppState.KEY_MOVIE_RATING, card.getRating());
                                prefs.putString(AppState.KEY_MOVIE_LANGUAGE, card.getLanguage());
                                prefs.putString(AppState.KEY_MOVIE_TITLE, card.getTitle());
                                prefs.putString(AppState.KEY_MOVIE_ID, card.getMovieId());
                                prefs.putString(AppState.KEY_MOVIE_IMAGE, card.getImageUri());

                                // Traced through both branches, the target is MovieShowTime either
                                // way. With showComingSoon true, the first Intent is replaced by
                                // one for MovieShowTime carrying the isComingSoon extra set to
                                // true; with it false, MovieShowTime is chosen directly and no
                                // extra is added.
                                Intent movieIntent = new Intent(context, showComingSoon ? MovieDetails.class : MovieShowTime.class);
                                if (showComingSoon) {
                                    movieIntent = new Intent(context, showComingSoon ? MovieShowTime.class : MovieDetails.class);
                                    movieIntent.putExtra(context.getString(R.string.isComingSoon), true);
                                }
                                context.startActivity(movieIntent);
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
