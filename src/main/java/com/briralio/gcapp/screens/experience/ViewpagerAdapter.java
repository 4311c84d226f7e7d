/*
 * Supplies the pages of a ViewPager from a list of ExperianceModel entries, one page per entry.
 * instantiateItem inflates a page layout, loads the entry's image with Picasso, and fills a fixed
 * title and description chosen by position. It then adds the page to the pager and returns the
 * view itself as the page key, which isViewFromObject and destroyItem rely on. The title words
 * live in fields shared by all pages, so a position without its own text reuses the words of the
 * page instantiated before it.
 */
package com.briralio.gcapp.screens.experience;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.briralio.gcapp.screens.R;

import app.util.CustomTypefaceSpan;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ViewpagerAdapter extends PagerAdapter {

    /**
     * Title words shared across calls: instantiateItem overwrites them for positions 0 and 1, and
     * any other position reuses the last values set, starting from these defaults.
     */
    String firstWord = "MOQ";
    String theRest = "Bowling";
    LayoutInflater inflater;
    Context context;
    ArrayList<ExperianceModel> listofPersons;

    public ViewpagerAdapter(Context context, ArrayList<ExperianceModel> listofPersons) {
        this.context = context;
        this.listofPersons = listofPersons;
    }

    @Override
    public int getCount() {
        // One page per list entry; the constructor keeps the caller's list itself, so its current
        // size is what the pager sees.
        return listofPersons.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the inflated view as the page key, so an identity comparison is
        // enough.
        return view == ((View) object);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The key is the page view; the container is cast to ViewPager, so this adapter works only
        // inside one.
        View view = (View) object;
        ((ViewPager) container).removeView(view);
    }

    @Override
    public Object instantiateItem(@NonNull final ViewGroup container, int position) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.adapter_experianceplus, container, false);
        ImageView ivExpPlus = view.findViewById(R.id.ivExpPlus);
        TextView tvTit = view.findViewById(R.id.tvTit);
        TextView tvDesc = view.findViewById(R.id.tvDesc);
        // Both typefaces are loaded from assets each time a page is created; the light one styles
        // the first title word and the bold one the rest.
        Typeface tfBold = Typeface.createFromAsset(context.getAssets(), "fonts/GorditaBold.otf");
        Typeface tfLight = Typeface.createFromAsset(context.getAssets(), "fonts/GorditaLight.otf");

        try {

            ExperianceModel listBean = listofPersons.get(position);

            // A null or empty image URL leaves the layout's own image in place instead of starting
            // a Picasso load.
            if (listBean.getImgUrl() != null && (!(TextUtils.isEmpty(listBean.getImgUrl())))) {
                Picasso.with(context).load(listBean.getImgUrl()).into(ivExpPlus);
            }


            // Only positions 0 and 1 set title words and description text; other positions keep
            // the layout's description and whatever title words the fields hold.
            if (position == 0) {
                firstWord = "MOQ";
                theRest = "Bowling";
                tvDesc.setText("Lumora Screens is synonymous with memorable experiences. Blockbusters screened in the " +
                        "most digitally-advanced settings, fine dining and butler services, and so much more to make " +
                        "your date with the cinema special. Our MOQ location now features a new entertainment option, " +
                        "our 8-lane state-of-the-art bowling alley! Come, play, stay for a movie. Or just enjoy A Great Time Out bowling.");
            } else if (position == 1) {
                firstWord = "MOQ";
                theRest = "Sushi Bar";
                tvDesc.setText("A range of healthy and delicious treats are now available for your tasting pleasure at the" +
                        " region's first-in-cinema sushi bar at Lumora at MOQ. " +
                        "Chefs Alex and Sam Morgan serve up authentic Japanese cuisine, traditional Asian dishes, " +
                        "a wide selection of sushi favourites like temaki, sashimi, tempura, and more. Savour right at" +
                        " the Lumora Sushi Bar, or take away in convenient bento boxes.");
            }

            // For "MOQ Bowling" (firstWord length 3, theRest length 7) the light span covers 0 to
            // 3 and the bold span 3 to 11, which is the space plus "Bowling" and ends exactly at
            // the text length of 11.
            Spannable wordToSpan = new SpannableString(firstWord + " " + theRest);
            wordToSpan.setSpan(new CustomTypefaceSpan("", tfLight), 0, firstWord.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            wordToSpan.setSpan(new CustomTypefaceSpan("", tfBold), firstWord.length(), firstWord.length() + theRest.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvTit.setText(wordToSpan);

            ((ViewPager) container).addView(view);

        } catch (Exception e) {
            // Any failure here only prints the trace; the view is still returned but was never
            // added to the container.
            e.printStackTrace();
        }
        return view;
    }

}
