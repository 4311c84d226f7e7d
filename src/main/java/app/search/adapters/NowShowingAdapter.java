/*
 * Shows now-showing search results as RecyclerView rows, each with a poster, a rating label and an
 * optional experience image. Both images load through Picasso, and the poster uses a placeholder
 * drawable. On each bind the rating and experience image are first reset and then filled only when
 * the item has a non-empty value. This keeps recycled rows from showing data left over from an
 * earlier item.
 */
package app.search.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.briralio.gcapp.screens.R;
import com.briralio.gcapp.screens.webservice.responsemodel.SearchNowshowingArraylist;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class NowShowingAdapter extends RecyclerView.Adapter<NowShowingAdapter.PopularMovieViewHolder> {

    ArrayList<SearchNowshowingArraylist> movies;
    Context context;

    public NowShowingAdapter(ArrayList<SearchNowshowingArraylist> movies, Context context) {
        this.movies = movies;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(PopularMovieViewHolder holder, int position) {


        String imgUrl = movies.get(position).getImgUrl();
        // Blank URLs such as "  " are turned into null before loading, so Picasso makes no fetch
        // and shows the placeholder instead.
        Picasso.with(context).load(imgUrl == null || imgUrl.trim().isEmpty() ? null : imgUrl).placeholder(R.drawable.noimage_small).into(holder.posterView);
        // Null or empty ratings clear the rating text; other values are shown
        // upper-cased.
        holder.ratingView.setText("");
        if(movies.get(position).getMovie_strRating()!=null) {
            if(!movies.get(position).getMovie_strRating().equalsIgnoreCase("")) {
                holder.ratingView.setText(movies.get(position).getMovie_strRating().toUpperCase());
            }
        }
        // Cancelling this view's pending load and clearing its drawable stops an image requested
        // for an earlier row from appearing here when this item has no experience image.
        Picasso.with(context).cancelRequest(holder.expImageView);
        holder.expImageView.setImageDrawable(null);
        if(movies.get(position).getExpImgUrl()!=null) {
            if(!movies.get(position).getExpImgUrl().equalsIgnoreCase("")) {
                Picasso.with(context).load(movies.get(position).getExpImgUrl()).into(holder.expImageView);
            }
        }

    }

    @Override
    public PopularMovieViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_popularmovies, parent, false);
        return new PopularMovieViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the list passed to the constructor, so that list must not
        // be null.
        return movies.size();
    }


    public class PopularMovieViewHolder extends RecyclerView.ViewHolder {

        /**
         * posterView gets a new load on every bind, while expImageView may be left empty.
         */
        private ImageView posterView,expImageView;
        private TextView ratingView;

        public PopularMovieViewHolder(View itemView) {
            super(itemView);

            posterView = itemView.findViewById(R.id.ivPopularMovie);
            expImageView = itemView.findViewById(R.id.movie_exp);
            ratingView=itemView.findViewById(R.id.movie_ratings);
        }
    }
}
