/*
 * Lists cart lines in a RecyclerView, one row per CartItem, each showing the name with its
 * quantity and a line total. The list is held by reference, so its size and contents decide what
 * is shown at each bind.
 */
package fnb;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.briralio.gcapp.screens.R;

import java.util.List;

public class FnbSliderAdapter extends RecyclerView.Adapter<FnbSliderAdapter.SliderViewHolder>{

    private Context context;
    private List<CartItem> cartItems;

    public class SliderViewHolder extends RecyclerView.ViewHolder{
        private TextView nameView, amountView;
        public SliderViewHolder(View v){
            super(v);
            amountView = v.findViewById(R.id.tvItemAmtSlider);
            nameView = v.findViewById(R.id.tvItemSlider);
        }
    }

    public FnbSliderAdapter(Context context, List<CartItem> cartItems){
        this.context = context;
        this.cartItems = cartItems;
    }

    @Override
    public void onBindViewHolder(SliderViewHolder holder, int position) {
        final CartItem item = cartItems.get(position);
        // The label joins the name and quantity, e.g. "Nachos (2 QTY)".
        holder.nameView.setText(item.getName()+" ("+item.getQty()+" QTY)");
        holder.amountView.setText(this.calculateTotal(item.getQty(), item.getPrice()) + "");
    }

    @Override
    public SliderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.fnbitemslider, parent, false);
        return new SliderViewHolder(v);
    }

    /**
     * The line total is quantity times unit price as a double, e.g. 2 × 150.0 gives 300.0. It is
     * shown through string concatenation, with no currency or rounding.
     */
    private double calculateTotal(final int quantity, final double amount){
        return quantity * amount;
    }

    @Override
    public int getItemCount() {
        return cartItems.size();
    }
}
