/*
 * Start screen whose onCreate only attaches OpenMenuClickListener, built with this activity, to
 * the open_menu button. What opening the menu does is decided by that listener.
 */
package obsania.wallet;

import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity {

    // Кнопка открытия меню
    private Button openMenuButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
          super.onCreate(savedInstanceState);
          setContentView(R.layout.activity_main);

          // Жмем на кнопку, открывается меню
          openMenuButton = findViewById(R.id.open_menu);
          openMenuButton.setOnClickListener(new OpenMenuClickListener(this));
    }
}
