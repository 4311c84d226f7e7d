/*
 * Binds each CountryCodeArraylist entry to a row inflated from adapter_countrycode. Each row shows
 * the name and dialling code and, when a flag URL is present, loads the flag through Picasso. The
 * list is held by reference, so its size gives getItemCount directly and its order is the row
 * order.
 */
package com.briralio.gcapp.screens.splitticket;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.briralio.gcapp.screens.R;
import com.briralio.gcapp.screens.webservice.responsemodel.CountryCodeArraylist;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Rows of the split screen's country picker: flag, country name and dialling code. Taps are
 * handled by the caller through ItemClickSupport.
 */
public class CountryCodeAdapter extends RecyclerView.Adapter<CountryCodeAdapter.CountryViewHolder> {
    private Context context;
    private ArrayList<CountryCodeArraylist> countryCodes;

    public CountryCodeAdapter(Context context, ArrayList<CountryCodeArraylist> countryCodes) {
        this.context = context;
        this.countryCodes = countryCodes;
    }

    @Override
    public CountryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against parent without attaching it, so the RecyclerView adds the row itself
        // using the parent's layout params.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_countrycode, parent, false);
        return new CountryViewHolder(v);
    }

    @Override
    public void onBindViewHolder(CountryViewHolder holder, int position) {
        CountryCodeArraylist country = countryCodes.get(position);
        holder.nameView.setText(country.getCountryName());
        holder.codeView.setText(country.getCode());
        // A null or empty flag URL skips the load and leaves the ImageView's current image in
        // place.
        if (!TextUtils.isEmpty(country.getFlag()))
            Picasso.with(context).load(country.getFlag()).into(holder.flagView);
    }

    @Override
    public int getItemCount() {
        return countryCodes.size();
    }

    public class CountryViewHolder extends RecyclerView.ViewHolder {
        private ImageView flagView;
        private TextView nameView;
        private TextView codeView;

        public CountryViewHolder(View v) {
            super(v);
            flagView = v.findViewById(R.id.country_image);
            nameView = v.findViewById(R.id.country_name);
            codeView = v.findViewById(R.id.country_code);
        }
    }
}
