/*
 * Spinner adapter that shows each string from the given list, upper-cased, in the cus_spi_item
 * layout, for both the closed spinner and its drop-down.
 */
package app.contact;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.briralio.gcapp.screens.R;

import java.util.ArrayList;

public class CountryCodeAdapter extends ArrayAdapter<String> {
    private Context context;
    ArrayList<String> items;

    public CountryCodeAdapter(Context context, ArrayList<String> cities) {
        // No list is handed to ArrayAdapter, so its own storage stays empty; the rows and getCount
        // come from items instead.
        super(context, R.layout.cus_spi_item, R.id.country_code);
        this.context = context;
        items = cities;
    }

    public View getCustomView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call and the recycled view is ignored. toUpperCase uses
        // the default locale, so "in" becomes "IN".
        View row = inflater.inflate(R.layout.cus_spi_item, parent, false);
        int index = position;
        TextView name = row.findViewById(R.id.country_code);
        name.setText(items.get(index).toUpperCase());

        return row;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public View getDropDownView(int position, View view, ViewGroup parent) {
        return getCustomView(position, view, parent);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        return getCustomView(position, view, parent);
    }
}
