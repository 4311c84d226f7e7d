/*
 * Builds a checkbox caption whose "Terms and Conditions" part is an underlined, tappable link that
 * opens the terms page in an in-app web screen.
 */
package app.payment;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.util.UserSession;
import com.briralio.gcapp.screens.screenActivity.StaticPages;

public class TermsLinkHelper {

    public static void setupTermsLink(CheckBox checkBox, TextView textView, final Context context) {
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // Cancels pending click or long-press handling on the view, so the tap is handled
                // only as a link tap.
                widget.cancelPendingInputEvents();
                openTermsPage(context);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);   // keep underline
            }
        };

        SpannableString spannable = new SpannableString("Terms and Conditions");
        // The span covers the whole phrase, and exclusive ends keep text added at either edge out
        // of the link.
        spannable.setSpan(clickableSpan, 0, spannable.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // ^1 is replaced by the spannable with its span kept; the template has two spaces before
        // it.
        CharSequence spannedText = TextUtils.expandTemplate(
                "I have read and agreed to the  ^1", spannable);

        // The caption lives in the separate TextView, and the checkbox itself keeps no text.
        checkBox.setText("");
        textView.setText(spannedText);
        // Without LinkMovementMethod, the span would be drawn but taps on it would be ignored.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private static void openTermsPage(Context context) {
        String baseUrl = UserSession.getBaseUrl(context);
        // The page path is appended directly, so the base URL must end with a slash.
        String fullUrl = baseUrl + "termsandconditionsapp";

        Intent intent = new Intent(context, StaticPages.class);
        // The flag is passed as the string "true", along with the full URL under webviewPage.
        intent.putExtra("fullUrl", "true");
        intent.putExtra("webviewPage", fullUrl);
        context.startActivity(intent);
    }
}
