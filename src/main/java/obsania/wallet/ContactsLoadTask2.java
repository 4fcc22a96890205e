package obsania.wallet;

import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.ContactsContract;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads the phone contacts from the cursor of AllContacts into a JSON list [{name, phone, photo}]
 * and hands it to ContactsLoadRunnable, which asks the bank (OCCNT) which of them use the wallet.
 */
class ContactsLoadTask2 extends AsyncTask<Void, Void, JSONArray> {
    final AllContacts activity;

    ContactsLoadTask2(AllContacts activity) {
        this.activity = activity;
    }

    @Override
    protected JSONArray doInBackground(Void... params) {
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
        return list;
    }

    // on a thread of its own, so that the bank request it starts (AllContactsLoadTask) need not wait for this task
    @Override
    protected void onPostExecute(JSONArray list) {
        new Thread(new ContactsLoadRunnable(this, list)).start();
    }
}
