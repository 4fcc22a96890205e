package obsania.wallet;

import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.ContactsContract;

/** The daily copy of the phone's contacts into the table contacts(id, name, phone). */
class ContactsSyncTask extends AsyncTask<Void, Void, Void> {
    final WalletHomeFragment host;

    ContactsSyncTask(WalletHomeFragment host) {
        this.host = host;
    }

    @Override
    protected Void doInBackground(Void... params) {
        if (host.contactsCursor == null) return null;
        host.contactsDatabase.execSQL("CREATE TABLE IF NOT EXISTS contacts (id VARCHAR,name VARCHAR,phone VARCHAR)");
        try {
            while (host.contactsCursor.moveToNext()) {
                String id = host.contactsCursor.getString(host.contactsCursor.getColumnIndexOrThrow(ContactsContract.Contacts._ID));
                String name = host.contactsCursor.getString(host.contactsCursor.getColumnIndexOrThrow(ContactsContract.Contacts.DISPLAY_NAME));
                host.contactsDatabase.execSQL("delete from contacts where id=?", new Object[]{id});
                host.contactsQueryCursor = host.hostActivity.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{id}, null);
                if (host.contactsQueryCursor == null) continue;
                while (host.contactsQueryCursor.moveToNext()) {
                    String phone = host.contactsQueryCursor.getString(host.contactsQueryCursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    host.contactsDatabase.execSQL("insert into contacts(id,name,phone) values(?,?,?)", new Object[]{id, name, phone});
                }
                host.contactsQueryCursor.close();
            }
        } finally {
            host.contactsCursor.close();
        }
        return null;
    }
}
