/*
 * Supplies the rows of the MyBills list, one per entry in bills.bills, with a count badge on rows
 * 0 and 1. For every row, getView opens ObsaNiaWallet.db. It counts messages with status '2' for
 * row 0 or status '3' for row 1, then closes the cursor and database. It then inflates
 * my_bills_row, sets the row text through a helper and fills the badge. Items and ids are just the
 * row position.
 */
package obsania.wallet;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import com.android.tools.r8.GeneratedOutlineSupport;

class MyBillsAdapter extends BaseAdapter {
    final MyBills bills;
    private Context context;

    public MyBillsAdapter(MyBills bills, Context context) {
        super();
        this.bills=bills;
        this.context = context;
    }

    @Override
    public int getCount() {
        return bills.bills.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Cursor cursor=null;
        int newMessages=0;
        int trashMessages=0;
        // The database is opened and closed on every getView call, including rows that need no
        // count.
        SQLiteDatabase db = new DatabaseHelper(bills.getApplicationContext(), "ObsaNiaWallet.db", null, MyBills.appVersionCode).getWritableDatabase();
        // Any failure in the query or the number parse is swallowed by the empty catch, leaving
        // the count at 0.
        try{
            if (position==0) {
                // count(*) returns exactly one row, so the loop body runs once.
                cursor= db.rawQuery("select count(*) cnt from messages where status='2'",null);
                while(cursor.moveToNext()){
                    newMessages=Integer.parseInt(cursor.getString(cursor.getColumnIndex("cnt")));
                }
            }
            if (position==1) {
                cursor= db.rawQuery("select count(*) cnt from messages where status='3'",null);
                while(cursor.moveToNext()){
                    trashMessages=Integer.parseInt(cursor.getString(cursor.getColumnIndex("cnt")));
                }
            }
        } catch (Exception e) {
        } finally {
            // The cursor stays null for rows other than 0 and 1, hence the check.
            if(cursor != null) {
                cursor.close();
            }
            db.close();
        }
        new View(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call; convertView is not reused.
        View rowView = inflater.inflate(R.layout.my_bills_row, parent, false);

        TextView textView = (TextView) rowView.findViewById(R.id.text1);
        TextView badge = (TextView) rowView.findViewById(R.id.badge);
        GeneratedOutlineSupport.setTextFromList(this.bills.bills,position, textView);

        if (position==0) {
            badge.setText(String.valueOf(newMessages));
            // Above 99 the text is built from "+" and min(count, 99). For example, 150 shows "+"
            // then 99, while 42 shows "42".
            if (newMessages>99)
            {
                badge.setText(GeneratedOutlineSupport.newBuilder("+").append(Math.min(newMessages, 99)).toString());
            }
            // The badge is made visible only for a positive count; with 0 it keeps the visibility
            // set in the layout.
            if (newMessages>0)
            {
                badge.setVisibility(View.VISIBLE);
            }
        }
        // Row 1 uses the same badge rules with the count of status '3' messages.
        if (position==1) {
            badge.setText(String.valueOf(trashMessages));
            if (trashMessages>99)
            {
                badge.setText(GeneratedOutlineSupport.newBuilder("+").append(Math.min(trashMessages, 99)).toString());
            }
            if (trashMessages>0)
            {
                badge.setVisibility(View.VISIBLE);
            }
        }

        return rowView;
    }
}
