package session;

import app.promotion.SessionTimer;

/**
 * The booking session: its countdown runs in SessionTimer. reset() ends it, as when the user is
 * signed out.
 */
public class SessionStore {

    private static final SessionStore instance = new SessionStore();

    public static SessionStore getInstance() {
        return instance;
    }

    public void reset() {
        try {
            SessionTimer.getInstance().cancel();
        } catch (Exception ignored) {
            // no session running
        }
        SessionTimer.setInstance(null);
    }
}
