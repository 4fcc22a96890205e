/*
 * List adapter for chat messages that keeps its own MessageList beside ArrayAdapter's storage. add
 * writes to both lists, while getCount and getItem read only MessageList. getView picks a layout
 * for each message: "Ok" gets the bare chat_fon background. Any other message gets a left or right
 * bubble filled with its time, name, text and a profile picture loaded by Glide.
 */
package obsania.wallet;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

public class ChatArrayAdapter extends ArrayAdapter<ChatMessage> {


    private TextView chatText;
    private List<ChatMessage> MessageList = new ArrayList<ChatMessage>();
    private LinearLayout layout;
    private TextView name;
    private TextView time;
    private ImageView profile;
    Functions f = new Functions();


    @Override
    public void add(ChatMessage object) {
        // Stored in MessageList first, because getCount and getItem read that list; super.add
        // updates ArrayAdapter's own list and triggers its change notification.
        MessageList.add(object);
        super.add(object);
    }

    public ChatArrayAdapter(Context context, int textViewResourceId) {
        super(context, textViewResourceId);
        loadData();
    }

    private void loadData(){
    }

    @Override
    public int getCount() {
        // Items removed through ArrayAdapter's own methods stay counted here, since only add keeps
        // both lists in step.
        return this.MessageList.size();
    }

    @Override
    public ChatMessage getItem(int index) {
        return this.MessageList.get(index);
    }

    @Override
    public View getView(int position, View ConvertView, ViewGroup parent) {
        View v = ConvertView;
        ChatMessage messageobj = getItem(position);
        LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Exact, case-sensitive match; such rows fill none of the bubble fields.
        if ("Ok".equals(messageobj.message)) {
            v = inflater.inflate(R.layout.chat_fon, null, false);
        } else {
            if (messageobj.left)
                v = inflater.inflate(R.layout.chat, null, false);
            else  v = inflater.inflate(R.layout.chat_right, null, false);

            layout = (LinearLayout) v.findViewById(R.id.Message1);
            chatText = (TextView) v.findViewById(R.id.SingleMessage);
            name = (TextView) v.findViewById(R.id.name);
            time = (TextView) v.findViewById(R.id.time);
            profile = (ImageView) v.findViewById(R.id.picture);

            time.setText(messageobj.time);
            // Reloads the MY_PROFILE file on every bind and skips both the disk and memory caches,
            // so a replaced picture shows at once; if loading fails, the message's image resource
            // is shown instead.
            Glide.with(messageobj.act)
                    .load(f.getOutputMediaFile("MY_PROFILE",messageobj.act))
                    .crossFade()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .error(messageobj.image)
                    .skipMemoryCache(true)
                    .into(profile);
            name.setText(messageobj.name);
            chatText.setText(messageobj.message);

        }


        return v;
    }

    /**
     * BitmapFactory returns null when the bytes are not a decodable image.
     */
    public Bitmap decodeToBitmap(byte[] decodedByte) {
        return BitmapFactory.decodeByteArray(decodedByte, 0, decodedByte.length);
    }
}
