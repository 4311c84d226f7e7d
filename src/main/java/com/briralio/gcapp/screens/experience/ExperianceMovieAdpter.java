/*
 * Adapter for the horizontal list of now-showing movies in ExperianceDetails. Each row shows a
 * thumbnail, an upper-cased rating and an optional experience badge, all loaded with Picasso from
 * the list passed in. The list is used as given, so the row count and the positions follow it
 * directly.
 */
package com.briralio.gcapp.screens.experience;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.briralio.gcapp.screens.R;
import com.briralio.gcapp.screens.webservice.responsemodel.SearchNowshowingArraylist;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ExperianceMovieAdpter extends RecyclerView.Adapter<ExperianceMovieAdpter.MyHeader> {
    ArrayList<SearchNowshowingArraylist> Nowshowing;
    Context mcContext;

    public ExperianceMovieAdpter(ArrayList<SearchNowshowingArraylist> nowshowing, Context context) {
        this.Nowshowing = nowshowing;
        this.mcContext = context;
    }

    @Override
    public ExperianceMovieAdpter.MyHeader onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are inflated with the parent's context, while images load through the context
        // passed to the constructor.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_popularmovies, parent, false);
        return new MyHeader(view);
    }

    public class MyHeader extends RecyclerView.ViewHolder {
        private ImageView ivMovieExp;
        private ImageView ivPopularMovie;
        private TextView tvMovieRatings;

        public MyHeader(View view) {
            super(view);
            this.ivPopularMovie = (ImageView) view.findViewById(R.id.ivPopularMovie);
            this.ivMovieExp = (ImageView) view.findViewById(R.id.movie_exp);
            this.tvMovieRatings = (TextView) view.findViewById(R.id.movie_ratings);
        }
    }

    @Override
    public void onBindViewHolder(MyHeader holder, int position) {
        // The placeholder shows until the thumbnail loads.
        Picasso.with(this.mcContext).load(this.Nowshowing.get(position).getMovieThumbImg()).placeholder(R.drawable.noimage_small).into(holder.ivPopularMovie);
        // A null or empty rating clears the text, so a recycled holder never keeps the rating from
        // an earlier row.
        if (this.Nowshowing.get(position).getMovie_strRating() != null && !this.Nowshowing.get(position).getMovie_strRating().equalsIgnoreCase("")) {
            holder.tvMovieRatings.setText(this.Nowshowing.get(position).getMovie_strRating().toUpperCase());
        } else {
            holder.tvMovieRatings.setText("");
        }
        if (this.Nowshowing.get(position).getExpImgUrl() != null && !this.Nowshowing.get(position).getExpImgUrl().equalsIgnoreCase("")) {
            Picasso.with(this.mcContext).load(this.Nowshowing.get(position).getExpImgUrl()).into(holder.ivMovieExp);
        } else {
            // With no badge URL, any pending load for this holder is cancelled and the image is
            // cleared, so a recycled row cannot show, or later receive, an earlier row's badge.
            Picasso.with(this.mcContext).cancelRequest(holder.ivMovieExp);
            holder.ivMovieExp.setImageDrawable(null);
        }
    }

    @Override
    public int getItemCount() {
        return this.Nowshowing.size();
    }
}
