/*
 * Process-wide countdown timer with one static instance, a static tick listener and the last
 * formatted remaining time. createInstance builds the timer only when none exists and does not
 * start it, and getInstance throws until it exists. Each tick stores mm:ss text and passes whole
 * seconds to the listener, and finishing passes -1.
 */
package app.promotion;

import android.os.CountDownTimer;

import java.util.concurrent.TimeUnit;

public class SessionTimer extends CountDownTimer {
    private static SessionTimer instance;
    private static TickCallback tickListener;
    private static String remainingText;

    public static SessionTimer getInstance() throws Exception {
        if (instance == null) {
            throw new Exception("Parameters not initialized. Initiate with initInstance");
        }

        return instance;
    }

    public static SessionTimer createInstance(long millisInFuture, long countDownInterval) {
        if (instance == null) {
            instance = new SessionTimer(millisInFuture, countDownInterval);
        }

        return instance;
    }

    @Override
    public void onFinish() {
        if (tickListener != null) {
            tickListener.onTick(-1);
        }

        // The finished instance stays stored, so createInstance returns it again unless
        // setInstance(null) is called first.
        instance.cancel();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Example: 125999 ms gives 2 minutes and 125 minus 120 seconds, so "02:05", and the
        // listener gets 125. Minutes are not capped, so 3700000 ms gives "61:40".
        remainingText = String.format("%02d:%02d",
                TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished),
                TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))
        );

        if (tickListener != null) {
            tickListener.onTick(millisUntilFinished / 1000);
        }
    }

    private SessionTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    public static String getRemainingText() {
        return remainingText;
    }

    public static void setInstance(SessionTimer instance) {
        SessionTimer.instance = instance;
    }

    public static void setTickListener(TickCallback tickListener) {
        SessionTimer.tickListener = tickListener;
    }
}
