package obsania.wallet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import com.android.tools.r8.GeneratedOutlineSupport;


/**
 * Rows of the paid incoming bills (WalletTabBillsIncome): delete, and moving the sender's bills to
 * spam.
 */
class BillsAdapterHolder extends BaseAdapter
{
    final WalletTabBillsIncome tab;

    private Context mContext;

    public BillsAdapterHolder(WalletTabBillsIncome malltab, Context context)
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
            txttitle.setText("У Вас нет входящих счетов.");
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
            ImageView extract = (ImageView) view.findViewById(R.id.extract);
            ImageView btnDelete = (ImageView) view.findViewById(R.id.delete_button);
            ImageButton buttSpam = (ImageButton) view.findViewById(R.id.spam_button);
            extract.setVisibility(View.GONE);

            btnDelete.setOnClickListener(new DeleteAccountListener(this, position));
            buttSpam.setOnClickListener(new WalletTransferClickListener(this, position));

            txtamount.setText(tab.allTypeCodes.get(position).toString()+" TJS");
            GeneratedOutlineSupport.setTextFromList(tab.allSums, position, txtphone);
            GeneratedOutlineSupport.setTextFromList(tab.allPhones, position, txtcoment);
            GeneratedOutlineSupport.setTextFromList(tab.sums, position, txtdate);
            GeneratedOutlineSupport.setTextFromList(tab.allArticuls, position, txtid);
        }
        return view;
    }
}
