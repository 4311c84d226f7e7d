/*
 * Callers must call create before show or any getter: create builds the pickers and dialog, and
 * those fields stay null until then. The OK and Cancel handlers come from the caller, who then
 * reads the choice through the getters. Each call to create builds new pickers and a new dialog,
 * so a choice made in an earlier dialog is not carried over.
 */
package app.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Locale;

/**
 * Card expiry dialog: a month wheel ("01".."12") and a year wheel that starts at the current
 * year. A past month of the current year is refused by the caller after the choice.
 */
public class ExpiryPicker {

    private static final int YEARS_SHOWN = 20;

    private final Context context;
    private NumberPicker monthPicker;
    private NumberPicker yearPicker;
    private AlertDialog dialog;

    public ExpiryPicker(Context context) {
        this.context = context;
    }

    public void create(DialogInterface.OnClickListener onSet, DialogInterface.OnClickListener onCancel) {
        Calendar now = Calendar.getInstance();
        String[] months = new String[12];
        for (int i = 0; i < 12; i++) {
            // Locale.US keeps the digits ASCII; in a locale such as Arabic, %02d could render
            // other digit characters.
            months[i] = String.format(Locale.US, "%02d", i + 1);
        }
        monthPicker = new NumberPicker(context);
        monthPicker.setMinValue(0);
        monthPicker.setMaxValue(11);
        monthPicker.setDisplayedValues(months);
        // Calendar.MONTH is 0-based like the wheel's values, so in March (MONTH 2) the wheel opens
        // on "03".
        monthPicker.setValue(now.get(Calendar.MONTH));

        yearPicker = new NumberPicker(context);
        yearPicker.setMinValue(now.get(Calendar.YEAR));
        // Both bounds are inclusive, so the wheel offers 21 years, from year Y to Y+20.
        yearPicker.setMaxValue(now.get(Calendar.YEAR) + YEARS_SHOWN);
        yearPicker.setValue(now.get(Calendar.YEAR));

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.addView(monthPicker);
        wheels.addView(yearPicker);

        dialog = new AlertDialog.Builder(context)
                .setTitle("Expiry month / year")
                .setView(wheels)
                .setPositiveButton("OK", onSet)
                .setNegativeButton("Cancel", onCancel)
                .create();
    }

    public void show() {
        dialog.show();
    }

    public int getSelectedYear() {
        return yearPicker.getValue();
    }

    /**
     * 0-based, like Calendar.MONTH.
     */
    public int getSelectedMonth() {
        return monthPicker.getValue();
    }

    public String getMonthLabel() {
        // Maps the 0-based value to its label: value 8 gives "09".
        return monthPicker.getDisplayedValues()[monthPicker.getValue()];
    }
}
