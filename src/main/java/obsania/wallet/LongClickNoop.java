package obsania.wallet;

import android.view.View;

/**
 * A long press on a news item does nothing.
 */
class LongClickNoop implements View.OnLongClickListener {
    final ClickableViewHolder holder;
    final RowAdapter adapter;

    LongClickNoop(ClickableViewHolder holder, RowAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public boolean onLongClick(View v) {
        return false;
    }
}
