/*
 * Feeds card types into a RecyclerView using two row styles: a radio-button row for the entry
 * named exactly "DEBIT CARD" and an arrow row for all others. At construction the incoming list is
 * filtered against the offer held by OfferStore. With a complete offer, only matching entries
 * remain, and each is marked selected. Row taps go to the supplied AdapterView.OnItemClickListener
 * with the tapped position, while CardSelectionListener is told when the offer forces a debit
 * card. updateCards swaps in a new list unless exactly one card is showing, in which case it only
 * redraws.
 */
package app.payment;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.promotion.OfferStore;
import app.util.AppLogger;
import com.briralio.gcapp.screens.R;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;

public class CardTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Receives every row tap; the adapter passes null for the AdapterView argument, so handlers
     * can rely only on the view, position and id.
     */
    AdapterView.OnItemClickListener itemClickListener;
    Context context;
    CardSelectionListener listener;
    /**
     * The list actually displayed, filled by filterCards; it is a separate list from the
     * constructor argument, but holds the same CardType objects, so setSelected in filterCards
     * changes the caller's objects too.
     */
    ArrayList<CardType> cardTypes = new ArrayList<>();

    public CardTypeAdapter(Context context, ArrayList<CardType> cardTypes, AdapterView.OnItemClickListener itemClickListener, CardSelectionListener listener) {
        this.context = context;
        this.itemClickListener = itemClickListener;
        this.listener = listener; // Assign listener
        filterCards(cardTypes);
    }


    // With an applied offer, only the card type matching the offer code is shown and preselected
    private void filterCards(ArrayList<CardType> list) {
        cardTypes.clear();

        // An offer counts only when the offer object exists and both its raw code and raw amount
        // are non-empty; otherwise the full list is shown unchanged.
        if (OfferStore.getInstance().getOffer() != null &&
                !TextUtils.isEmpty(OfferStore.getInstance().getRawCode()) &&
                !TextUtils.isEmpty(OfferStore.getInstance().getRawAmount())) {

            String offerCode = OfferStore.getInstance().getRawCode().toLowerCase();

            for (int i = 0; i < list.size(); i++) {
                // Names are compared with spaces removed and case ignored, so an offer code
                // "DebitCard" matches a card named "DEBIT CARD".
                if (list.get(i).getName().replaceAll(" ", "").equalsIgnoreCase(offerCode)) {
                    list.get(i).setSelected("true");
                    cardTypes.add(list.get(i));

                    // The debit callback needs the offer code to equal DebitCard in any case and
                    // the first kept card to have code "4"; it sits inside the loop, so it runs
                    // once per matching entry.
                    if (OfferStore.getInstance().getRawCode().equalsIgnoreCase("DebitCard") && cardTypes.get(0).getCode().equals("4")) {
                        listener.onDebitCardSelected();
                    }
                }
            }

        } else {
            cardTypes.addAll(list);
        }
    }

    public void updateCards(ArrayList<CardType> cards) {
        // When exactly one card is showing, as after an offer filter with one match, the new list
        // is ignored and the rows are only rebound.
        if (cardTypes.size() == 1) {
            notifyDataSetChanged();
        } else {
            cardTypes.clear();
            cardTypes.addAll(cards);
            notifyDataSetChanged();
        }
    }

    public class RadioRowViewHolder extends RecyclerView.ViewHolder {
        private RadioButton radio;
        private TextView label;
        private RelativeLayout container;

        public RadioRowViewHolder(View itemView) {
            super(itemView);
            radio = itemView.findViewById(R.id.card_arr);
            label = itemView.findViewById(R.id.card_type_name);
            container = itemView.findViewById(R.id.parent);
        }
    }

    public class ArrowViewHolder extends RecyclerView.ViewHolder {
        private TextView label;
        private ImageView arrow;

        public ArrowViewHolder(View itemView) {
            super(itemView);
            arrow= itemView.findViewById(R.id.card_arr);
            label = itemView.findViewById(R.id.card_type_name);
            // Reads getAdapterPosition at click time, so the reported position follows later
            // inserts or moves.
            itemView.setOnClickListener(view -> {
                itemClickListener.onItemClick(null, view, getAdapterPosition(), view.getId());
            });

        }
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        try {
            AppLogger.debug("Clicked", "onBindViewHolder: "+cardTypes.size());
            // The view type picks which holder class the casts below expect; it comes from the
            // card name, matching the choice made in onCreateViewHolder.
            if (getItemViewType(position) == 0) {
                // A null selection flag throws here, and the catch below only prints it, leaving
                // the row partly bound.
                if (cardTypes.get(position).isSelected().equalsIgnoreCase("true")) {
                    ((RadioRowViewHolder) holder).radio.setChecked(true);
                    ((RadioRowViewHolder) holder).label.setTextColor(ContextCompat.getColor(context,R.color.white));
                } else {
                    ((RadioRowViewHolder) holder).radio.setChecked(false);
                    ((RadioRowViewHolder) holder).label.setTextColor(ContextCompat.getColor(context,R.color.genre_clr));
                }
                ((RadioRowViewHolder) holder).label.setText(cardTypes.get(position).getName());

                ((RadioRowViewHolder) holder).container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Uses the position captured when the row was bound, not one re-read at
                        // click time as in ArrowViewHolder.
                        itemClickListener.onItemClick(null, view, position,view.getId());
                    }
                });
                ((RadioRowViewHolder) holder).radio.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        itemClickListener.onItemClick(null, view, position,view.getId());
                    }
                });

            } else {
                // Selected arrow rows show the down-arrow image at rotation 360, which looks the
                // same as 0; unselected rows show the grey arrow turned 270 degrees.
                if(cardTypes.get(position).isSelected().equalsIgnoreCase("true")){
                    ((ArrowViewHolder) holder).label.setTextColor(ContextCompat.getColor(context,R.color.white));
                    ((ArrowViewHolder) holder).arrow.setImageResource(R.drawable.downarrow);
                    ((ArrowViewHolder) holder).arrow.setRotation(360);
                }else{
                    ((ArrowViewHolder) holder).label.setTextColor(ContextCompat.getColor(context,R.color.genre_clr));
                    ((ArrowViewHolder) holder).arrow.setImageResource(R.mipmap.grey_arrow);
                    ((ArrowViewHolder) holder).arrow.setRotation(270);
                }

                ((ArrowViewHolder) holder).label.setText(cardTypes.get(position).getName());

            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Type 0, the debit-card row, inflates the radio layout; any other type gets the arrow
        // layout.
        if (viewType == 0) {
            View v = LayoutInflater.from(context).inflate(R.layout.adapter_card_oman, viewGroup, false);
            return new RadioRowViewHolder(v);
        } else {
            View v = LayoutInflater.from(context).inflate(R.layout.adapter_card, viewGroup, false);
            return new ArrowViewHolder(v);
        }
    }

    @Override
    public int getItemCount() {
        return cardTypes.size();
    }

    @Override
    public int getItemViewType(int position) {
        // This is an exact, case-sensitive match with the space kept, unlike the offer comparison
        // in filterCards.
        if (cardTypes.get(position).getName().equals("DEBIT CARD")) {
            return 0;
        } else {
            return 1;
        }

    }
}
