/*
 * Lists point-expiry entries in a RecyclerView, one row per entry showing its expiry date and the
 * points expiring. The constructor keeps the caller's list by reference without copying it. Each
 * row's date string is reformatted for display when the row is bound.
 */
package app.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.briralio.gcapp.screens.R;
import com.briralio.gcapp.screens.webservice.response.PointsExpiry;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class ExpiringPointsAdapter extends RecyclerView.Adapter<ExpiringPointsAdapter.ExpiringPointViewHolder> {
    private List<PointsExpiry> expiries = new ArrayList<>();

    public ExpiringPointsAdapter(List<PointsExpiry> expiries) {
        this.expiries = expiries;
    }

    /**
     * Parses a timestamp of the form year-month-day, a literal T, then hour:minute:second, reading
     * it as UTC. It prints the result as day-abbreviated month-year, also in UTC, so the day shown
     * does not shift with the device zone. Unparseable input is returned unchanged, and parse
     * ignores any text after the seconds. The month abbreviation follows the default locale.
     */
    private String formatDate(String dateStr) {
        Date date = null;
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

        inputFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            date = inputFormat.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
            return dateStr;

        }

        SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        String yup = sdf.format(date);

        return yup;
    }


    @Override
    public void onBindViewHolder(ExpiringPointViewHolder holder, int position) {
        PointsExpiry expiry = expiries.get(position);
        holder.dateView.setText(formatDate(expiry.getExpiryDate()));
        // String.valueOf ensures setText receives text, so a numeric value is never taken as a
        // string resource id.
        holder.pointsView.setText(String.valueOf(expiry.getPointsExpiring()));

    }

    @Override
    public ExpiringPointViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_expiring_point, parent, false);
        return new ExpiringPointViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return expiries.size();
    }

    public class ExpiringPointViewHolder extends RecyclerView.ViewHolder {
        public TextView dateView;
        public TextView pointsView;

        public ExpiringPointViewHolder(View itemView) {
            super(itemView);
            dateView = (TextView) itemView.findViewById(R.id.tv_date);
            pointsView = (TextView) itemView.findViewById(R.id.tv_expiring_point);

        }
    }
}
