/*
 * Supplies rows for the unpaid bills list by reading parallel lists held on WalletTabBillsNonPay,
 * with one index per row. A row whose allSums entry is "error" becomes a placeholder saying there
 * are no unpaid bills. Every other row is a bill card coloured by its articuls value and wired to
 * click, delete, transfer and extract listeners, each of which receives this adapter and the row
 * position.
 */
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


class NonPayBillsAdapter extends BaseAdapter
{
    /**
     * Owner of the row data; every list read here must hold at least getCount() entries, or get()
     * throws.
     */
    final WalletTabBillsNonPay tab;

    /**
     * Context used to reach the layout inflater service.
     */
    private Context mContext;

    public NonPayBillsAdapter(WalletTabBillsNonPay nonPayTab, Context context)
    {
        super();

        tab = nonPayTab;
        mContext = context;

    }

    /**
     * The row count follows allSums, so the placeholder entry also counts as one row.
     */
    public int getCount()
    {
        return tab.allSums.size();
    }

    /**
     * Returns the position itself rather than a bill, and getItemId does the same; the listeners
     * are given positions rather than items.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    // create a new view for each item referenced by the Adapter
    public View getView(int position, View convertView, ViewGroup parent)
    {

        View view = new View(mContext);

        TextView txtbill_amount;
        TextView txtamount;
        TextView txtphone;
        TextView txtbill;
        TextView txtcoment;
        TextView txtdate;
        TextView txtdate_string;
        TextView txtid_string;
        TextView txtid;
        CardView viewItem;
        LinearLayout back;
        ImageView extract;
        ImageButton buttSpam;
        ImageView btnDelete;

        // Each call inflates a new row through this inflater.
        LayoutInflater vi = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The placeholder test uses allSums while the colouring below uses articuls, so both lists
        // must stay index-aligned.
        if (GeneratedOutlineSupport.itemEquals(tab.allSums, position, "error"))
        {
            view = vi.inflate(R.layout.bill_row_no, parent, false);


            TextView txttitle = (TextView) view.findViewById(R.id.textpart);


            txttitle.setText("У Вас нет неоплаченных счетов.");





        }
        else
        {


            view = vi.inflate(R.layout.bill_row, parent, false);

            // White is the default background; only the articuls values "10", "3" and "0" change
            // the inner backgroundcolor layout.
            view.setBackgroundResource(R.color.white);

            txtbill_amount = (TextView) view.findViewById(R.id.bill_amount);
            txtamount = (TextView) view.findViewById(R.id.amount);
            txtphone = (TextView) view.findViewById(R.id.phone);
            txtbill = (TextView) view.findViewById(R.id.bill);
            txtcoment = (TextView) view.findViewById(R.id.coment);


            txtdate = (TextView)view.findViewById(R.id.date);
            txtdate_string = (TextView)view.findViewById(R.id.date_string);
            txtid_string = (TextView)view.findViewById(R.id.id_string);
            txtid = (TextView)view.findViewById(R.id.id);

            viewItem = (CardView) view.findViewById(R.id.viewid);
            extract = (ImageView) view.findViewById(R.id.extract);
            btnDelete = (ImageView) view.findViewById(R.id.delete_button);

            buttSpam = (ImageButton) view.findViewById(R.id.spam_button);


            // Value "10" gives a green band and "3" a red one, both with every text turned white.
            // These two, like "0", hide the spam button, which stays visible for any other value.
            if(tab.articuls.get(position).equals("10"))
            {
                back = (LinearLayout) view.findViewById(R.id.backgroundcolor);
                back.setBackgroundResource(R.color.green);
                txtbill_amount.setTextColor(tab.getResources().getColor(R.color.white));
                txtamount.setTextColor(tab.getResources().getColor(R.color.white));
                txtbill.setTextColor(tab.getResources().getColor(R.color.white));
                txtphone.setTextColor(tab.getResources().getColor(R.color.white));
                txtcoment.setTextColor(tab.getResources().getColor(R.color.white));
                txtdate.setTextColor(tab.getResources().getColor(R.color.white));
                txtdate_string.setTextColor(tab.getResources().getColor(R.color.white));
                txtid_string.setTextColor(tab.getResources().getColor(R.color.white));
                txtid.setTextColor(tab.getResources().getColor(R.color.white));
                buttSpam.setVisibility(View.GONE);
            }

            if(tab.articuls.get(position).equals("3"))
            {
                back = (LinearLayout) view.findViewById(R.id.backgroundcolor);
                back.setBackgroundResource(R.color.red);
                txtbill_amount.setTextColor(tab.getResources().getColor(R.color.white));
                txtamount.setTextColor(tab.getResources().getColor(R.color.white));
                txtbill.setTextColor(tab.getResources().getColor(R.color.white));
                txtphone.setTextColor(tab.getResources().getColor(R.color.white));
                txtcoment.setTextColor(tab.getResources().getColor(R.color.white));
                txtdate.setTextColor(tab.getResources().getColor(R.color.white));
                txtdate_string.setTextColor(tab.getResources().getColor(R.color.white));
                txtid_string.setTextColor(tab.getResources().getColor(R.color.white));
                txtid.setTextColor(tab.getResources().getColor(R.color.white));
                buttSpam.setVisibility(View.GONE);
            }

            // Value "0" only greys the band and keeps the layout's text colours.
            if(tab.articuls.get(position).equals("0"))
            {
                back = (LinearLayout) view.findViewById(R.id.backgroundcolor);
                back.setBackgroundResource(R.color.greyfon);
                buttSpam.setVisibility(View.GONE);
            }



            // Each listener receives the adapter and this row's index.
            viewItem.setOnClickListener(new BillItemClickListener(NonPayBillsAdapter.this,position));

            btnDelete.setOnClickListener(new DeleteAccountClickListener2(NonPayBillsAdapter.this, position));
            buttSpam.setOnClickListener(new TransferClickListener(NonPayBillsAdapter.this,position));
            extract.setOnClickListener(new BillExtractClickListener(NonPayBillsAdapter.this, position));



            // Field mapping as coded: allTypeCodes feed the amount text with a TJS suffix, allSums
            // the phone view, allPhones the comment view, sums the date view and allArticuls the
            // id view.
            txtamount.setText(tab.allTypeCodes.get(position).toString()+" TJS");

            GeneratedOutlineSupport.setTextFromList(tab.allSums, position, txtphone);



            GeneratedOutlineSupport.setTextFromList(tab.allPhones, position, txtcoment);



            GeneratedOutlineSupport.setTextFromList(tab.sums, position, txtdate);

            GeneratedOutlineSupport.setTextFromList(tab.allArticuls, position, txtid);


        }




        // The returned view is always newly inflated from one of the two layouts.
        return view;
    }







}
