/*
 * Backs a grid of six contact options. The constructor fills the host fragment's items list with
 * six drawable ids. getView inflates a new cell or reuses an old one, then sets its icon from that
 * list and its label from a six-entry array with the same order.
 */
package obsania.wallet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class ContactGridAdapter extends BaseAdapter
{
    final ContactFragment host;
    private Context context;
    public ContactGridAdapter(ContactFragment contact, Context cont)
    {
        host = contact;
        context = cont;
        // Building an adapter replaces the fragment's list. The order of these six adds must match
        // the label array in getView, index for index.
        host.items = new ArrayList<Integer>();
        host.items.add(R.drawable.tel);
        host.items.add(R.drawable.email);
        host.items.add(R.drawable.skype);
        host.items.add(R.drawable.viber);
        host.items.add(R.drawable.whatsapp);
        host.items.add(R.drawable.telegramm);
    }

    public int getCount()
    {
        return host.items.size();
    }

    public Object getItem(int position)
    {
        return host.items.get(position);
    }

    public long getItemId(int position)
    {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        // Labels pair with the drawables by position, so only positions 0 to 5 have a label.
        String[] data = {
                "Позвонить", "Написать", "Skype", "Viber", "WhatsApp", "Telegram"
        };
        View v;
        if(convertView == null)
        {
            View grid = new View(context);
            LayoutInflater inflater = (LayoutInflater)context.getSystemService("layout_inflater");
            v = inflater.inflate(R.layout.cellgrid, parent, false);
            ImageView image = (ImageView)v.findViewById(R.id.imagepart);
            TextView text = (TextView)v.findViewById(R.id.textpart);
            image.setImageResource(((Integer)host.items.get(position)).intValue());
            text.setText(data[position]);
        } else
        {
            // A recycled cell may have shown another position, so its icon and label are bound
            // again.
            v = convertView;
            ImageView image = (ImageView)v.findViewById(R.id.imagepart);
            TextView text = (TextView)v.findViewById(R.id.textpart);
            image.setImageResource(((Integer)host.items.get(position)).intValue());
            text.setText(data[position]);
        }
        return v;
    }

}
