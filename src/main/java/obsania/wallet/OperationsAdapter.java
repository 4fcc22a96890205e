/*
 * Builds operation history rows for OperationsFragment from parallel lists indexed by row, with
 * the row count taken from articuls. An articuls entry of "error" yields a placeholder whose text
 * comes from inputDates. Other rows show a note, sum, date, name and remote category icon, with
 * colours chosen by operation type and status.
 */
package obsania.wallet;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.android.tools.r8.GeneratedOutlineSupport;


class OperationsAdapter extends BaseAdapter
{
    /**
     * Source of every list read here; each must have at least articuls.size() entries.
     */
    final OperationsFragment tab;

    private Context mContext;

    public OperationsAdapter(OperationsFragment malltab, Context context)
    {
        super();

        tab = malltab;
        mContext = context;

    }

    public int getCount()
    {
        return  tab.articuls.size();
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

        LinearLayout rl;

        TextView txttitle1;
        TextView txttitle2;
        TextView txttitle3;
        TextView newstitle;
        ImageView img;
        ImageView arrow;
        ImageView status;

        LayoutInflater vi = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // For the placeholder, the inputDates entry at this index supplies the shown text.
        if (GeneratedOutlineSupport.itemEquals(tab.articuls, position, "error"))
        {
            view = vi.inflate(R.layout.operation_row_no, parent, false);


            TextView txttitle = (TextView) view.findViewById(R.id.textpart);



            GeneratedOutlineSupport.setTextFromList(tab.inputDates, position, txttitle);






        }
        else
        {


            view = vi.inflate(R.layout.operation_row, parent, false);

            view.setBackgroundResource(R.color.white);

            rl = (LinearLayout) view.findViewById(R.id.row);
            txttitle1 = (TextView) view.findViewById(R.id.payname);
            txttitle2 = (TextView) view.findViewById(R.id.paybill);
            txttitle3 = (TextView) view.findViewById(R.id.paysum);
            newstitle = (TextView) view.findViewById(R.id.newstitle);
            img = (ImageView)view.findViewById(R.id.catImage);
            arrow = (ImageView)view.findViewById(R.id.arrow);

            txttitle2.setText(tab.notes.get(position).toString());

            txttitle3.setText(tab.sums.get(position).toString()+" TJS");

            // Operation type "0" shows the sum in green; any other value shows it in red.
            if(GeneratedOutlineSupport.itemEquals(tab.operationTypes, position, "0"))
            txttitle3.setTextColor(Color.parseColor("#0db208"));
            else txttitle3.setTextColor(Color.parseColor("#ff0000"));


            status = (ImageView) view.findViewById(R.id.st);
            String statusValue = tab.statuses.get(position).toString();
            // Light green is the default row background. Status "p" switches to white with the p
            // icon and "e" to pale red with the e icon; other statuses keep the default.
            rl.setBackgroundColor(Color.parseColor("#edffed"));

            if(statusValue.equals("p"))
            {status.setImageResource(R.drawable.p);rl.setBackgroundColor(Color.parseColor("#ffffff"));}
            else if(statusValue.equals("e"))
            {status.setImageResource(R.drawable.e);rl.setBackgroundColor(Color.parseColor("#fff2f2"));}



            // Writes into the fragment's shared defaultPin field, so after a pass it holds the
            // date of whichever row was bound last.
            tab.defaultPin =  tab.inputDates.get(position).toString();
            newstitle.setText( tab.defaultPin);


            // The icon URL is built from the web_host string resource, port 7777 and the articul
            // code. Disk caching is full, the memory cache is skipped, and epround replaces a
            // failed load.
            Glide.with(tab.getActivity())
                    .load("http://" + tab.getString(R.string.web_host) + ":7777/icons/" + tab.articuls.get(position).toString() + ".png")
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                    .error(R.drawable.epround)
                    .dontAnimate()
                    .skipMemoryCache(true)
                    .into(img);



            GeneratedOutlineSupport.setTextFromList(tab.articulNames, position, txttitle1);



            // Only a tps value of "d" swaps in the down arrow; other values keep the layout's
            // arrow image.
            if(GeneratedOutlineSupport.itemEquals(tab.tps, position, "d"))
                arrow.setImageResource(R.drawable.arrow_down);




        }




        return view;
    }







}
