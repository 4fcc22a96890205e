package obsania.wallet;

import org.json.JSONArray;
import org.json.JSONObject;

class ContactsLoadRunnable implements Runnable {

   final ContactsLoadTask2 parent;
   final JSONArray contacts;

   @Override public void run() {
      try {
         String request = "OCCNT" + AllContacts.preferences.getString("phone", "") + "$|$" + AllContacts.preferences.getString("pass", "") +
            "$|$" + AllContacts.preferences.getString("pincode", "") + "$|$" + contacts.toString() + "##";
         AllContactsLoadTask cst = new AllContactsLoadTask(parent.activity);
         cst.execute(new String[]{request, contacts.toString()});

         try {
            Thread.sleep(500);
         } catch (final InterruptedException ie) {
            ie.printStackTrace();
         }

         if (AllContacts.apiClient == null) {
            for (int i = 0; i < contacts.length(); i++) {
               final JSONObject cntc = contacts.getJSONObject(i);
               if (cntc.has("name") && cntc.has("phone")) {
                  final Contacts contact = new Contacts();
                  contact.name = cntc.getString("name");
                  contact.phone = cntc.getString("phone");
                  if (cntc.has("photo")) contact.photoUri = cntc.getString("photo");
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

   ContactsLoadRunnable(final ContactsLoadTask2 cl, final JSONArray jol) {
      parent = cl;
      contacts = jol;
   }

}
