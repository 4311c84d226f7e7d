/*
 * Shows a list of show dates as selectable rows in a RecyclerView, with one row highlighted at a
 * time. Each bind writes the date label and weekday, then styles the row from the shared
 * selectedPosition field. The selected row gets a yellow background and black text, and every
 * other row is transparent with gray text. Callers move the highlight through setSelectedPosition,
 * which rebinds every row.
 */
package app.booking;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.briralio.gcapp.screens.R;
import com.briralio.gcapp.screens.webservice.responsemodel.ShowDateListmodel;

import app.util.SearchPrefs;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

public class DateAdapter extends RecyclerView.Adapter<DateAdapter.DateViewHolder> {

    Context context;
    ArrayList<ShowDateListmodel> dates;
    /**
     * Index of the highlighted row. It starts at 0, so the first date is highlighted before
     * anything is chosen, and -1 makes every row unhighlighted.
     */
    int selectedPosition = 0;
    SearchPrefs progress;


    public DateAdapter(Context context, ArrayList<ShowDateListmodel> dates) {
        this.dates = dates;
        this.context = context;
    }


    @Override
    public DateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_date, parent, false);
        progress = new SearchPrefs(context);
        return new DateViewHolder(v);
    }

    @Override
    public void onBindViewHolder(DateViewHolder holder, int position) {
      try{
          // A date of "TODAY", matched in any case, is shown as it stands. Other dates get the
          // month appended after a slash, with only the date part uppercased, so date "12" and
          // month "Mar" become "12/Mar".
          if (dates.get(position).getShowdate().equalsIgnoreCase("TODAY")) {
              holder.dateText.setText(dates.get(position).getShowdate());
          } else {
              holder.dateText.setText(dates.get(position).getShowdate().toUpperCase() + "/" + dates.get(position).getShowMonth() );
          }

          holder.dayText.setText(dates.get(position).getShowDay().toUpperCase());

          // Every path sets the background and both text colors because a recycled holder still
          // carries the styling of the row it showed before. The -1 case gets the same unselected
          // styling.
          if (selectedPosition != -1) {
              if (position == selectedPosition) {
                  holder.dateLayout.setBackgroundResource(R.color.yellow);
                  holder.dateText.setTextColor(ContextCompat.getColor(context, R.color.black));
                  holder.dayText.setTextColor(ContextCompat.getColor(context, R.color.black));

              } else {

                  holder.dateLayout.setBackgroundResource(android.R.color.transparent);
                  holder.dateText.setTextColor(ContextCompat.getColor(context, R.color.text_gray));
                  holder.dayText.setTextColor(ContextCompat.getColor(context, R.color.text_gray));
              }
          } else {
              holder.dateLayout.setBackgroundResource(android.R.color.transparent);
              holder.dateText.setTextColor(ContextCompat.getColor(context, R.color.text_gray));
              holder.dayText.setTextColor(ContextCompat.getColor(context, R.color.text_gray));
          }

      }catch (Exception e){
          // Any exception, such as a null date, day or month, stops binding at that point and is
          // only logged, so the row can keep text or colors from an earlier bind.
          e.printStackTrace();
      }
    }

    @Override
    public int getItemCount() {
        return dates.size();
    }

    /**
     * Marks the item at the given position as selected and refreshes the list.
     */

    public void setSelectedPosition(int i) {
        // A full refresh is used so that the old highlighted row is redrawn as well as the new
        // one. An index matching no row, for example 9 in a five-item list, leaves every row gray.
        selectedPosition = i;
        notifyDataSetChanged();
    }


    public class DateViewHolder extends RecyclerView.ViewHolder {
        TextView dateText;
        TextView dayText;
        LinearLayout backImage;
        LinearLayout dateLayout;


        public DateViewHolder(View itemView) {
            super(itemView);
            dateText = (TextView) itemView.findViewById(R.id.dt_date);
            dayText = (TextView) itemView.findViewById(R.id.dt_day);
            backImage = (LinearLayout) itemView.findViewById(R.id.bac_img);
            dateLayout = (LinearLayout) itemView.findViewById(R.id.date_lay);
        }
    }


}
