package app.dialog;

public interface WebEnrollListener {
    /**
     * Called once the loyalty enrolment has succeeded.
     */
    void onEnrolled();
}
