package obsania.wallet;

import android.app.ProgressDialog;
import android.view.View;

class PersonSubmitClickListener implements View.OnClickListener {
   final Person person;

   PersonSubmitClickListener(Person person) {
      this.person = person;
   }

   public void onClick(View view) {
      this.person.lastName = this.person.lastNameField.getText().toString().trim();
      this.person.firstName = this.person.firstNameField.getText().toString().trim();
      this.person.middleName = this.person.middleNameField.getText().toString().trim();
      this.person.cardNumber = this.person.phoneField.getText().toString().trim();
      person.birthday = this.person.yearField.getText().toString().trim()
              + this.person.monthField.getText().toString().trim()
              + this.person.dayField.getText().toString().trim();
      this.person.inn = this.person.innField.getText().toString().trim();
      this.person.gender = this.person.genderSpinner.getSelectedItem().toString();
      if (person.gender.equals("Мужской")) {
         person.gender = "m";
      } else {
         person.gender = "f";
      }

      this.person.address = this.person.addressField.getText().toString().trim();
      if (this.person.lastName.length() >= 3 && this.person.firstName.length() >= 3 && this.person.birthday.length() >= 8
              && this.person.cardNumber.length() >= 5) {
         this.person.progressDialog = new ProgressDialog(this.person);
         this.person.progressDialog.setMessage("Загрузка...");
         this.person.progressDialog.setProgressStyle(0);
         this.person.progressDialog.show();
         this.person.progressDialog.setCancelable(false);
         Thread thread = new Thread(new PersonInitRunnable(this));
         thread.start();
      } else {
         this.person.helper.showError("Заполните все обязательные поля ", "", person);
      }

   }
}
