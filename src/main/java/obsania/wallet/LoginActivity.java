package obsania.wallet;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.List;

/** Registration / log-in by phone: the phone with its country code goes to the bank, which sends an SMS code. */
public class LoginActivity extends AppCompatActivity {
    ApiService apiClient;
    String host, port, requestData, phone;
    Context context;
    Activity hostActivity;
    Button submitButton, secondaryButton;
    WalletHelper helper = new WalletHelper();
    View formView, progressView;
    EditText phoneInput;
    ImageView flagImage;
    List countryList = CurrencyItem.getAll();

    static void handleLoginClick(LoginActivity activity) {
        activity.phoneInput.setError(null);
        String digits = activity.phoneInput.getText().toString().replaceAll("[^0-9]", "");
        if (digits.isEmpty()) {
            activity.phoneInput.setError(activity.getString(R.string.error_field_required));
            activity.phoneInput.requestFocus();
            return;
        }
        if (digits.length() < 11) {
            activity.phoneInput.setError(activity.getString(R.string.error_invalid_phone));
            activity.phoneInput.requestFocus();
            return;
        }
        SharedPreferences prefs = activity.getSharedPreferences("mses", MODE_PRIVATE);
        activity.phone = digits;
        activity.host = prefs.getString("ipaddress", "");
        activity.port = prefs.getString("port", "");
        activity.requestData = "OCREG" + digits + "$$" + prefs.getString("imei", "") + "##";
        activity.submitButton.setEnabled(false);
        activity.secondaryButton.setEnabled(false);
        activity.setLoading(true);
        new LoginTask(activity).execute("");
    }

    /** Shows the progress view in place of the form. */
    void setLoading(boolean show) {
        int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);
        formView.setVisibility(show ? View.GONE : View.VISIBLE);
        formView.animate().setDuration(shortAnimTime).alpha(show ? 0 : 1).setListener(new LoginAnimatorListener(this, show));
        progressView.setVisibility(show ? View.VISIBLE : View.GONE);
        progressView.animate().setDuration(shortAnimTime).alpha(show ? 1 : 0).setListener(new AnimationEndListener(this, show));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        context = this;
        hostActivity = this;
        WelcomeActivity.writeServerSettings(this);
        formView = findViewById(R.id.login_form);
        progressView = findViewById(R.id.login_progress);
        phoneInput = findViewById(R.id.phone);
        flagImage = findViewById(R.id.flag);
        submitButton = findViewById(R.id.login_button);
        secondaryButton = findViewById(R.id.country_button);
        for (Object item : countryList) ((CurrencyItem) item).loadIcon(this);
        phoneInput.addTextChangedListener(new PhoneTextWatcher(this));
        phoneInput.setText("+992");
        submitButton.setOnClickListener(new LoginClickListener(this));
        secondaryButton.setOnClickListener(new CountryPickerListener(this));
    }
}
