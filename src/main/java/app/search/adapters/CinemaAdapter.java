/*
 * Shows a list of cinemas in a RecyclerView, one row per SearchcinemalistArraylist entry, and
 * marks the chosen ones. The list and context come from the constructor. Rows are inflated from
 * location_adapter and bound by position, and each item's choose flag drives the highlight.
 */
package app.search.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.core.content.ContextCompat;

import com.briralio.gcapp.screens.R;
import com.briralio.gcapp.screens.webservice.responsemodel.SearchcinemalistArraylist;

import java.util.ArrayList;

public class CinemaAdapter extends RecyclerView.Adapter<CinemaAdapter.CinemaViewHolder> {
    private ArrayList<SearchcinemalistArraylist> cinemas;
    private Context context;
    private int selectedPosition = -1;

    public class CinemaViewHolder extends RecyclerView.ViewHolder {
        ImageView check;
        TextView name;
        RelativeLayout layout;

        public CinemaViewHolder(View view) {
            super(view);
            this.name = (TextView) view.findViewById(R.id.tvLocName);
            this.check = (ImageView) view.findViewById(R.id.ivLocCheck);
            this.layout = (RelativeLayout) view.findViewById(R.id.parent_layout);
        }
    }

    public CinemaAdapter(Context context, ArrayList<SearchcinemalistArraylist> arrayList) {
        this.cinemas = arrayList;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // The list must be non-null; its size is read on each call, so changes show once the
        // caller notifies the adapter.
        return this.cinemas.size();
    }

    @Override
    public void onBindViewHolder(CinemaViewHolder cinemaViewHolder, int i) {
        try {
            cinemaViewHolder.name.setText(this.cinemas.get(i).getCinemaName());
            // Both branches set the background, check visibility and text colour, so a recycled
            // row never keeps another item's highlight. A chosen item gets a yellow background, a
            // black name and a visible check; any other gets a black background, the mov_cin_name
            // colour and no check.
            if (this.cinemas.get(i).isChooseFlag()) {
                cinemaViewHolder.layout.setBackgroundColor(ContextCompat.getColor(this.context, R.color.yellow));
                cinemaViewHolder.check.setVisibility(View.VISIBLE);
                cinemaViewHolder.name.setTextColor(ContextCompat.getColor(this.context, R.color.black));
            } else {
                cinemaViewHolder.layout.setBackgroundColor(ContextCompat.getColor(this.context, R.color.black));
                cinemaViewHolder.check.setVisibility(View.GONE);
                cinemaViewHolder.name.setTextColor(ContextCompat.getColor(this.context, R.color.mov_cin_name));
            }
        } catch (Exception e) {
            // A failure part-way leaves the row partly bound; the error is only printed.
            e.printStackTrace();
        }
    }

    @Override
    public CinemaViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new CinemaViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.location_adapter, viewGroup, false));
    }
}
