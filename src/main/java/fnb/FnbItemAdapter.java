/*
 * Binds food-and-beverage entries to RecyclerView rows, each with an image, a veg marker, a price
 * and a description, plus either quantity buttons or a horizontal strip of subitem choices.
 * Displayed quantities are read back from the shared cart in AppState through resolveQty. Tapping
 * a subitem selects it and reveals the quantity controls for it. Plus and minus then build a new
 * CartItem from the selected subitem or the item, send it to AppState.updateCartItem and notify
 * the CartChangeListener.
 */
package fnb;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.promotion.CartChangeListener;
import app.promotion.ItemClickSupport;
import app.util.AppLogger;
import app.util.AppState;

import com.briralio.gcapp.screens.R;
import com.briralio.gcapp.screens.common.CommonTextview;
import com.briralio.gcapp.screens.webservice.response.Fnblist;
import com.briralio.gcapp.screens.webservice.response.Subitem;
import com.joooonho.SelectableRoundedImageView;
import com.wang.avi.AVLoadingIndicatorView;

import com.squareup.picasso.Target;
import com.squareup.picasso.Picasso;

import java.util.List;

public class FnbItemAdapter extends RecyclerView.Adapter<FnbItemAdapter.ItemViewHolder>
{
    private int selectedSlot = 0;
    private Context context;
    private String currency;
    private List<Fnblist> items;
    /**
     * Reassigned on every bind, so it refers to whichever row was bound most recently.
     */
    public ItemViewHolder holder;
    private CartChangeListener listener;
    /**
     * One field for the whole adapter; it is reassigned on each bind and on each subitem or
     * quantity click in any row.
     */
    private SubitemAdapter subitemAdapter;

    /**
     * Draws straight from the given Subitem list, so changes to isSelected or subqty appear only
     * when the strip is rebound; the outer adapter does that by creating a new instance.
     */
    public class SubitemAdapter extends RecyclerView.Adapter<SubitemAdapter.SubitemViewHolder> {

        class SubitemViewHolder extends RecyclerView.ViewHolder {

            private TextView label;

            public SubitemViewHolder(View v) {
                super(v);
                label = (TextView) v.findViewById(R.id.tvSubitem);
            }
        }

        private List<Subitem> subitems;
        private Context context;

        public SubitemAdapter(final List<Subitem> subitems, final Context context) {
            this.subitems = subitems;
            this.context = context;
        }

        @Override
        public SubitemViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
            final View view = LayoutInflater.from(this.context).inflate(R.layout.rv_subitem, parent, false);
            return new SubitemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final SubitemViewHolder holder, final int position) {
            final Subitem item = this.subitems.get(position);
            // The quantity is appended only when it is positive, e.g. "Regular" with subqty 2
            // reads "Regular( 2 )", while subqty 0 shows just "Regular".
            if (item.getSubqty() > 0) {
                holder.label.setText(item.getName() + "" + "( " + item.getSubqty() + " )");
            } else {
                holder.label.setText(item.getName());
            }
            // Both branches set background and text colour, so a recycled label never keeps the
            // previous selection state.
            if (item.isSelected()) {
                holder.label.setTextColor(context.getResources().getColor(R.color.black));
                holder.label.setBackground(context.getResources().getDrawable(R.drawable.fnbtvselected));
            } else {
                holder.label.setBackground(context.getResources().getDrawable(R.drawable.fnbborder));
                holder.label.setTextColor(context.getResources().getColor(R.color.white));
            }
        }

        @Override
        public int getItemCount() {
            return this.subitems.size();
        }
    }

    /**
     * imageTarget keeps the Picasso target for the current load so that the next bind of this
     * holder can cancel it.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder{
        TextView dummyName;
        RelativeLayout details;
        SelectableRoundedImageView image;
        CommonTextview description;
        CommonTextview amount;
        CommonTextview quantity;
        CommonTextview minusButton;
        CommonTextview plusButton;
        ImageView vegIcon;
        AVLoadingIndicatorView loader;
        RecyclerView subitemList;
        Target imageTarget;

        public ItemViewHolder(View v){
            super(v);
            dummyName = (TextView)v.findViewById(R.id.tvDummyName);
            details = (RelativeLayout)v.findViewById(R.id.rlDetails);
            image = (SelectableRoundedImageView) v.findViewById(R.id.fnbImage);
            description = (CommonTextview) v.findViewById(R.id.tvItemDescription);
            amount = (CommonTextview) v.findViewById(R.id.tvItemAmount);
            quantity = (CommonTextview) v.findViewById(R.id.tvItemQty);
            minusButton = (CommonTextview) v.findViewById(R.id.tvItemQtyMinus);
            plusButton = (CommonTextview) v.findViewById(R.id.tvItemQtyPlus);
            vegIcon = (ImageView) v.findViewById(R.id.ivVegClass);
            loader = (AVLoadingIndicatorView) v.findViewById(R.id.aviLoader);
            subitemList = (RecyclerView)v.findViewById(R.id.rvSubitems);
        }
    }

    /**
     * The list is held by reference; the adapter changes its entries (qty, subitem selection) in
     * place.
     */
    public FnbItemAdapter(Context context, List<Fnblist> items, String currency, CartChangeListener listener){
        this.context = context;
        this.items = items;
        this.currency = currency;
        this.listener = listener;
    }

    // Quantity already in the cart for the item (or its selected subitem); falls back to the item's own quantity when the cart is empty
    private int resolveQty(Fnblist item){
        final List<CartItem> items = AppState.getCartItems();

        if (items == null || items.size() == 0){
            return item.getQty();
        }

        // The id to match is rebuilt for each cart line. With subitems it is the id of the last
        // selected subitem, or "0" if none is selected; otherwise it is the item's own id.
        // Integer.parseInt throws NumberFormatException on non-numeric text.
        for (CartItem i : items){
            String vistaSubItemId = "0";

            if (item.getSubitems() != null && item.getSubitems().size() > 0){
                for (final Subitem subItem : item.getSubitems()) {
                    if (subItem.isSelected()){
                        vistaSubItemId = subItem.getVistaSubFoodItemId();
                    }
                }
            } else {
                vistaSubItemId = item.getVistaFoodItemId();
            }

            // Example: the cart holds itemId 101 with qty 3, and an item without subitems has id
            // "101", so 3 is returned; a non-empty cart with no matching id gives 0, not
            // item.getQty().
            if (i.getItemId() == Integer.parseInt(vistaSubItemId)){
                return i.getQty();
            }
        }

        return 0;
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int position) {

        this.holder = holder;
        final Fnblist item = items.get(position);
        int totalSubItems = 0;

        // If reading or logging throws, the count stays 0, which routes the row to the plain-item
        // branch.
        try {
            totalSubItems = (item.getSubitems() != null ? item.getSubitems().size() : 0);
            AppLogger.log("ACMEF&B", "onBindViewHolder: subitem count " + totalSubItems);
        } catch (Exception e){
            e.printStackTrace();
        }

        final int hasSubitems = totalSubItems;
        // Price and quantity belong to the chosen subitem, so the controls stay hidden and the
        // amount reads zero until a subitem is tapped.
        if (hasSubitems > 0){
            holder.minusButton.setVisibility(View.GONE);
            holder.plusButton.setVisibility(View.GONE);
            holder.quantity.setVisibility(View.GONE);
            holder.amount.setText(currency + " 0.00");

            holder.subitemList.setVisibility(View.VISIBLE);
            this.subitemAdapter = new SubitemAdapter(item.getSubitems(), context);

            holder.subitemList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
            holder.subitemList.setAdapter(subitemAdapter);
            this.holder = holder;
            // A click marks only the subitem at the clicked position as selected and clears the
            // others, then rebuilds the strip adapter so the highlight redraws.
            ItemClickSupport.attachTo(holder.subitemList).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
                @Override
                public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                    for (int index = 0; index < item.getSubitems().size(); index++){
                        if (index == position){
                            item.getSubitems().get(index).setSelected(true);
                        } else {
                            item.getSubitems().get(index).setSelected(false);
                        }
                    }

                    subitemAdapter = new SubitemAdapter(item.getSubitems(), context);
                    holder.subitemList.setAdapter(subitemAdapter);

                    // The row switches to the chosen subitem: its price, its stored subqty, and a
                    // description such as "Popcorn - Large".
                    final Subitem selectedSubItem = item.getSubitems().get(position);
                    holder.details.setVisibility(View.VISIBLE);

                    holder.plusButton.setVisibility(View.VISIBLE);
                    holder.minusButton.setVisibility(View.VISIBLE);
                    holder.quantity.setVisibility(View.VISIBLE);
                    holder.amount.setText(currency + " " + selectedSubItem.getSubitemPrice());
                    holder.quantity.setText(selectedSubItem.getSubqty() + "");
                    holder.description.setText(item.getName() + " - " + selectedSubItem.getName());
                }
            });
        } else{
            // Plain items show their controls at once, with the cart quantity from resolveQty and
            // the item's own price.
            holder.subitemList.setVisibility(View.GONE);
            holder.minusButton.setVisibility(View.VISIBLE);
            holder.plusButton.setVisibility(View.VISIBLE);
            holder.quantity.setVisibility(View.VISIBLE);
            holder.quantity.setText(this.resolveQty(item) + "");
            holder.amount.setText(currency + " " + item.getItemPrice());
        }

        // This runs in both branches, so every bind resets the description to the item name alone,
        // even after a subitem was chosen.
        holder.description.setText(item.getName());

        Picasso.with(context).load(item.getVegClass()).into(holder.vegIcon);
        // A recycled holder may still have a load in flight for an earlier item; cancelling it
        // keeps that bitmap off this row.
        if (holder.imageTarget != null) {
            Picasso.with(context).cancelRequest(holder.imageTarget);
        }
        // Only onBitmapLoaded hides the loader; the failure callback is empty, so after a failed
        // load the loader stays visible.
        holder.loader.setVisibility(View.VISIBLE);
        holder.imageTarget = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom info) {
                holder.image.setImageBitmap(bitmap);
                holder.loader.setVisibility(View.GONE);
            }

            @Override
            public void onPrepareLoad(Drawable drawable) {

            }

            @Override
            public void onBitmapFailed(Drawable drawable) {

            }
        };
        Picasso.with(context).load(item.getImgUrl()).into(holder.imageTarget);

        holder.plusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final CartItem cartItem = new CartItem();


                final String quantityText = holder.quantity.getText().toString();
                // The new quantity comes from the cart via resolveQty for the holder's current
                // adapter position, not from the displayed text; e.g. a cart qty of 2 becomes 3.
                int quantity = FnbItemAdapter.this.resolveQty(items.get(holder.getAdapterPosition()));
                ++quantity;
                holder.quantity.setText(quantity + "");
                // Only the selected subitem is written: its subqty is set, and the CartItem takes
                // its price, id, combined name and upgrade flag. If no subitem is selected, the
                // CartItem keeps its default fields.
                if (hasSubitems > 0){

                    for (final Subitem subItem: item.getSubitems()){
                        if (!subItem.isSelected()){
                            continue;
                        }
                        subItem.setSubqty(quantity);

                        cartItem.setQty(quantity);
                        cartItem.setSelected(true);
                        cartItem.setPrice(Double.parseDouble(subItem.getSubitemPrice()));
                        cartItem.setItemId(Integer.parseInt(subItem.getVistaSubFoodItemId()));
                        cartItem.setName(item.getName() + " " + subItem.getName());
                        cartItem.setUpgraded(subItem.isUpgradedOfferItem());
                    }

                    subitemAdapter = new SubitemAdapter(item.getSubitems(), context);
                    holder.subitemList.setAdapter(subitemAdapter);
                } else {
                    // Without subitems, the item's own qty is updated and the CartItem is built
                    // from the item's price, id and name, with selected false.
                    item.setQty(quantity);

                    cartItem.setQty(quantity);
                    cartItem.setSelected(false);
                    cartItem.setPrice(Double.parseDouble(item.getItemPrice()));
                    cartItem.setItemId(Integer.parseInt(item.getVistaFoodItemId()));
                    cartItem.setName(item.getName());
                    cartItem.setUpgraded(item.isUpgradable());
                }

                // Each tap sends one fresh CartItem whose qty is the new absolute quantity, not a
                // change amount.
                AppState.updateCartItem(cartItem);
                listener.onCartChanged();
            }
        });

        holder.minusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final CartItem cartItem = new CartItem();
                final String quantityText = holder.quantity.getText().toString();
                int quantity = FnbItemAdapter.this.resolveQty(items.get(holder.getAdapterPosition()));
                // The quantity is clamped at zero: a cart quantity of 3 becomes 2, while 0 stays 0
                // and is still sent to the cart.
                if (quantity < 1) {
                    quantity = 0;
                } else {
                    quantity--;
                }
                holder.quantity.setText(quantity + "");

                // Built the same way as for the plus button, but with the decremented quantity.
                if (hasSubitems > 0){
                    for (final Subitem subItem : item.getSubitems()){
                        if (!subItem.isSelected()){
                            continue;
                        }
                        subItem.setSubqty(quantity);

                        cartItem.setQty(quantity);
                        cartItem.setSelected(true);
                        cartItem.setPrice(Double.parseDouble(subItem.getSubitemPrice()));
                        cartItem.setItemId(Integer.parseInt(subItem.getVistaSubFoodItemId()));
                        cartItem.setName(item.getName() + " " + subItem.getName());
                        cartItem.setUpgraded(subItem.isUpgradedOfferItem());
                    }

                    subitemAdapter = new SubitemAdapter(item.getSubitems(), context);
                    holder.subitemList.setAdapter(subitemAdapter);
                } else {
                    item.setQty(quantity);

                    cartItem.setQty(quantity);
                    cartItem.setSelected(false);
                    cartItem.setPrice(Double.parseDouble(item.getItemPrice()));
                    cartItem.setItemId(Integer.parseInt(item.getVistaFoodItemId()));
                    cartItem.setName(item.getName());
                    cartItem.setUpgraded(item.isUpgradable());
                }

                AppState.updateCartItem(cartItem);
                listener.onCartChanged();
            }
        });
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v= LayoutInflater.from(context).inflate(R.layout.fnbitem, parent, false);
        return new ItemViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
