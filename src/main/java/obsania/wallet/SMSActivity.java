package obsania.wallet;

import android.content.Context;
import android.annotation.TargetApi;
import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Loader;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import com.android.tools.r8.GeneratedOutlineSupport;


/* Activity for entering and submitting an SMS code */
public class SMSActivity extends AppCompatActivity implements LoaderManager.LoaderCallbacks {

    // create api connection object
    ApiService apiService;

    View loginForm;
    View progressView;
    AutoCompleteTextView smsInput;
    Button sendButton;
    String deviceImei;
    DialogHelper dialogs = new DialogHelper();

    SharedPreferences preferences;

    /**
     * Validates the input and, if it is not empty, sends the hashed code to the server.
     */
    static void attemptSend(SMSActivity smsActivity) {
        // Reset errors.
        smsActivity.smsInput.setError(null);

        // Store values at the time of the send attempt.
        String sms = smsActivity.smsInput.getText().toString();

        boolean cancel = false;
        View focusView = null;

        // Check that the field is not empty.
        if (TextUtils.isEmpty(sms)) {
            smsActivity.smsInput.setError(smsActivity.getString(R.string.error_field_required));
            focusView = smsActivity.smsInput;
            cancel = true;
        }

        if (cancel) {
            // Place focus and cancel the operation.
            focusView.requestFocus();
        } else {
            // init the action for code submission
            String passMD5 = "";
            smsActivity.deviceImei = "";
            StringBuilder requestCode = GeneratedOutlineSupport.newBuilder("OCSMS");
            //MD5 hashing of the code
            try {
                MessageDigest md = MessageDigest.getInstance("MD5");
                md.update(sms.getBytes());

                byte byteData[] = md.digest();

                //convert the byte to hex format
                StringBuffer hexString = new StringBuffer();
                for (int i=0;i<byteData.length;i++) {
                    String hex=Integer.toHexString(0xff & byteData[i]);
                    while (hex.length()<2) hex = "0" + hex;
                    hexString.append(hex);
                }

                passMD5 = hexString.toString().toUpperCase();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
            //end MD5
            requestCode.append(passMD5);
            requestCode.append("$$");
            GeneratedOutlineSupport.appendPrefAndBuild(smsActivity.preferences, "phone", "", requestCode, "$$");
            smsActivity.deviceImei = GeneratedOutlineSupport.appendPrefAndBuild(smsActivity.preferences, "imei", "", requestCode, "##");
            new SmsConnectTask(smsActivity).execute("");
            smsActivity.showProgress(true);
            smsActivity.sendButton.setEnabled(false);
            smsActivity.smsInput.setEnabled(false);

            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (smsActivity.apiService == null) {
                smsActivity.sendButton.setEnabled(true);
                smsActivity.showProgress(false);
                smsActivity.smsInput.setEnabled(true);
                smsActivity.dialogs.showMessage(smsActivity.getResources().getString(R.string.errorconnect), "", smsActivity);
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Fills the input's suggestions with the values from the loaded cursor.
     */
    public void populateEmails(Cursor cursor) {
        ArrayList<String> emailAddressCollection = new ArrayList<>();

        // Collect email information into arraylist
        cursor.moveToFirst();
        while (!cursor.isAfterLast())
        {
            emailAddressCollection.add(cursor.getString(0));
            cursor.moveToNext();
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<>(SMSActivity.this,
                android.R.layout.simple_dropdown_item_1line, emailAddressCollection);

        smsInput.setAdapter(adapter);
    }

    /**
     * Shows the progress UI and hides the login form.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    final void showProgress(final boolean show) {
        int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);

        loginForm.setVisibility(show ? View.GONE : View.VISIBLE);
        loginForm.animate().setDuration(shortAnimTime).alpha(
                show ? 0 : 1).setListener(new ProgressHideListener(this, show));

        progressView.setVisibility(show ? View.VISIBLE : View.GONE);
        progressView.animate().setDuration(shortAnimTime).alpha(
                show ? 1 : 0).setListener(new ProgressShowListener(this, show));
    }

    @ Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sms);

        // Set up sms input
        smsInput = findViewById(R.id.sms);

        loginForm = findViewById(R.id.login_form);
        progressView = findViewById(R.id.login_progress);

        // set up button and set onClick event
        sendButton = findViewById(R.id.sms_button);
        sendButton.setOnClickListener(new SmsCodeClickListener(this));

        // get the SharedPreferences
        preferences = getApplicationContext().getSharedPreferences("mses", Context.MODE_PRIVATE);

        smsInput.setOnEditorActionListener(new EditorActionListener(SMSActivity.this));    }

    @Override
    public Loader onCreateLoader(int i, Bundle bundle) {
        return new CursorLoader(this,
                // Retrieve data rows for the device user's 'profile' contact.
                Uri.withAppendedPath(ContactsContract.Profile.CONTENT_URI,
                        ContactsContract.Contacts.Data.CONTENT_DIRECTORY), PhoneContactColumns.phoneProjection,

                // Select only email addresses.
                ContactsContract.Contacts.Data.MIMETYPE +
                        " = ?", new String[]{ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE},

                // Show primary email addresses first. Note that there won't be
                // a primary email address if the user hasn't specified one.
                ContactsContract.Contacts.Data.IS_PRIMARY + " DESC");
    }

    @Override
    public void onLoadFinished(Loader loader, Object o) {
        populateEmails((Cursor) o);
    }

    @Override
    public void onLoaderReset(Loader loader) {

    }
}
