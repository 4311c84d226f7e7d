/*
 * RecyclerView adapter that shows one image row per experience in the list it is given, loading
 * each row's image URL into the holder's ImageView with Picasso. Holders come from one layout and
 * are reused, and binding changes only the image. The list is kept by reference, so the item count
 * follows its current size.
 */
package com.briralio.gcapp.screens.experience;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.briralio.gcapp.screens.R;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ExperianceAdapter extends RecyclerView.Adapter<ExperianceAdapter.MyHolder> {

    private Context mcontent;
    private ArrayList<ExperianceModel> arrayList;

    public ExperianceAdapter(Context mcontent, ArrayList<ExperianceModel> arrayList) {
        this.arrayList = arrayList;
        this.mcontent = mcontent;
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int i) {

        try {
            // Only the image is bound. If loading throws, the error is printed and the reused
            // holder's image is cleared.
            Picasso.with(mcontent).load(arrayList.get(i).getImgUrl()).into(holder.ivExperiance);
        } catch (Exception e) {
            e.printStackTrace();
            // Cancelling first keeps an earlier load meant for this reused holder from filling the
            // image after it is cleared.
            Picasso.with(mcontent).cancelRequest(holder.ivExperiance);
            holder.ivExperiance.setImageDrawable(null);
        }
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_experiance, parent, false);
        return new MyHolder(view);
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {

        ImageView ivExperiance;

        public MyHolder(View itemView) {
            super(itemView);
            // The image view is looked up once per holder, so each bind can skip findViewById.
            ivExperiance = (ImageView) itemView.findViewById(R.id.ivExperiance);
        }
    }
}
