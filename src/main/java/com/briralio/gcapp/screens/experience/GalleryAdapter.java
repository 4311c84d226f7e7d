/*
 * Pager adapter for the gallery popup in ExperianceDetails; each page is an image loaded with
 * Picasso from one URL in the list. instantiateItem returns the inflated row itself as the page
 * key, so isViewFromObject compares by identity and destroyItem removes that same row. The page
 * count is the size of the list.
 */
package com.briralio.gcapp.screens.experience;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.briralio.gcapp.screens.R;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class GalleryAdapter extends PagerAdapter {
    Context context;
    LayoutInflater inflater;
    ArrayList<String> listofPersons;

    public GalleryAdapter(Context c, ArrayList<String> listofPersons) {
        this.context = c;
        this.listofPersons = listofPersons;
    }

    @Override
    public int getCount() {
        return this.listofPersons.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == ((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup view, int position) {
        // The inflater is looked up again on every call through the platform's layout inflater
        // service.
        this.inflater = (LayoutInflater) this.context.getSystemService("layout_inflater");
        View row = this.inflater.inflate(R.layout.galleryimage, view, false);
        ImageView galleryImage = (ImageView) row.findViewById(R.id.galleyImages);
        try {
            String personsName = this.listofPersons.get(position);
            // A null or empty URL skips loading, so the page shows an empty image.
            if (personsName != null && !TextUtils.isEmpty(personsName)) {
                Picasso.with(this.context).load(personsName).into(galleryImage);
            }
            ((ViewPager) view).addView(row);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return row;
    }

    @Override
    public void destroyItem(ViewGroup view, int position, Object object) {
        // The key is the row returned by instantiateItem, so it can be removed directly.
        View viewReal = (View) object;
        ((ViewPager) view).removeView(viewReal);
    }
}
