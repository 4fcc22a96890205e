/*
 * Supplies one row per operation to a list on the WalletOperation screen, reading every field by
 * position from parallel lists owned by that screen. The row count comes from articuls, so every
 * other list read here must be at least as long. Each row shows notes with comments, a green or
 * red sum, the post sum, the input date, the articul name and an icon fetched from the web host.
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
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.android.tools.r8.GeneratedOutlineSupport;


class OperationAdapter extends BaseAdapter {
    final WalletOperation operationScreen;
    private Context context;

    public OperationAdapter(WalletOperation operationScreen, Context context) {
        super();
        this.operationScreen = operationScreen;
        this.context = context;
    }

    @Override
    public int getCount() {
        return operationScreen.articuls.size();
    }

    @Override
    public Object getItem(int position) {
        // The item is the position number itself, not a list entry.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is not reused.
        View view = new View(this.context);
        LayoutInflater li = (LayoutInflater)this.context.getSystemService("layout_inflater");
        view = li.inflate(R.layout.operation_row, parent, false);
        view.setBackgroundResource(R.color.white);
        ImageView imageView = view.findViewById(R.id.catImage);
        TextView txtPayName = view.findViewById(R.id.payname);
        TextView txtPayBill = view.findViewById(R.id.paybill);
        txtPayBill.setText(operationScreen.notes.get(position).toString() + " " + operationScreen.comments.get(position).toString());
        TextView txtPaySum = view.findViewById(R.id.paysum);
        txtPaySum.setText(operationScreen.sums.get(position).toString() + " TJS");
        String sumColor;
        // Operation type "0" gives a green sum; any other type gives red.
        if(GeneratedOutlineSupport.itemEquals(operationScreen.operationTypes, position, "0"))
            sumColor = "#0db208";
        else
            sumColor = "#ff0000";
        txtPaySum.setTextColor(Color.parseColor(sumColor));
        TextView txtPayKomis = view.findViewById(R.id.paykomis);
        txtPayKomis.setText(GeneratedOutlineSupport.newBuilder("+").append(operationScreen.postSums.get(position).toString()).append(" TJS").toString());
        LinearLayout rowLayout = view.findViewById(R.id.row);
        TextView txtNewsTitle = view.findViewById(R.id.newstitle);
        // Each call also writes this row's input date into the screen's selectedValue and
        // defaultCode, so both hold the date of the most recently drawn row.
        operationScreen.selectedValue = operationScreen.inputDates.get(position).toString();
        operationScreen.defaultCode = operationScreen.selectedValue;
        txtNewsTitle.setText(operationScreen.defaultCode);
        String urlLoad = GeneratedOutlineSupport.newBuilder("http://" + operationScreen.getString(R.string.web_host) + ":7777/icons/").append(operationScreen.articuls.get(position).toString()).append(".png").toString();
        Glide.with(operationScreen).load(urlLoad).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.epround).dontAnimate().into(imageView);
        GeneratedOutlineSupport.setTextFromList(operationScreen.articulNames, position, txtPayName);
        return view;
    }
}
