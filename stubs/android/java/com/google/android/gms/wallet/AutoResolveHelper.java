// A stand-in for play-services-wallet's AutoResolveHelper, because Google Pay is a billing service
// that cannot be had here. It gives the task's outcome to the activity's onActivityResult: paid
// (RESULT_OK with the PaymentData) only when the stand-in PaymentsClient was set paid by a test,
// otherwise cancelled.
package com.google.android.gms.wallet;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;

import java.lang.reflect.Method;

public class AutoResolveHelper {

    public static final int RESULT_ERROR = 1;

    public static <TResult> void resolveTask(Task<TResult> task, final Activity activity, final int requestCode) {
        final Intent data = new Intent();
        int code = Activity.RESULT_CANCELED;
        if (task.isSuccessful() && task.getResult() instanceof PaymentData) {
            data.putExtra(PaymentData.EXTRA, ((PaymentData) task.getResult()).toJson());
            code = Activity.RESULT_OK;
        }
        final int resultCode = code;
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                onActivityResult.setAccessible(true);
                onActivityResult.invoke(activity, requestCode, resultCode, data);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    public static Status getStatusFromIntent(Intent data) {
        return new Status(RESULT_ERROR);
    }
}
