/*
 * Lists card types as radio-button rows in a RecyclerView and tracks the selected position itself,
 * rather than in the CardType flags. The constructor filters the list against the OfferStore
 * offer, keeping names that contain the offer code, and selects the lone entry when exactly one
 * remains. Tapping a row or its radio button records that position, redraws every row, and
 * forwards the tap to the supplied item listener.
 */
package app.payment;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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

public class RadioCardAdapter extends RecyclerView.Adapter<RadioCardAdapter.RadioViewHolder> {

    AdapterView.OnItemClickListener itemClickListener;
    /**
     * -1 means nothing is chosen yet; in that state row 1 is shown checked while no label is
     * highlighted.
     */
    private int selectedPosition = -1;
    Context context;
    ArrayList<CardType> cardTypes = new ArrayList<>();


    public RadioCardAdapter(Context context, ArrayList<CardType> cardTypes, AdapterView.OnItemClickListener itemClickListener) {
        // Filtering runs before context is set; this works because filterCards does not use
        // context.
        filterCards(cardTypes);
        this.context = context;
        this.itemClickListener = itemClickListener;
    }


    // With an applied offer, only card types whose name contains the offer code are shown
    private void filterCards(ArrayList<CardType> list) {
        cardTypes.clear();

        if (OfferStore.getInstance().getOffer() != null &&
                !TextUtils.isEmpty(OfferStore.getInstance().getRawCode()) &&
                !TextUtils.isEmpty(OfferStore.getInstance().getRawAmount())) {

            String offerCode = OfferStore.getInstance().getRawCode().toLowerCase();

            for (int i = 0; i < list.size(); i++) {
                // This is a substring match after removing spaces and lowering case, so offer code
                // "card" keeps every name containing "card".
                if (list.get(i).getName().replaceAll(" ", "").toLowerCase().contains(offerCode)) {
                    cardTypes.add(list.get(i));
                }
            }

            // Only a single match is preselected; with several matches, nothing is.
            if (cardTypes.size() == 1) {
                selectedPosition = 0;
            }
        } else {
            cardTypes.addAll(list);
        }
    }

    public class RadioViewHolder extends RecyclerView.ViewHolder {
        private RadioButton radio;
        private TextView label;
        private RelativeLayout container;

        public RadioViewHolder(View itemView) {
            super(itemView);
            radio = itemView.findViewById(R.id.card_arr);
            label = itemView.findViewById(R.id.card_type_name);
            container = itemView.findViewById(R.id.parent);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RadioViewHolder holder, final int position) {
        try {
            AppLogger.debug("Clicked", "onBindViewHolder: "+cardTypes.size());
            // Label colour follows selectedPosition alone; the CardType selected flag is never
            // read here.
            if (position == selectedPosition) {
                holder.label.setTextColor(ContextCompat.getColor(context,R.color.white));
            } else {
                holder.label.setTextColor(ContextCompat.getColor(context,R.color.genre_clr));
            }

            holder.label.setText(cardTypes.get(position).getName());

            if (selectedPosition == -1) {
                holder.radio.setChecked(position == 1);
            }

            if (selectedPosition != -1) {
                holder.radio.setChecked(position == selectedPosition);
            }

            holder.radio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Stores the bind-time position, then rebinds all rows so the previous radio
                    // is unchecked before the listener hears of the tap.
                    selectedPosition = position;
                    notifyDataSetChanged();
                    itemClickListener.onItemClick(null, view, position,view.getId());
                }
            });

            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectedPosition = position;
                    notifyDataSetChanged();
                    itemClickListener.onItemClick(null, view, position,view.getId());
                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @NonNull
    @Override
    public RadioViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Inflates using the parent's context; the stored context is used only for colours.
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_card_oman, viewGroup, false);
        return new RadioViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return cardTypes.size();
    }
}
