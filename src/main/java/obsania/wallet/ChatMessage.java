/*
 * Record for one chat entry: the side flag, text, time, sender name, fallback image resource, and
 * the Activity that ChatArrayAdapter passes to Glide.
 */
package obsania.wallet;

import android.app.Activity;

public class ChatMessage {
    public boolean left;
    public String message;
    public String time;

    public int    image;
    public String name;

    public Activity act;

    public ChatMessage(boolean left, String message,String time,String name,int image,Activity act) {

        this.left = left;
        this.message = message;
        this.time = time;
        this.image = image;
        this.name = name;
        this.act = act;
    }
}
