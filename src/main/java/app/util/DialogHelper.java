/*
 * Builds full-screen Android dialogs and runs a few network calls for a cinema booking flow.
 * Booking values saved in SearchPrefs and OfferStore go out through RestClient with Retrofit
 * callbacks. Each answer either opens the next screen or shows a message dialog whose close button
 * acts on a string code. The network checks lead into the maintenance dialog. Picking a country
 * saves it in UserSession, then fetches countries and CMS pages, which leads to the home screen.
 * The popup methods run on the shared instance from getInstance, store the caller's DialogCallback
 * and hand the Dialog back on button presses.
 */
package app.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Vibrator;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.promotion.ActivityTracker;
import app.promotion.ItemClickSupport;
import app.promotion.OfferStore;
import app.promotion.SessionTimer;
import app.search.adapters.CountryAdapter;
import app.dialog.ExpiringPointsAdapter;

import app.storage.ObjectStore;

import com.briralio.gcapp.screens.R;
import com.briralio.gcapp.screens.common.CommonTextview;
import com.briralio.gcapp.screens.common.MyApplication;
import com.briralio.gcapp.screens.foodandbeverages.FoodAndBeveragesActivity;
import com.briralio.gcapp.screens.homedashboard.HomeActivity;
import com.briralio.gcapp.screens.screenActivity.BookingReview;
import com.briralio.gcapp.screens.screenActivity.SplashscreenActivity;
import com.briralio.gcapp.screens.seatLayout.SeatlayoutActivity;
import com.briralio.gcapp.screens.splitticket.SplitShareTickets;
import com.briralio.gcapp.screens.splitticket.SplitTicket;
import com.briralio.gcapp.screens.webservice.RestClient;
import com.briralio.gcapp.screens.webservice.request.CancelRequest;
import com.briralio.gcapp.screens.webservice.request.SeatBlockRequest;
import com.briralio.gcapp.screens.webservice.response.CMSPageResponse;
import com.briralio.gcapp.screens.webservice.response.CancelResponse;
import com.briralio.gcapp.screens.webservice.response.CoutriesModel;
import com.briralio.gcapp.screens.webservice.response.GetCountryResponse;
import com.briralio.gcapp.screens.webservice.response.NationalityModel;
import com.briralio.gcapp.screens.webservice.response.Offer;
import com.briralio.gcapp.screens.webservice.response.OfferTicket;
import com.briralio.gcapp.screens.webservice.response.PointsExpiry;
import com.briralio.gcapp.screens.webservice.response.SPCountry;
import com.briralio.gcapp.screens.webservice.response.SeatBlockModel;
import com.briralio.gcapp.screens.webservice.response.SplitUserResp;
import com.briralio.gcapp.screens.webservice.responsemodel.CountryCodeArraylist;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import androidx.core.content.ContextCompat;

public class DialogHelper {
    /**
     * Created on the first getInstance call and reused after that; the instance methods below run
     * on it.
     */
    private static DialogHelper instance = null;

    /**
     * Overwritten by each of showCommonPopup, showPopup and showPositivePopup. Their click
     * handlers call the callback parameter they captured, not this field, so a later popup does
     * not redirect an earlier one's buttons.
     */
    private DialogCallback callback;

    static ArrayList<NationalityModel> nationalities = new ArrayList<>();
    public static ArrayList<CountryCodeArraylist> countryCodes = new ArrayList<>();

    /**
     * Both methods receive the Dialog that was clicked. None of the popups here dismisses itself
     * on a button press, so the implementer must dismiss it.
     */
    public interface DialogCallback {
        void onPositive(Dialog dialog);

        void onNegative(Dialog dialog);
    }

    /**
     * Updates a countdown label and returns status unchanged. millis of -1 means time ran out: the
     * saved cinema id is blanked, the label reads 00:00 and an expiry message opens. Otherwise the
     * label text comes from SessionTimer.getRemainingText, not from millis. millis only chooses an
     * effect: exactly 90 vibrates for a second, and anything below 90 blinks the label and turns
     * it red. The -1 check runs first, so -1 never reaches the below-90 branch.
     */
    public static String updateTimer(Context ctx, TextView textView, String status, long millis) {
        try {
            if (millis == -1) {
                String cinemaId = "";
                // An empty cinema id is stored, so the expired selection is not kept in
                // SearchPrefs.
                new SearchPrefs(ctx).putString(AppState.CINEMA_ID, cinemaId);
                textView.setText("00:00");
                String message = "\u0627\u0646\u062a\u0647\u062a \u0635\u0644\u0627\u062d\u064a\u0629 \u062d\u062c\u0632\u0643! \u0627\u0644\u0631\u062c\u0627\u0621 \u0627\u0644\u0645\u062d\u0627\u0648\u0644\u0629 \u062b\u0627\u0646\u064a\u0629\u064b\nYour booking has expired! Please try again";
                // Code "0" makes the dialog's close button also clear the applied offer and finish
                // the activity.
                showMessageDialog(ctx, message, "0");
            } else {
                // One fade from transparent to opaque over 400 ms. A repeat count of 0 plays it
                // once, so the label blinks once for each call made below 90.
                Animation anim = new AlphaAnimation(0.0f, 1.0f);
                anim.setDuration(400); //You can manage the blinking time with this parameter
                anim.setRepeatMode(Animation.REVERSE);
                anim.setRepeatCount(0);

                textView.setText(SessionTimer.getRemainingText());
                // The equality test is checked before the less-than test. Tracing values: 91 only
                // updates text, 90 vibrates for 1000 ms without turning red, and 89 blinks and
                // turns red.
                if (millis == 90) {
                    Vibrator v = (Vibrator) ctx.getSystemService(Context.VIBRATOR_SERVICE);
                    v.vibrate(1000);
                } else if (millis < 90) {
                    textView.startAnimation(anim);
                    textView.setTextColor(Color.RED);
                }

            }
        } catch (Exception e) {
            // Any exception, such as a missing view or service, is printed and swallowed; the
            // status is still returned.
            e.printStackTrace();
        }
        return status;
    }

    /**
     * Builds a seat-block request from stored booking values and the applied offer, then on
     * success opens food and beverages or the booking review. SEAT_DATA must split on '@' into at
     * least six parts: 0 ticket info, 1 selected seats, 2 class, 3 user session id, 5 seat count;
     * part 4 is not read here. from names the caller. "signin", "signup" and "guest" change what
     * happens on errors and failures. ctx must be an Activity, because it is finished on success.
     */
    public static void blockSeats(Context ctx, String from) {
        final SearchPrefs sharedPreference = new SearchPrefs(ctx);
        // Example: "T1@A1,A2@GOLD@U9@x@2" gives ticket info T1, seats A1,A2, class GOLD, user
        // session U9, and 2 as the seat count passed to food and beverages.
        final String[] seatData = sharedPreference.getString(AppState.SEAT_DATA).split("@");

        try {
            // The loader stays up until one of the two Retrofit callbacks below hides it.
            AppState.showLoader(ctx, "Loading...");

            SeatBlockRequest obj = new SeatBlockRequest();
            obj.setTicketinfo(seatData[0]);
            obj.setSelectedseats(seatData[1]);
            obj.setCinemaclass(seatData[2]);
            obj.setCountryid(UserSession.getCountryId(ctx));
            obj.setCinemaId(sharedPreference.getString(AppState.CINEMA_ID));
            obj.setCinemaname(sharedPreference.getString(AppState.CINEMA_NAME));
            obj.setMovietitle(sharedPreference.getString(AppState.MOVIE_TITLE));
            obj.setMovieid(sharedPreference.getString(AppState.MOVIE_ID));
            obj.setGenre(sharedPreference.getString(AppState.GENRE));
            // Language is read with the literal key "LANG" rather than an AppState constant.
            obj.setLanguage(sharedPreference.getString("LANG"));
            obj.setRating(sharedPreference.getString(AppState.RATING));
            obj.setScreenname(sharedPreference.getString(AppState.SCREEN_NAME));
            obj.setShowdate(sharedPreference.getString(AppState.SHOW_DATE));
            obj.setShowtime(sharedPreference.getString(AppState.SHOW_TIME));
            obj.setSessionid(sharedPreference.getString(AppState.SESSION_ID));
            obj.setUsersessionid(seatData[3]);
            obj.setSelectedtickettypes(sharedPreference.getString(AppState.TICKET_TYPES));
            obj.setHoGroupingCode(sharedPreference.getString(AppState.HO_GROUPING_CODE));
            obj.setFnBVoucherTypes(sharedPreference.getString(AppState.FNB_VOUCHER_TYPES));

            obj.setUserid(UserSession.getUserId(ctx));
            obj.setPlatform(MyApplication.getBaseUrl());
            obj.setMashreqapplied(AppState.MashreqApplied);

            // Only runs when an offer has been applied. Each offer ticket becomes code x count x
            // price x group code, and the entries are joined with commas. Two tickets give
            // "A1x2x30xG1,B2x1x45xG2". A null or empty list sends "". With no applied offer, the
            // field is left unset.
            if (OfferStore.getInstance().getApplyOfferResponse() != null) {
                List<OfferTicket> offerTickets = OfferStore.getInstance().getApplyOfferResponse().getOfferTickets();
                String offTic = "";
                if (offerTickets != null) {
                    if (offerTickets.size() > 0) {
                        for (int i = 0; i < offerTickets.size(); i++) {
                            offTic = offTic+offerTickets.get(i).getTicketCode()+"x"+offerTickets.get(i).getOfferTicketCount()+"x"+offerTickets.get(i).getPrice()+"x"+offerTickets.get(i).getOfferHoGroupCode()+",";
                        }
                        // The list is non-empty here, so the string ends with exactly one trailing
                        // comma, and the substring removes it.
                        obj.setOffertickettypes(offTic.substring(0, offTic.length() - 1));
                    } else {
                        obj.setOffertickettypes("");

                    }
                } else {
                    obj.setOffertickettypes("");

                }

            }
            // Without a selected offer, offer type and offer id are both sent as 0. This is also
            // what happens after showMessageDialog code "0" clears the OfferStore.
            if (OfferStore.getInstance().getOffer() != null) {
                Offer offer = OfferStore.getInstance().getOffer();
                obj.setOfferType(offer.getOfferType());
                obj.setOfferId(offer.getOfferId());
            } else {
                obj.setOfferType(0);
                obj.setOfferId(0);

            }

            AppLogger.e("Seatlock", "SeatBlockAPI: " + obj.toString());
            // The call is asynchronous. The method returns at once, and the callbacks run later on
            // Android's main thread.
            RestClient.getapiclient(ctx).getBlockSeat(obj).enqueue(new Callback<SeatBlockModel>() {
                @Override
                public void onResponse(Call<SeatBlockModel> call, Response<SeatBlockModel> response) {
                    AppState.hideLoader();
                    try {
                        SeatBlockModel responseData = response.body();
                        if (responseData != null && responseData.getStatus() != null) {
                            // Status id "1" means the seats were blocked. The booking info id is
                            // saved, and the debit-card flag is saved as true only when the server
                            // sends 1. The whole response is stored under "SEATBLOCK" in
                            // ObjectStore before the next screen opens.
                            if (responseData.getStatus().getId().equalsIgnoreCase("1")) {
                                sharedPreference.putString(AppState.BOOKING_INFO_ID, responseData.getBookingInfoId());
                                sharedPreference.putBoolean(AppState.DEBITCARD_DISABLE, responseData.getDebitcardDisable() == 1);

                                ObjectStore.from(ctx).put("SEATBLOCK", responseData).commit();
                                // F&B enabled "1" opens food and beverages with the F&B credit,
                                // experience id and seat count from seatData[5]. Any other value
                                // opens the booking review. Both branches finish the current
                                // activity.
                                if (responseData.getFnBEnabled().equalsIgnoreCase("1")) {
                                    Intent intent = new Intent(ctx, FoodAndBeveragesActivity.class);
                                    intent.putExtra("KEY_FNB", responseData.getFnbCredit());
                                    intent.putExtra("KEY_EXPERIENCE", responseData.getExperienceId());
                                    intent.putExtra("KEY_NO_OF_SEATS", seatData[5]);
                                    ctx.startActivity(intent);
                                    ((Activity) ctx).finish();
                                } else {
                                    Intent intent = new Intent(ctx, BookingReview.class);
                                    ctx.startActivity(intent);
                                    ((Activity) ctx).finish();
                                }
                            } else {
                                // Error status from the sign-in, sign-up or guest flows shows the
                                // server text with code "3", which finishes or pops back on close.
                                // Other callers get "4", which pops the fragment back stack only
                                // if it has entries.
                                if (from.equalsIgnoreCase("signin") || from.equalsIgnoreCase("signup") || from.equalsIgnoreCase("guest")) {
                                    showMessageDialog(ctx, responseData.getStatus().getDescription(), "3");

                                } else {
                                    showMessageDialog(ctx, responseData.getStatus().getDescription(), "4");
                                }
                            }
                        } else {
                            // A null body or null status gives only the generic retry toast. The
                            // user stays on the current screen.
                            Toast.makeText(ctx, ctx.getString(R.string.please_try), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<SeatBlockModel> call, Throwable t) {
                    AppState.hideLoader();
                    Toast.makeText(ctx, "Please try again", Toast.LENGTH_SHORT).show();
                    // On a network failure, the three login flows also reopen the seat layout
                    // screen. Other callers only see the toast.
                    if (from.equalsIgnoreCase("signin") || from.equalsIgnoreCase("signup") || from.equalsIgnoreCase("guest")) {
                        Intent intent = new Intent(ctx, SeatlayoutActivity.class);
                        ctx.startActivity(intent);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Shows message in a full-screen dialog and returns the message unchanged. The close button
     * dismisses it and then acts on from. Any code other than "0", "1", "3" and "4", such as "2"
     * from openSplitTickets, only dismisses. Codes "1" and "0" need ctx to be an Activity, and "3"
     * and "4" need an AppCompatActivity, or the cast fails inside the click.
     */
    public static String showMessageDialog(final Context ctx, String message, final String from) {
        try {
            final Dialog dialog = new Dialog(ctx);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            Window window = dialog.getWindow();
            dialog.setContentView(R.layout.custom_dialog);
            window.setGravity(Gravity.CENTER);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(ctx, R.color.overlay)));
            // MATCH_PARENT on both axes, with the overlay colour as background, makes the dialog
            // cover the whole screen.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            // Back press and outside touches are both disabled, so leaving is possible only
            // through the close button, and its from action always runs.
            dialog.setCancelable(false);
            LinearLayout close = (LinearLayout) dialog.findViewById(R.id.tvclose);
            TextView tvDialog = (TextView) dialog.findViewById(R.id.tvDialog);

            tvDialog.setText(message);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();

            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // "1" reopens the current screen, "0" clears the applied offer, "3" and "4" go back
                    if (from.equals("1")) {
                        // Starts a new instance of the context's own activity class, then finishes
                        // the old one, so the screen reloads.
                        Intent intent = new Intent(ctx, ctx.getClass());
                        ctx.startActivity(intent);
                        ((Activity) ctx).finish();
                    } else if (from.equals("0")) {
                        // Blanks every OfferStore value, so a later seat-block request goes out
                        // with no offer tickets and with offer type and id 0.
                        OfferStore.getInstance().setCode("");
                        OfferStore.getInstance().setReference("");
                        OfferStore.getInstance().setAmount("");
                        OfferStore.getInstance().setDescription("");
                        OfferStore.getInstance().setApplyOfferResponse(null);
                        OfferStore.getInstance().setOffer(null);
                        OfferStore.getInstance().setRawCode("");
                        OfferStore.getInstance().setRawAmount("");
                        ((Activity) ctx).finish();
                    } else if (from.equals("3")) {
                        // FINISH_ON_EXIT equal to "true", in any case, finishes straight away.
                        // Otherwise the framework fragment back stack from getFragmentManager, not
                        // the support one, is popped when it has entries, and the activity
                        // finishes when it is empty.
                        if (AppState.FINISH_ON_EXIT.equalsIgnoreCase("true")) {
                            ((AppCompatActivity) ctx).finish();
                        } else {
                            if (((AppCompatActivity) ctx).getFragmentManager().getBackStackEntryCount() > 0) {
                                ((AppCompatActivity) ctx).getFragmentManager().popBackStack();
                            } else {
                                ((AppCompatActivity) ctx).finish();
                            }
                        }
                    } else if (from.equals("4")) {
                        // With an empty back stack, code "4" leaves the current screen in place
                        // and just closes the dialog.
                        if (((AppCompatActivity) ctx).getFragmentManager().getBackStackEntryCount() > 0) {
                            ((AppCompatActivity) ctx).getFragmentManager().popBackStack();
                        }
                    }

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
        return message;
    }

    /**
     * Shows a full-screen info dialog whose only exit is an OK button that dismisses it. Nothing
     * else is changed. Errors are printed and swallowed.
     */
    public static void showBookingFeeInfo(Context ctx, String message) {
        try {
            final Dialog dialog = new Dialog(ctx);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            Window window = dialog.getWindow();
            dialog.setContentView(R.layout.bookingfeeinfo_dialog);
            window.setGravity(Gravity.CENTER);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(ctx, R.color.overlay1)));
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            // The enter and exit animation comes from the PauseDialogAnimation style. It is set on
            // the window attributes before show so it applies when the dialog appears.
            dialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
            dialog.setCancelable(false);
            TextView tvDialog = (TextView) dialog.findViewById(R.id.text_message);
            // The message is passed through AppState.formatText before display.
            tvDialog.setText(AppState.formatText(message));
            Button btnOk = (Button) dialog.findViewById(R.id.btn_ok);
            // The button label is fixed to "OK" here, whatever the layout defines.
            btnOk.setText("OK");
            btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the server to cancel the given booking and returns "cancelticket" at once, before any
     * answer arrives. The response body is not read. Success and failure both hide the loader and
     * stop ActivityTracker, so the caller gets no result from this method.
     */
    public static String cancelTickets(final Context mContext, String bookingId) {
        try {
            AppState.showLoader(mContext, "Canceling Tickets...");
            RestClient.getapiclient(mContext).cancelorder(new CancelRequest(bookingId)).enqueue(new Callback<CancelResponse>() {
                @Override
                public void onFailure(Call<CancelResponse> call, Throwable t) {
                    AppState.hideLoader();

                    ActivityTracker.getInstance().stopTracking();
                }

                @Override
                public void onResponse(Call<CancelResponse> call, Response<CancelResponse> response) {
                    ActivityTracker.getInstance().stopTracking();

                    AppState.hideLoader();

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "cancelticket";
    }

    /**
     * Shows a dialog whose close button dismisses it and finishes the activity, so ctx must be an
     * Activity. The message is returned unchanged. A message with "##" is split across two text
     * views.
     */
    public static String showOkDialog(final Context ctx, String message) {
        try {
            final Dialog dialog = new Dialog(ctx);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            Window window = dialog.getWindow();
            dialog.setContentView(R.layout.custom_dialog_ok);
            window.setGravity(Gravity.CENTER);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(ctx, R.color.overlay)));
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            dialog.setCancelable(false);
            LinearLayout close = (LinearLayout) dialog.findViewById(R.id.tvclose);
            TextView tvDialog = (TextView) dialog.findViewById(R.id.tvDialog);
            TextView tvDialog1 = (TextView) dialog.findViewById(R.id.tvDialog1);

            if (message.contains("##")) {
                // Limit -1 keeps trailing empty parts, so data[1] exists even for "Done##", which
                // gives "Done" and "". Only the first two parts are shown: "a##b##c" shows a and
                // b.
                String[] data = message.split("##", -1);
                tvDialog.setText(data[0].trim());
                tvDialog1.setText(data[1].trim());
            } else {
                tvDialog.setText(message);
            }
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    ((Activity) ctx).finish();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
        return message;
    }

    /**
     * Loads the CMS page list for the saved country. Status "1" with a non-empty list is stored
     * under "CMSListObject" in the "mPreference" store, then goes home. The splash screen uses its
     * own navigateToHome, and any other activity uses goToHome. Any other outcome, including
     * failure, does nothing.
     */
    private static void fetchCmsPages(Activity activity) {
        RestClient.getapiclient(activity).getCMSPageList(UserSession.getCountryId(activity))
                .enqueue(new Callback<CMSPageResponse>() {
                    @Override
                    public void onResponse(Call<CMSPageResponse> call, Response<CMSPageResponse> response) {
                        try {
                            CMSPageResponse cmsPageResponse = response.body();
                            if (cmsPageResponse != null
                                    && cmsPageResponse.getStatus().getId().equalsIgnoreCase("1")
                                    && cmsPageResponse.getCmspage() != null
                                    && cmsPageResponse.getCmspage().size() > 0) {
                                UserSession.saveObject(activity, "mPreference", "CMSListObject", cmsPageResponse);
                                if (activity instanceof SplashscreenActivity) {
                                    ((SplashscreenActivity) activity).navigateToHome(activity);
                                } else {
                                    DialogHelper.goToHome(activity);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<CMSPageResponse> call, Throwable t) {

                    }
                });
    }


    /**
     * Downloads the country and nationality lists and saves them together as one SPCountry under
     * "mObjectKey" in the "mPreference" store. A status other than "1", an exception or a network
     * failure shows the retry toast. An unsuccessful HTTP code, a null body or a null status ends
     * silently.
     */
    public static void fetchCountries(final Context context) {

        try {
            RestClient.getapiclient(context).getcountries().enqueue(new Callback<GetCountryResponse>() {
                @Override
                public void onResponse(Call<GetCountryResponse> call, Response<GetCountryResponse> response) {
                    try {
                        if (response.isSuccessful()) {
                            GetCountryResponse responseData = response.body();
                            if (responseData != null) {
                                if (responseData.getStatus() != null) {
                                    if (responseData.getStatus().getId().equalsIgnoreCase("1")) {
                                        try {
                                            ArrayList<CoutriesModel> countries = new ArrayList<>();
                                            ArrayList<NationalityModel> nationalities = new ArrayList<>();
                                            // addAll throws on a null list. That exception is
                                            // caught by the inner catch and printed, so nothing is
                                            // saved and no toast appears.
                                            countries.addAll(responseData.getCountries());
                                            nationalities.addAll(responseData.getNationality());
                                            SPCountry list = new SPCountry();
                                            list.setCountries(countries);
                                            list.setNationality(nationalities);
                                            UserSession.saveObject(context, "mPreference", "mObjectKey", list);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        Toast.makeText(context, context.getString(R.string.please_try), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(context, context.getString(R.string.please_try), Toast.LENGTH_SHORT).show();

                    }

                }

                @Override
                public void onFailure(Call<GetCountryResponse> call, Throwable t) {
                    t.printStackTrace();
                    Toast.makeText(context, context.getString(R.string.please_try), Toast.LENGTH_SHORT).show();

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Lazily creates the single shared instance on first use and returns the same object on every
     * later call.
     */
    public static DialogHelper getInstance() {
        if (instance == null) {
            instance = new DialogHelper();
        }
        return instance;
    }

    /**
     * Loads a booking's split-ticket data and opens the matching screen. Status "1" with split
     * users stores the response under "SPLIT" and opens SplitShareTickets. Status "1" with no
     * split users opens SplitTicket with the booking id, cinema id and total ticket count as
     * extras. Another status toasts the server description. A missing body, status or id toasts
     * the retry text.
     */
    public static void openSplitTickets(final Context ctx, String bookingid) {
        AppState.showLoader(ctx, "");
        RestClient.getapiclient(ctx).getSplitTicketData(bookingid)
                .enqueue(new Callback<SplitUserResp>() {
                    @Override
                    public void onResponse(Call<SplitUserResp> call, Response<SplitUserResp> response) {

                        try {
                            SplitUserResp objresp = response.body();
                            if (objresp != null && objresp.getStatus() != null && objresp.getStatus().getId() != null) {

                                if (objresp.getStatus().getId().equalsIgnoreCase("1")) {
                                    if (objresp.getSpliteduserdetails() != null && objresp.getSpliteduserdetails().size() > 0) {
                                        SplitUserResp objresponses = response.body();
                                        if (objresponses != null && objresponses.getStatus() != null) {
                                            if (objresponses.getStatus().getId().equalsIgnoreCase("1")) {

                                                // The response is stored before the activity starts,
                                                // under the "SPLIT" key.
                                                ObjectStore.from(ctx).put("SPLIT", objresponses).commit();
                                                Intent i = new Intent(ctx, SplitShareTickets.class);
                                                ctx.startActivity(i);
                                            } else {
                                                showMessageDialog(ctx, objresponses.getStatus().getDescription(), "2");
                                            }

                                        }
                                    } else {
                                        Intent i = new Intent(ctx, SplitTicket.class);
                                        i.putExtra("bookingid", objresp.getBookingId());
                                        i.putExtra("cinemaid", objresp.getCinemaId());
                                        i.putExtra("totaltic", objresp.getTotalTicket());
                                        ctx.startActivity(i);
                                    }
                                } else {
                                    Toast.makeText(ctx, objresp.getStatus().getDescription(), Toast.LENGTH_SHORT).show();
                                }

                            } else {
                                Toast.makeText(ctx, ctx.getString(R.string.please_try), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // This sits after the try/catch, so the loader is hidden even when
                        // handling the response throws.
                        AppState.hideLoader();
                    }

                    @Override
                    public void onFailure(Call<SplitUserResp> call, Throwable t) {
                        AppState.hideLoader();
                        Toast.makeText(ctx, ctx.getString(R.string.please_try), Toast.LENGTH_SHORT).show();
                    }
                });

    }

    /**
     * Returns true only when an active network is both connected and available. Otherwise it opens
     * the maintenance dialog in mode "1", where the website button is hidden and "try again"
     * re-checks the network, and returns false.
     */
    public static boolean checkNetwork(Context ctx) {
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

        if (activeNetwork != null && activeNetwork.isConnected()) {
            if (activeNetwork.isAvailable()) {
                return true;
            } else {
                showMaintenanceDialog(ctx, "", "1", "");
                return false;
            }
        } else {
            showMaintenanceDialog(ctx, "", "1", "");
            return false;
        }
    }

    /**
     * Same connectivity test as checkNetwork but without any UI, so it can run inside the
     * maintenance dialog without opening another one.
     */
    public static boolean isNetworkAvailable(Context ctx) {
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

        if (activeNetwork != null && activeNetwork.isConnected()) {
            if (activeNetwork.isAvailable()) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Returns true only for a non-null, ticked checkbox. Otherwise it toasts the accept-terms
     * text, when context is non-null, and returns false.
     */
    private boolean isTermsAccepted(CheckBox checkBox, Context context) {
        if (checkBox != null && checkBox.isChecked()) {
            return true;
        } else {
            if (context != null) {
                Toast.makeText(context, context.getResources().getString(R.string.please_accept_terms), Toast.LENGTH_SHORT).show();
            }
        }
        return false;
    }

    /**
     * Opens HomeActivity without finishing the current screen. When offline, checkNetwork has
     * already shown the maintenance dialog, and this toast appears on top of it.
     */
    private static void goToHome(Context context) {
        if (DialogHelper.checkNetwork(context)) {
            context.startActivity(new Intent(context, HomeActivity.class));
        } else {
            Toast.makeText(context, "Check your internet connection", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * message is an image URL, loaded with Picasso into the dialog only when non-empty; it is
     * returned unchanged. In mode "1" the website button is hidden, and in mode "2" it shows only
     * with a non-empty webUrl. Any other from keeps the layout's default visibility, and "try
     * again" then only spins the icon. The dialog cannot be cancelled, so only the buttons can
     * close it.
     */
    public static String showMaintenanceDialog(final Context ctx, String message, final String from, final String webUrl) {

        try {
            final Dialog dialog = new Dialog(ctx);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            Window window = dialog.getWindow();
            dialog.setContentView(R.layout.activity_under_maintanance);
            window.setGravity(Gravity.CENTER);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            dialog.setCancelable(false);
            final Button btnreset = (Button) dialog.findViewById(R.id.btn_reset);
            ImageView ivMainten = (ImageView) dialog.findViewById(R.id.ivMaintain);
            final Button btnGoWebsite = (Button) dialog.findViewById(R.id.btn_gowebsite);
            Button btntryagain = (Button) dialog.findViewById(R.id.tryagain);

            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            if (!TextUtils.isEmpty(message)) {
                Picasso.with(ctx).load(message).into(ivMainten);
            }

            if (from.equals("1")) {
                // INVISIBLE rather than GONE keeps the button's space, so the layout does not
                // shift.
                btnGoWebsite.setVisibility(View.INVISIBLE);
            } else if (from.equals("2")) {
                if (webUrl == null || webUrl.equals("")) {
                    btnGoWebsite.setVisibility(View.INVISIBLE);
                } else {
                    btnGoWebsite.setVisibility(View.VISIBLE);
                }
            }
            btntryagain.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Spins the reset icon 0 to 359 degrees about its centre over 700 ms on each
                    // tap, whichever branch follows.
                    RotateAnimation rotate = new RotateAnimation(0, 359, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    rotate.setDuration(700);
                    btnreset.startAnimation(rotate);

                    if (from.equals("1")) {
                        // Still offline keeps the dialog open for another try. Once online, it
                        // closes, and only the splash screen restarts itself; other screens just
                        // carry on.
                        if (isNetworkAvailable(ctx)) {
                            dialog.dismiss();
                            btnreset.clearAnimation();
                            if (ctx instanceof SplashscreenActivity) {
                                Intent i = new Intent(ctx, SplashscreenActivity.class);
                                ctx.startActivity(i);
                                ((Activity) ctx).finish();
                            }
                        }
                    } else if (from.equals("2")) {
                        // Mode "2" reloads the current activity without checking the network.
                        Intent i = new Intent(ctx, ctx.getClass());
                        ctx.startActivity(i);
                        ((Activity) ctx).finish();
                    }
                }
            });
            btnGoWebsite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // Opens webUrl with ACTION_VIEW, then finishes the activity behind the dialog.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(webUrl));
                    ctx.startActivity(intent);
                    ((Activity) ctx).finish();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return message;
    }


    /**
     * Shows the country list in a two-column grid. Tapping an entry with a base URL and a
     * non-empty id resets RestClient and the session timer, saves the country, its flags and URLs,
     * and fetches countries. Any entry with a base URL then closes the dialog and fetches CMS
     * pages, so an entry without an id reuses the previously saved country. An entry without a
     * base URL only toasts and closes.
     */
    public static void showCountryPicker(
            Activity activity, ArrayList<CoutriesModel> models) {
        final ArrayList<CoutriesModel> countries = models;
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        dialog.setContentView(R.layout.initial_location_screeen);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dialog.setCancelable(true);
        dialog.show();
        TextView select = (TextView) dialog.findViewById(R.id.select);
        Typeface font = Typeface.createFromAsset(activity.getAssets(), "fonts/GorditaBold.otf");
        Typeface fon = Typeface.createFromAsset(activity.getAssets(), "fonts/GorditaRegular.otf");
        // The text is 19 characters. Span 0 to 6 covers "SELECT" in the regular face, and span 6
        // to 19 covers the 13 characters of " YOUR COUNTRY", leading space included, in the bold
        // face.
        Spannable WordtoSpan = new SpannableString("SELECT" + " " + "YOUR COUNTRY");
        WordtoSpan.setSpan(new CustomTypefaceSpan("", fon), 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        WordtoSpan.setSpan(new CustomTypefaceSpan("", font), 6, 6 + 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        select.setText(WordtoSpan);


        RecyclerView recycler_countries = (RecyclerView) dialog.findViewById(R.id.recycler_countries);
        GridLayoutManager layoutManager
                = new GridLayoutManager(activity, 2, GridLayoutManager.VERTICAL, false);
        // Item changes do not resize the RecyclerView itself, so it can skip relayout of its own
        // bounds.
        recycler_countries.setHasFixedSize(true);
        recycler_countries.setLayoutManager(layoutManager);

        CountryAdapter countryAdapter = new CountryAdapter(activity, countries);
        recycler_countries.setAdapter(countryAdapter);

        ItemClickSupport.attachTo(recycler_countries).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                if (countries.get(position) != null && !TextUtils.isEmpty(countries.get(position).getBaseUrl())) {
                    if (countries.get(position).getCountryId() != null
                            && !countries.get(position).getCountryId().equalsIgnoreCase("")) {
                        // The client is cleared before the new country is saved, ahead of the
                        // fetchCountries and fetchCmsPages calls below.
                        RestClient.clearRestClient();
                        UserSession.saveCountry(activity,
                                countries.get(position).getCountryId(),
                                countries.get(position).getCountryCode(),
                                countries.get(position).getCountryImgUrl(),
                                countries.get(position).getCountryShortName(),
                                countries.get(position).getBaseUrl(),
                                countries.get(position).isHasLoyalty());
                        UserSession.setLoyalty(activity, countries.get(position).isHasLoyalty());
                        // The API URL is the base URL plus "api/service/", for example "B/" gives
                        // "B/api/service/". The web base URL is saved only when non-null, as its
                        // value plus "mobile/".
                        UserSession.setApiUrl(activity, buildApiUrl(countries.get(position).getBaseUrl()));
                        UserSession.setBaseUrl(activity, countries.get(position).getBaseUrl());
                        if(countries.get(position).getWebBaseUrl()!=null){
                            UserSession.setWebBaseUrl(activity,buildMobileUrl(countries.get(position).getWebBaseUrl()));
                        }

                        try {
                            // When a timer instance exists, a new one is created for 7 * 60 * 1000
                            // = 420000 ms ticking every 1000 ms. The current instance is then
                            // cancelled and set to null.
                            if (SessionTimer.getInstance() != null) {
                                SessionTimer.createInstance(7 * 60 * 1000, 1000);
                                SessionTimer.getInstance().cancel();
                                SessionTimer.setInstance(null);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // This and fetchCmsPages below both run asynchronously, so either answer
                        // may arrive first.
                        fetchCountries(activity);
                    }
                    dialog.dismiss();
                    fetchCmsPages(activity);
                } else {
                    Toast.makeText(activity, activity.getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                }
            }
        });

    }

    /**
     * Sends link as plain text through the system chooser. The chooser heading is fixed.
     */
    public void shareLink(Context context, String title, String link) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, link);
        context.startActivity(Intent.createChooser(intent, "Share link using"));
    }

    /**
     * Lists the given expiry entries in a vertical RecyclerView. The dialog cannot be cancelled,
     * so only the close button dismisses it.
     */
    public void showExpiringPoints(Context context, List<PointsExpiry> pointsExpiry) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        dialog.setContentView(R.layout.expiring_points_listview);
        window.setGravity(Gravity.CENTER);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dialog.setCancelable(false);
        RecyclerView list = dialog.findViewById(R.id.lv_expiring_points);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(new ExpiringPointsAdapter(pointsExpiry));
        ImageButton close = (ImageButton) dialog.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Two-button popup. scrooll picks the scrolling or small layout. With isCheck, the terms
     * checkbox starts unticked and must be ticked before OK calls onPositive. Without it, the box
     * is pre-ticked and hidden, so OK passes straight through. Cancel calls onNegative.
     */
    public void showCommonPopup(Context context, String title, String msg, boolean isCheck, String submit, String cancel, boolean scrooll, final DialogCallback callback) {
        this.callback = callback;
        try {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            Window window = dialog.getWindow();
            if (scrooll) {
                dialog.setContentView(R.layout.common_popup_scroll);
            } else {
                dialog.setContentView(R.layout.common_popup_scroll_small);
            }
            window.setGravity(Gravity.CENTER);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            dialog.setCancelable(false);
            Button btnRetunHome = (Button) dialog.findViewById(R.id.btnReturn);
            btnRetunHome.setText(cancel);
            TextView tvDialog = (TextView) dialog.findViewById(R.id.tvMessage);
            tvDialog.setText(msg);
            final CheckBox termsCheckBox = (CheckBox) dialog.findViewById(R.id.checkBox);
            // Reset on each call, so a terms box always starts unticked when it is shown.
            termsCheckBox.setChecked(false);
            TextView txtTerms = (CommonTextview) dialog.findViewById(R.id.txtTerms);
            if (!isCheck) {
                termsCheckBox.setChecked(true);
                termsCheckBox.setVisibility(View.GONE);
                txtTerms.setVisibility(View.GONE);
            }
            Button btnOk = (Button) dialog.findViewById(R.id.okBtn);
            btnOk.setText(submit);

            btnRetunHome.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        callback.onNegative(dialog);
                    }
                }
            });

            btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isTermsAccepted(termsCheckBox, context)) {
                        if (callback != null) {
                            callback.onPositive(dialog);
                        }
                    }
                }
            });
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same two-button popup as showCommonPopup but with no terms checkbox, so OK goes straight to
     * onPositive. Neither button dismisses the dialog.
     */
    public void showPopup(Context context, String title, String msg, String submit, String cancel, final DialogCallback callback) {
        this.callback = callback;
        try {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            Window window = dialog.getWindow();
            dialog.setContentView(R.layout.common_popup);
            window.setGravity(Gravity.CENTER);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            dialog.setCancelable(false);
            Button btnRetunHome = (Button) dialog.findViewById(R.id.btnReturn);
            btnRetunHome.setText(cancel);
            TextView tvDialog = (TextView) dialog.findViewById(R.id.tvMessage);
            tvDialog.setText(msg);

            Button btnOk = (Button) dialog.findViewById(R.id.okBtn);
            btnOk.setText(submit);

            btnRetunHome.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        callback.onNegative(dialog);
                    }
                }
            });

            btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        callback.onPositive(dialog);
                    }
                }
            });
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Single-action popup whose OK button calls onPositive with the dialog. The title is written
     * only when istitle is true; otherwise the layout's own text stays.
     */
    public void showPositivePopup(boolean istitle,Context context, String title, String msg, String submit, final DialogCallback callback) {
        this.callback = callback;
        try {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            Window window = dialog.getWindow();
            dialog.setContentView(R.layout.common_popup_positive);
            window.setGravity(Gravity.CENTER);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            dialog.setCancelable(false);
            Button btnRetunHome = (Button) dialog.findViewById(R.id.btnReturn);
            TextView tvDialog = (TextView) dialog.findViewById(R.id.tvMessage);
            tvDialog.setText(msg);
            TextView tvtit = (TextView) dialog.findViewById(R.id.tvtit);

            if(istitle) {
                tvtit.setText(title);
            }
            Button btnOk = (Button) dialog.findViewById(R.id.okBtn);
            btnOk.setText(submit);

            btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        callback.onPositive(dialog);
                    }
                }
            });

            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Plain concatenation with no separator added, so baseUrl must end with "/". "B/" gives
     * "B/api/service/", while "B" would give "Bapi/service/".
     */
    private static String buildApiUrl(String baseUrl) {
        return baseUrl + "api/service/";
    }

    /**
     * Appends "mobile/" with no separator added, so baseUrl must end with "/". "W/" gives
     * "W/mobile/".
     */
    public static String buildMobileUrl(String baseUrl) {
        return baseUrl + "mobile/";
    }
}
