/*
 * Card entry screen: onCreate binds the number, holder name, CVC and expiry fields and gives the
 * back and confirm buttons listener objects built with this activity, so those listeners reach the
 * fields and request strings through it. Nothing is sent in onCreate; submission happens only when
 * the confirm listener runs.
 */
package obsania.wallet;

import android.content.Context;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputFilter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

public class AddCard extends AppCompatActivity {

    SharedPreferences preferences;
    ProgressDialog progressDialog;
    EditText cardNumberField;
    EditText cardNameField;
    EditText cvcField;
    EditText expiryField;
    Button yesButton;

    TcpClient apiClient;

    WalletHelper sessionStore = new WalletHelper();
    String requestData = "";
    String cardnomer = "";
    String cardholder = "";
    String expdate = "";
    String cvv2 = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_card);

        // Настройка кнопки "Назад"
        ImageView backBtn = findViewById(R.id.back_button);
        backBtn.setOnClickListener(new AddCardConfirmListener(this));
        // Preferences are opened after the back listener is attached, but that is still before any
        // click can invoke either listener.
        preferences = getApplicationContext().getSharedPreferences("mses", Context.MODE_PRIVATE);

        cardNumberField = (EditText) findViewById(R.id.cardnumber);

        cardNameField = (EditText) findViewById(R.id.cardname);
        // AllCaps upper-cases letters as they are typed or pasted, so the holder name reaches the
        // listener in capitals.
        cardNameField.setFilters(new InputFilter[] {
                new InputFilter.AllCaps()
        });

        cvcField = (EditText) findViewById(R.id.cvc);

        expiryField = (EditText) findViewById(R.id.exp);

        yesButton = (Button) findViewById(R.id.yes_button);
        yesButton = (Button) findViewById(R.id.yes_button);
        yesButton.setOnClickListener(new AddCardClickListener(this));
    }
}
