/*
 * Shows a list of experience images and turns a tap on an image into a search for that experience.
 * Each bound row loads its URL with Picasso. It also gets a click listener that starts
 * ExperianceSearchFilter with the row's name and image URL as extras. A null list gives an empty
 * list.
 */
package app.search.adapters;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import com.briralio.gcapp.screens.R;
import com.briralio.gcapp.screens.deepSearch.ExperianceSearchFilter;
import com.briralio.gcapp.screens.webservice.responsemodel.SearchexperiencelistArraylist;

import java.util.ArrayList;

public class ExperienceListAdapter extends RecyclerView.Adapter<ExperienceListAdapter.ExperienceHolder> {

    ArrayList<SearchexperiencelistArraylist> items;
    Context context;

    public ExperienceListAdapter(ArrayList<SearchexperiencelistArraylist> items, Context context){
        this.items=items;
        this.context=context;
    }

    @Override
    public ExperienceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_searchexp, parent, false);
        return new ExperienceHolder(v);
    }

    @Override
    public void onBindViewHolder(ExperienceHolder holder, final int position) {

        // Spaces are stripped here as in ExperienceGridAdapter, and null or empty URLs skip the
        // load.
        if(!TextUtils.isEmpty(items.get(position).getImgUrl()))
            Picasso.with(context).load(items.get(position).getImgUrl().replaceAll(" ", "")).into(holder.image);

        // The listener captures the position at bind time, so it reads whichever item sits at that
        // index when tapped.
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent= new Intent(context, ExperianceSearchFilter.class);
                intent.putExtra("expname", items.get(position).getExperienceName());
                // The extra carries the URL as stored, spaces included, unlike the string passed
                // to Picasso above.
                intent.putExtra("expImg", items.get(position).getImgUrl());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        if(items==null)
            return 0;
        else
            return items.size();
    }

    public class ExperienceHolder extends RecyclerView.ViewHolder{

        ImageView image;
        public ExperienceHolder(View itemView) {
            super(itemView);
            image= itemView.findViewById(R.id.ivExp);
        }
    }
}
