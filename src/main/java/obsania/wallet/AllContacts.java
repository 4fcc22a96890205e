/*
 * Lists the device contacts, asking for READ_CONTACTS first on Android 6.0 and later. loadContacts
 * either requests the permission, or queries every contact sorted by name and starts
 * ContactsLoadTask2 on this activity. onRequestPermissionsResult calls loadContacts again once the
 * permission is granted. The progress bar is made visible in onCreate before loading begins.
 */
package obsania.wallet;

import android.content.Context;
import android.Manifest;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class AllContacts extends AppCompatActivity {
    /**
     * Static, so one client and one preferences object are shared by every instance of this
     * screen.
     */
    static TcpClient apiClient;
    static SharedPreferences preferences;

    ArrayList contacts;
    ContactsAdapter contactsAdapter;
    ProgressBar progressBar;
    Cursor contactsCursor;
    RecyclerView contactsList;

    /**
     * Runs from onCreate and again after a grant; each successful pass replaces contactsCursor and
     * starts a fresh load task.
     */
    private void loadContacts() {
        // Версия 23 и выше без разрешения: запрашиваем permissions
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            // Request code 100 is what onRequestPermissionsResult matches; the answer arrives
            // later, so nothing loads on this pass.
            requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, 100);
        }
        // Разрешение есть или версия ниже 23, просто показываем контакты
        else {

            // Null projection, selection and arguments return all columns of all contacts, ordered
            // by DISPLAY_NAME ascending; the cursor is kept in the field rather than closed here.
            contactsCursor = getContentResolver().query(
                    ContactsContract.Contacts.CONTENT_URI,
                    null,
                    null,
                    null,
                    ContactsContract.Contacts.DISPLAY_NAME + " ASC"
            );
            new ContactsLoadTask2(AllContacts.this).execute();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_contacts);

        preferences = getApplicationContext().getSharedPreferences("mses", Context.MODE_PRIVATE);

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        contactsList = (RecyclerView) findViewById(R.id.rvContacts);
        if (!progressBar.isShown())
            progressBar.setVisibility(View.VISIBLE);
        contactsList.setLayoutManager(null);
        contacts = new ArrayList();
        loadContacts();
        contactsList.addOnItemTouchListener(new ContactsRecyclerTouchListener(this, contactsList, new AllContactsListener(this)));
        // Кнопка назад. Возвращает на предыдущий экран
        ImageView imageButtonBack = findViewById(R.id.back_button);
        imageButtonBack.setOnClickListener(new ContactsCloseListener(this));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only code 100 is handled, and index 0 is the single permission requested in
        // loadContacts.
        if (requestCode == 100) {
            // Пользователь дал разрешение
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) loadContacts();
            // Пользователь не дал разрешение
            else Toast.makeText(this, "Пока вы не дадите разрешение, мы не сможем отображать контакты", Toast.LENGTH_SHORT).show();
        }
    }
}
