/*
 * Supplies the pages of an infinite pager, one per BannerItem in the list it is given. Each page
 * is inflated fresh, gets its image through Picasso, and shows the movie's name, genre and rating.
 * Tapping a page clears AppState.pendingSelection, writes that movie's values into SearchPrefs
 * under the AppState keys and opens the MovieShowTime screen.
 */
package app.homescreen;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briralio.gcapp.screens.R;
import com.briralio.gcapp.screens.infiniteviewpager.InfinitePagerAdapter;
import com.briralio.gcapp.screens.moviedetails.MovieShowTime;

import app.util.AppState;
import app.util.SearchPrefs;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class BannerPagerAdapter extends InfinitePagerAdapter {
    Context context;
    ArrayList<BannerItem> banners;
    LayoutInflater inflater;
    /**
     * Reassigned on every getView call and read by the click listeners when they fire.
     */
    SearchPrefs prefs;

    public BannerPagerAdapter(Context context, ArrayList<BannerItem> resources) {
        this.context = context;
        this.banners = resources;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // The recycled view argument is not reused; every call inflates a new page.
        View pageView = inflater.inflate(R.layout.pager_item, viewGroup, false);
        prefs = new SearchPrefs(context);
        BannerViewHolder bannerHolder = new BannerViewHolder(pageView);
        // Captured as final so the click listener stores the values of this page's banner.
        final BannerItem banner = banners.get(position);

        // Any exception while binding is printed, and the page is still returned, possibly with
        // some fields left unset.
        try {
            Picasso.with(context)
                    .load(banners.get(position).getImageUrl())
                    .into(bannerHolder.bannerImage);

            bannerHolder.movieName.setText(banners.get(position).getMovieName());
            bannerHolder.movieGenre.setText(banners.get(position).getGenre());
            bannerHolder.movieRating.setText(banners.get(position).getRating());

            bannerHolder.masterLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppState.pendingSelection = "";
                    prefs.putString(AppState.KEY_MOVIE_GENRE, banner.getGenre());
                    prefs.putString(AppState.KEY_MOVIE_RATING, banner.getRating());
                    prefs.putString(AppState.KEY_MOVIE_LANGUAGE, banner.getLanguage());
                    prefs.putString(AppState.KEY_MOVIE_TITLE, banner.getMovieName());
                    prefs.putString(AppState.KEY_MOVIE_ID, banner.getMovieId());
                    prefs.putString(AppState.KEY_MOVIE_IMAGE, banner.getImageUrl());
                    Intent movieIntent = new Intent(context, MovieShowTime.class);
                    // Stores the same movie id a second time under the "home_movieid" key, written
                    // before startActivity is called.
                    prefs.putString("home_movieid", banners.get(position).getMovieId());
                    context.startActivity(movieIntent);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pageView;
    }

    @Override
    public int getCount() {
        // The count is the list size, and getView indexes the list directly with its position, so
        // that position must stay below this value.
        return banners.size();
    }

    /**
     * Looks up the five child views of one inflated pager_item page once, so getView can bind
     * them.
     */
    class BannerViewHolder {
        ImageView bannerImage;
        TextView movieName;
        TextView movieGenre;
        TextView movieRating;
        RelativeLayout masterLayout;

        public BannerViewHolder(View itemView) {
            masterLayout = itemView.findViewById(R.id.banner_master);
            bannerImage = itemView.findViewById(R.id.imageView);
            movieName = itemView.findViewById(R.id.banner_movie_name);
            movieGenre = itemView.findViewById(R.id.movie_gender);
            movieRating = itemView.findViewById(R.id.movie_rating);
        }
    }
}
