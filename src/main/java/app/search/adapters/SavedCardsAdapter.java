/*
 * Lists saved payment cards and lets the user delete one after confirming. Each row shows the
 * upper-cased number, an image and a radio button. The remove link opens a dialog; confirming
 * checks the network and calls removeCard2, which posts a RemoveCardReq. When the reply's status
 * id is "1", the card is dropped from cards and selectedPosition is shifted. The checked radio
 * depends only on selectedPosition, which the caller sets through setSelectedPosition; binding
 * never changes it.
 */
package app.search.adapters;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import app.util.AppState;
import app.util.DialogHelper;
import app.util.UserSession;

import com.briralio.gcapp.screens.R;
import com.briralio.gcapp.screens.webservice.RestClient;
import com.briralio.gcapp.screens.webservice.request.RemoveCardReq;
import com.briralio.gcapp.screens.webservice.response.ConfirmResp;
import com.briralio.gcapp.screens.webservice.responsemodel.SaveRespModel;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SavedCardsAdapter extends RecyclerView.Adapter<SavedCardsAdapter.CardHolder> {

    private Context context;
    private ArrayList<SaveRespModel> cards;
    /**
     * selectedPosition is -1 when no card is chosen. cardType comes from the caller and picks the
     * card kind sent on removal.
     */
    private int selectedPosition = -1,cardType;
    public SavedCardsAdapter(Context context, ArrayList<SaveRespModel> cards, int cardType) {
        this.cards=cards;
        this.context=context;
        this.cardType=cardType;
    }

    /**
     * Shows a loader, then enqueues the removal; both callbacks hide it. On success the card at
     * pos is removed and the selection stays on the same card. With selectedPosition 3, removing
     * pos 1 makes it 2, removing pos 3 clears it to -1, and removing pos 5 leaves it at 3.
     */
    private void removeCard2(int ctype,String num,String token,int pos){
    try{
        AppState.showLoader(context,"Loading...");
        String cardType="";
        // ctype 2 maps to "credit"; any other value maps to "gift".
        if(ctype==2){
            cardType="credit";
        }
        else{
            cardType="gift";
        }
        RemoveCardReq removeCardReq=new RemoveCardReq(UserSession.getUserId(context),token,num,cardType);
        RestClient.getapiclient(context).removeCard(removeCardReq).enqueue(new Callback<ConfirmResp>() {
            @Override
            public void onResponse(Call<ConfirmResp> call, Response<ConfirmResp> response) {
                AppState.hideLoader();
                try{
                    ConfirmResp resp=response.body();
                    // An empty body, as Retrofit gives for a non-2xx reply, gets the generic retry
                    // toast and changes nothing.
                    if(resp==null){
                        Toast.makeText(context, "Please try again", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The server's description is shown whether or not the removal succeeded; only
                    // id "1" changes the list.
                    if(resp.getStatus().getId().equalsIgnoreCase("1")){
                        Toast.makeText(context, resp.getStatus().getDescription(), Toast.LENGTH_SHORT).show();
                        cards.remove(pos);
                        if(pos==selectedPosition){
                            selectedPosition=-1;
                        } else if(pos<selectedPosition){
                            selectedPosition--;
                        }
                        // A full refresh rebinds every row, so each remove listener captures its
                        // new position.
                        notifyDataSetChanged();
                    } else{
                        Toast.makeText(context, resp.getStatus().getDescription(), Toast.LENGTH_SHORT).show();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ConfirmResp> call, Throwable t) {
                AppState.hideLoader();
                Toast.makeText(context, "Please try again", Toast.LENGTH_SHORT).show();
            }
        });
    }catch (Exception e){
        e.printStackTrace();
    }
    }

    @Override
    public CardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_giftsaved, parent, false);
        return new CardHolder(v);
    }

    @Override
    public void onBindViewHolder(CardHolder holder, final int position) {
        try{
            // card is captured so the confirm handler sends this row's number and token when the
            // button is pressed later.
            final SaveRespModel card=cards.get(position);

            // The number is upper-cased for display only; removal sends the value as stored.
            holder.cardNumber.setText(cards.get(position).getCardNumber().toUpperCase());

            Picasso.with(context).load(cards.get(position).getCardImg()).into(holder.cardImage);
            // The explicit else matters because holders are recycled: without it a reused row
            // could keep the check from another position.
            if(selectedPosition != -1 && position == selectedPosition)
                holder.selectRadio.setChecked(true);
            else
                holder.selectRadio.setChecked(false);


            holder.removeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The confirm dialog reuses the logout_dialog layout with its message text
                    // replaced.
                    final Dialog dialog = new Dialog(context);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    Window window = dialog.getWindow();
                    dialog.setContentView(R.layout.logout_dialog);
                    window.setGravity(Gravity.CENTER);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                    // Back dismisses the dialog, but because of setCanceledOnTouchOutside below, a
                    // tap outside does not.
                    dialog.setCancelable(true);
                    TextView text = (TextView) dialog.findViewById(R.id.text_message);
                    text.setText("Are you sure want to remove this card?");
                    Button dialogButton = (Button) dialog.findViewById(R.id.btn_ok);
                    Button btncancel = (Button) dialog.findViewById(R.id.btn_cancel);
                    dialogButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                // With no network no request is made; the dialog is dismissed
                                // either way.
                                if (DialogHelper.checkNetwork(context)) {
                                    removeCard2(cardType,card.getCardNumber(),card.getPGtokenID(),position);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            dialog.dismiss();
                        }
                    });

                    btncancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

    public class CardHolder extends RecyclerView.ViewHolder{
        private TextView cardNumber, removeButton;
        private ImageView cardImage;
        private RadioButton selectRadio;

        public CardHolder(View itemView) {
            super(itemView);

            cardNumber= itemView.findViewById(R.id.tvcardnum);
            cardImage= itemView.findViewById(R.id.ivCard);
            selectRadio= itemView.findViewById(R.id.radio);
            removeButton= itemView.findViewById(R.id.tvRemove);
        }
    }

    /**
     * Called from outside to mark a card as chosen, with -1 clearing the choice. The whole list is
     * refreshed so the previously checked radio unchecks.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }
}
