/*
 * Shows each payment card as a row with a label and a radio button, checking only the row at the
 * activity's selectedCardIndex. Labels come from activity.cardNames while the count comes from the
 * constructor's list, so cardNames must be at least as long.
 */
package obsania.wallet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.List;

class PaymentCardAdapter extends ArrayAdapter<String>{
	final WalletPayment activity;
	
	PaymentCardAdapter(WalletPayment w, Context context, int resource,
			int textViewResourceId, List<String> objects) {
		super(context, resource, textViewResourceId, objects);
		
		activity=w;
	}
	
	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
        
        // A row is inflated only when no recycled view is given; everything below runs for new and
        // recycled rows alike, so each row is fully rebound.
        if (convertView == null) {
            LayoutInflater vi = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = vi.inflate(R.layout.layout_linear_with_rb, null);

            RadioButton radioButton = (RadioButton) convertView.findViewById(R.id.radioButton);
        }
        
        TextView textView_item = (TextView) convertView.findViewById(R.id.cardText);
	    textView_item.setText(activity.cardNames.get(position).toString());
	    
	    LinearLayout radioLayout = (LinearLayout) convertView.findViewById(R.id.rb_layout);
	    RadioButton radioButton = (RadioButton) convertView.findViewById(R.id.radioButton);
	    
	    radioButton.setChecked(position == activity.selectedCardIndex);
	    // SelectTagListener receives only this adapter, so the position stored in the tag is its
	    // sole link to the row.
	    radioButton.setTag(position);
	    radioButton.setOnClickListener(new SelectTagListener(this));
        radioLayout.setOnClickListener(new RadioSelectListener3(this, radioButton));	    
	    
	    return convertView;
	}
	

}
