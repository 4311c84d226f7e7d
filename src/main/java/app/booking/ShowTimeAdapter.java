/*
 * Supplies show-time rows to an adapter-backed list view. Each row shows the time and experience
 * text and is styled by the seat-availability code. A code of "0" grays the row and shows a
 * sold-out label, and "2" uses yellow with a selling-fast label. Any other value uses yellow with
 * the label hidden. A new row is inflated on every getView call and styled from the show time at
 * that index.
 */
package app.booking;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briralio.gcapp.screens.R;
import com.briralio.gcapp.screens.webservice.responsemodel.ShowTimeListModel;

import app.util.SearchPrefs;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

public class ShowTimeAdapter extends BaseAdapter {
    Context context;
    ArrayList<ShowTimeListModel> showTimes;
    SearchPrefs progress;
    private LayoutInflater inflater;


    public ShowTimeAdapter(Context context, ArrayList<ShowTimeListModel> showTimes) {
        this.context = context;
        this.showTimes = showTimes;
        // The inflater is fetched once here and reused by every getView call.
        inflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        return showTimes.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself rather than the ShowTimeListModel, so code needing the model
        // must index showTimes directly.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // The row is inflated with no parent and the passed-in view is not used, so each row
        // starts from the layout's default styling.
        View rowView = inflater.inflate(R.layout.item_time, null);
        progress = new SearchPrefs(context);
        ShowTimeViewHolder mViewHolder = new ShowTimeViewHolder();
        mViewHolder.showTime = (TextView) rowView.findViewById(R.id.show_time);
        mViewHolder.soldOut = (TextView) rowView.findViewById(R.id.txt_sold_out);
        mViewHolder.divider = rowView.findViewById(R.id.view_time);
        mViewHolder.wholeLayout = (LinearLayout) rowView.findViewById(R.id.wholeLay);
        mViewHolder.experience = (TextView) rowView.findViewById(R.id.show_time_exp);
        try {

            mViewHolder.showTime.setText(showTimes.get(i).getShowtime());
            mViewHolder.experience.setText(showTimes.get(i).getExperience());

            // Seat availability is compared as a string with equals. A null value throws and is
            // caught below, leaving the time and experience text set but the colors and sold-out
            // label at their layout defaults.
            if (showTimes.get(i).getSeatAvailable().equals("0")) {

                mViewHolder.experience.setTextColor(Color.parseColor("#878787"));
                mViewHolder.showTime.setTextColor(Color.parseColor("#878787"));
                mViewHolder.divider.setBackgroundColor(Color.parseColor("#878787"));
                mViewHolder.soldOut.setVisibility(View.VISIBLE);
                mViewHolder.soldOut.setTextColor(ContextCompat.getColor(context, R.color.sold_out_red));
                mViewHolder.soldOut.setText(context.getResources().getString(R.string.sold_out));
            } else if (showTimes.get(i).getSeatAvailable().equals("2")) {

                mViewHolder.showTime.setTextColor(Color.parseColor("#ffdb00"));

                mViewHolder.divider.setBackgroundColor(Color.parseColor("#ffdb00"));
                mViewHolder.soldOut.setVisibility(View.VISIBLE);
                mViewHolder.soldOut.setTextColor(ContextCompat.getColor(context, R.color.selling_fast_orange));
                mViewHolder.soldOut.setText(context.getResources().getString(R.string.selling_fast));
                mViewHolder.experience.setTextColor(Color.parseColor("#b3ffffff"));
            } else {


                mViewHolder.showTime.setTextColor(Color.parseColor("#ffdb00"));
                mViewHolder.divider.setBackgroundColor(Color.parseColor("#ffdb00"));
                // INVISIBLE hides the label but keeps its space in the row layout, unlike GONE.
                mViewHolder.soldOut.setVisibility(View.INVISIBLE);
                mViewHolder.experience.setTextColor(Color.parseColor("#b3ffffff"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rowView;

    }

    /**
     * Only groups the view lookups within a single getView call; it is never attached to the row
     * as a tag.
     */
    class ShowTimeViewHolder {
        TextView showTime;
        TextView soldOut;
        View divider;
        TextView experience;
        private LinearLayout wholeLayout;

    }
}
