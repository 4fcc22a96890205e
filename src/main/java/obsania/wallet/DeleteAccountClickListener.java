/*
 * Opens a confirmation dialog for deleting the bill at position, and its message quotes the
 * entries at that index in the tab's allSums and allPhones lists. "Отмена" uses
 * DismissOnlyListener2 and "OK" uses BillLoadListener; both receive this listener.
 */
package obsania.wallet;

import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import com.android.tools.r8.GeneratedOutlineSupport;


class DeleteAccountClickListener implements View.OnClickListener {
    final BillHolder parent;
    final int position;

    DeleteAccountClickListener(final BillHolder parent, final int position) {
        this.parent = parent;
        this.position = position;
    }

    @Override
    public void onClick(final View view) {
        final AlertDialog dialog = new AlertDialog.Builder(this.parent.tab.hostActivity).create();
        dialog.setTitle("Удалить счет");
        // position must be a valid index into both allSums and allPhones, or get throws
        // IndexOutOfBoundsException before the dialog appears.
        dialog.setMessage("Для удаления выставленного счета " + this.parent.tab.allSums.get(this.position).toString() + " - " + this.parent.tab.allPhones.get(this.position).toString() + ", нажмите кнопку \"OK\".");
        dialog.setButton(-2, "Отмена", new DismissOnlyListener2(this));
        // Only the neutral button (-3, "OK") leads to BillLoadListener. The negative
        // button just closes the dialog.
        dialog.setButton(-3, "OK", new BillLoadListener(this));
        dialog.show();
        // show() runs first because an AlertDialog creates its buttons only when shown, so
        // getButton would return null before it.
        GeneratedOutlineSupport.tintButtonAndGet("#03418a", GeneratedOutlineSupport.tintButtonAndGet("#03418a", dialog.getButton(DialogInterface.BUTTON_NEGATIVE), dialog, DialogInterface.BUTTON_POSITIVE), dialog, DialogInterface.BUTTON_NEUTRAL).setTextColor(Color.parseColor("#03418a"));
    }
}
