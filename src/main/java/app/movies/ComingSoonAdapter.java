/*
 * Fills coming-soon rows through NowShowingAdapter's shared MovieViewHolder. For each entry of the
 * given list it passes the 600x300 image, name, language and rating.
 */
package app.movies;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.briralio.gcapp.screens.R;
import com.briralio.gcapp.screens.webservice.responsemodel.ComingsoonModel;

import java.util.ArrayList;

/**
 * Coming-soon rows of the Movies screen. Row taps are handled by the screen.
 */
public class ComingSoonAdapter extends RecyclerView.Adapter<NowShowingAdapter.MovieViewHolder> {
    private Context context;
    /**
     * Held by reference, so the screen must notify the adapter after changing it.
     */
    private ArrayList<ComingsoonModel> movies;

    public ComingSoonAdapter(Context context, ArrayList<ComingsoonModel> movies) {
        this.context = context;
        this.movies = movies;
    }

    @Override
    public NowShowingAdapter.MovieViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NowShowingAdapter.MovieViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.movies_item, parent, false));
    }

    @Override
    public void onBindViewHolder(NowShowingAdapter.MovieViewHolder holder, int position) {
        ComingsoonModel movie = movies.get(position);
        // A null experience URL makes bind hide the badge view for every coming-soon row.
        holder.bind(context, movie.getImgUrl_600x300(), movie.getMovie_strName(), movie.getLanguage(),
                movie.getMovie_strRating(), null);
    }

    @Override
    public int getItemCount() {
        return movies.size();
    }
}
