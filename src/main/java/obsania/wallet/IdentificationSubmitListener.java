/*
 * Validates the identification form on submit. Fields are checked in a fixed order and only the
 * first failure is reported, so the user fixes one field at a time. A failing text field gets an
 * error message and focus. A short birthday opens a date picker instead, and a missing photo shows
 * an error and focuses the choose button. When everything passes, a non-cancellable loading dialog
 * appears and IdentificationRunnable starts on a new thread.
 */
package obsania.wallet;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.EditText;
import com.android.tools.r8.GeneratedOutlineSupport;


class IdentificationSubmitListener implements View.OnClickListener {
    final Identification identification;
    @Override
    public void onClick(View v) {
        EditText focusView;
        // Each field's textLength is compared with its own minimum: 1 for last and first name, 10
        // for birthday and address, 8 for innField, 6 for passport, and 5 for place and date. For
        // example, a value of 7 for innField passes every earlier check, then fails because 7 < 8,
        // and only innField is flagged.
        if(GeneratedOutlineSupport.textLength(this.identification.lastNameField) < 1) {
            this.identification.lastNameField.setError("Это обязательное поле!");
            focusView = this.identification.lastNameField;
        } else if(GeneratedOutlineSupport.textLength(this.identification.firstNameField) < 1) {
            this.identification.firstNameField.setError("Это обязательное поле!");
            focusView = this.identification.firstNameField;
        } else if(GeneratedOutlineSupport.textLength(this.identification.birthdayField) < 10) {
            // The picker opens at 1 January 1990, because DatePickerDialog months count from 0.
            // dateSetListener handles the chosen date, and no field is focused.
            new DatePickerDialog(this.identification, 3, this.identification.dateSetListener, 1990, 0, 1).show();
            return;
        } else if(GeneratedOutlineSupport.textLength(this.identification.addressField) < 10) {
            this.identification.addressField.setError("Это обязательное поле!");
            focusView = this.identification.addressField;
        } else if(GeneratedOutlineSupport.textLength(this.identification.innField) < 8) {
            this.identification.innField.setError("Это обязательное поле!");
            focusView = this.identification.innField;
        } else if(GeneratedOutlineSupport.textLength(this.identification.passportField) < 6) {
            this.identification.passportField.setError("Введите серию и номер паспорта полностью");
            focusView = this.identification.passportField;
        } else if(GeneratedOutlineSupport.textLength(this.identification.placeField) < 5) {
            this.identification.placeField.setError("Это обязательное поле!");
            focusView = this.identification.placeField;
        } else if(GeneratedOutlineSupport.textLength(this.identification.dateField) < 5) {
            this.identification.dateField.setError("Это обязательное поле!");
            focusView = this.identification.dateField;
        } else if(this.identification.photo == null) {
            this.identification.sessionStore.showError("Выберите фотографию снимка паспорта с лицом", "", this.identification);
            identification.chooseButton.requestFocus();
            return;
        } else {
            this.identification.progressDialog = new ProgressDialog(this.identification);
            this.identification.progressDialog.setMessage("Загрузка...");
            this.identification.progressDialog.setProgressStyle(0);
            this.identification.progressDialog.show();
            // With cancel disabled, the dialog stays up until other code closes it.
            this.identification.progressDialog.setCancelable(false);
            new Thread(new IdentificationRunnable(this.identification)).start();
            return;
        }
        // Reached only from the text-field branches, each of which sets focusView.
        focusView.requestFocus();
    }
    IdentificationSubmitListener(Identification identification) {
        this.identification = identification;
    }
}
