/*
 * A NewsHolder whose row view sends taps to an ItemClickListener and long presses to a
 * LongClickNoop, both tied to this holder and the adapter.
 */
package obsania.wallet;

import android.view.View;

class ClickableViewHolder extends NewsHolder {

    final RowAdapter adapter;

    public ClickableViewHolder(RowAdapter rowAdapter, View view) {
        super(rowAdapter, view);
        adapter = rowAdapter;
        view.setOnClickListener(new ItemClickListener(this, rowAdapter));
        view.setOnLongClickListener(new LongClickNoop(this, rowAdapter));
    }
}
