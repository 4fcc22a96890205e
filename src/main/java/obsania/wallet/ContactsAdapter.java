/*
 * Shows Contacts entries as single_contact_view rows in a RecyclerView, reading each row from the
 * contacts list by position. The constructor also stores a copy of that list in filteredContacts,
 * taken once, so later changes to contacts do not appear in it.
 */
package obsania.wallet;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ContactsAdapter extends RecyclerView.Adapter {

    /**
     * Holds the contact bound most recently; each bind overwrites it.
     */
    Contacts currentContact;
    public List contacts;
    private ArrayList filteredContacts;
    private LayoutInflater inflater;

    public ContactsAdapter(LayoutInflater inflater , List contacts) {
        this.inflater = inflater;
        this.contacts = contacts;
        this.filteredContacts = new ArrayList();
        this.filteredContacts.addAll(this.contacts);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ContactViewHolder(this, this.inflater.inflate(R.layout.single_contact_view, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ContactViewHolder viewHolder = (ContactViewHolder) holder;
        this.currentContact = (Contacts) contacts.get(position);
        String contactName = currentContact.name;
        viewHolder.contactName.setText(contactName);
        viewHolder.phoneNumber.setText(this.currentContact.phone);
        // The logo is only ever made visible. That holds row by row because each position has its
        // own view type, so a holder is never reused for another position.
        if (this.currentContact.hasLogo) {
            viewHolder.logoImage.setVisibility(View.VISIBLE);
        }
        // Without a photo URI the image keeps whatever the layout sets.
        if (this.currentContact.photoUri != null) {
            viewHolder.contactImage.setImageURI(Uri.parse(this.currentContact.photoUri));
        }
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public int getItemViewType(int position) {
        // Using the position as the view type gives every row its own type, so RecyclerView
        // recycles a holder only back into the same position.
        return position;
    }
}
