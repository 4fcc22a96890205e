/*
 * RecyclerView holder that looks up a news row's icon, title and value views once, so binding can
 * reuse them. The RowAdapter argument is not kept.
 */
package obsania.wallet;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class NewsHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {

    ImageView icon;
    TextView title;
    TextView value;

    public NewsHolder(RowAdapter newsListAdapter, View view) {
        super(view);
        this.icon = (ImageView) view.findViewById(R.id.newsicon);
        this.title = (TextView) view.findViewById(R.id.newstitle);
        this.value = (TextView) view.findViewById(R.id.newsvalue);
    }
}
