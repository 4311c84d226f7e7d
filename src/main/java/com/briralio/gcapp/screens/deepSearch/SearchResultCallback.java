/*
 * Receives the experience search reply for one search text. A status id of "1" shows the list and
 * builds its adapter and child click listener. Both are given this callback, so they read the
 * activity and the search text through it. Favourite cinemas are expanded and the rest collapsed.
 * Any other reply, or a failure, hides the loader and shows a toast.
 */
package com.briralio.gcapp.screens.deepSearch;

import android.view.View;
import android.widget.Toast;

import com.briralio.gcapp.screens.webservice.response.ExperianceSearchMovieResp;

import app.search.adapters.ExpandableCinemaAdapter;
import app.util.AppState;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class SearchResultCallback implements Callback<ExperianceSearchMovieResp> {
    final ExperianceSearchFilter filter;
    final String searchText;

    @Override
    public void onResponse(Call<ExperianceSearchMovieResp> call, Response<ExperianceSearchMovieResp> response) {
        // The loader is hidden first, so it closes whether or not the reply succeeds.
        AppState.hideLoader();
        ExperianceSearchMovieResp mResp = response.body();
        // Taken together, these checks pass only when the status id equals "1", ignoring case.
        if (mResp != null && mResp.getStatus() != null && mResp.getStatus().getId() != null && !mResp.getStatus().getId().equalsIgnoreCase("") && mResp.getStatus().getId().equalsIgnoreCase("1")) {
            filter.expandableList.setVisibility(View.VISIBLE);

            // Replacing the activity's list makes resumeShowTimeBooking index into these results.
            filter.expSearchList = mResp.getExplist();
            ExpandableCinemaAdapter expAdapter = new ExpandableResultAdapter(this, filter, filter.expSearchList);
            filter.expandableList.setAdapter(expAdapter);


            filter.expandableList.setOnChildClickListener(new ExpandableChildClickListener(this,mResp));
            // Favourite cinemas are shown expanded
            for (int i = 0; i < filter.expSearchList.size(); i++) {
                // Each group's state is set from its cinema's flag, so a reload after a favourite
                // change reflects the new flags.
                if (filter.expSearchList.get(i).getCinemaFavFlag().equalsIgnoreCase("1"))
                    filter.expandableList.expandGroup(i);
                else
                    filter.expandableList.collapseGroup(i);
            }
        } else {
            // Any other status hides the list and shows the server's status description, if there is one.
            filter.expandableList.setVisibility(View.GONE);
            String message = (mResp != null && mResp.getStatus() != null) ? mResp.getStatus().getDescription() : "Please try again";
            Toast.makeText(filter.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Call<ExperianceSearchMovieResp> call, Throwable t) {
        AppState.hideLoader();
        // A network failure always shows the fixed retry text, with no server description.
        Toast.makeText(filter.getApplicationContext(), "Please try again", Toast.LENGTH_SHORT).show();
    }

    SearchResultCallback(ExperianceSearchFilter experianceSearchFilter, String text) {
        filter=experianceSearchFilter;
        searchText=text;
    }
}
