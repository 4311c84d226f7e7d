/*
 * Binds a list of loyalty transactions into RecyclerView rows and turns each entry's UTC timestamp
 * into a local date string. Each row takes one of two layouts. Expired and bonus entries,
 * recognised by their manual note, show a dimmed date, the title-cased balance type and the note
 * with its points. All other entries show a movie and concession title, the cinema, the ticket
 * count and the points earned and burned. The constructor keeps the list it is given, so
 * getItemCount always follows that list's current size.
 */
package app.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.briralio.gcapp.screens.R;
import com.briralio.gcapp.screens.webservice.response.MemberTransactionDetails;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

public class LoyaltyHistoryAdapter extends RecyclerView.Adapter<LoyaltyHistoryAdapter.HistoryViewHolder> {

    /**
     * Indexed by adapter position in onBindViewHolder; its size is the row count.
     */
    ArrayList<MemberTransactionDetails> transactions;

    Context context;

    /**
     * Looks up the seven text views once for each inflated row, so binding a recycled row needs no
     * further searches.
     */
    public class HistoryViewHolder extends RecyclerView.ViewHolder {

        TextView dateView;

        TextView titleView;

        TextView subtitleView;

        TextView cinemaView;

        TextView ticketsView;

        TextView pointsEarnedView;

        TextView pointsBurnedView;

        public HistoryViewHolder(View view) {
            super(view);

            // The views are shared by both row kinds, so their meaning depends on the row: on
            // expired and bonus rows, pointsEarnedView holds the date and pointsBurnedView holds
            // the note.
            dateView          = view.findViewById(R.id.tvlabel1);
            titleView         = view.findViewById(R.id.tvlabel2);
            subtitleView      = view.findViewById(R.id.tvlabel21);
            cinemaView        = view.findViewById(R.id.tvlabel3);
            ticketsView       = view.findViewById(R.id.tvlabel31);
            pointsEarnedView  = view.findViewById(R.id.tvpointsEarned);
            pointsBurnedView  = view.findViewById(R.id.tvpointsBurned);
        }

    }

    public LoyaltyHistoryAdapter(Context ctx, ArrayList<MemberTransactionDetails> transactionsData) {
        this.transactions = transactionsData;
        this.context = ctx;
    }

    /**
     * A note counts as bonus if it contains "Bonus Points" anywhere, with case mattering; a null
     * or empty note returns false before contains is called.
     */
    private boolean isBonusTransaction(MemberTransactionDetails history) {
        if (TextUtils.isEmpty(history.getManualNote()))
            return false;

        return history.getManualNote().contains("Bonus Points");
    }

    /**
     * Unlike the bonus check, this needs the whole note to equal "Points Expired", ignoring case,
     * so "points expired" matches but "Points Expired today" does not.
     */
    private boolean isExpiredTransaction(MemberTransactionDetails history) {
        if (TextUtils.isEmpty(history.getManualNote()))
            return false;

        if (history.getManualNote().equalsIgnoreCase("Points Expired"))
            return true;

        return false;
    }

    /**
     * Capitalises the first non-whitespace character of each word, lowercases the rest and keeps
     * the whitespace as it is; for example "  GOLD tier" becomes "  Gold Tier". Null input returns
     * null.
     */
    public static String toTitleCase(String givenString) {
        if (givenString == null)
            return null;

        StringBuilder titleCase = new StringBuilder(givenString);
        int len = titleCase.length();
        boolean nextTitleCase = true;

        for (int i = 0; i < len; i++) {
            char ch = titleCase.charAt(i);

            if (nextTitleCase) {
                // Whitespace seen while a capital is pending leaves the flag set, so leading
                // spaces or runs of spaces do not use up the capital.
                if (Character.isWhitespace(ch))
                    continue;
                titleCase.setCharAt(i, Character.toTitleCase(ch));
                nextTitleCase = false;
            } else {
                if (Character.isWhitespace(ch))
                    nextTitleCase = true;
                else
                    titleCase.setCharAt(i, Character.toLowerCase(ch));
            }
        }

        return titleCase.toString();
    }

    @Override
    public void onBindViewHolder(HistoryViewHolder holder, int position) {

        MemberTransactionDetails history = transactions.get(position);

        // 'T' and 'Z' are matched as literal characters rather than as a zone offset, so only the
        // UTC zone set on the parser makes the input read as UTC. The output is then shown in the
        // device zone, on a 12-hour clock with an AM/PM marker.
        SimpleDateFormat inputDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        SimpleDateFormat outputFormat = new SimpleDateFormat("dd-MMM-yyyy hh:mm a");
        outputFormat.setTimeZone(TimeZone.getDefault());
        inputDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        // If the timestamp is null or malformed, the exception is printed, the date views are left
        // untouched, and the rest of the row is still bound.
        try {
            String isoDate = history.getTransactionDateTime();
            Date date = inputDateFormat.parse(isoDate);

            String displayDate = outputFormat.format(date);

            // Special rows move the date into the points slot at 60% opacity and blank the date
            // view. Other rows reset the opacity to 1 because holders are recycled between the two
            // kinds.
            if (isExpiredTransaction(history) || isBonusTransaction(history)) {
                holder.dateView.setText("");
                holder.pointsEarnedView.setText(displayDate);

                holder.pointsEarnedView.setAlpha(0.6f);
            } else {
                holder.dateView.setText(displayDate);
                holder.pointsEarnedView.setAlpha(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Special rows clear the cinema and ticket text and return early, so the movie title and
        // the earned and burned point lines below are never set for them.
        if (isExpiredTransaction(history) || isBonusTransaction(history)) {
            holder.ticketsView.setText("");
            holder.cinemaView.setText("");
            holder.titleView.setText(toTitleCase(history.getBalanceTypeName()));

            // The expired getter is used for expired notes and the bonus getter otherwise.
            // String.valueOf on a double always prints a decimal, so a note of "Points Expired"
            // with 50 points shows "Points Expired : 50.0".
            double points = isExpiredTransaction(history) ? history.getPointsForExpiredTransaction().doubleValue() :
                            history.getPointsForBonusTransaction().doubleValue();
            holder.pointsBurnedView.setText(String.format("%s : %s",
                                            history.getManualNote(), String.valueOf(points)));

            return;
        }

        // Both parts give "FILM + COMBO" for movie "Film" and concession "Combo". Neither part
        // gives an empty title. Only one part gives that part in upper case.
        if (!TextUtils.isEmpty(history.getConcessionText()) &&
            !TextUtils.isEmpty(history.getMovieName())) {
            String title = String.format("%s + %s",
                                         history.getMovieName(), history.getConcessionText());
            holder.titleView.setText(title.toUpperCase());
        } else if (TextUtils.isEmpty(history.getConcessionText()) && TextUtils.isEmpty(history.getMovieName())) {
            holder.titleView.setText("");
        } else if (TextUtils.isEmpty(history.getConcessionText())) {
            holder.titleView.setText(history.getMovieName().toUpperCase());
        } else if (TextUtils.isEmpty(history.getMovieName())) {
            holder.titleView.setText(history.getConcessionText().toUpperCase());
        }

        holder.cinemaView.setText(history.getCinemaName());

        // The word is always singular, so a quantity of 3 shows " - 3 Ticket".
        holder.ticketsView.setText(" - " + history.getTicketQuantity() + " Ticket");
        holder.pointsEarnedView.setText("Points Earned : " + history.getPointsEarned());
        holder.pointsBurnedView.setText("Points Burned : " + history.getPointsRedeemed());
    }

    @Override
    public HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflating with the parent but attachToRoot false gives the row the parent's layout
        // params and leaves attaching the view to RecyclerView.
        View itemView = LayoutInflater.from(parent.getContext())
                                       .inflate(R.layout.loyalty_history_items, parent, false);

        return new HistoryViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return transactions.size();
    }
}
