/*
 * Groups small UI helpers around a promotion popup. showPromotionPopup builds a title-less,
 * transparent dialog and loads the image with Glide. Only once the bitmap arrives does it size the
 * ImageView through showScaledImage and computeScale, fitting it to the screen minus a 60 dp
 * margin, and then show the dialog. The shared instance also keeps the masking lengths and the
 * current dismiss listener as fields that every caller writes. Static helpers read asset text,
 * parse the country-code asset with Gson and collect regex groups, and a nested decoration adds
 * bottom spacing after the last list item.
 */
package app.promotion;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.briralio.gcapp.screens.R;
import com.briralio.gcapp.screens.webservice.response.CountryCodeResp;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PromoHelper {
    private static PromoHelper sInstance = new PromoHelper();
    private PromoDismissListener dismissListener;
    int prefixLength;
    int suffixLength;

    public static CountryCodeResp loadCountryCodes(Activity context) {
        // readAssetText returns null on an IOException, and Gson returns null for null input, so
        // callers can receive null.
        String jsonString = readAssetText(context, "country_data.json");

        Gson gson = new Gson();
        return gson.fromJson(jsonString, CountryCodeResp.class);
    }

    public static PromoHelper getInstance() {
        if (sInstance == null) {
            sInstance = new PromoHelper();
        }

        return sInstance;
    }

    /**
     * The pattern needs at least one capturing group, or group(1) throws. For example, id=(\d+) on
     * "id=3,id=7" yields ["3", "7"], and a group that did not take part in a match adds null.
     */
    public static List<String> findAllGroups(Pattern pattern, String target) {
        List<String> out = new ArrayList<>();

        Matcher matcher = pattern.matcher(target);
        while (matcher.find()) {
            //start from 1 because the group value itself is 0
            out.add(matcher.group(1));
        }

        return out;
    }

    public static String readAssetText(Activity context, String filename) {
        String json = null;
        try {
            InputStream is = context.getAssets().open(filename);
            // The buffer is sized from available(), filled by one read and decoded as UTF-8; an
            // IOException prints the trace and returns null.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    /*Masks the middle of the value with asterisks*/
    public String maskNumber(String value, int fillValue) {
        // fillValue picks the visible lengths: 1 shows 6 leading and 4 trailing characters, 2
        // shows 8 and 4, and anything else 6 and 6. These are written to fields of the shared
        // instance.
        if (fillValue == 1) {
            prefixLength = 6;
            suffixLength = 4;
        } else if (fillValue == 2) {
            prefixLength = 8;
            suffixLength = 4;
        } else {
            prefixLength = 6;
            suffixLength = 6;
        }

        // Values shorter than prefix plus suffix show no prefix. With fillValue 1,
        // "1234567890123456" becomes "123456******3456", "12345" becomes "*2345", and an empty
        // string stays empty. A null value throws.
        int shownPrefix = value.length() < prefixLength + suffixLength ? 0 : prefixLength;
        int shownSuffix = Math.min(suffixLength, value.length());
        int pi = value.length() - (shownPrefix + shownSuffix);
        StringBuilder maskedString = new StringBuilder();
        for (int i = 0; i < pi; i++) {
            maskedString.append("*");
        }

        String prefix = value.substring(0, shownPrefix);
        String suffix = value.substring(value.length() - (shownSuffix), value.length());
        value = prefix + maskedString + suffix ;
        return value;
    }

    /**
     * Converting dp to pixel
     */
    public int dpToPx(Context context, int dp) {
        Resources r = context.getResources();
        // Scales by the logical density, not by the physical horizontal dpi.
        // At a density of 2, 60 dp gives 120 px.
        int px = Math.round(dp * r.getDisplayMetrics().density);
        return px;
    }

    /**
     * This method displays a scaled version of the image based on the aspect ratio
     */
    public void showScaledImage(Activity activity, ImageView view, int imgWidth, int imgHeight, Bitmap bitmap) {
        if (activity == null)
            return;

        try {
            DisplayMetrics metrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int screenWidth = metrics.widthPixels;
            int screenHeight = metrics.heightPixels;
            // The target area is the screen minus 60 dp in each dimension.
            float Scalefactor = computeScale(screenWidth - dpToPx(activity, 60), screenHeight - dpToPx(activity, 60),
                    imgWidth, imgHeight);

            // Create a drawable which replaces the old one
            BitmapDrawable bd = new BitmapDrawable(activity.getResources(), bitmap);

            // Both dimensions use the same factor, so the aspect ratio is kept; the existing
            // layout params are changed in place.
            view.getLayoutParams().width = (int) (bitmap.getWidth() * Scalefactor); //Final scaled width
            view.getLayoutParams().height = (int) (bitmap.getHeight() * Scalefactor); //Final scaled height
            view.setBackground(bd);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showPromotionPopup(Activity activity, PromoDismissListener listener, String promoLink) {
        if (activity == null || TextUtils.isEmpty(promoLink)) {
            return;
        }

        // Stored so that onLoadCleared can tell whether a later popup has replaced it.
        dismissListener = listener;

        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.popup_promotion);

        ImageView imgPromotion = dialog.findViewById(R.id.imgPromotion);
        RelativeLayout rltClose = dialog.findViewById(R.id.rlytCloseHolder);
        rltClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The helper never dismisses the dialog itself; the listener receives it and
                // decides.
                if (listener != null) {
                    listener.onPopupClosed(dialog);
                }
            }
        });

        // The dialog is shown only from onResourceReady, so if no bitmap is delivered it never
        // appears.
        Glide.with(activity)
                .asBitmap()
                .load(promoLink)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> glideAnimation) {
                        // The bitmap first serves as a background that fixes the view size, and is
                        // then cleared. The URL is loaded again as the image content, and a border
                        // drawable becomes the background.
                        showScaledImage(activity, imgPromotion, bitmap.getWidth(), bitmap.getHeight(), bitmap);

                        imgPromotion.setBackground(null);
                        Glide.with(activity).load(promoLink).into(imgPromotion);
                        imgPromotion.setBackgroundResource(R.drawable.border_yellow_rect);

                        dialog.show();
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                        // Clears the stored listener only if no later call has replaced it.
                        if (dismissListener == listener) {
                            dismissListener = null;
                        }
                    }
                });
    }

    /**
     * Computes the scale of the image to fit in the screen
     */
    private float computeScale(float screenWidth, float screenHeight, float imgWidth, float imgHeight) {
        // Fits to the available width and falls back to the height when that overflows. For
        // example, an area of 1000x1800 and an image of 500x1200 give a width factor of 2.0; the
        // height of 2400 exceeds 1800, so 1.5 is returned.
        float scaleFactor = screenWidth / imgWidth;

        if (imgHeight * scaleFactor <= screenHeight) {
            return scaleFactor;
        }
        else {
            return screenHeight / imgHeight;
        }
    }

    public static class SpacingItemDecoration extends RecyclerView.ItemDecoration {
        private int spacing;

        public SpacingItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);

            // Only the last adapter item gets bottom spacing: with 5 items, position 4 gets it and
            // positions 0 to 3 get none. The totalItems check stops a NO_POSITION of -1 from
            // matching a lastItem of -1 when the list is empty.
            int totalItems = state.getItemCount();
            int currentPosition = parent.getChildAdapterPosition(view);
            int lastItem = totalItems - 1;

            if (totalItems > 0 && currentPosition == lastItem) {
                outRect.set(0, 0, 0, spacing);
            } else {
                outRect.set(0, 0, 0, 0);
            }
        }
    }

    public interface PromoDismissListener {
        void onPopupClosed(Dialog dialog);
    }
}
