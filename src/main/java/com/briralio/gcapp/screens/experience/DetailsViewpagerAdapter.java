/*
 * Pages a list of seat entries in a ViewPager, building one inflated page per list item.
 * instantiateItem fills a page's name, description and image for a position and adds it to the
 * container. destroyItem removes that same view, and isViewFromObject matches by identity because
 * the page view itself is the key object. The list is kept by reference, so the page count follows
 * its current size.
 */
package com.briralio.gcapp.screens.experience;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.briralio.gcapp.screens.R;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class DetailsViewpagerAdapter extends PagerAdapter {

    Context context;
    LayoutInflater inflater;
    ArrayList<DetailsSeatModel> listofPersons;

    public DetailsViewpagerAdapter(Context context, ArrayList<DetailsSeatModel> listofPersons) {
        this.context = context;
        this.listofPersons = listofPersons;
    }

    @Override
    public int getCount() {
        return listofPersons.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == ((View) o);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        ((ViewPager) container).removeView(view);
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Fetched on every call and kept in the field, although each call uses only its own
        // result.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.adapter_expdetails, container, false);
        ImageView ivseat = (ImageView) view.findViewById(R.id.ivseat);

        TextView tvSeatName = (TextView) view.findViewById(R.id.tvSeatName);
        TextView tvSeatDesc = (TextView) view.findViewById(R.id.tvSeatDesc);


        try {
            DetailsSeatModel pagerModel = listofPersons.get(position);

            tvSeatName.setText(pagerModel.getSeatName());
            // Picasso runs only for a non-empty URL; otherwise the image view keeps what the
            // inflated layout gives it.
            if (pagerModel.getImgUrl() != null && !TextUtils.isEmpty(pagerModel.getImgUrl())) {
                Picasso.with(context).load(pagerModel.getImgUrl()).into(ivseat);
            }
            tvSeatDesc.setText(pagerModel.getSeatDesc());
            ((ViewPager) container).addView(view);
        } catch (Exception e) {
            // Any failure, such as a position past the list's end, lands here; the view is still
            // returned but was never added to the container.
            e.printStackTrace();
        }

        return view;
    }
}
