/*
 * Shows reward ticket types as rows with the point cost, a shortened name, the quantity available
 * and, when given, a background image loaded with Picasso. Tapping a row starts
 * ExperianceSearchFilter with that reward's experiences and a "from" value of "redeem". The
 * context passed to the constructor is used both for image loading and for starting the activity.
 */
package app.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.briralio.gcapp.screens.R;
import com.briralio.gcapp.screens.common.CommonButton;
import com.briralio.gcapp.screens.deepSearch.ExperianceSearchFilter;
import com.briralio.gcapp.screens.webservice.response.RewardTicketTypeList;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class RewardsAdapter extends RecyclerView.Adapter<RewardsAdapter.RewardViewHolder> {

    Context context;
    ArrayList<RewardTicketTypeList> rewards;

    /**
     * The click listener is attached once, when the holder is created. It reads getAdapterPosition
     * at click time, so it follows whichever reward the holder currently shows.
     */
    public class RewardViewHolder extends RecyclerView.ViewHolder {
        TextView pointsView;
        TextView rewardNameView;
        TextView quantityView;
        CommonButton redeemButton;
        LinearLayout ticketsLayout;
        ImageView rewardImageView;

        public RewardViewHolder(View view) {
            super(view);

            pointsView     = view.findViewById(R.id.rewardpoints);
            rewardNameView = view.findViewById(R.id.rewardName);
            quantityView   = view.findViewById(R.id.ticketQuantity);
            redeemButton   = view.findViewById(R.id.redeem_button);
            rewardImageView = view.findViewById(R.id.ivreward);
            ticketsLayout  = view.findViewById(R.id.lltickets);


            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                   Intent intent=new Intent(context, ExperianceSearchFilter.class);
                   // The target screen receives the experiences under "expname" and the source
                   // marker under "from".
                   intent.putExtra("expname", outerAdapter().rewards.get(getAdapterPosition()).getExperiences());
                    intent.putExtra("from","redeem");
                   context.startActivity(intent);
                }
            });
        }


        /**
         * Gives the anonymous listener a route to the enclosing adapter's rewards list from inside
         * the inner holder class.
         */
        final RewardsAdapter outerAdapter() {
            return RewardsAdapter.this;
        }

    }

    public RewardsAdapter(Context ctx, ArrayList<RewardTicketTypeList> rewardsList) {
        context = ctx;
        rewards = rewardsList;
    }

    @Override
    public void onBindViewHolder(RewardViewHolder holder, int position) {

        // Any exception while binding is printed, and the remaining fields of that row keep
        // whatever they held before.
        try {
            RewardTicketTypeList reward = rewards.get(position);

            holder.pointsView.setText(reward.getPoints());

            // Keeps the text before the first "(", so "Free Ticket (Weekday)" shows "Free Ticket".
            // A name that starts with "(" yields an empty first part and leaves the name view
            // unchanged.
            String[] n = reward.getName().split("\\(");
            if(n.length>0 && !n[0].equals("")) {
                holder.rewardNameView.setText(n[0].trim());
            }

            // A quantity of -1 clears the text; any other value shows as, for example, "Qty : 5".
            if (reward.getQtyAvailable() != -1)
                holder.quantityView.setText("Qty : " + reward.getQtyAvailable());
            else
                holder.quantityView.setText("");

            // An image is requested only for a non-null, non-empty URL; otherwise the image view
            // keeps its current content.
            if (reward.getBackgroundImageUrl() != null && !reward.getBackgroundImageUrl().equalsIgnoreCase("")) {
                Picasso.with(context).load(reward.getBackgroundImageUrl()).into(holder.rewardImageView);
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public RewardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                                       .inflate(R.layout.loyalty_reward_item, parent, false);

        return new RewardViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return rewards.size();
    }
}
