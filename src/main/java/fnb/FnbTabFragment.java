/*
 * One tab of the food-and-beverage screen: it shows a vertical RecyclerView of Fnblist entries
 * through FnbItemAdapter, or an empty-data label when there are none. newInstance sets the title,
 * items, currency and listener as plain fields. onCreateView passes them to a new adapter, so they
 * must be set before the view is created.
 */
package fnb;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.promotion.CartChangeListener;
import app.promotion.PromoHelper;

import com.briralio.gcapp.screens.R;
import com.briralio.gcapp.screens.webservice.response.Fnblist;

import java.util.ArrayList;
import java.util.List;

public class FnbTabFragment extends Fragment {

    private String title="";
    private RecyclerView itemsView;
    private List<Fnblist> items = new ArrayList<>();
    private FnbItemAdapter adapter;
    private Context context;
    private String currency;
    private CartChangeListener listener;
    private TextView emptyLabel;

    /**
     * A null item list is skipped, which leaves the initial empty ArrayList in place, so the tab
     * shows its empty label instead of failing on a null list.
     */
    public static FnbTabFragment newInstance(final String title, final List<Fnblist> fnbItems, final String currency, final CartChangeListener listener){
        FnbTabFragment fragment = new FnbTabFragment();
        fragment.setTitle(title);
        if (fnbItems != null) {
            fragment.setItems(fnbItems);
        }
        fragment.setCurrency(currency);
        fragment.setListener(listener);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_fnb_tab, container, false);
        this.context = getActivity();
        this.itemsView = (RecyclerView)v.findViewById(R.id.rvFnbitems);
        this.emptyLabel = (TextView)v.findViewById(R.id.tvDataLabel);
        // The adapter shares this fragment's list, so quantity and selection changes made in the
        // rows stay on these entries when the view is created again.
        this.adapter = new FnbItemAdapter(this.context, this.items, currency, listener);

        PromoHelper.SpacingItemDecoration spacing = new PromoHelper.SpacingItemDecoration(150);
        this.itemsView.setLayoutManager(new LinearLayoutManager(context));
        this.itemsView.addItemDecoration(spacing);
        itemsView.setAdapter(adapter);

        // Visibility is decided once here, from the list as it stands; a later call to setItems
        // updates neither the adapter nor the empty label.
        if (items.isEmpty()){
            itemsView.setVisibility(View.GONE);
            emptyLabel.setVisibility(View.VISIBLE);
        } else {
            itemsView.setVisibility(View.VISIBLE);
            emptyLabel.setVisibility(View.GONE);
        }

        return v;
    }

    public String getTitle(){
        return this.title;
    }

    public void setItems(List<Fnblist> items){
        this.items = items;
    }

    public void setListener(CartChangeListener listener){
        this.listener = listener;
    }

    public void setCurrency(String c){
        this.currency = c;
    }

    public void setTitle(String title){
        this.title = title;
    }
}
