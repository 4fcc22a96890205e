package obsania.wallet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import com.android.tools.r8.GeneratedOutlineSupport;


/**
 * Rows of the bills the user issued (WalletTabBills): the card opens the bill's details, the
 * delete button asks to delete it. An issued bill can't be sent to spam, so that button is hidden.
 */
class BillHolder extends BaseAdapter
{
    final WalletTabBills tab;

    private Context mContext;

    public BillHolder(WalletTabBills malltab, Context context)
    {
        super();
        tab = malltab;
        mContext = context;
    }

    public int getCount()
    {
        return tab.allSums.size();
    }

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        View view;
        LayoutInflater vi = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (GeneratedOutlineSupport.itemEquals(tab.allSums, position, "error"))
        {
            view = vi.inflate(R.layout.bill_row_no, parent, false);
            TextView txttitle = (TextView) view.findViewById(R.id.textpart);
            txttitle.setText("У Вас нет выставленных счетов.");
        }
        else
        {
            view = vi.inflate(R.layout.bill_row, parent, false);
            view.setBackgroundResource(R.color.white);

            TextView txtamount = (TextView) view.findViewById(R.id.amount);
            TextView txtphone = (TextView) view.findViewById(R.id.phone);
            TextView txtcoment = (TextView) view.findViewById(R.id.coment);
            TextView txtdate = (TextView)view.findViewById(R.id.date);
            TextView txtid = (TextView)view.findViewById(R.id.id);
            CardView viewItem = (CardView) view.findViewById(R.id.viewid);
            ImageView extract = (ImageView) view.findViewById(R.id.extract);
            ImageView btnDelete = (ImageView) view.findViewById(R.id.delete_button);
            ImageButton buttSpam = (ImageButton) view.findViewById(R.id.spam_button);
            buttSpam.setVisibility(View.GONE);

            LinearLayout back = (LinearLayout) view.findViewById(R.id.backgroundcolor);
            if (tab.articuls.get(position).equals("10"))
                back.setBackgroundResource(R.color.green);
            else if (tab.articuls.get(position).equals("3"))
                back.setBackgroundResource(R.color.red);
            else if (tab.articuls.get(position).equals("0"))
                back.setBackgroundResource(R.color.greyfon);

            viewItem.setOnClickListener(new BillClickListener(this, position));
            extract.setOnClickListener(new BillOpenClickListener(this, position));
            btnDelete.setOnClickListener(new DeleteAccountClickListener(this, position));

            txtamount.setText(tab.allTypeCodes.get(position).toString()+" TJS");
            GeneratedOutlineSupport.setTextFromList(tab.allSums, position, txtphone);
            GeneratedOutlineSupport.setTextFromList(tab.allPhones, position, txtcoment);
            GeneratedOutlineSupport.setTextFromList(tab.sums, position, txtdate);
            GeneratedOutlineSupport.setTextFromList(tab.allArticuls, position, txtid);
        }
        return view;
    }
}
