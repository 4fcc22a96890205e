/*
 * Writes the date chosen in the picker into the Identification screen's calendar and shows it in
 * the birthday field as dd.MM.yyyy.
 */
package obsania.wallet;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.text.SimpleDateFormat;
import java.util.Locale;

class DatePickListener implements DatePickerDialog.OnDateSetListener {
    final Identification identification;

    DatePickListener(Identification id) {
        identification = id;
    }

    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        // Fields 1, 2 and 5 are Calendar.YEAR, MONTH and DAY_OF_MONTH. The picker's month is
        // zero-based and stored as given, so picking 7 March 1990 stores month 2 and shows
        // 07.03.1990.
        identification.calendar.set(1, year);
        identification.calendar.set(2, month);
        identification.calendar.set(5, dayOfMonth);
        identification.birthdayField.setText(new SimpleDateFormat("dd.MM.yyyy", Locale.US).format(identification.calendar.getTime()));
    }
}
