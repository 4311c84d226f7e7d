/*
 * Carries one show date split into four strings, with plain accessors. It is Serializable so that
 * instances can pass through Java serialization.
 */
package com.briralio.gcapp.screens.webservice.responsemodel;

import java.io.Serializable;

public class ShowDateListmodel implements Serializable {
    /**
     * PassingDate and Showdate are separate fields, and neither is derived from the other, so each
     * must be set on its own.
     */
    String PassingDate;
    String ShowDay;
    String ShowMonth;
    String Showdate;

    public String getPassingDate() {
        return PassingDate;
    }

    public String getShowDay() {
        return ShowDay;
    }

    public String getShowMonth() {
        return ShowMonth;
    }

    public String getShowdate() {
        return Showdate;
    }

    public void setPassingDate(String passingDate) {
        PassingDate = passingDate;
    }

    public void setShowDay(String showDay) {
        ShowDay = showDay;
    }

    public void setShowMonth(String showMonth) {
        ShowMonth = showMonth;
    }

    public void setShowdate(String showdate) {
        Showdate = showdate;
    }
}
