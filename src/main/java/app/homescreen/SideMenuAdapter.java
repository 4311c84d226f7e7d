/*
 * Binds side-menu rows, one per CMSPageItem, from the cms_side_menu_item layout. Each row shows
 * the page name, with a divider below every row but the last, a bold font for the sign_out
 * template and a regular font otherwise. A page with an empty template id is restyled as a centred
 * yellow button. Because rows are recycled, the holder keeps the title's original layout,
 * background, colours and padding, so non-button rows can be put back to that look.
 */
package app.homescreen;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.briralio.gcapp.screens.R;
import com.briralio.gcapp.screens.webservice.response.CMSPageItem;

import java.util.List;

public class SideMenuAdapter extends RecyclerView.Adapter<SideMenuAdapter.MenuViewHolder> {
    Context context;
    List<CMSPageItem> pages;

    public class MenuViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private LinearLayout parentLayout;
        private View bottomDivider;
        /**
         * These are captured at inflation, before any binding, so they hold the layout's own style
         * rather than the button style.
         */
        private ViewGroup.LayoutParams defaultTitleParams;
        private Drawable defaultTitleBackground;
        private ColorStateList defaultTitleColors;
        private int[] defaultTitlePadding;

        public MenuViewHolder(View pageView) {
            super(pageView);
            this.titleView = pageView.findViewById(R.id.page_title);
            this.defaultTitleParams = titleView.getLayoutParams();
            this.defaultTitleBackground = titleView.getBackground();
            this.defaultTitleColors = titleView.getTextColors();
            this.defaultTitlePadding = new int[]{titleView.getPaddingLeft(), titleView.getPaddingTop(),
                    titleView.getPaddingRight(), titleView.getPaddingBottom()};
            this.parentLayout = pageView.findViewById(R.id.ll_parent);
            this.bottomDivider = pageView.findViewById(R.id.view_bottom);
        }
    }

    public SideMenuAdapter(Context context, List<CMSPageItem> pages) {
        this.context = context;
        this.pages = pages;
    }

    @Override
    public int getItemCount() {
        return pages.size();
    }

    @Override
    public void onBindViewHolder(MenuViewHolder holder, int position) {
        try {
            CMSPageItem page = pages.get(position);
            // Upper-cased first; the empty-template branch below replaces this with the name as
            // given.
            holder.titleView.setText(page.getName().toUpperCase());
            if (position != pages.size() - 1) {
                holder.bottomDivider.setVisibility(View.VISIBLE);
            } else {
                // Set INVISIBLE rather than GONE, so the last row keeps the divider's space.
                holder.bottomDivider.setVisibility(View.INVISIBLE);
            }

            // A null template id throws here; the exception is caught below, and the rest of the
            // row's styling is skipped.
            if (page.getCMSPageTemplateId().equals("sign_out")) {
                // The font is loaded from assets on every bind.
                Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/GorditaBold.otf");
                holder.titleView.setTypeface(typeface);
            } else {
                Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/GorditaRegular.otf");
                holder.titleView.setTypeface(typeface);
            }

            if (page.getCMSPageTemplateId().isEmpty()) {
                holder.titleView.setText(page.getName());
                // The padding of 25, width of 450 and top margin of 50 are raw pixel values, not
                // density-scaled.
                holder.titleView.setPadding(25, 25, 25, 25);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(450, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.CENTER;
                params.setMargins(0, 50, 0, 0);
                holder.titleView.setBackgroundResource(R.drawable.square_yellow_background);
                // Context.getColor needs API level 23 or higher.
                holder.titleView.setTextColor(context.getColor(R.color.colorPrimary));
                holder.titleView.setLayoutParams(params);
            } else {
                // Restores all four saved properties, undoing the button style if this recycled
                // row showed one earlier.
                holder.titleView.setLayoutParams(holder.defaultTitleParams);
                holder.titleView.setBackground(holder.defaultTitleBackground);
                holder.titleView.setPadding(holder.defaultTitlePadding[0], holder.defaultTitlePadding[1],
                        holder.defaultTitlePadding[2], holder.defaultTitlePadding[3]);
                holder.titleView.setTextColor(holder.defaultTitleColors);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View pageView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cms_side_menu_item, parent, false);
        // The child views and default title styles are captured in the holder constructor here,
        // once per inflated row.
        MenuViewHolder viewHolder = new MenuViewHolder(pageView);
        return viewHolder;
    }
}
