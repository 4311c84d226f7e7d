/*
 * Binds menu labels to rows in a RecyclerView and chooses a typeface for each label. For the first
 * row of a signed-out user it also shows a country flag loaded with Picasso. The label list and
 * context come from the constructor, and rows are inflated from row_menuitem.
 */
package app.search.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import app.util.UserSession;

import com.briralio.gcapp.screens.R;

import java.util.List;

public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.MenuViewHolder> {
    private Context context;
    private List<String> items;

    static class MenuViewHolder extends RecyclerView.ViewHolder {
        private ImageView flagImage;
        private TextView menuText;

        public MenuViewHolder(View view) {
            super(view);
            this.menuText = (TextView) view.findViewById(R.id.tvMenu);
            this.flagImage = (ImageView) view.findViewById(R.id.ivFlag);
        }
    }

    public MenuAdapter(List<String> list, Context context) {
        this.items = list;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // The label list must be non-null.
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(MenuViewHolder menuViewHolder, int i) {
        String label = this.items.get(i);
        // Both fonts are loaded from assets on every bind, whichever one is used.
        Typeface boldTypeface = Typeface.createFromAsset(this.context.getAssets(), "fonts/GorditaBold.otf");
        Typeface mediumTypeface = Typeface.createFromAsset(this.context.getAssets(), "fonts/GorditaMedium.otf");
        // Only the exact label "MORE +" is set bold; other rows use the medium typeface.
        if (label.equals("MORE +")) {
            menuViewHolder.menuText.setTypeface(boldTypeface);
        } else {
            menuViewHolder.menuText.setTypeface(mediumTypeface);
        }
        // The flag appears only in row 0 while logged out; every other case hides it.
        if (i == 0 && !UserSession.isLoggedIn(this.context)) {
            menuViewHolder.flagImage.setVisibility(View.VISIBLE);
            // With a null or empty flag URL no load starts, and the visible image keeps whatever
            // drawable it already had.
            if (UserSession.getCountryFlagUrl(this.context) != null && !UserSession.getCountryFlagUrl(this.context).equals("")) {
                Picasso.with(this.context).load(UserSession.getCountryFlagUrl(this.context)).into(menuViewHolder.flagImage);
            }
        } else {
            menuViewHolder.flagImage.setVisibility(View.GONE);
        }
        menuViewHolder.menuText.setText(label);
    }

    @Override
    public MenuViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The row is inflated through the adapter's own context rather than the parent's and is
        // not attached, so the RecyclerView adds it.
        return new MenuViewHolder(LayoutInflater.from(this.context).inflate(R.layout.row_menuitem, viewGroup, false));
    }
}
