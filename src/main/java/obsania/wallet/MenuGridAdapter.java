package obsania.wallet;

import android.content.Context;
import android.nfc.NfcAdapter;
import android.nfc.NfcManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class MenuGridAdapter extends BaseAdapter
{

    final WalletHomeFragment host;
    private Context context;

    public MenuGridAdapter(WalletHomeFragment walletHomeFragment, Context cont)
    {
        host = walletHomeFragment;
        context = cont;
        host.dataItems = new ArrayList<Integer>();
        host.dataItems.add(R.drawable.bonus);
        host.dataItems.add(R.drawable.citycard);
        host.dataItems.add(R.drawable.star2);
        host.dataItems.add(R.drawable.news_2);
        host.dataItems.add(R.drawable.qr);
        host.dataItems.add(R.drawable.bill);
        host.dataItems.add(R.drawable.aksii_2);
        host.dataItems.add(R.drawable.deposit);
        host.dataItems.add(R.drawable.biils2);
        host.dataItems.add(R.drawable.credit);
        host.dataItems.add(R.drawable.services);
        NfcManager manager = (NfcManager)WalletHomeFragment.hostActivity.getApplicationContext().getSystemService("nfc");
        NfcAdapter adapter = manager.getDefaultAdapter();
        if(adapter != null)
        {
            host.dataItems.add(Integer.valueOf(R.drawable.nfc));

        }

    }

    public int getCount()
    {
        return host.dataItems.size();
    }

    public Object getItem(int position)
    {
        return host.dataItems.get(position);
    }

    public long getItemId(int position)
    {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        host.extraItems = new ArrayList<String>();
        host.extraItems.add("DC BONUS");
        host.extraItems.add("City Card");
        host.extraItems.add("Избранные");
        host.extraItems.add("Денежные\nпереводы");
        host.extraItems.add("Мой QR");
        host.extraItems.add("Счета");
        host.extraItems.add("Новости");
        host.extraItems.add("Депозиты");
        host.extraItems.add("Пополнить");
        host.extraItems.add("Мои кредиты");
        host.extraItems.add("Сервисы");
        NfcManager manager = (NfcManager)WalletHomeFragment.hostActivity.getApplicationContext().getSystemService("nfc");
        NfcAdapter adapter = manager.getDefaultAdapter();
        if(adapter != null)
        {
              host.extraItems.add("NFC\nоплата");
        }

        if(WalletHomeFragment.prefs.getInt("services", 0) > 0)
        {
            host.extraItems.add("Сервисы");
        }
        View v;
        if(convertView == null)
        {
            View grid = new View(context);
            LayoutInflater inflater = (LayoutInflater)context.getSystemService("layout_inflater");
            v = inflater.inflate(R.layout.cellgrid, parent, false);
        } else
        {
            v = convertView;
        }
        ImageView image = (ImageView)v.findViewById(R.id.imagepart);
        ImageView newImage = (ImageView)v.findViewById(R.id.new_action);
        TextView text = (TextView)v.findViewById(R.id.textpart);
        TextView badge = (TextView)v.findViewById(R.id.badge);
        image.setImageResource(((Integer)host.dataItems.get(position)).intValue());
        text.setText((CharSequence)host.extraItems.get(position));
        if(position == 5)
        {
            badge.setText(String.valueOf(WalletHomeFragment.unreadMessageCount));
            if(WalletHomeFragment.unreadMessageCount > 99)
            {
                badge.setText((new StringBuilder("+")).append(Math.min(WalletHomeFragment.unreadMessageCount, 99)).toString());
            }
            if(WalletHomeFragment.unreadMessageCount > 0)
            {
                badge.setVisibility(View.VISIBLE);
            }
        }
        if(position == 6)
        {
            badge.setText(String.valueOf(WalletHomeFragment.alertMessageCount));
            if(WalletHomeFragment.alertMessageCount > 99)
            {
                badge.setText((new StringBuilder("+")).append(Math.min(WalletHomeFragment.alertMessageCount, 99)).toString());
            }
            if(WalletHomeFragment.alertMessageCount > 0)
            {
                badge.setVisibility(View.VISIBLE);
            }
        }

        return v;
    }


        }
