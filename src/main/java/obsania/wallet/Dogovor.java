package obsania.wallet;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/** The user agreement: accepting it leads on to the SMS code, closing or declining leaves. */
public class Dogovor extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dogovor);
        findViewById(R.id.back_button).setOnClickListener(new DogovorCloseListener(this));
        findViewById(R.id.decline).setOnClickListener(new DogovorCloseListener2(this));
        findViewById(R.id.accept).setOnClickListener(new SmsRedirectClickListener(this));
    }
}
