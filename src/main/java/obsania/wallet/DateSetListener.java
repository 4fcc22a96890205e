/*
 * Handles a date chosen in a DatePickerDialog for the owner's code object: dateField gets
 * dd.MM.yyyy text, zeroValue gets the date in millis, and expiryDate gets a yyMMdd string.
 */
package obsania.wallet;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;
import com.android.tools.r8.GeneratedOutlineSupport;


class DateSetListener implements DatePickerDialog.OnDateSetListener {
    final ExpiryDateClickListener owner;

    DateSetListener(final ExpiryDateClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onDateSet(final DatePicker datePicker, final int year, final int month, final int dayOfMonth) {
        String day;
        // Days below 10 are built from a "0" prefix and the number, so the day text keeps two
        // digits.
        if (dayOfMonth < 10) {
            day = GeneratedOutlineSupport.concat("0", dayOfMonth);
        } else {
            day = String.valueOf(dayOfMonth);
        }
        // DatePicker months are zero-based, so 1 is added for display; month 0 becomes "01".
        final int displayMonth = month + 1;
        String monthText;
        if (displayMonth < 10) {
            monthText = GeneratedOutlineSupport.concat("0", displayMonth);
        } else {
            monthText = String.valueOf(displayMonth);
        }
        this.owner.code.dateField.setText(day + "." + monthText + "." + year);
        final Calendar instance = Calendar.getInstance();
        // month + 1 - 1 equals month, so Calendar gets the zero-based month it expects; the time
        // of day stays at the current clock time taken by getInstance.
        instance.set(year, month + 1 - 1, dayOfMonth);
        this.owner.code.zeroValue = instance.getTimeInMillis();
        // Date code in yyMMdd form
        this.owner.code.expiryDate = String.valueOf(datePicker.getYear()).substring(2) + monthText + day;
    }
}
