/*
 * Handles a tap on the QR row at position. If todayDate minus the row's operatorIds value is
 * positive, a dialog offers deletion: Отмена uses DismissOnlyListener and Да uses
 * ItemActionListener. Otherwise, if the operatorPrices entry is "1", the row's operatorDates,
 * operatorCodes and operatorNames entries and expDate go to prefs under id, data, bal and expdate,
 * then WalletQRValue opens. Any other row shows "QR код не активен.".
 */
package obsania.wallet;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import com.android.tools.r8.GeneratedOutlineSupport;


class QrItemClickListener implements View.OnClickListener {
    final QRListAdapter adapter;
    final String expDate;
    final int position;

    QrItemClickListener(final QRListAdapter adapter, final int position, final String expDate) {
        this.adapter = adapter;
        this.position = position;
        this.expDate = expDate;
    }

    @Override
    public void onClick(final View view) {
        // Both values are parsed as numbers, so a today value of 110 and a stored 105 give 5,
        // which counts as expired; a non-numeric value throws NumberFormatException.
        if (Double.parseDouble(this.adapter.list.todayDate) - Double.parseDouble(this.adapter.list.operatorIds.get(this.position).toString()) > 0.0) {
            final AlertDialog dialog = new AlertDialog.Builder(this.adapter.list).create();
            dialog.setTitle("Срок действия QR кода истек.");
            dialog.setMessage("Хотите удалить этот QR код?");
            dialog.setButton(-2, "Отмена", new DismissOnlyListener(this));
            dialog.setButton(-3, "Да", new ItemActionListener(this));
            dialog.show();
            GeneratedOutlineSupport.tintButtonAndGet("#03418a", GeneratedOutlineSupport.tintButtonAndGet("#03418a", dialog.getButton(DialogInterface.BUTTON_NEGATIVE), dialog, DialogInterface.BUTTON_POSITIVE), dialog, DialogInterface.BUTTON_NEUTRAL).setTextColor(Color.parseColor("#03418a"));
        } else if (GeneratedOutlineSupport.itemEquals(this.adapter.list.operatorPrices, this.position, "1")) {
            final SharedPreferences.Editor edit = this.adapter.list.prefs.edit();
            GeneratedOutlineSupport.putItem(this.adapter.list.operatorDates, this.position, edit, "id");
            GeneratedOutlineSupport.putItem(this.adapter.list.operatorCodes, this.position, edit, "data");
            GeneratedOutlineSupport.putItem(this.adapter.list.operatorNames, this.position, edit, "bal");
            edit.putString("expdate", this.expDate);
            // commit() writes synchronously, so the values are in prefs before WalletQRValue
            // starts.
            edit.commit();
            this.adapter.list.startActivity(new Intent(this.adapter.list.activity, WalletQRValue.class));
        } else {
            this.adapter.list.utilHelper.showError("QR код не активен.", "", this.adapter.list);
        }
    }
}
