/*
 * Routes clicks on a RecyclerView's item views to one listener, along with the item's adapter
 * position. attachTo keeps the helper in the RecyclerView's tag, so repeated calls reuse it. A
 * child-attach listener puts the shared dispatcher on each view as it attaches. The dispatcher
 * finds the view's holder to report its position.
 */
package app.promotion;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.briralio.gcapp.screens.R;

/**
 * Dispatches clicks and long clicks on the children of a RecyclerView.
 */
public class ItemClickSupport {
    private final RecyclerView recyclerView;
    private OnItemClickListener itemClickListener;
    private OnItemLongClickListener itemLongClickListener;
    private View.OnClickListener clickDispatcher = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(v);
                // The position is read at click time, so it follows adapter changes, and it can be
                // RecyclerView.NO_POSITION when the holder has none.
                itemClickListener.onItemClicked(recyclerView, holder.getAdapterPosition(), v);
            }
        }
    };

    private View.OnLongClickListener longClickDispatcher = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            if (itemLongClickListener != null) {
                RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(v);
                // The listener's result decides whether the long click is consumed; with no
                // listener it is not consumed.
                return itemLongClickListener.onItemLongClicked(recyclerView, holder.getAdapterPosition(), v);
            }
            return false;
        }
    };
    private RecyclerView.OnChildAttachStateChangeListener attachListener
            = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(View view) {
            // Listeners are checked at attach time, so views attached before a listener is set get
            // no dispatcher until they attach again.
            if (itemClickListener != null) {
                view.setOnClickListener(clickDispatcher);
            }
            if (itemLongClickListener != null) {
                view.setOnLongClickListener(longClickDispatcher);
            }
        }

        @Override
        public void onChildViewDetachedFromWindow(View view) {

        }
    };


    private ItemClickSupport(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // The tag lets attachTo find this helper again, which keeps one attach listener per
        // RecyclerView.
        this.recyclerView.setTag(R.id.item_click_support, this);
        this.recyclerView.addOnChildAttachStateChangeListener(attachListener);
    }

    public static ItemClickSupport attachTo(RecyclerView view) {
        ItemClickSupport itemClick = (ItemClickSupport) view.getTag(R.id.item_click_support);
        if (itemClick == null) {
            itemClick = new ItemClickSupport(view);
        }
        return itemClick;
    }

    public ItemClickSupport setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
        return this;
    }

    public interface OnItemClickListener {
        void onItemClicked(RecyclerView recyclerView, int position, View v);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClicked(RecyclerView recyclerView, int position, View v);
    }
}
