package obsania.wallet.ui;

import androidx.appcompat.app.AppCompatActivity;

/** The base of the app's screens in this package. */
public class BaseActivity extends AppCompatActivity {
}
