/*
 * Lists countries in a RecyclerView, each row showing a round flag image loaded with Picasso and
 * the country name in capitals. The caller's list supplies the rows by position, and rows are
 * inflated from adapter_initial_loc.
 */
package app.search.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import com.briralio.gcapp.screens.R;
import com.briralio.gcapp.screens.webservice.response.CoutriesModel;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class CountryAdapter extends RecyclerView.Adapter<CountryAdapter.CountryViewHolder> {
    private ArrayList<CoutriesModel> items;
    private Context context;

    public class CountryViewHolder extends RecyclerView.ViewHolder {
        CircleImageView image;
        TextView name;

        public CountryViewHolder(View view) {
            super(view);
            this.name = (TextView) view.findViewById(R.id.country_name);
            this.image = (CircleImageView) view.findViewById(R.id.image_country);
        }
    }

    public CountryAdapter(Context context, ArrayList<CoutriesModel> arrayList) {
        this.items = arrayList;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // The list must be non-null when the RecyclerView asks for its size.
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(CountryViewHolder countryViewHolder, int i) {
        try {
            // Null or empty values clear that field, so a recycled holder does not keep its previous
            // image or name.
            if (this.items.get(i).getCountryImgUrl() != null && !this.items.get(i).getCountryImgUrl().equalsIgnoreCase("")) {
                // The load runs in the background and writes into the holder's image when it
                // finishes.
                Picasso.with(this.context).load(this.items.get(i).getCountryImgUrl()).into(countryViewHolder.image);
            } else {
                // Cancelling first stops an earlier load for this recycled view from landing after
                // the image is cleared.
                Picasso.with(this.context).cancelRequest(countryViewHolder.image);
                countryViewHolder.image.setImageDrawable(null);
            }
            if (this.items.get(i).getCountryName() != null && !this.items.get(i).getCountryName().equalsIgnoreCase("")) {
                // Upper-casing uses the default locale.
                countryViewHolder.name.setText(this.items.get(i).getCountryName().toUpperCase());
            } else {
                countryViewHolder.name.setText("");
            }
        } catch (Exception e) {
            // Errors such as a bad index are printed, and the row stays as far as it was bound.
            e.printStackTrace();
        }
    }

    @Override
    public CountryViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because the RecyclerView adds the row itself.
        return new CountryViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_initial_loc, viewGroup, false));
    }
}
