package obsania.wallet;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the link of the tapped news item.
 */
class ItemClickListener implements View.OnClickListener {
    final ClickableViewHolder holder;
    final RowAdapter adapter;

    ItemClickListener(ClickableViewHolder holder, RowAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        int position = holder.getAdapterPosition();
        if (position < 0 || adapter.items.get(position) == null) return;
        String url = ((TextBean) adapter.items.get(position)).getText4();
        if (url != null && url.length() > 0) {
            adapter.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }
}
