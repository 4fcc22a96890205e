/*
 * Gives a list view one row per deposit, reading the owner's parallel lists by position.
 * depositProgress sets the count, so the amount, type, id, date and status lists need at least as
 * many entries. An "error" progress entry yields the empty deposit_row_no layout. Filled rows show
 * the deposit fields and a progress bar, and pass this adapter and the position to their click
 * listeners.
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

import androidx.cardview.widget.CardView;

class DepositListAdapter extends BaseAdapter{
	private Context context;
	final WalletDepositList owner;
	
	public DepositListAdapter(WalletDepositList o, Context c){ owner = o; context=c; }
	
	public int getCount() {
		return owner.depositProgress.size();
	}

	/**
	 * Returns the position itself, not a deposit object.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A new view is inflated on every call and convertView is never reused.
		View gridView = new View(context);
        if(!owner.depositProgress.get(position).equals("error"))
        {
		LayoutInflater inflater= (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		gridView = inflater.inflate(R.layout.deposit_row, parent, false);
		
		TextView deptypeTextView = (TextView) gridView.findViewById(R.id.deptype);
		TextView amountTextView = (TextView) gridView.findViewById(R.id.amount);
		TextView codeTextView = (TextView) gridView.findViewById(R.id.code);
		TextView billTextView = (TextView) gridView.findViewById(R.id.paybill);
		ProgressTextView progressTextView = (ProgressTextView) gridView.findViewById(R.id.progressTextView);
		
		
		// Commas become dots, so 150,50 is shown as 150.50 TJS.
		amountTextView.setText(owner.depositAmounts.get(position).toString().replace(",", ".")+" TJS");
		
		deptypeTextView.setText(owner.depositTypes.get(position).toString());
		codeTextView.setText(owner.depositIds.get(position).toString());
		billTextView.setText(owner.depositDates.get(position).toString());
		
		// The thresholds are checked in order: 45 gets progressbar1, 75 passes both tests and ends
		// on progressbar2, and 20 keeps the default. A non-integer value throws and skips all of
		// it.
		try{
			if(Integer.parseInt(owner.depositProgress.get(position).toString()) > 30){
				progressTextView.setProgressBackground(R.drawable.progressbar1);
			}
			if(Integer.parseInt(owner.depositProgress.get(position).toString()) > 60){
				progressTextView.setProgressBackground(R.drawable.progressbar2);
			}
			progressTextView.setProgressLevel(Integer.parseInt(owner.depositProgress.get(position).toString()));
		}catch(Exception e){
			e.printStackTrace();
		}
		
		gridView.setBackgroundResource(R.color.white);
		
		// Statuses 5, 10 and 3 replace the date with a red status caption on a grey row; any other
		// status keeps the date.
		if(owner.depositStatuses.get(position).equals("5")){
			TextView tv = (TextView) gridView.findViewById(R.id.paybill);
			tv.setText("Формирование...");
			tv.setTextColor(Color.RED);
			LinearLayout l = (LinearLayout) gridView.findViewById(R.id.backgroundcolor);
			l.setBackgroundColor(Color.parseColor("#f2f2f2"));
		}else if(owner.depositStatuses.get(position).equals("10")){
			TextView tv = (TextView) gridView.findViewById(R.id.paybill);
			tv.setText("Пополнение...");
			tv.setTextColor(Color.RED);
			LinearLayout l = (LinearLayout) gridView.findViewById(R.id.backgroundcolor);
			l.setBackgroundColor(Color.parseColor("#f2f2f2"));
		}
		else if(owner.depositStatuses.get(position).equals("3")){
			TextView tv = (TextView) gridView.findViewById(R.id.paybill);
			tv.setText("Отмена...");
			tv.setTextColor(Color.RED);
			LinearLayout l = (LinearLayout) gridView.findViewById(R.id.backgroundcolor);
			l.setBackgroundColor(Color.parseColor("#f2f2f2"));
		}
		
		CardView viewid = (CardView)
				gridView.findViewById(R.id.viewid);
		ImageView iv = (ImageView)
		    	gridView.findViewById(R.id.delete_button);
		viewid.setOnClickListener(new CardClickListener(this, position));
        iv.setOnClickListener(new ShowRejectDialogListener(this, position));
        }
        else
        {
        	LayoutInflater inflater= (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        	gridView = inflater.inflate(R.layout.deposit_row_no, parent, false);
        }
		
		return gridView;
	}

}
