package obsania.wallet;

import android.app.DatePickerDialog;
import android.view.View;

class IdentificationDatePickerListener implements View.OnClickListener {
    final Identification activity;

    IdentificationDatePickerListener(
            Identification identification
    ) {
        this.activity = identification;
    }

    public void onClick(
            View view
    ) {
        new DatePickerDialog(
                activity,
                3,
                activity.dateSetListener,
                1990,
                0, 1
        ).show();
    }
}
