/*
 * Binds a list of ComingUpResponse booking records to history cards in a RecyclerView and runs the
 * server calls those cards can start. onBindViewHolder picks which sections to show from each
 * booking's visibility flag and status id. It fills the text, seat chips, class prices and food
 * lines, then attaches click listeners that lead to resendConfirmation, loadFailedTransaction,
 * showTermsDialog, the QR dialog or the split-ticket dialog. A successful loadFailedTransaction
 * stores terms in the shared termsAndConditions field, and showTermsDialog later numbers and
 * displays them. Confirming that dialog calls verifyRedeem or verifyRefund, whose replies open the
 * voucher or refund dialog. Each network method shows a progress dialog before enqueuing and hides
 * it on failure or after handling the response.
 */
package app.bookinghistory;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.briralio.gcapp.screens.R;
import com.briralio.gcapp.screens.common.FlowLayout;
import com.briralio.gcapp.screens.homedashboard.HomeActivity;
import com.briralio.gcapp.screens.webservice.RestClient;
import com.briralio.gcapp.screens.webservice.request.BHResendConfirmation;
import com.briralio.gcapp.screens.webservice.request.RedeemRequest;
import com.briralio.gcapp.screens.webservice.response.BHFailedTransactionResponse;
import com.briralio.gcapp.screens.webservice.response.BHResendConfirmationResp;
import com.briralio.gcapp.screens.webservice.response.ComingUpResponse;
import com.briralio.gcapp.screens.webservice.response.VerifyRedeemResponse;
import com.briralio.gcapp.screens.webservice.responsemodel.Status;

import app.util.AppState;
import app.util.CustomTypefaceSpan;
import app.util.DialogHelper;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BookingHistoryAdapter extends RecyclerView.Adapter<BookingHistoryAdapter.BookingViewHolder> {
    /**
     * Several dialogs and the status "3" click cast this to Activity and finish it, so it must be
     * an Activity for those paths to work.
     */
    Context context;
    /**
     * Held by reference, not copied. getItemCount and onBindViewHolder read it directly, so
     * changes made by the owner show after a notify call.
     */
    ArrayList<ComingUpResponse> bookings;
    /**
     * Receives clicks on each card's expand toggle, with the adapter position and the toggle's
     * view id.
     */
    AdapterView.OnItemClickListener itemClickListener;
    /**
     * Shared by every row. loadFailedTransaction clears it and then replaces it with the server's
     * list, and showTermsDialog reads whatever it currently holds.
     */
    ArrayList<String> termsAndConditions = new ArrayList<>();

    /**
     * Only stores the three references. No views or network work happen until RecyclerView asks
     * for holders.
     */
    public BookingHistoryAdapter(Context context, ArrayList<ComingUpResponse> bookings, AdapterView.OnItemClickListener itemClickListener) {
        this.context = context;
        this.bookings = bookings;
        this.itemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public BookingHistoryAdapter.BookingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself. The parent is
        // still passed so the layout params from the XML are applied.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_history, parent, false);
        BookingViewHolder viewHolder = new BookingViewHolder(view);
        return viewHolder;
    }

    @SuppressLint({"WrongConstant", "NewApi", "ResourceAsColor"})
    @Override
    public void onBindViewHolder(@NonNull BookingViewHolder holder, int position) {
        // The whole bind runs inside one try. Any exception from a null field or a malformed
        // string lands in the catch at the end, which removes this row's click listeners.
        try {
            final ComingUpResponse booking = bookings.get(position);
            // A "true" flag means expanded: status "1" shows the subtotal section and any other
            // status shows the redeem section, with the toggle turned 180 degrees. A null flag
            // throws and goes to the catch.
            if (bookings.get(position).getIsVisible().equals("true")) {
                if ("1".equalsIgnoreCase(booking.getStatusid())) {
                    holder.subTotalLayout.setVisibility(View.VISIBLE);
                    holder.redeemLayout.setVisibility(View.GONE);
                    holder.expandToggle.setImageResource(R.drawable.down);
                    holder.expandToggle.setRotation(180);
                } else {
                    holder.redeemLayout.setVisibility(View.VISIBLE);
                    holder.subTotalLayout.setVisibility(View.GONE);
                    holder.expandToggle.setImageResource(R.drawable.down);
                    holder.expandToggle.setRotation(180);
                }
            } else {
                // Collapsed cards hide both sections and reset the toggle rotation to 0. Recycled
                // holders may come back rotated, so this reset is needed.
                if ("1".equalsIgnoreCase(booking.getStatusid())) {
                    holder.subTotalLayout.setVisibility(View.GONE);
                    holder.redeemLayout.setVisibility(View.GONE);
                    holder.expandToggle.setImageResource(R.drawable.down);
                    holder.expandToggle.setRotation(0);
                } else {
                    holder.redeemLayout.setVisibility(View.GONE);
                    holder.subTotalLayout.setVisibility(View.GONE);
                    holder.expandToggle.setImageResource(R.drawable.down);
                    holder.expandToggle.setRotation(0);
                }
            }
            // A null or empty status id skips this whole block, so the failure section keeps
            // whatever visibility the holder had before.
            if (booking.getStatusid() == null || booking.getStatusid().equalsIgnoreCase("")) {
            } else {
                // Status "1" hides the failure block and its divider. Every other id shows them
                // and first hides the voucher block, action button and button layout, so the
                // branches below only turn on what they need.
                if (booking.getStatusid().equalsIgnoreCase("1")) {
                    holder.bookFailLayout.setVisibility(View.GONE);
                    holder.divider.setVisibility(View.GONE);
                } else {
                    holder.bookFailLayout.setVisibility(View.VISIBLE);
                    holder.divider.setVisibility(View.VISIBLE);
                    holder.paymentStatus.setText(booking.getPaymentMessage());
                    holder.paymentReason.setText(booking.getReason());
                    holder.voucherRedeemLayout.setVisibility(View.GONE);
                    holder.redeemRefundButton.setVisibility(View.GONE);
                    holder.buttonLayout.setVisibility(View.GONE);

                    // Status "2" shows the action button with the red_ref label, and its click
                    // handler below calls loadFailedTransaction for this booking.
                    if (booking.getStatusid().equalsIgnoreCase("2")) {
                        holder.redeemRefundButton.setVisibility(View.VISIBLE);
                        holder.redeemRefundButton.setText(context.getString(R.string.red_ref));
                        holder.voucherRedeemLayout.setVisibility(View.GONE);
                    } else if (booking.getStatusid().equalsIgnoreCase("3")) {
                        // Status "3" shows the voucher block and labels the button booking_text.
                        // Expiry reads as the voucher_expiry_date string, a space, then the raw
                        // date.
                        holder.redeemRefundButton.setVisibility(View.VISIBLE);
                        holder.redeemRefundButton.setText(context.getString(R.string.booking_text));
                        holder.voucherRedeemLayout.setVisibility(View.VISIBLE);
                        holder.voucherNumber.setText(booking.getVoucher());
                        holder.voucherExpiry.setText(context.getString(R.string.voucher_expiry_date) + " " + booking.getExpireddate());
                    } else if (booking.getStatusid().equalsIgnoreCase("4")
                            || booking.getStatusid().equalsIgnoreCase("5") || booking.getStatusid().equalsIgnoreCase("4")) {
                        // These ids keep both the button and the voucher block hidden. Any id not
                        // matched here leaves them hidden too, from the resets above.
                        holder.redeemRefundButton.setVisibility(View.GONE);
                        holder.voucherRedeemLayout.setVisibility(View.GONE);
                    }
                }
            }
            // Both language and experience present gives "language, experience", for example
            // "English" and "IMAX" give "English, IMAX". Only a language gives the language. With
            // no language, the experience is used as it is, even if null or empty.
            String experience = "";
            // toUpperCase throws on a null movie name, which ends the bind in the catch.
            holder.movieName.setText(booking.getMovieName().toUpperCase());
            if (booking.getLanguage() != null && !booking.getLanguage().equalsIgnoreCase("") && booking.getExperience() != null && !booking.getExperience().equalsIgnoreCase("")) {
                experience = booking.getLanguage() + ", " + booking.getExperience();
            } else {
                if (booking.getLanguage() != null && !booking.getLanguage().equalsIgnoreCase("")) {
                    experience = booking.getLanguage();
                    if (booking.getExperience() != null && !booking.getExperience().equalsIgnoreCase("")) {
                        experience = "";
                    }
                } else {
                    experience = booking.getExperience();
                }
            }
            // An empty or "0" fee hides bookingLayout, which a recycled holder may still show. A
            // real fee turns it on.
            if (booking.getBookingFee().equalsIgnoreCase("") || booking.getBookingFee().equals("0")) {
                holder.bookingLayout.setVisibility(View.GONE);
            } else {
                holder.bookingLayout.setVisibility(View.VISIBLE);
                // The fee string is shown exactly as received, with no formatting or currency.
                holder.bookingFeeAmount.setText(booking.getBookingFee());
            }
            holder.languageExperience.setText(experience);
            holder.movieNameImage.setText(booking.getMovieName().toUpperCase());
            holder.showDate.setText(booking.getShowDate());
            holder.showTime.setText(booking.getShowTime());
            holder.cinemaName.setText(booking.getCinemaName());
            holder.screenName.setText(booking.getScreenName());
            holder.movieRating.setText(booking.getRating());
            // Images load only for a non-empty URL. Otherwise the movie image keeps the image from
            // its previous binding, and the QR code view is cleared.
            if (booking.getMovieImage() != null && !booking.getMovieImage().equalsIgnoreCase("")) {
                // Picasso loads the image asynchronously into the view.
                Picasso.with(context).load(booking.getMovieImage()).into(holder.movieImage);
            }
            if (booking.getQRCode() != null && !booking.getQRCode().equalsIgnoreCase("")) {
                Picasso.with(context).load(booking.getQRCode()).into(holder.qrCodeImage);
            } else {
                // Cancelling first stops an earlier QR load for this recycled view from finishing
                // after the image is cleared.
                Picasso.with(context).cancelRequest(holder.qrCodeImage);
                holder.qrCodeImage.setImageDrawable(null);
            }
            // When the seat list is null or empty, this block is skipped, so the seat chips and
            // ticket label keep their content from the holder's previous binding.
            if (booking.getSeat() != null && booking.getSeat().size() > 0) {
                // The list's toString form, for example "[A1, A2]", has its brackets stripped and
                // is split on commas into "A1" and " A2". Pieces after the first keep their
                // leading space.
                ArrayList<String> Final = new ArrayList<>(Arrays.asList(booking.getSeat().toString().replaceAll("\\[|\\]", "").split("\\,")));
                // Old chips are removed so a recycled holder does not add this booking's seats to
                // the previous one's.
                holder.seatLayout.removeAllViews();
                for (int m = 0; m < Final.size(); m++) {
                    TextView seat = AppState.createSeatView("" + Final.get(m), context);
                    seat.setSingleLine(true);
                    seat.setGravity(Gravity.CENTER);
                    seat.setText("" + Final.get(m));
                    seat.setPadding(2, 2, 2, 2);
                    // Ids run from 1 up to the seat count, in list order.
                    seat.setId(m + 1);
                    seat.setTextSize(9);
                    holder.seatLayout.addView(seat);
                }


                // Both typefaces are created from the asset files on every bind that has seats.
                Typeface typeface_gordita_bold = Typeface.createFromAsset(context.getAssets(), "fonts/GorditaBold.otf");
                Typeface typeface_gordita_regular = Typeface.createFromAsset(context.getAssets(), "fonts/GorditaRegular.otf");
                // The count is the number of comma pieces. Three seats give "3\nTICKETS": the
                // regular font covers "3" (0 to 1) and the bold font covers 1 to 9, the eight
                // characters of "\nTICKETS".
                String number = String.valueOf(Final.size());
                Spannable spannable = new SpannableString(number + "\nTICKETS");
                spannable.setSpan(new CustomTypefaceSpan("", typeface_gordita_regular), 0, number.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new CustomTypefaceSpan("", typeface_gordita_bold), number.length(), number.length() + 7 + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.ticketText.setText(spannable);
            }

            // The label is "SUB TOTAL": regular covers "SUB" (0 to 3) and bold covers 3 to 9, the
            // six characters " TOTAL".
            Typeface typeface_gordita_bold = Typeface.createFromAsset(context.getAssets(), "fonts/GorditaBold.otf");
            Typeface typeface_gordita_regular = Typeface.createFromAsset(context.getAssets(), "fonts/GorditaRegular.otf");
            String number = "SUB";
            Spannable spannable = new SpannableString(number + " " + "TOTAL");
            spannable.setSpan(new CustomTypefaceSpan("", typeface_gordita_regular), 0, number.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new CustomTypefaceSpan("", typeface_gordita_bold), number.length(), number.length() + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.subTotalLabel.setText(spannable);
            // Each class entry is split on commas, then each piece on "-", with the left part as
            // class name and the right as price. The entry "Gold-50,Silver-30" gives
            // "Gold\nSilver" and "50\n30". A piece without "-" throws into the catch.
            if (booking.getClassName() != null && booking.getClassName().size() > 0) {
                String className = "";
                String price = "";
                for (int i = 0; i < booking.getClassName().size(); i++) {
                    String mm = booking.getClassName().get(i);
                    String sZoneAmt = mm;
                    String[] lines = sZoneAmt.split("\\,");

                    for (int s = 0; s < lines.length; s++) {
                        String line = lines[s];
                        String[] words = line.split("\\-");
                        if (TextUtils.isEmpty(className)) {
                            // The first pair is stored untrimmed. Later pairs are trimmed and
                            // joined with newlines so names and prices line up row by row.
                            className = words[0];
                            price = words[1];
                        } else {
                            className = className + "\n" + words[0].trim();
                            price = price + "\n" + words[1].trim();
                        }

                    }
                }
                holder.ticketAmount.setText(className);
                holder.subTotalAmount.setText(price);
                // The total is shown only when class names exist. Otherwise all three amount views
                // keep the holder's earlier text.
                holder.totalAmountToPay.setText(booking.getTotalAmount());
            }

            // Each food item is "name=amount". The name, a newline and the amount each go to their
            // own column, with a trailing newline per item so the two columns stay row-aligned.
            if (booking.getFoodDescription() != null && booking.getFoodDescription().size() > 0) {
                holder.fnbLayout.setVisibility(View.VISIBLE);
                StringBuilder descriptions = new StringBuilder();
                StringBuilder prices = new StringBuilder();
                for (String items : booking.getFoodDescription()) {
                    String[] foods = items.split("\\=");
                    String foodName;
                    String foodAmt;
                    // Names longer than 24 characters break after the 24th onto a second line. The
                    // amount gets a leading newline so it sits beside the second line. A
                    // 30-character name becomes 24 characters, a newline and 6 characters.
                    if (foods[0].length() > 24) {
                        foodName = foods[0].substring(0, 24);
                        foodName = foodName + "\n";
                        foodName = foodName + foods[0].substring(24);
                        foodAmt = "\n" + foods[1];
                    } else {
                        foodName = foods[0];
                        foodAmt = foods[1];
                    }
                    descriptions.append(foodName);
                    descriptions.append("\n");

                    prices.append(foodAmt);
                    prices.append("\n");
                }
                holder.fnbDescriptions.setText(descriptions.toString());
                holder.fnbAmounts.setText(prices.toString());
            } else {
                holder.fnbLayout.setVisibility(View.GONE);
            }
            // Listeners are replaced on every bind and capture this booking. The status is read at
            // click time from that captured object.
            holder.redeemRefundButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (booking.getStatusid().equalsIgnoreCase("2")) {
                        loadFailedTransaction(booking.getBookingInfoId(), holder.redeemRefundButton, holder.buttonLayout);
                    } else if (booking.getStatusid().equalsIgnoreCase("3")) {
                        // HomeActivity is started and then the current Activity finished, which
                        // needs context to be an Activity.
                        Intent i = new Intent(context, HomeActivity.class);
                        context.startActivity(i);
                        ((Activity) context).finish();
                    }
                }
            });
            holder.redeemButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showTermsDialog("redeem", booking);
                }
            });
            holder.refundButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showTermsDialog("refund", booking);
                }
            });
            // The confirm-type choice is hidden on each bind. The booking id line reads the
            // booking_confirm string, a space, then the id.
            holder.confirmTypeLayout.setVisibility(View.GONE);
            holder.bookingIdText.setVisibility(View.VISIBLE);
            holder.bookingIdText.setText(String.format("%s %s", context.getResources().getString(R.string.booking_confirm), booking.getBookingId()));
            // This text starts an EMAIL resend for the captured booking right away.
            holder.resendConfirmText.setTag(position);
            holder.resendConfirmText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = (int) v.getTag();
                    resendConfirmation(booking.getBookingInfoId(), "EMAIL");
                }
            });

            // Each tag is set to the bound position, and the listeners below compare it with the
            // position captured in this bind. Every rebind rewrites both together.
            holder.emailText.setTag(position);
            holder.smsText.setTag(position);
            holder.expandImage.setTag(position);
            holder.splitTicketText.setTag(position);

            holder.emailText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = (int) v.getTag();
                    // On a match, the choice row is hidden before the EMAIL resend starts.
                    if (pos == position) {
                        holder.confirmTypeLayout.setVisibility(View.GONE);
                        resendConfirmation(booking.getBookingInfoId(), "EMAIL");
                    }
                }
            });
            holder.smsText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = (int) v.getTag();
                    // On a match, the choice row is hidden before the SMS resend starts.
                    if (pos == position) {
                        holder.confirmTypeLayout.setVisibility(View.GONE);
                        resendConfirmation(booking.getBookingInfoId(), "SMS");
                    }
                }
            });
            holder.expandImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = (int) v.getTag();
                    if (pos == position) {
                        // The QR dialog receives the URL string, even if null or empty.
                        showQrCodeDialog(booking.getQRCode());
                    }
                }
            });
            holder.splitTicketText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = (int) v.getTag();
                    if (pos == position) {
                        // The split-ticket dialog opens only when DialogHelper.checkNetwork
                        // returns true. Otherwise a short toast asks the user to check the
                        // connection.
                        if (DialogHelper.checkNetwork(context)) {
                            DialogHelper.openSplitTickets(context, booking.getBookingInfoId());
                        } else {
                            Toast.makeText(context, "Please check internet connection", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // Clearing these eight listeners stops a half-bound recycled row from acting on the
            // booking it showed earlier.
            for (View v : new View[]{holder.redeemRefundButton, holder.redeemButton, holder.refundButton, holder.resendConfirmText,
                    holder.emailText, holder.smsText, holder.expandImage, holder.splitTicketText}) {
                v.setOnClickListener(null);
            }
        }

    }

    @Override
    public int getItemCount() {
        // The count comes straight from the shared list, so rows track its current size.
        return bookings.size();
    }

    /**
     * Looks up every child view once per holder, so binds only set values and listeners on the
     * cached references.
     */
    public class BookingViewHolder extends RecyclerView.ViewHolder {
        ImageView expandImage, movieImage, qrCodeImage;
        TextView movieNameImage, movieName, cinemaName, showDate, languageExperience, screenName, novoExperience, showTime, ticketText, ticketAmount,
                bookingIdText, totalAmountToPay, subTotalAmount;
        FlowLayout seatLayout;
        TextView subTotalLabel;
        LinearLayout subTotalLayout;
        ImageView expandToggle;
        LinearLayout bookFailLayout;
        TextView movieRating;
        View divider;
        View redeemLayout;
        TextView paymentStatus;
        TextView paymentReason;
        Button redeemRefundButton;
        TextView voucherNumber;
        TextView voucherExpiry;
        LinearLayout voucherRedeemLayout;
        LinearLayout buttonLayout;
        Button redeemButton;
        Button refundButton;
        TextView resendConfirmText;
        TextView splitTicketText;
        LinearLayout confirmTypeLayout;
        TextView smsText, emailText;
        LinearLayout bookingLayout;
        TextView bookingFeeAmount;
        TextView fnbDescriptions;
        TextView fnbAmounts;
        private RelativeLayout fnbLayout;

        public BookingViewHolder(@NonNull View itemView) {
            super(itemView);
            expandImage = itemView.findViewById(R.id.img_expand);
            movieImage = itemView.findViewById(R.id.movie_image);
            qrCodeImage = itemView.findViewById(R.id.img_qr_code);
            movieNameImage = itemView.findViewById(R.id.movie_name_image);
            movieName = itemView.findViewById(R.id.tv_movie_name);
            cinemaName = itemView.findViewById(R.id.tv_movie_cinema);
            showDate = itemView.findViewById(R.id.movie_date);
            languageExperience = itemView.findViewById(R.id.tv_movie_lang_exp);
            screenName = itemView.findViewById(R.id.tv_movie_screen);
            novoExperience = itemView.findViewById(R.id.novo_exp);
            showTime = itemView.findViewById(R.id.movie_time);
            ticketText = itemView.findViewById(R.id.ticket_text);
            ticketAmount = itemView.findViewById(R.id.tic_amount);
            bookingIdText = itemView.findViewById(R.id.txt_booking_id);
            totalAmountToPay = itemView.findViewById(R.id.totalAmountToPay);
            subTotalAmount = itemView.findViewById(R.id.tv_sub_total_amt);
            seatLayout = itemView.findViewById(R.id.tvSeatNo);
            subTotalLabel = itemView.findViewById(R.id.tv_sub_total);
            subTotalLayout = itemView.findViewById(R.id.sub_total_layout);
            expandToggle = itemView.findViewById(R.id.img_more_less);
            bookFailLayout = itemView.findViewById(R.id.book_fail_layout);
            movieRating = itemView.findViewById(R.id.tv_movie_rating);
            divider = itemView.findViewById(R.id.view1);
            redeemLayout = itemView.findViewById(R.id.redeem_layout);
            paymentReason = itemView.findViewById(R.id.tv_payment_reason);
            paymentStatus = itemView.findViewById(R.id.tv_payment_status);
            redeemRefundButton = itemView.findViewById(R.id.btn_red_ref);
            voucherNumber = itemView.findViewById(R.id.tv_voucher_no);
            voucherExpiry = itemView.findViewById(R.id.tv_voucher_exp_date);
            voucherRedeemLayout = itemView.findViewById(R.id.voucher_redeem_layout);
            buttonLayout = itemView.findViewById(R.id.button_layout);
            redeemButton = itemView.findViewById(R.id.btn_redeem);
            refundButton = itemView.findViewById(R.id.btn_refund);
            resendConfirmText = itemView.findViewById(R.id.txt_resend_confirm);
            splitTicketText = itemView.findViewById(R.id.txt_split_ticktet);
            confirmTypeLayout = itemView.findViewById(R.id.confirm_type_layout);
            smsText = itemView.findViewById(R.id.txt_sms);
            emailText = itemView.findViewById(R.id.txt_email);
            bookingLayout = itemView.findViewById(R.id.booking_layou);
            bookingFeeAmount = itemView.findViewById(R.id.feeamount);
            fnbDescriptions = (TextView) itemView.findViewById(R.id.tvFnbDescs);
            fnbAmounts = (TextView) itemView.findViewById(R.id.tvFnbAmts);
            // The toggle forwards to the adapter's listener with a null parent, the holder's
            // current adapter position and the toggle's own id. Expanding or collapsing is done by
            // the listener's owner through the visibility flag.
            expandToggle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemClickListener.onItemClick(null, view, getAdapterPosition(), view.getId());
                }
            });
            // This lookup runs after the listener is attached and before any bind reads fnbLayout.
            fnbLayout = (RelativeLayout)itemView.findViewById(R.id.rlFnbLayout);
        }
    }


    /**
     * Shows the QR code in a full-screen dialog with no title and a white background. Back or an
     * outside tap closes it, and Picasso loads the URL into the dialog's image view.
     */
    private void showQrCodeDialog(String qrcode) {
        final Dialog mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = mDialog.getWindow();
        mDialog.setContentView(R.layout.qrcode_popup);
        window.setGravity(Gravity.CENTER);
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                Color.WHITE));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mDialog.setCancelable(true);
        Picasso.with(context).load(qrcode).into((ImageView) mDialog.findViewById(R.id.qrcode));
        mDialog.show();
    }

    /**
     * Full-screen dialog greeting the user by name with the voucher code. Its close button and its
     * link both finish the host Activity rather than only dismissing the dialog.
     */
    private void showVoucherDialog(String name, String voucher) {
        final Dialog mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = mDialog.getWindow();
        mDialog.setContentView(R.layout.popup_redeem);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mDialog.setCancelable(true);
        ((TextView) mDialog.findViewById(R.id.txt_name)).setText("Dear " + name + ",");
        ((TextView) mDialog.findViewById(R.id.txt_your_voucher_code)).setText(context.getString(R.string.your_voucher_code) + " " + voucher);
        ((Button) mDialog.findViewById(R.id.close)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) context).finish();
            }
        });
        TextView link_text = ((TextView) mDialog.findViewById(R.id.txt_clickhere));
        link_text.setText("Click Here to begin booking");
        // Setting the movement method before reading the text back makes the TextView keep its
        // text as a Spannable, which the cast below relies on and which lets the span receive
        // taps.
        link_text.setMovementMethod(LinkMovementMethod.getInstance());
        Spannable spans = (Spannable) link_text.getText();
        ClickableSpan click_span = new ClickableSpan() {

            @Override
            public void onClick(View view) {
                ((Activity) context).finish();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // super is not called, so the link is drawn in yellow without the default
                // underline.
                ds.setColor(ContextCompat.getColor(context, R.color.yellow));
            }
        };
        // 0 to 10 covers exactly "Click Here", the first ten characters of the text set above.
        spans.setSpan(click_span, 0, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        link_text.setText(spans);
        // Outside taps are ignored, but setCancelable(true) still lets back dismiss the dialog.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
    }

    /**
     * Shows the server's status description. Closing finishes the host Activity, the same as the
     * voucher dialog.
     */
    private void showRefundDialog(String statusDesc) {
        final Dialog mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = mDialog.getWindow();
        mDialog.setContentView(R.layout.popup_refund);
        window.setGravity(Gravity.CENTER);
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mDialog.setCancelable(true);
        ((TextView) mDialog.findViewById(R.id.txt_refund_status)).setText(statusDesc);
        ((Button) mDialog.findViewById(R.id.close)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) context).finish();
            }
        });
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
    }

    /**
     * Plain message dialog for the resend results. Its close control only dismisses, so the user
     * stays on the screen.
     */
    private void showMessageDialog(String message) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        dialog.setContentView(R.layout.custom_dialog);
        window.setGravity(Gravity.CENTER);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCancelable(true);
        ((TextView) dialog.findViewById(R.id.tvDialog)).setText(message);
        ((LinearLayout) dialog.findViewById(R.id.tvclose)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * The terms dialog must confirm with the checkbox before the redeem or refund call runs. Back
     * arrow, back key and outside tap all dismiss it without a call.
     */
    private void showTermsDialog(final String action, final ComingUpResponse booking) {
        final Dialog mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = mDialog.getWindow();
        mDialog.setContentView(R.layout.activity_terms);
        window.setGravity(Gravity.CENTER);
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mDialog.setCancelable(true);
        /*Init views*/

        ImageView ivBackArrowToolbar = mDialog.findViewById(R.id.ivBackArrowToolbar);
        final CheckBox checkBox = mDialog.findViewById(R.id.checkbox);
        ivBackArrowToolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        String data = "";
        // Terms are numbered from 1 and joined with newlines, for example "1. a\n2. b". An empty
        // list leaves the text empty.
        for (int i = 0; i < termsAndConditions.size(); i++) {
            if (data.equalsIgnoreCase("")) {
                data = i + 1 + ". " + termsAndConditions.get(i).toString();
            } else {
                data = data + "\n" + (i + 1) + ". " + termsAndConditions.get(i).toString();
            }
        }
        ((TextView) mDialog.findViewById(R.id.txt_terms_conditions)).setText(data);
        ((RelativeLayout) mDialog.findViewById(R.id.pay_layout)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While unchecked, a toast shows and the dialog stays open. Once checked, the
                // matching verify call starts and then the dialog dismisses, so the progress
                // dialog shows behind it.
                if (checkBox.isChecked()) {
                    if (action.equalsIgnoreCase("redeem")) {
                        verifyRedeem(booking.getBookingInfoId());
                    } else if (action.equalsIgnoreCase("refund")) {
                        verifyRefund(booking.getBookingInfoId());
                    }
                    mDialog.dismiss();
                } else {
                    Toast.makeText(context, "Please accept terms and conditions", Toast.LENGTH_SHORT).show();
                }
            }
        });
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.show();
    }

    /**
     * Posts the booking id and channel ("EMAIL" or "SMS") and shows the server's status
     * description in a message dialog. A missing body or status gives the retry toast instead.
     */
    public void resendConfirmation(String bookingId, String bookingType) {
        AppState.showProgressDialog(context, "");
        RestClient.getapiclient(context)
                .resendCofirmation(new BHResendConfirmation(bookingId, bookingType))
                .enqueue(new Callback<BHResendConfirmationResp>() {
                    @Override
                    public void onFailure(Call<BHResendConfirmationResp> call, Throwable t) {
                        // Network or parse failure: hide the progress dialog and ask the user to
                        // try again.
                        AppState.hideProgressDialog();
                        Toast.makeText(context, context.getString(R.string.please_try), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(Call<BHResendConfirmationResp> call, Response<BHResendConfirmationResp> response) {
                        try {
                            BHResendConfirmationResp resp = response.body();
                            if (resp != null) {
                                if (resp.getStatus() != null) {
                                    // Either branch shows the same description, so the user sees
                                    // the server's wording whatever the id.
                                    if (resp.getStatus().getId().equalsIgnoreCase("1") && resp.getStatus().getId() != null) {
                                        showMessageDialog(resp.getStatus().getDescription());
                                    } else {
                                        showMessageDialog(resp.getStatus().getDescription());
                                    }
                                } else {
                                    Toast.makeText(context, context.getString(R.string.please_try), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(context, context.getString(R.string.please_try), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Runs after the try/catch, so the progress dialog is hidden even when
                        // handling the body throws.
                        AppState.hideProgressDialog();
                    }
                });
    }

    /**
     * Asks the server about a failed booking. The button and layout passed in belong to the row
     * whose action button was tapped and are switched when the reply arrives.
     */
    public void loadFailedTransaction(String bookingId, Button redeemRefundButton, LinearLayout buttonLayout) {
        if (termsAndConditions != null) {
            // Clearing first means a failed or rejected reply leaves no terms from an earlier
            // booking for showTermsDialog.
            termsAndConditions.clear();
        }

        AppState.showProgressDialog(context, "");
        RestClient.getapiclient(context)
                .getFailedTransactiondetails(new RedeemRequest(bookingId))
                .enqueue(new Callback<BHFailedTransactionResponse>() {
                    @Override
                    public void onFailure(Call<BHFailedTransactionResponse> call, Throwable t) {
                        AppState.hideProgressDialog();
                        Toast.makeText(context, context.getString(R.string.please_try), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(Call<BHFailedTransactionResponse> call, Response<BHFailedTransactionResponse> response) {
                        try {
                            BHFailedTransactionResponse resp = response.body();
                            if (resp != null) {
                                if (resp.getStatus() != null && resp.getStatus().getId() != null) {
                                    if (resp.getStatus().getId().equalsIgnoreCase("1")) {
                                        // Success replaces the shared list with the server's terms
                                        // and swaps the single action button for the redeem and
                                        // refund buttons, whose clicks open showTermsDialog.
                                        termsAndConditions = resp.getTermsandConditions();
                                        redeemRefundButton.setVisibility(View.GONE);
                                        buttonLayout.setVisibility(View.VISIBLE);
                                    } else {
                                        // Any other id puts the action button back, hides the
                                        // choice buttons and toasts the server's description.
                                        redeemRefundButton.setVisibility(View.VISIBLE);
                                        buttonLayout.setVisibility(View.GONE);
                                        Toast.makeText(context, resp.getStatus().getDescription(), Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(context, context.getString(R.string.please_try), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(context, context.getString(R.string.please_try), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        AppState.hideProgressDialog();
                    }
                });
    }

    /**
     * Redeem check for a booking. Status "1" opens the voucher dialog with the returned user name
     * and code, and any other id shows its description in the refund dialog.
     */
    public void verifyRedeem(String bookingId) {
        AppState.showProgressDialog(context, "");
        RestClient.getapiclient(context)
                .vreifyRedeem(new RedeemRequest(bookingId))
                .enqueue(new Callback<VerifyRedeemResponse>() {
                    @Override
                    public void onFailure(Call<VerifyRedeemResponse> call, Throwable t) {
                        AppState.hideProgressDialog();
                        Toast.makeText(context, context.getString(R.string.please_try), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(Call<VerifyRedeemResponse> call, Response<VerifyRedeemResponse> response) {
                        try {
                            VerifyRedeemResponse resp = response.body();
                            if (resp != null) {
                                if (resp.getStatus() != null && resp.getStatus().getId() != null) {
                                    if (resp.getStatus().getId().equalsIgnoreCase("1")) {
                                        showVoucherDialog(resp.getUserName(), resp.getVoucherCode());
                                    } else {
                                        // Both dialogs finish the host Activity when closed.
                                        showRefundDialog(resp.getStatus().getDescription());
                                    }
                                } else {
                                    Toast.makeText(context, context.getString(R.string.please_try), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(context, context.getString(R.string.please_try), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        AppState.hideProgressDialog();
                    }
                });
    }

    /**
     * Refund check for a booking, sent with the same request type as redeem. Any status with an id
     * opens the refund dialog with its description, and a missing status gives the retry toast.
     */
    public void verifyRefund(String bookingId) {
        AppState.showProgressDialog(context, "");
        RestClient.getapiclient(context)
                .vreifyRefund(new RedeemRequest(bookingId))
                .enqueue(new Callback<BHResendConfirmationResp>() {
                    @Override
                    public void onFailure(Call<BHResendConfirmationResp> call, Throwable t) {
                        AppState.hideProgressDialog();
                        Toast.makeText(context, context.getString(R.string.please_try), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(Call<BHResendConfirmationResp> call, Response<BHResendConfirmationResp> response) {
                        try {
                            // A null body is treated like a missing status.
                            BHResendConfirmationResp body = response.body();
                            Status status = body != null ? body.getStatus() : null;
                            if (status != null && status.getId() != null) {
                                if (status.getId().equalsIgnoreCase("1")) {
                                    showRefundDialog(status.getDescription());
                                } else {
                                    showRefundDialog(status.getDescription());
                                }
                            } else {
                                Toast.makeText(context, context.getString(R.string.please_try), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Hidden after handling, including when the try block threw.
                        AppState.hideProgressDialog();
                    }
                });
    }
}
