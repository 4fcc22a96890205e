/*
 * Long-press handler for WalletShablon's list. It opens a dialog with a single entry, "Удалить
 * шаблон" (delete template). The pressed position and the adapter go to ShablonItemListener, which
 * receives the choice.
 */
package obsania.wallet;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

class TemplateLongClickListener implements AdapterView.OnItemLongClickListener {
    final WalletShablon shablon;

    TemplateLongClickListener(WalletShablon shablon) {
        this.shablon = shablon;
    }

    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
            AlertDialog.Builder shablonBuilder = new AlertDialog.Builder(shablon);
            ArrayAdapter<String> shablonAdapter = new ArrayAdapter<String>(shablon, android.R.layout.select_dialog_item);
            shablonAdapter.add("Удалить шаблон");
            // position is captured now, so the dialog acts on the item that was long-pressed even
            // if the list later changes focus.
            shablonBuilder.setAdapter(shablonAdapter, new ShablonItemListener(this, shablonAdapter,position));
            shablonBuilder.show();
            // Returning true marks the long press as handled, so no ordinary item click follows
            // it.
            return true;


    }
}
