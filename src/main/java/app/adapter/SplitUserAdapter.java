/*
 * Binds one row per contact from the list handed in. Flag and QR images load from their URLs with
 * Picasso, and each row's share button calls DialogHelper.shareLink with that contact's name and
 * link. RecyclerView creates holders that look up the row views once, and onBindViewHolder then
 * fills them. Image views whose URL is empty are cleared, so a reused row never keeps another
 * contact's picture. The list is stored by reference, so the caller must notify the adapter after
 * changing it.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.briralio.gcapp.screens.R;
import com.briralio.gcapp.screens.webservice.responsemodel.SplitUsrModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import app.util.DialogHelper;

/**
 * Rows of the split result: each contact's flag, name, number, ticket count and QR code; the
 * share text sends the contact's ticket link.
 */
public class SplitUserAdapter extends RecyclerView.Adapter<SplitUserAdapter.SplitUserViewHolder> {
    private ArrayList<SplitUsrModel> splitUsers;
    private Context context;

    public SplitUserAdapter(ArrayList<SplitUsrModel> splitUsers, Context context) {
        this.splitUsers = splitUsers;
        this.context = context;
    }

    @Override
    public SplitUserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_splituser, parent, false);
        return new SplitUserViewHolder(v);
    }

    @Override
    public void onBindViewHolder(SplitUserViewHolder holder, int position) {
        final SplitUsrModel splitUser = splitUsers.get(position);
        holder.nameView.setText(splitUser.getName());
        // Country code and number are joined by one space, so code "91" and number "12345" show as
        // "91 12345"; a null part is printed as "null" by string concatenation.
        holder.mobileView.setText(splitUser.getCountryCode() + " " + splitUser.getMobileNo());
        holder.ticketView.setText(splitUser.getSplitTicket());
        if (!TextUtils.isEmpty(splitUser.getCountryFlag()))
            Picasso.with(context).load(splitUser.getCountryFlag()).into(holder.flagView);
        else {
            // Cancelling first stops an earlier load started for this reused view from finishing
            // later and overwriting the cleared image.
            Picasso.with(context).cancelRequest(holder.flagView);
            holder.flagView.setImageDrawable(null);
        }
        if (!TextUtils.isEmpty(splitUser.getQrCodeimg()))
            Picasso.with(context).load(splitUser.getQrCodeimg()).into(holder.qrCodeView);
        else {
            Picasso.with(context).cancelRequest(holder.qrCodeView);
            holder.qrCodeView.setImageDrawable(null);
        }
        // The listener captures this row's model, so a tap shares the contact bound at that
        // moment; each rebind replaces the listener.
        holder.shareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogHelper.getInstance().shareLink(context, splitUser.getName(), splitUser.getUrlPath());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return splitUsers == null ? 0 : splitUsers.size();
    }

    public class SplitUserViewHolder extends RecyclerView.ViewHolder {
        private ImageView flagView;
        private TextView nameView;
        private TextView mobileView;
        private TextView ticketView;
        private ImageView qrCodeView;
        private TextView shareView;

        public SplitUserViewHolder(View v) {
            super(v);
            flagView = v.findViewById(R.id.ivFlag);
            nameView = v.findViewById(R.id.tvName);
            mobileView = v.findViewById(R.id.tvMobile);
            ticketView = v.findViewById(R.id.tvcount);
            qrCodeView = v.findViewById(R.id.ivQrCode);
            shareView = v.findViewById(R.id.tvShare);
        }
    }
}
