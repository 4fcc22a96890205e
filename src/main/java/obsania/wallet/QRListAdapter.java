/*
 * Supplies rows for the QR and city card list from parallel lists on WalletQRList, with one index
 * per row. The operatorTypes entry picks the layout: Integer 1 gives a city card row and Integer 0
 * a QR code row with balance and pending status. Both row types derive an expiry text from the
 * operatorIds string. The static showCancelQrDialog asks for confirmation before a QR balance is
 * cancelled and hands the choice to dialog listeners.
 */
package obsania.wallet;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import com.android.tools.r8.GeneratedOutlineSupport;


class QRListAdapter extends BaseAdapter
{
    /**
     * Holds the row lists and also serves as the dialog context in showCancelQrDialog.
     */
    final WalletQRList list;

    private Context mContext;




    public QRListAdapter(WalletQRList qrlist, Context context)
    {
        super();

        list = qrlist;
        mContext = context;

    }



    public int getCount()
    {
        // The row count follows operatorTypes; operatorIds, operatorNames, operatorDates,
        // operatorCodes and operatorPrices must be at least as long.
        return list.operatorTypes.size();
    }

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

        TextView txttitle;
        TextView txtbalans;
        TextView txtdescription;
        TextView txtcode;
        TextView txtvd;
        TextView txtticket;
        TextView txtbg;
        CardView viewItem;
        LinearLayout back;
        ImageView extract;
        ImageView payButt;

        LayoutInflater vi = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // equals(1) matches only an Integer 1, not the string "1" or a Long. An operatorIds entry
        // of "error", or any other type value, falls through and returns the empty View created
        // above.
        if (list.operatorTypes != null && !GeneratedOutlineSupport.itemEquals(list.operatorIds, position, "error") && list.operatorTypes.get(position).equals(1)) {



            view = vi.inflate(R.layout.citycard_row, parent, false);



            txttitle = (TextView) view.findViewById(R.id.Title);
            txtcode = (TextView) view.findViewById(R.id.code);
            txtdescription = (TextView)view.findViewById(R.id.Description);
            txtticket = (TextView)view.findViewById(R.id.ticket);
            txtvd = (TextView)view.findViewById(R.id.ticketView);




            GeneratedOutlineSupport.setTextFromList(list.operatorNames, position, txttitle);




            GeneratedOutlineSupport.setTextFromList(list.operatorDates, position, txtcode);


            // The expiry text is assembled from slices of the id through appendRange, then the
            // id's first four characters and a fixed end-of-day time. The id therefore needs at
            // least four characters, or substring throws.
            String value = list.operatorIds.get(position).toString();
            StringBuilder tmp = new StringBuilder();

            GeneratedOutlineSupport.appendRange(value, 8, 10, tmp, ".");
            GeneratedOutlineSupport.appendRange(value, 5, 7, tmp, ".");
            tmp.append(value.substring(0, 4));
            tmp.append(" 23:59:59");
            txtdescription.setText(tmp.toString());








            // The string "null" marks a card with no ticket: both ticket views are hidden and the
            // row stays white. Any other code is shown on a grey row.
            if(!list.operatorCodes.get(position).equals("null"))
            {
                txtticket.setText(list.operatorCodes.get(position).toString());

                view.setBackgroundResource(R.color.greyfon);

            }
            else
            {
                txtticket.setVisibility(View.INVISIBLE);

                txtvd.setVisibility(View.INVISIBLE);

                view.setBackgroundResource(R.color.white);
            }


            // Only the servicesview area reacts to taps in a city card row.
            RelativeLayout el = (RelativeLayout) view.findViewById(R.id.servicesview);

            el.setOnClickListener(new CardClickListener2(QRListAdapter.this,position));







        } else if(list.operatorTypes!=null&&!GeneratedOutlineSupport.itemEquals(list.operatorIds, position, "error")&&list.operatorTypes.get(position).equals(0)) {



            view = vi.inflate(R.layout.qr_row, parent, false);



            txtbalans = (TextView) view.findViewById(R.id.balance);
            txtcode = (TextView) view.findViewById(R.id.code);
            txtdescription = (TextView)view.findViewById(R.id.Description);



            // The balance comes from operatorNames, with commas turned into dots.
            txtbalans.setText(list.operatorNames.get(position).toString().replace(",",".") + " TJS");


            GeneratedOutlineSupport.setTextFromList(list.operatorDates, position, txtcode);


            String value = list.operatorIds.get(position).toString();
            StringBuilder tmp = new StringBuilder();

            // Same pattern with different slices and a ".20" joiner. It needs at least two id
            // characters, and the result is also passed to the item click listener.
            GeneratedOutlineSupport.appendRange(value, 4, 6, tmp, ".");
            GeneratedOutlineSupport.appendRange(value, 2, 4, tmp, ".20");
            tmp.append(value.substring(0, 2));
            tmp.append(" 23:59:59");
            String expDate = tmp.toString();
            txtdescription.setText(expDate);








            view.setBackgroundResource(R.color.white);


            // The operatorPrices values "5", "10" and "3" each show a red in-progress label on a
            // grey band; any other value leaves the row white with no label.
            if(GeneratedOutlineSupport.itemEquals(list.operatorPrices, position, "5"))
            {
                txtbg = (TextView) view.findViewById(R.id.balans);
                txtbg.setText("Формирование...");
                txtbg.setTextColor(0xFFFF0000);
                back = (LinearLayout) view.findViewById(R.id.backgroundcolor);
                back.setBackgroundColor(Color.parseColor("#f2f2f2"));
            }
            else if(GeneratedOutlineSupport.itemEquals(list.operatorPrices, position, "10"))
            {
                txtbg = (TextView) view.findViewById(R.id.balans);
                txtbg.setText("Пополнение...");
                txtbg.setTextColor(0xFFFF0000);
                back = (LinearLayout) view.findViewById(R.id.backgroundcolor);
                back.setBackgroundColor(Color.parseColor("#f2f2f2"));
            }
            else if(GeneratedOutlineSupport.itemEquals(list.operatorPrices, position, "3"))
            {
                txtbg = (TextView) view.findViewById(R.id.balans);
                txtbg.setText("Отмена...");
                txtbg.setTextColor(0xFFFF0000);
                back = (LinearLayout) view.findViewById(R.id.backgroundcolor);
                back.setBackgroundColor(Color.parseColor("#f2f2f2"));
            }


            viewItem = (CardView) view.findViewById(R.id.viewid);
            extract = (ImageView) view.findViewById(R.id.delete_button);
            payButt = (ImageView) view.findViewById(R.id.pay_button);




            viewItem.setOnClickListener(new QrItemClickListener(QRListAdapter.this,position,expDate));

            // The delete button and the pay button get two different classes, QRCodeClickListener
            // and QrCodeClickListener, whose names differ only in case.
            extract.setOnClickListener(new QRCodeClickListener(QRListAdapter.this, position));
            payButt.setOnClickListener(new QrCodeClickListener(QRListAdapter.this, position));




        }




        return view;
    }


    /**
     * Shows a confirmation dialog naming the QR id. OK runs ReloadDialogListener with the id and
     * code, and the negative button runs DismissDialogListener5. The dialog must be shown before
     * getButton is used, because its buttons are created on show. The returned string is always
     * empty.
     */
    static String showCancelQrDialog(final QRListAdapter stockListAdapter , String id,String code) {


        AlertDialog alertDialog = new AlertDialog.Builder(stockListAdapter.list).create();



        alertDialog.setTitle("Отмена QR кода");
        alertDialog.setMessage("Для отмены баланс QR кода "+id+", нажмите кнопку \"OK\".");
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Отмена",new DismissDialogListener5(stockListAdapter));
        alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK",new ReloadDialogListener(stockListAdapter,id,code));
        alertDialog.show();

        // The nested tintButtonAndGet calls apply the same colour to the dialog buttons, and the
        // outer call's result also gets that colour as its text colour.
        GeneratedOutlineSupport.tintButtonAndGet("#03418a",
                GeneratedOutlineSupport.tintButtonAndGet("#03418a", alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE), alertDialog, DialogInterface.BUTTON_POSITIVE),
                alertDialog, DialogInterface.BUTTON_NEUTRAL)
                .setTextColor(Color.parseColor("#03418a"));


        return "";

    }



}
