/*
 * Turns a WalletQRCityCard's parallel trip lists into list rows. Each call to getView inflates a
 * fresh row: the detailed trip layout for a normal entry, or a one-line message layout for an
 * error entry.
 */
package obsania.wallet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import com.android.tools.r8.GeneratedOutlineSupport;


/**
 * The row count comes from terminals. The card's other lists are read at the same position, so
 * each must be at least that long.
 */
class ExtractListAdapter2 extends BaseAdapter {
    	private Context context;
        final WalletQRCityCard card;

		public ExtractListAdapter2(WalletQRCityCard qrCityCard, Context context) {
			card = qrCityCard;
			this.context = context;
		}

		@Override
		public int getCount() {
			return card.terminals.size();
        }

        @Override
        public Object getItem(int position) {
			// The item is just the boxed position; callers read row data from the card's lists at
			// that index.
			return Integer.valueOf(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, 
                ViewGroup parent) {
           	// convertView is never reused, and the placeholder View is always replaced by an
           	// inflated layout before it is returned.
           	View v = null;
           	 v = new View(context);
	               
 		           LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			    	// A status of "error" switches to the single-text layout, which shows amounts
			    	// at that position as the message.
			    	if (!GeneratedOutlineSupport.itemEquals(card.terminals, position, "error")) {
			    	v = inflater.inflate(R.layout.extract_row, parent, false);
				v.setBackgroundResource(R.color.white);
			    TextView tQr = (TextView) v.findViewById(R.id.pan);
			    TextView tOpercode = (TextView) v.findViewById(R.id.opercode);
			    TextView tSumma = (TextView) v.findViewById(R.id.summa);
			    TextView tDescription = (TextView) v.findViewById(R.id.description);
			    TextView tDate = (TextView) v.findViewById(R.id.inputdate);

			    // Plate, amount, price, line and both balances are read at this position with
			    // toString(), so a null element in any of them throws.
			    tQr.setText(GeneratedOutlineSupport.newBuilder("№ Транспорта: \n").append(card.plates.get(position).toString()).toString());
			    tSumma.setText("Сумма проезда: \n"+card.amounts.get(position).toString());
			    // With price "2" and line "8", this reads "Тариф: 2, Линия: 8".
			    tOpercode.setText("Тариф: "+card.prices.get(position).toString()+", Линия: "+card.lines.get(position).toString());
			    tDescription.setText(
			      "Баланс до поездки: "+card.amountsBefore.get(position).toString()+"\n"+
			      "Баланс после поездки: "+card.amountsAfter.get(position).toString());
			    GeneratedOutlineSupport.setTextFromList(card.dates, position, tDate);
			    } else {
			    	v = inflater.inflate(R.layout.operation_row_no, parent, false);
			    	TextView contactPart = (TextView) v.findViewById(R.id.textpart);		    	
			    	// In the error layout the amounts list carries the message text, not a sum.
			    	GeneratedOutlineSupport.setTextFromList(card.amounts, position, contactPart);
			    }

		     return v;
        }
   	
}
