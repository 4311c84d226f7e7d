/*
 * Spinner adapter for country entries that renders each entry's code and flag image in the
 * spinner_item layout, for both the closed spinner and the drop-down. The rows and the count read
 * the passed list directly rather than ArrayAdapter's own storage, which stays empty.
 */
package app.contact;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.AppLogger;
import app.util.AppState;

import com.briralio.gcapp.screens.R;
import com.briralio.gcapp.screens.webservice.responsemodel.CountryCodeArraylist;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class CountrySpinnerAdapter extends ArrayAdapter<String> {
    private Context context;
    ArrayList<CountryCodeArraylist> countries;

    public CountrySpinnerAdapter(Context context, ArrayList<CountryCodeArraylist> countries) {
        super(context, R.layout.spinner_item, R.id.country_code);
        this.context = context;
        this.countries = countries;
    }

    public View getCountryView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Each call inflates a fresh row; the view passed in for reuse is not used.
        View row = inflater.inflate(R.layout.spinner_item, parent, false);
        int index = position;
        final TextView name = row.findViewById(R.id.country_code);
        name.setText(countries.get(index).getCode());
        // Logs the bound code only when the global debug flag is on.
        if (AppState.debugEnabled) {
            AppLogger.log("spinner", "onClick: " + name.getText().toString());
        }
        ImageView img = (ImageView) row.findViewById(R.id.country_image);
        // Picasso loads the flag from whatever getFlag returns and sets it on the image view
        // asynchronously, so the row is returned before the image arrives.
        Picasso.with(context).load(countries.get(index).getFlag()).into(img);

        return row;
    }

    @Override
    public int getCount() {
        return countries.size();
    }

    @Override
    public View getDropDownView(int position, View view, ViewGroup parent) {
        return getCountryView(position, view, parent);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        return getCountryView(position, view, parent);
    }
}
