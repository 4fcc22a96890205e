/*
 * Background job that builds a contacts request from the stored phone, password and PIN code plus
 * the contacts JSON and hands it to an AllContactsLoadTask. After a 500 ms pause it checks
 * AllContacts.apiClient; while that is still null it fills the activity's contact list straight
 * from the same JSON. Any exception ends the run silently.
 */
package obsania.wallet;

import org.json.JSONArray;
import org.json.JSONObject;

class ContactsLoadRunnable implements Runnable {

   final ContactsLoadTask2 parent;
   final JSONArray contacts;

   @Override public void run() {
      try {
         // Fields are joined with "$|$" and the request ends with "##"; a missing preference gives
         // an empty field, not a skipped one.
         String request = "OCCNT" + AllContacts.preferences.getString("phone", "") + "$|$" + AllContacts.preferences.getString("pass", "") +
            "$|$" + AllContacts.preferences.getString("pincode", "") + "$|$" + contacts.toString() + "##";
         AllContactsLoadTask loadTask = new AllContactsLoadTask(parent.activity);
         // The task gets the full request and, separately, the raw contacts JSON.
         loadTask.execute(new String[]{request, contacts.toString()});

         try {
            Thread.sleep(500);
         } catch (final InterruptedException ie) {
            ie.printStackTrace();
         }

         if (AllContacts.apiClient == null) {
            for (int i = 0; i < contacts.length(); i++) {
               final JSONObject entry = contacts.getJSONObject(i);
               // Entries lacking either name or phone are skipped; photo is optional.
               if (entry.has("name") && entry.has("phone")) {
                  final Contacts contact = new Contacts();
                  contact.name = entry.getString("name");
                  contact.phone = entry.getString("phone");
                  if (entry.has("photo")) contact.photoUri = entry.getString("photo");
                  // number and note both copy the phone.
                  contact.number = contact.note = contact.phone;
                  contact.selected = false;
                  parent.activity.contacts.add(contact);
               }
            }

            try {
               Thread.sleep(2000);
            } catch (InterruptedException ie) {
               ie.printStackTrace();
            }
         }
      } catch (final Exception e) {
      }
   }

   ContactsLoadRunnable(final ContactsLoadTask2 task, final JSONArray contactList) {
      parent = task;
      contacts = contactList;
   }

}
