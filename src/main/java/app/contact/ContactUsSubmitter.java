/*
 * Connects the contact form screen to ContactUsApi. submit shows the activity's progress indicator
 * and hands itself to the API as the callback. Each callback path hides the indicator again before
 * showing a toast or finishing the activity with the returned status.
 */
package app.contact;

import android.content.Context;

import app.promotion.ResultCallback;

import com.briralio.gcapp.screens.contactus.ContactUsActivity;
import com.briralio.gcapp.screens.webservice.responsemodel.Status;

public class ContactUsSubmitter implements ResultCallback<Status> {
    Context context;
    ContactUsApi api;
    ContactUsActivity activity;

    public ContactUsSubmitter(Context context, ContactUsActivity activity, ContactUsApi api) {
        this.context = context;
        this.activity = activity;
        this.api = api;
    }

    public void submit(String title, String name, String email, String code, String number, String branch, String comment, String org_id) {
        activity.showProgress(true);
        // Passing this routes the result to the methods below. number fills the phone slot and
        // branch fills the inquiry slot.
        api.sendContactUs2(title, name, email, code, number, branch, comment, org_id, this);
    }

    @Override
    public void onError(String msg) {
        activity.showProgress(false);
        activity.showToast(msg);
    }

    @Override
    public void onSuccess(Status status) {
        activity.showProgress(false);
        activity.finishWithStatus(status);

    }

    /**
     * This path hides the progress indicator and shows the message.
     */
    @Override
    public void onFailure(String msg) {
        activity.showProgress(false);
        activity.showToast(msg);
    }
}
