/*
 * Assembles the identification request string on screen.tempL from saved credentials and form
 * fields, starts IdentificationTask, then after 500 ms treats a still-null apiClient as a
 * connection failure.
 */
package obsania.wallet;

import android.util.Log;

/**
 * Builds the identification request from the form fields and starts {@link IdentificationTask}.
 */
class IdentificationRunnable implements Runnable {
    final Identification screen;

    IdentificationRunnable(Identification identification) {
        this.screen = identification;
    }

    public void run() {
        try{
            screen.tempL = "";
            // Fields follow an OCIDM prefix, are joined by "$|$" and closed with "##": phone, pass
            // and pincode from preferences, then the form fields in order from lastNameField to
            // dateField. Absent preferences become empty strings.
            screen.tempL = "OCIDM" + screen.preferences.getString("phone","") + "$|$" + screen.preferences.getString("pass","") + "$|$" + screen.preferences.getString("pincode","") + "$|$" + screen.lastNameField.getText().toString()+"$|$"+screen.firstNameField.getText().toString()+"$|$"+screen.middleNameField.getText().toString()+"$|$"+screen.birthdayField.getText().toString()+"$|$"+screen.addressField.getText().toString()+"$|$"+screen.innField.getText().toString()+"$|$"+screen.passportField.getText().toString()+"$|$"+screen.placeField.getText().toString()+"$|$"+screen.dateField.getText().toString()+"##";
            new IdentificationTask(screen).execute("");

            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            // On failure the errorconnect text goes to sessionStore.f, the progress dialog is
            // dismissed and the thread waits a further 2 seconds.
            if(screen.apiClient == null){
                screen.sessionStore.f(screen.getResources().getString(R.string.errorconnect), "", screen);
                screen.progressDialog.dismiss();
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }catch(Exception e){Log.e("Error ", e.toString());}
    }
}
