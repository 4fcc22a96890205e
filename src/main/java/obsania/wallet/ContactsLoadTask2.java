package obsania.wallet;

import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.ContactsContract;

import androidx.recyclerview.widget.LinearLayoutManager;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads the phone contacts from the cursor of AllContacts into a JSON list [{name, phone, photo}]
 * and hands it to ContactsLoadRunnable, which asks the bank (OCCNT) which of them use the wallet.
 */
class ContactsLoadTask2 extends AsyncTask<Void, Void, Void> {
    final AllContacts activity;

    ContactsLoadTask2(AllContacts activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Void... params) {
        JSONArray list = new JSONArray();
        Cursor cursor = activity.contactsCursor;
        try {
            while (cursor != null && cursor.moveToNext()) {
                String id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                String name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                String photo = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.PHOTO_URI));
                Cursor phones = activity.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                        PhoneContactColumns.phoneProjection, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{id}, null);
                while (phones != null && phones.moveToNext()) {
                    JSONObject contact = new JSONObject();
                    contact.put("name", name);
                    contact.put("phone", phones.getString(0));
                    if (photo != null) contact.put("photo", photo);
                    list.put(contact);
                }
                if (phones != null) phones.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
        new ContactsLoadRunnable(this, list).run();
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        // no reply from the bank: the contacts filled from the phone are shown as they are
        if (activity.contactsAdapter == null) {
            activity.contactsAdapter = new ContactsAdapter(activity.getLayoutInflater(), activity.contacts);
            activity.contactsList.setLayoutManager(new LinearLayoutManager(activity));
            activity.contactsList.setAdapter(activity.contactsAdapter);
            activity.progressBar.setVisibility(8);
        }
    }
}
