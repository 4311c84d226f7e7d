/*
 * Keeps the full items list and a shown list that starts as a copy of it. accept lower-cases the
 * text and rebuilds shown from the items the subclass's matches accepts. Once the view exists,
 * accept also sets a fresh adapter from adapter(). onCreateView builds the list from the
 * subclass's layoutManager and adapter, and sends row taps to open with the shown item at that
 * position.
 */
package fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.promotion.ItemClickSupport;
import app.promotion.StringCallback;

import com.briralio.gcapp.screens.R;

import java.util.ArrayList;

/**
 * One deep search tab: a list that accept() narrows to the items matching the typed text, compared
 * in lower case. Text can arrive before the view exists; the list then starts filtered.
 */
abstract class SearchListFragment<T> extends Fragment implements StringCallback {
    final ArrayList<T> items;
    final ArrayList<T> shown = new ArrayList<>();
    RecyclerView list;
    String query = "";

    SearchListFragment(ArrayList<T> items) {
        this.items = items;
        // shown starts with all items, so every item is listed before any text is typed.
        shown.addAll(items);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        list = (RecyclerView) inflater.inflate(R.layout.fragment_search_list, container, false);
        list.setLayoutManager(layoutManager());
        list.setAdapter(adapter());
        ItemClickSupport.attachTo(list).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                // position is read from shown, which matches the adapter because every change to
                // shown after the view exists is followed by a new adapter.
                open(shown.get(position));
            }
        });
        return list;
    }

    @Override
    public void accept(String text) {
        query = text.toLowerCase();
        shown.clear();
        for (T item : items) {
            if (matches(item, query)) {
                shown.add(item);
            }
        }
        if (list != null) {
            list.setAdapter(adapter());
        }
    }

    abstract RecyclerView.LayoutManager layoutManager();

    abstract RecyclerView.Adapter<?> adapter();

    abstract boolean matches(T item, String query);

    abstract void open(T item);
}
