/*
 * Shows one radio-button row per card and checks the row at the host's selectedIndex. Rows are
 * recycled. Each bind sets the card name, tags the radio with its position, and attaches
 * CardSelectListener to the radio and RadioSelectListener2 to the whole row.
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

class CardRadioAdapter extends ArrayAdapter<String> {
    final NFCPay pay;
    CardRadioAdapter(NFCPay hostActivity, Context context, int resource, int textViewResourceId, List listItems){
        super(context,resource,textViewResourceId,listItems);
        pay = hostActivity;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent)
    {
        View row=v;
        if(row==null)
        {
            final LayoutInflater vi = (LayoutInflater)pay.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = vi.inflate(R.layout.layout_linear_with_rb, null);
            RadioButton tV = (RadioButton) row.findViewById(R.id.radioButton);


        }

        TextView t1 = (TextView) row.findViewById(R.id.cardText);
        // The text comes from the host's cardNames, while the row count comes from the list passed
        // to the constructor, so cardNames needs at least as many entries.
        t1.setText(pay.cardNames.get(position).toString());
        LinearLayout layout=(LinearLayout) row.findViewById(R.id.rb_layout);
        RadioButton rB=(RadioButton) row.findViewById(R.id.radioButton);
        rB.setChecked(position==pay.selectedIndex);
        rB.setTag(position);
        rB.setOnClickListener(new CardSelectListener( this) );
        layout.setOnClickListener(new RadioSelectListener2(this,rB));

        return(row);

    }

}
