/*
 * Supplies the image tiles for a grid of experiences. Each row inflates adapter_experiance_item
 * and loads the item's image URL into its ivExp view with Picasso. The list is held by reference,
 * not copied. Taps are handled outside this class, by SearchResultsAdapter2's experience section.
 */
package app.search.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import com.briralio.gcapp.screens.R;
import com.briralio.gcapp.screens.webservice.responsemodel.SearchexperiencelistArraylist;

import java.util.ArrayList;

public class ExperienceGridAdapter extends RecyclerView.Adapter<ExperienceGridAdapter.ExperienceItemHolder> {

    /**
     * Read by position in each bind and by getItemCount, so it must be non-null.
     */
    ArrayList<SearchexperiencelistArraylist> items;
    Context context;

    public ExperienceGridAdapter(ArrayList<SearchexperiencelistArraylist> items, Context context){
        this.items=items;
        this.context=context;
    }

    @Override
    public ExperienceItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_experiance_item, parent, false);
        return new ExperienceItemHolder(v);
    }

    @Override
    public void onBindViewHolder(ExperienceItemHolder holder, int position) {
        // Rows whose URL is null or empty get no load call. Spaces are stripped before loading, so
        // "a b.jpg" is requested as "ab.jpg".
        if(!TextUtils.isEmpty(items.get(position).getImgUrl()))
            Picasso.with(context).load(items.get(position).getImgUrl().replaceAll(" ", "")).into(holder.image);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ExperienceItemHolder extends RecyclerView.ViewHolder{
        ImageView image;

        public ExperienceItemHolder(View itemView) {
            super(itemView);

            image= itemView.findViewById(R.id.ivExp);
        }
    }
}
