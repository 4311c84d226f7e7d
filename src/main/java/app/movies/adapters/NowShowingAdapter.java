package app.movies.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.movies.NowShowingAdapter.MovieViewHolder;

import com.briralio.gcapp.screens.R;
import com.briralio.gcapp.screens.webservice.responsemodel.SearchNowshowingArraylist;

import java.util.ArrayList;

/**
 * Movie search results, one row each, with the part of the name that matches the query in bold
 * yellow as LocationAdapter does for cinemas. Row taps are handled by the caller.
 */
public class NowShowingAdapter extends RecyclerView.Adapter<MovieViewHolder> {
    private ArrayList<SearchNowshowingArraylist> movies;
    private Context context;
    private String query;

    public NowShowingAdapter(ArrayList<SearchNowshowingArraylist> movies, Context context, String query) {
        this.movies = movies;
        this.context = context;
        this.query = query;
    }

    @Override
    public MovieViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MovieViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.movies_item, parent, false));
    }

    @Override
    public void onBindViewHolder(MovieViewHolder holder, int position) {
        SearchNowshowingArraylist movie = movies.get(position);
        String name = movie.getMovie_strName() == null ? "" : movie.getMovie_strName();
        Spannable title = new SpannableString(name);
        int start = query == null || query.isEmpty() ? -1 : name.toLowerCase().indexOf(query.toLowerCase());
        if (start != -1) {
            ColorStateList yellow = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.yellow));
            title.setSpan(new TextAppearanceSpan(null, Typeface.BOLD, -1, yellow, null),
                    start, start + query.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        holder.bind(context, movie.getImgUrl(), title, movie.getLanguage(), movie.getMovie_strRating(),
                movie.getExpImgUrl());
    }

    @Override
    public int getItemCount() {
        return movies.size();
    }
}
