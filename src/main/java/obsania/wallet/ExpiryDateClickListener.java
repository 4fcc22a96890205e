/*
 * Opens a date picker on the NewQRCode screen, preset to today plus 30 days. DateSetListener
 * receives the chosen date, and the dialog is kept on the screen as datePicker.
 */
package obsania.wallet;

import android.app.DatePickerDialog;
import android.content.Context;
import android.view.View;

import java.util.Calendar;

class ExpiryDateClickListener implements View.OnClickListener {
    final NewQRCode code;
    ExpiryDateClickListener(NewQRCode code) {
        this.code=code;
    }
    @Override
    public void onClick(View paramView) {
        final Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE,30);
        // Fields 1, 2 and 5 are Calendar.YEAR, MONTH (zero-based, as DatePickerDialog expects) and
        // DAY_OF_MONTH. For example, a click on the 10th of January presets the 9th of February.
        int year=calendar.get(1);
        int month=calendar.get(2);
        int day=calendar.get(5);
        code.datePicker=new DatePickerDialog((Context)code,new DateSetListener(this),year,month,day);
        code.datePicker.show();
    }
};
