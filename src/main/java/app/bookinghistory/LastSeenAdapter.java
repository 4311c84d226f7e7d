/*
 * Binds each past booking into an expandable card: title, language, show time, seats, ticket
 * classes, fees and food. onBindViewHolder turns the raw strings of a LastSeenResponse into the
 * holder's views. It sets or clears each section because RecyclerView reuses holders for other
 * rows. Row taps are forwarded to the OnItemClickListener, which is expected to change the item's
 * isVisible flag and trigger a rebind.
 */
package app.bookinghistory;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.briralio.gcapp.screens.R;
import com.briralio.gcapp.screens.common.FlowLayout;
import com.briralio.gcapp.screens.webservice.response.LastSeenResponse;

import app.util.AppState;
import app.util.CustomTypefaceSpan;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Adapter for past bookings; the details of a row are shown when its item is marked visible.
 */
public class LastSeenAdapter extends RecyclerView.Adapter<LastSeenAdapter.LastSeenViewHolder> {

    //INFO
    Context context;
    //INPUT
    ArrayList<LastSeenResponse> items;

    /**
     * Receives every row tap; the adapter keeps no expanded state of its own.
     */
    AdapterView.OnItemClickListener clickListener;

    public LastSeenAdapter(Context context, ArrayList<LastSeenResponse> items
            , AdapterView.OnItemClickListener clickListener) {
        this.context = context;
        // The list is kept by reference, so flag changes made by the owner show up on the next
        // bind.
        this.items = items;
        this.clickListener = clickListener;
    }


    @Override
    public void onBindViewHolder(@NonNull LastSeenViewHolder lastSeenViewHolder, int position) {
        // Any exception while formatting a row, such as a null field or a malformed class or food
        // entry, is printed and ends the bind. The views not yet reached keep whatever they showed
        // before.
        try {
            LastSeenResponse lastSeenResponse = items.get(position);

            // Only the exact string "true" shows the five detail views; any other value hides
            // them.
            if (items.get(position).getIsVisible().equals("true")) {
                lastSeenViewHolder.subTotalLayout.setVisibility(View.VISIBLE);
                lastSeenViewHolder.ticketsLayout.setVisibility(View.VISIBLE);
                lastSeenViewHolder.expLangLayout.setVisibility(View.VISIBLE);
                lastSeenViewHolder.view1.setVisibility(View.VISIBLE);
                lastSeenViewHolder.view2.setVisibility(View.VISIBLE);
            } else {
                lastSeenViewHolder.subTotalLayout.setVisibility(View.GONE);
                lastSeenViewHolder.ticketsLayout.setVisibility(View.GONE);
                lastSeenViewHolder.expLangLayout.setVisibility(View.GONE);
                lastSeenViewHolder.view1.setVisibility(View.GONE);
                lastSeenViewHolder.view2.setVisibility(View.GONE);
            }

            lastSeenViewHolder.movieName.setText(lastSeenResponse.getMovieName().toUpperCase());

            String lang1Exp1 = null;
            // Builds the language/experience line. When both are present the result is "lang,
            // exp", and when only the language is present it is the language alone. A null or
            // empty language falls back to the experience as it stands, which may itself be null
            // or empty.
            if (lastSeenResponse.getLanguage() != null && !lastSeenResponse.getLanguage().equalsIgnoreCase("") &&
                    lastSeenResponse.getExperience() != null && !lastSeenResponse.getExperience().equalsIgnoreCase("")) {
                lang1Exp1 = lastSeenResponse.getLanguage() + ", " + lastSeenResponse.getExperience();

            } else if (lastSeenResponse.getLanguage() != null && !lastSeenResponse.getLanguage().equalsIgnoreCase("") &&
                    (lastSeenResponse.getExperience() == null || lastSeenResponse.getExperience().equalsIgnoreCase(""))) {
                lang1Exp1 = lastSeenResponse.getLanguage();

            } else if (lastSeenResponse.getLanguage() == null || lastSeenResponse.getLanguage().equalsIgnoreCase("")) {
                lang1Exp1 = lastSeenResponse.getExperience();

            } else {
                lang1Exp1 = "";
            }
            // The fee row is hidden only for an empty string or exactly "0", so a value such as
            // "0.00" is still shown.
            if (!lastSeenResponse.getBookingFee().equalsIgnoreCase("") && !lastSeenResponse.getBookingFee().equals("0")) {
                lastSeenViewHolder.bookingLayout.setVisibility(View.VISIBLE);
                lastSeenViewHolder.feeAmount.setText(lastSeenResponse.getBookingFee());
            } else {
                lastSeenViewHolder.bookingLayout.setVisibility(View.GONE);
            }
            lastSeenViewHolder.langExp.setText(lang1Exp1);
            lastSeenViewHolder.showDate.setText(lastSeenResponse.getShowDate());
            lastSeenViewHolder.showTime.setText(lastSeenResponse.getShowTime());
            lastSeenViewHolder.cinemaName.setText(lastSeenResponse.getCinemaName());
            lastSeenViewHolder.screenName.setText(lastSeenResponse.getScreenName());

            lastSeenViewHolder.ratingCopy.setText(lastSeenResponse.getRating());

            List<String> seatList;
            String splitby = "," ;
            // The seat collection's string form has its square brackets stripped and is then split
            // on commas. For example, "[A1, A2]" becomes "A1" and " A2", and every entry after the
            // first keeps its leading space.
            seatList = lastSeenResponse.getSeat() == null ? new ArrayList<String>()
                    : new ArrayList<String>(Arrays.asList(lastSeenResponse.getSeat().toString().replaceAll("\\[|\\]","").split("\\"+splitby)));

            // Clears seat views left by the booking this holder showed before.
            lastSeenViewHolder.seatLayout.removeAllViews();
            if (lastSeenResponse.getSeat() != null && lastSeenResponse.getSeat().size() > 0) {
                for (int i = 0; i < seatList.size(); i++) {
                    TextView BookingSeats = AppState.createSeatView(""+seatList.get(i), context);
                    BookingSeats.setSingleLine(true);
                    BookingSeats.setGravity(Gravity.CENTER);
                    BookingSeats.setText(""+seatList.get(i));
                    // Seat views get ids 1 to n in seat order.
                    BookingSeats.setId(i+1);
                    BookingSeats.setPadding(2, 2, 2, 2);
                    BookingSeats.setTextSize(9);
                    lastSeenViewHolder.seatLayout.addView(BookingSeats);
                }
                Typeface font = Typeface.createFromAsset(context.getAssets(), "fonts/GorditaBold.otf");
                Typeface fontR = Typeface.createFromAsset(context.getAssets(), "fonts/GorditaRegular.otf");
                String number = String.valueOf(seatList.size());
                // Label showing the seat count above the word TICKETS. For example, 3 seats gives
                // "3\nTICKETS": "3" gets the regular face, and indices 1 to 9 (the newline plus
                // seven letters) get the bold face.
                Spannable spannable = new SpannableString(number + "\nTICKETS");
                spannable.setSpan(new CustomTypefaceSpan("", fontR), 0, number.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new CustomTypefaceSpan("", font), number.length(), number.length() + 7 + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                lastSeenViewHolder.ticketText.setText(spannable);

            } else {
                lastSeenViewHolder.ticketText.setText("");
            }

            Typeface font = Typeface.createFromAsset(context.getAssets(), "fonts/GorditaBold.otf");
            Typeface fontR = Typeface.createFromAsset(context.getAssets(), "fonts/GorditaRegular.otf");
            // "SUB TOTAL" has 9 characters, so "SUB" (indices 0 to 3) is regular and " TOTAL"
            // (indices 3 to 9) is bold.
            Spannable spannable = new SpannableString("SUB" + " " + "TOTAL");
            spannable.setSpan(new CustomTypefaceSpan("", fontR), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new CustomTypefaceSpan("", font), 3, 6 + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            lastSeenViewHolder.subTotalLabel.setText(spannable);

            String format1Str = "";
            String format2Str = "";
            // Each className entry holds comma-separated parts in the form label-amount. Labels go
            // into one column and amounts into another, one line per part. For example,
            // "Gold-12.00,Silver-8.00" gives "Gold\nSilver" and "12.00\n8.00".
            if (lastSeenResponse.getClassName() != null && lastSeenResponse.getClassName().size() > 0) {

                for (int i = 0; i < lastSeenResponse.getClassName().size(); i++) {
                    // comma separated entries, each split at '-' into label and amount

                      String splitData=lastSeenResponse.getClassName().get(i);
                       String spBy=",";

                    String[] spliData=splitData.split("\\"+spBy);

                    for(int k=0;k<spliData.length;k++) {
                        String splitData2 = spliData[k];
                        String spBy2 = "-";

                        String[] spliData2 = splitData2.split("\\" + spBy2);

                        // The first part overall is stored as it is, and later parts are trimmed
                        // before they are joined. A part without '-' has no index 1, throws, and
                        // ends the bind.
                        if (TextUtils.isEmpty(format1Str)) {
                            format1Str = spliData2[0];
                            format2Str = spliData2[1];
                        } else {
                            format1Str = format1Str + "\n" + spliData2[0].trim();
                            format2Str = format2Str + "\n" + spliData2[1].trim();
                        }
                    }

                }

                lastSeenViewHolder.ticAmount.setText(format1Str);
                lastSeenViewHolder.subTotalAmount.setText(format2Str);
                // The total is set only when class entries exist; otherwise all three amount
                // fields are cleared.
                lastSeenViewHolder.totalAmount.setText(lastSeenResponse.getTotalAmount());

            } else {
                lastSeenViewHolder.ticAmount.setText("");
                lastSeenViewHolder.subTotalAmount.setText("");
                lastSeenViewHolder.totalAmount.setText("");
            }
            if (lastSeenResponse.getFoodDescription() != null&& lastSeenResponse.getFoodDescription().size() > 0) {
                lastSeenViewHolder.fnbLayout.setVisibility(View.VISIBLE);
                StringBuilder descFnB = new StringBuilder();
                StringBuilder amountFnB = new StringBuilder();
                for (String desc : lastSeenResponse.getFoodDescription()) {
                    String updatedDesc = "";
                    // Each food entry is split at '=' into a description and an amount. An entry
                    // without '=' has no index 1 and ends the bind.
                    String[] split = desc.split("\\=");

                    // long descriptions wrap after 24 characters; the amount moves down a line to match
                    if (split[0].length() > 24) {
                        // For example, a 30-character description becomes its first 24 characters,
                        // a newline and the last 6. The amount "5.00" becomes "\n5.00" so that it
                        // sits on the description's second line.
                        updatedDesc = split[0].substring(0, 24) + "\n" + split[0].substring(24);
                        split[1] = "\n" + split[1];
                    } else {
                        updatedDesc = split[0];
                    }

                    // Both columns get exactly one newline per entry, so the two TextViews stay
                    // aligned line by line.
                    descFnB.append(updatedDesc);
                    descFnB.append("\n");
                    amountFnB.append(split[1]);
                    amountFnB.append("\n");
                }
                lastSeenViewHolder.fnbDescriptions.setText(descFnB.toString());
                lastSeenViewHolder.fnbAmounts.setText(amountFnB.toString());
            } else {
                lastSeenViewHolder.fnbLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public LastSeenViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The parent is passed only for layout parameters; attach is false because RecyclerView
        // adds the view itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adpater_last_seen, viewGroup, false);
        return new LastSeenViewHolder(view);
    }


    @Override
    public int getItemCount() {
        // Counts the shared list, so the owner must notify the adapter after adding or removing
        // items.
        return items.size();
    }

    /**
     * Looks up the row's views once per holder, so later binds only set text and visibility.
     */
    public class LastSeenViewHolder extends RecyclerView.ViewHolder {


        TextView movieName, cinemaName, showDate, rating, langExp, screenName, novoExperience, showTime, ticketText, ticAmount, totalAmount, subTotalAmount;
        FlowLayout seatLayout;
        TextView subTotalLabel;
        LinearLayout expLangLayout;
        RelativeLayout ticketsLayout;
        LinearLayout subTotalLayout;
        View view1, view2;
        TextView ratingCopy;
        LinearLayout bookingLayout;
        TextView feeAmount;

        RelativeLayout fnbLayout;
        TextView fnbDescriptions, fnbAmounts;

        public LastSeenViewHolder(View itemView) {
            super(itemView);

            movieName = itemView.findViewById(R.id.tv_movie_name);
            cinemaName = itemView.findViewById(R.id.tv_movie_cinema);
            showDate = itemView.findViewById(R.id.movie_date);
            rating = itemView.findViewById(R.id.tv_movie_rating);
            langExp = itemView.findViewById(R.id.tv_movie_lang_exp);
            screenName = itemView.findViewById(R.id.tv_movie_screen);
            novoExperience = itemView.findViewById(R.id.novo_exp);
            showTime = itemView.findViewById(R.id.movie_time);
            ticketText = itemView.findViewById(R.id.ticket_text);
            ticAmount = itemView.findViewById(R.id.tic_amount);
            totalAmount = itemView.findViewById(R.id.totalAmountToPay);
            subTotalAmount = itemView.findViewById(R.id.tv_sub_total_amt);
            seatLayout = itemView.findViewById(R.id.tvSeatNo);
            subTotalLabel = itemView.findViewById(R.id.tv_sub_total);
            expLangLayout = itemView.findViewById(R.id.exp_lang_layout);
            ticketsLayout = itemView.findViewById(R.id.tickets_layout);
            subTotalLayout = itemView.findViewById(R.id.sub_total_layout);
            view1 = itemView.findViewById(R.id.view1);
            view2 = itemView.findViewById(R.id.view2);
            // Uses the same id as rating, so the rating text written during the bind lands in that
            // view.
            ratingCopy = itemView.findViewById(R.id.tv_movie_rating);
            bookingLayout = itemView.findViewById(R.id.booking_layou);
            feeAmount = itemView.findViewById(R.id.feeamount);
            //Food and Beverages
            fnbLayout = itemView.findViewById(R.id.rlFnbLayout);
            fnbAmounts = itemView.findViewById(R.id.tvFnbAmts);
            fnbDescriptions = itemView.findViewById(R.id.tvFnbDescs);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Sends a null parent, the holder's current adapter position and the tapped
                    // view's id. The listener must not depend on the AdapterView argument, and the
                    // position is -1 if the row is no longer bound.
                    clickListener.onItemClick(null, view, getAdapterPosition(), view.getId());
                }
            });
        }
    }
}
