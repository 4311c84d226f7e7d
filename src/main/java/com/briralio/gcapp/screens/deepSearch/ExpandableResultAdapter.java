/*
 * Adapts the search results to the expandable cinema list. Whenever the base adapter asks to
 * update a group, it ignores the flag and position and reruns the search for the callback's text,
 * so the whole list reloads.
 */
package com.briralio.gcapp.screens.deepSearch;

import android.content.Context;

import app.search.adapters.ExpandableCinemaAdapter;

import java.util.ArrayList;

class ExpandableResultAdapter extends ExpandableCinemaAdapter {
   final SearchResultCallback callback;

    // Reloads the results for the same search text
    @Override
    public void updateGroupItem(boolean add, int pos) {
        callback.filter.loadExperiences(callback.searchText);
    }

    ExpandableResultAdapter(SearchResultCallback searchResultCallback, Context expecinemaSearchAdapter, ArrayList arrayList2) {
        super(expecinemaSearchAdapter, arrayList2);
        callback = searchResultCallback;
    }
}
