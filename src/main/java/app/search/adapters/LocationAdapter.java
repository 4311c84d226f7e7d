/*
 * Binds a list of cinema search results to RecyclerView rows. Each row shows the cinema name, with
 * the first case-insensitive match of the search query in bold yellow, and a filled or empty star
 * taken from the item's favourite flag. Tapping a row starts LocationSearchFilter with that
 * cinema's name, id and favourite flag as extras. Tapping the star is passed to the
 * AdapterView.OnItemClickListener given to the constructor, along with the row's adapter position.
 * The list, context and query are kept as given and read again on each bind.
 */
package app.search.adapters;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.briralio.gcapp.screens.R;
import com.briralio.gcapp.screens.deepSearch.LocationSearchFilter;
import com.briralio.gcapp.screens.webservice.responsemodel.SearchcinemalistArraylist;

import java.util.ArrayList;

public class LocationAdapter extends RecyclerView.Adapter<LocationAdapter.LocationViewHolder> {

    private String query;
    private ArrayList<SearchcinemalistArraylist> cinemas;
    private Context context;
    /**
     * The star handler calls this with a null parent, the star view, the holder's adapter position
     * and the star view's id as the id argument.
     */
    AdapterView.OnItemClickListener itemClickListener;

    public LocationAdapter(ArrayList<SearchcinemalistArraylist> cinemas, Context context, String query, AdapterView.OnItemClickListener itemClickListener) {

        this.cinemas = cinemas;

        this.context = context;
        this.query = query;
        this.itemClickListener=itemClickListener;
    }

    @Override
    public void onBindViewHolder(LocationViewHolder holder, final int position) {

        // The font asset is loaded again on every bind. This sits outside the try block, so a
        // failure here stops the rest of the bind from running.
        Typeface face = Typeface.createFromAsset(context.getAssets(), "fonts/GorditaRegular.otf");
        holder.titleView.setTypeface(face);

        // Any exception inside, such as a null cinema name reaching toLowerCase, is printed. The
        // row then keeps whatever its recycled views last showed.
        try {
            final String movie = cinemas.get(position).getCinemaName();
            if(query !=null && !query.isEmpty()){

                // Highlight the part of the cinema name that matches the search query
                int startPos = movie.toLowerCase().indexOf(query.toLowerCase());
                // Example: the name "Grand Plaza" with the query "plaza" gives startPos 6 and
                // endPos 11, which covers "Plaza". endPos is only used once startPos is known to
                // be found.
                int endPos = startPos + query.length();

                if (startPos != -1) {

                    Spannable spanText = new SpannableString(movie);
                    // A single empty state set matches every view state, so the list always
                    // resolves to the yellow color.
                    int[][] states =new int[][] {new int[] {}};

                    int[] colors =new int[] {
                            ContextCompat.getColor(context,R.color.yellow)
                    };

                    ColorStateList myList =new ColorStateList(states, colors);
                    // A null family and a size of -1 keep the TextView's own typeface family and
                    // text size, so only the bold style and the color change.
                    TextAppearanceSpan highlightSpan =new TextAppearanceSpan(null, Typeface.BOLD, -1, myList, null);

                    spanText.setSpan( highlightSpan, startPos, endPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    holder.titleView.setText(spanText);
                }else{

                    holder.titleView.setText(movie);

                }
            }else{

                holder.titleView.setText(movie);

            }
            // Only the string "1", in any case, counts as a favourite. Null or any other value
            // shows the unselected star.
            if ("1".equalsIgnoreCase(cinemas.get(position).getCinemaFavFlag())) {
                holder.favIcon.setImageResource(R.drawable.selected_star);
            } else {
                holder.favIcon.setImageResource(R.drawable.unselected_star);
            }

            // A new listener is set on every bind and replaces the one left on the recycled row.
            // The captured position is read from cinemas when the tap happens.
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent book = new Intent(context,LocationSearchFilter.class);
                    book.putExtra("locname",cinemas.get(position).getCinemaName());
                    book.putExtra("locId",cinemas.get(position).getCinemasID());
                    book.putExtra("locFlag",cinemas.get(position).getCinemaFavFlag());
                    context.startActivity(book);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public LocationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_location, parent, false);
        return new LocationViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list makes size() throw. That is caught, and the count falls back to 0.
        try {
            return cinemas.size();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }


    /**
     * This is an inner class so its click handler can reach the adapter's itemClickListener.
     */
    public class LocationViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        ImageView favIcon;
        RelativeLayout container;
        public LocationViewHolder(View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.search_movie_txt);
            favIcon = itemView.findViewById(R.id.ivFav);
            container=itemView.findViewById(R.id.init);

            favIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition() is read at tap time, so it follows the row's current
                    // place in the adapter. It can be NO_POSITION while the adapter has pending
                    // changes.
                    itemClickListener.onItemClick(null,view,getAdapterPosition(),view.getId());
                }
            });


        }
    }
}
