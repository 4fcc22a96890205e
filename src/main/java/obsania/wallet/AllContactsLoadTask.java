package obsania.wallet;

import android.view.View;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;

class AllContactsLoadTask extends AsyncTask<String, String, TcpClient> {
    final AllContacts contacts;

    AllContactsLoadTask(AllContacts contacts) {
        this.contacts = contacts;
    }

    @Override
    protected TcpClient doInBackground(String... params) {
        if (AllContacts.apiClient != null) {
            AllContacts.apiClient.getClass();
        }
        AllContacts.apiClient = null;
        AllContacts.apiClient = new TcpClient(AllContacts.preferences.getString("ipaddress", ""), Integer.parseInt(AllContacts.preferences.getString("port", "")), params[0], new ContactsResponseCallback(this, params));

        try {
            AllContacts.apiClient.sendRequest();
        } catch (Exception e) {
            Log.e("TCP", "C: Error", e);
        }
        return null;
    }

    @Override
    protected void onProgressUpdate(String... values) {
        super.onProgressUpdate(values);
        Log.e("request", "done");
        LayoutInflater inflater = (LayoutInflater) this.contacts.getSystemService("layout_inflater");
        this.contacts.contacts.size();
        ArrayList numericOrBlank = new ArrayList();
        ArrayList named = new ArrayList();
        // Named contacts first, then numeric-only or blank ones
        for (int i = 0; i < this.contacts.contacts.size(); ++i) {
            Contacts contact = (Contacts) this.contacts.contacts.get(i);
            if (contact.number.matches("\\d+(?:\\.\\d+)?") || contact.number.trim().length() == 0) {
                numericOrBlank.add(contact);
            } else {
                named.add(contact);
            }
        }
        named.addAll(numericOrBlank);
        this.contacts.contacts = named;
        this.contacts.contactsAdapter = new ContactsAdapter(inflater, this.contacts.contacts);
        this.contacts.contactsList.setLayoutManager(new LinearLayoutManager(this.contacts.getApplicationContext()));
        this.contacts.contactsList.setAdapter(this.contacts.contactsAdapter);
        if (this.contacts.progressBar.isShown()) {
            this.contacts.progressBar.setVisibility(View.GONE);
        }
        AllContacts.apiClient.getClass();
    }

    // The forwarders hand replies on through this; AsyncTask.publishProgress is protected.
    void publishProgress(String reply) { super.publishProgress(new String[]{reply}); }
}
