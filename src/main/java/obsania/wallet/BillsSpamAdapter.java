/*
 * Renders the host's spam list, with one row for each entry in the host's icons list. An entry the
 * helper matches against "error" becomes a single row with a fixed message. Any other entry
 * becomes a bill row with most fields and the spam button hidden, its phone text filled from icons
 * and its delete button wired to a DeleteClickListener for that position.
 */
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


class BillsSpamAdapter extends BaseAdapter {
    final WalletTabBillsSpam spam;
    private Context context;

    public BillsSpamAdapter(WalletTabBillsSpam hostActivity,Context context){
        spam = hostActivity;
        this.context = context;}

    @Override
    public int getCount() {
        // The row count is the size of icons; getItem and getItemId both return just the position.
        return spam.icons.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row;
        View itemView = new View(context);



        final LayoutInflater vi;
        vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);



        // The helper gets icons, the position and "error"; when it returns true, the row uses
        // bill_row_no and shows a fixed message instead of bill fields.
        if(GeneratedOutlineSupport.itemEquals(spam.icons, position, "error")) {
            row = vi.inflate(R.layout.bill_row_no, parent, false);
            TextView title = (TextView)row.findViewById(R.id.textpart);

            String s = "У Вас нет нежелательных счетов.";
            title.setText(s);
        }
        else
        {
            row = vi.inflate(R.layout.bill_row, parent, false);
            row.setBackgroundResource(R.color.white);
            TextView bill_amount = (TextView)  row.findViewById(R.id.bill_amount);
            TextView artikul = (TextView)  row.findViewById(R.id.amount);
            TextView phone = (TextView)  row.findViewById(R.id.phone);
            TextView description = (TextView)  row.findViewById(R.id.bill);
            TextView date = (TextView)  row.findViewById(R.id.coment);
            TextView time_date = (TextView)  row.findViewById(R.id.date);
            TextView rightbottomtext = (TextView)  row.findViewById(R.id.date_string);
            TextView rightbottomwideimage = (TextView)  row.findViewById(R.id.id_string);
            TextView id = (TextView)  row.findViewById(R.id.id);


            // The phone view is the only text field left visible; the helper fills it from icons
            // at this position below.
            bill_amount.setVisibility(View.GONE);
            artikul.setVisibility(View.GONE);
            description.setVisibility(View.GONE);
            date.setVisibility(View.GONE);
            time_date.setVisibility(View.GONE);
            rightbottomtext.setVisibility(View.GONE);
            rightbottomwideimage.setVisibility(View.GONE);
            id.setVisibility(View.GONE);

            ImageView deleteSpam=(ImageView)row.findViewById(R.id.delete_button);
            ImageButton spamButton=(ImageButton)row.findViewById(R.id.spam_button);
            spamButton.setVisibility(View.GONE);
            // The listener is built with this adapter and this row's position; because rows are
            // inflated fresh on each call, the position matches the current data.
            deleteSpam.setOnClickListener(new DeleteClickListener( this,position));



            GeneratedOutlineSupport.setTextFromList(spam.icons, position, phone);
        }
        return row;
    }



}
