/*
 * Supplies the movie tab: a vertical NowShowingAdapter list given the query, and a match on name
 * or language. A tap clears AppState.showTimeFilter and writes the movie's genre, rating,
 * language, name, id and image URL to SearchPrefs under AppState's keys. It then starts
 * MovieShowTime with no extras.
 */
package fragments;

import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.movies.adapters.NowShowingAdapter;
import app.util.AppState;
import app.util.SearchPrefs;

import com.briralio.gcapp.screens.moviedetails.MovieShowTime;
import com.briralio.gcapp.screens.webservice.responsemodel.SearchNowshowingArraylist;

import java.util.ArrayList;

/**
 * Movies tab: matches by name or language, and hands the tapped movie to the show times screen
 * through SearchPrefs, as the search screen does.
 */
public class MovieSearchFragment extends SearchListFragment<SearchNowshowingArraylist> {

    public MovieSearchFragment() {
        super(new ArrayList<SearchNowshowingArraylist>());
    }

    public MovieSearchFragment(ArrayList<SearchNowshowingArraylist> movies) {
        super(movies);
    }

    @Override
    RecyclerView.LayoutManager layoutManager() {
        return new LinearLayoutManager(getContext());
    }

    @Override
    RecyclerView.Adapter<?> adapter() {
        return new NowShowingAdapter(shown, getContext(), query);
    }

    @Override
    boolean matches(SearchNowshowingArraylist movie, String query) {
        // A match in either field keeps the movie; for example, "hin" keeps a movie whose language
        // is "Hindi" whatever its name.
        return movie.getMovie_strName().toLowerCase().contains(query) || movie.getLanguage().toLowerCase().contains(query);
    }

    @Override
    void open(SearchNowshowingArraylist movie) {
        // Written before startActivity because the intent carries no extras, so the show times
        // screen gets the movie from these prefs.
        SearchPrefs prefs = new SearchPrefs(getContext());
        AppState.showTimeFilter = "";
        prefs.putString(AppState.genreKey, movie.getMovie_strGenre());
        prefs.putString(AppState.ratingKey, movie.getMovie_strRating());
        prefs.putString(AppState.languageKey, movie.getLanguage());
        prefs.putString(AppState.movieNameKey, movie.getMovie_strName());
        prefs.putString(AppState.movieIdKey, movie.getMovie_strID());
        prefs.putString(AppState.imageUrlKey, movie.getImgUrl());
        startActivity(new Intent(getContext(), MovieShowTime.class));
    }
}
