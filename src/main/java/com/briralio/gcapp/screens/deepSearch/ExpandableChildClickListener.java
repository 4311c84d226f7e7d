/*
 * Handles a tap on a movie row in the experience search results. It copies that movie's details
 * into the activity's search preferences and records the tapped group's cinema as the chosen
 * cinema. It then opens the showtime screen. The response and the callback come from the search
 * that built the list, so the tapped positions index into that same response.
 */
package com.briralio.gcapp.screens.deepSearch;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.briralio.gcapp.screens.moviedetails.MovieShowTime;
import com.briralio.gcapp.screens.webservice.response.ExperianceSearchMovieResp;
import com.briralio.gcapp.screens.webservice.responsemodel.SearchNowshowingArraylist;

import app.util.AppLogger;
import app.util.AppState;

class ExpandableChildClickListener implements ExpandableListView.OnChildClickListener {
    final ExperianceSearchMovieResp resp;
    final SearchResultCallback callback;

    ExpandableChildClickListener(SearchResultCallback SearchResultCallback2, ExperianceSearchMovieResp exp) {
        callback=SearchResultCallback2;
        resp=exp;

    }

    @Override
    public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long j) {
        AppState.searchFlag = "true";
        // groupPosition picks the cinema entry in the response list and childPosition picks the
        // movie in that cinema's now-showing list. This holds because the adapter was built from
        // this same response's list.
        SearchNowshowingArraylist mArraylist = resp.getExplist().get(groupPosition).getNowshowing().get(childPosition);
        AppLogger.debug("child items", mArraylist.getMovie_strName());
        callback.filter.searchPrefs.put(AppState.KEY_GENRE, mArraylist.getMovie_strGenre());
        callback.filter.searchPrefs.put(AppState.KEY_RATING, mArraylist.getMovie_strRating());
        callback.filter.searchPrefs.put(AppState.KEY_LANGUAGE, mArraylist.getLanguage());
        callback.filter.searchPrefs.put(AppState.KEY_NAME, mArraylist.getMovie_strName());
        callback.filter.searchPrefs.put(AppState.KEY_ID, mArraylist.getMovie_strID());
        callback.filter.searchPrefs.put(AppState.KEY_IMAGE, mArraylist.getImgUrl());
        // The cinema id comes from the group, not the movie row, so every movie under one cinema
        // sets the same chosen cinema.
        AppState.chosenCinemaId = resp.getExplist().get(groupPosition).getCinemasID();

        Intent showtime = new Intent(callback.filter, MovieShowTime.class);

        // The extras are added only for non-blank search text.
        if (callback.searchText != null && !callback.searchText.trim().equals("")) {
            showtime.putExtra("FROM_EXP", callback.searchText);
            showtime.putExtra("FROM_REDEEM", callback.filter.fromRedeem);
        }

        callback.filter.startActivity(showtime);
        // Returning false reports the click as not consumed to ExpandableListView, after the
        // showtime screen has already been started.
        return false;
    }
}
