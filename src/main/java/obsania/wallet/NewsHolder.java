package obsania.wallet;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class NewsHolder extends androidx.recyclerview.widget.r1 {

    ImageView icon;
    TextView title;
    TextView value;

    public NewsHolder(NewsListAdapter newsListAdapter, View view) {
        super(view);
        this.icon = (ImageView) view.findViewById(R.id.newsicon);
        this.title = (TextView) view.findViewById(R.id.newstitle);
        this.value = (TextView) view.findViewById(R.id.newsvalue);
    }
}
