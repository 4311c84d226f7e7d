/*
 * Shows typed-search movie results, each with a round image, name and language. The first
 * case-insensitive occurrence of the query inside each name gets a bold yellow TextAppearanceSpan.
 * The query is only set by the constructor, so every row of one adapter is highlighted against the
 * same text. Images load from each result's URL, and rows without one are cleared.
 */
package app.movies.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.briralio.gcapp.screens.R;
import com.briralio.gcapp.screens.webservice.responsemodel.SearchNowshowingArraylist;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Movie rows of a typed search: round image, name and language, the part of the name that matches
 * the query in bold yellow, as LocationAdapter does for cinemas.
 */
public class NowShowingAdapter extends RecyclerView.Adapter<NowShowingAdapter.MovieRowHolder> {

    private ArrayList<SearchNowshowingArraylist> movies;
    private Context context;
    private String query;

    public NowShowingAdapter(ArrayList<SearchNowshowingArraylist> movies, Context context, String query) {
        this.movies = movies;
        this.context = context;
        this.query = query;
    }

    @Override
    public MovieRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_movies_list, parent, false);
        return new MovieRowHolder(view);
    }

    @Override
    public void onBindViewHolder(MovieRowHolder holder, int position) {
        SearchNowshowingArraylist movie = movies.get(position);
        String name = movie.getMovie_strName();
        // Both sides are lowercased, so query "part" in "Dune Part Two" gives start 5 and the span
        // covers 5 to 9, "Part"; an empty or null query gives -1 and no highlight.
        int start = TextUtils.isEmpty(query) ? -1 : name.toLowerCase().indexOf(query.toLowerCase());
        if (start != -1) {
            Spannable text = new SpannableString(name);
            ColorStateList yellow = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.yellow));
            // Only the first match is styled; the -1 size leaves the text size unchanged, so only
            // style and colour differ.
            text.setSpan(new TextAppearanceSpan(null, Typeface.BOLD, -1, yellow, null), start, start + query.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.nameView.setText(text);
        } else {
            holder.nameView.setText(name);
        }
        holder.languageView.setText(movie.getLanguage());
        if (!TextUtils.isEmpty(movie.getImgUrl())) {
            Picasso.with(context).load(movie.getImgUrl()).into(holder.imageView);
        } else {
            // Cancelling stops an older load for this reused view from filling it after it was
            // cleared.
            Picasso.with(context).cancelRequest(holder.imageView);
            holder.imageView.setImageDrawable(null);
        }
    }

    @Override
    public int getItemCount() {
        return movies.size();
    }

    public class MovieRowHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView nameView, languageView;

        public MovieRowHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.search_movie_image);
            nameView = itemView.findViewById(R.id.search_movie_txt);
            languageView = itemView.findViewById(R.id.search_language_txt);
        }
    }
}
