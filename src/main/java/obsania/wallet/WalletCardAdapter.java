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

class WalletCardAdapter extends ArrayAdapter {
    final WalletInCards owner;

    WalletCardAdapter(WalletInCards walletincards, Context context, int resource, int textViewResourceId, List list) {
        super(context, resource, textViewResourceId, list);
        owner = walletincards;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {
        RadioButton radiobutton;
        LinearLayout linearlayout;
        View view1;
        if (view == null) {
            view1 = ((LayoutInflater) owner.getSystemService("layout_inflater")).inflate(R.layout.layout_linear_with_rb, null);
            radiobutton = (RadioButton) view1.findViewById(R.id.radioButton);
        } else {
            view1 = view;
        }
        ((TextView) view1.findViewById(R.id.cardText)).setText(owner.cardTitles.get(i).toString());
        linearlayout = (LinearLayout) view1.findViewById(R.id.rb_layout);
        radiobutton = (RadioButton) view1.findViewById(R.id.radioButton);
        if (i == owner.selectedIndex) radiobutton.setChecked(true);
        else radiobutton.setChecked(false);
        radiobutton.setTag(Integer.valueOf(i));
        radiobutton.setOnClickListener(new TagSelectClickListener(this));
        linearlayout.setOnClickListener(new RadioSelectListener5(this, radiobutton));
        return view1;
    }
}
