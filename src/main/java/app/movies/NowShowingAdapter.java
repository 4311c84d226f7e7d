/*
 * Binds now-showing movies to cards through MovieViewHolder, which sets poster, name, language,
 * rating and an optional experience badge. The coming-soon adapter uses the same holder.
 * onBindViewHolder passes the movie's fields to bind and then sets a poster listener. On a tap
 * with network available, the listener writes the movie's genre, rating, language, title, id and
 * image into SearchPrefs. Only then does it start MovieShowTime, so the values are already stored
 * when that screen opens.
 */
package app.movies;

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
import com.briralio.gcapp.screens.moviedetails.MovieShowTime;
import com.briralio.gcapp.screens.webservice.responsemodel.NowshowingArraylist;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Now-showing cards of the Movies screen. A poster tap hands the movie to MovieShowTime through
 * the same preferences the home cards write.
 */
public class NowShowingAdapter extends RecyclerView.Adapter<NowShowingAdapter.MovieViewHolder> {
    private Context context;
    private ArrayList<NowshowingArraylist> movies;

    public NowShowingAdapter(Context context, ArrayList<NowshowingArraylist> movies) {
        this.context = context;
        this.movies = movies;
    }

    @Override
    public MovieViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MovieViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.movies_item, parent, false));
    }

    @Override
    public void onBindViewHolder(MovieViewHolder holder, int position) {
        // Final so the click listener below captures this row's movie.
        final NowshowingArraylist movie = movies.get(position);
        holder.bind(context, movie.getImgUrl(), movie.getMovie_strName(), movie.getLanguage(),
                movie.getMovie_strRating(), movie.getExpImgUrl());
        holder.posterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without network nothing is stored and no screen opens.
                if (DialogHelper.checkNetwork(context)) {
                    SearchPrefs prefs = new SearchPrefs(context);
                    prefs.putString(AppState.KEY_MOVIE_GENRE, movie.getMovie_strGenre());
                    prefs.putString(AppState.KEY_MOVIE_RATING, movie.getMovie_strRating());
                    prefs.putString(AppState.KEY_MOVIE_LANGUAGE, movie.getLanguage());
                    prefs.putString(AppState.KEY_MOVIE_TITLE, movie.getMovie_strName());
                    prefs.putString(AppState.KEY_MOVIE_ID, movie.getMovie_strID());
                    prefs.putString(AppState.KEY_MOVIE_IMAGE, movie.getImgUrl());
                    // Started only after all six values are written, so the preferences already
                    // hold this movie when MovieShowTime opens.
                    context.startActivity(new Intent(context, MovieShowTime.class));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return movies.size();
    }

    /**
     * One movie row: poster, name, language, rating and the experience badge. The Movies and search
     * lists share it.
     */
    public static class MovieViewHolder extends RecyclerView.ViewHolder {
        /**
         * Package-private so adapters in this package can attach listeners, as NowShowingAdapter
         * does on the poster.
         */
        ImageView posterView, experienceView;
        TextView nameView, languageView, ratingView;

        public MovieViewHolder(View itemView) {
            super(itemView);
            posterView = itemView.findViewById(R.id.movie_poster);
            experienceView = itemView.findViewById(R.id.movie_experience);
            nameView = itemView.findViewById(R.id.movie_title);
            languageView = itemView.findViewById(R.id.movie_language);
            ratingView = itemView.findViewById(R.id.movie_rating);
        }

        public void bind(Context context, String imageUrl, CharSequence name, String language, String rating,
                  String experienceUrl) {
            // An empty URL skips the load; while a poster downloads, the placeholder is shown.
            if (!TextUtils.isEmpty(imageUrl)) {
                Picasso.with(context).load(imageUrl).placeholder(R.drawable.placeholder_list).into(posterView);
            }
            nameView.setText(name);
            languageView.setText(language);
            ratingView.setText(rating);
            // Visibility is set in both branches, so a reused holder never keeps a badge from its
            // previous movie.
            if (!TextUtils.isEmpty(experienceUrl)) {
                experienceView.setVisibility(View.VISIBLE);
                Picasso.with(context).load(experienceUrl).into(experienceView);
            } else {
                experienceView.setVisibility(View.GONE);
            }
        }
    }
}
