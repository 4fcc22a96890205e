package obsania.wallet;

import org.json.JSONArray;
import org.json.JSONObject;

class ContactsResponseCallback implements ProgressListener {
    final AllContactsLoadTask task;
    final String[] params;

    // params[1] is the contact list that was sent: the photos are taken from it.
    ContactsResponseCallback(AllContactsLoadTask task, String[] params) {
        this.task = task;
        this.params = params;
    }

    /** The reply lists the contacts (name, phone) with w = 1 for each wallet user. */
    @Override
    public void onProgress(String progress) {
        TagExtractor parser = new TagExtractor();
        String reply = progress.substring(6);
        if (parser.extractTag("result", reply, "").equals("10")) {
            try {
                JSONArray sent = new JSONArray(params[1]);
                for (String row : reply.split("@!@")) {
                    Contacts contact = new Contacts();
                    contact.name = parser.extractTag("name", row, "");
                    contact.phone = parser.extractTag("phone", row, "");
                    contact.number = contact.phone;
                    contact.note = contact.phone;
                    contact.hasLogo = parser.extractTag("w", row, "").equals("1");
                    for (int i = 0; i < sent.length(); i++) {
                        JSONObject c = sent.getJSONObject(i);
                        if (c.optString("phone").equals(contact.phone) && c.has("photo")) contact.photoUri = c.getString("photo");
                    }
                    task.contacts.contacts.add(contact);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        task.publishProgress(progress);
    }
}
