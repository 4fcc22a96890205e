/*
 * Handles the choice made in a saved-template options dialog for the row at position. The delete
 * entry shows a non-cancellable loading dialog and runs ShablonRequestRunnable on a new thread
 * with the row's articul and phone. Any other entry opens WalletShablonDetail with the row's
 * values as extras.
 */
package obsania.wallet;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ArrayAdapter;
import com.android.tools.r8.GeneratedOutlineSupport;


class ShablonItemListener implements DialogInterface.OnClickListener {
    final TemplateLongClickListener owner;
    final ArrayAdapter adapter;
    final int position;
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The choice is matched by the item's text, not by which, so the entry's place in the
        // adapter does not matter.
        if (adapter.getItem(which).equals("Удалить шаблон")) {
            WalletShablon walletShablon = owner.shablon;
            String articul = walletShablon.allArticuls.get(position).toString();
            String phone = owner.shablon.allPhones.get(position).toString();
            walletShablon.getClass();
            walletShablon.progressDialog = new ProgressDialog(walletShablon);
            walletShablon.progressDialog.setMessage("Загрузка...");
            walletShablon.progressDialog.setProgressStyle(0);
            walletShablon.progressDialog.show();
            walletShablon.progressDialog.setCancelable(false);
            new Thread(new ShablonRequestRunnable(walletShablon, articul, phone)).start();
        } else {
            Intent intent = new Intent(owner.shablon.getApplicationContext(), WalletShablonDetail.class);
            GeneratedOutlineSupport.putListItemExtra(owner.shablon.allArticuls, position, intent, "articul");
            WalletShablon walletShablon = owner.shablon;
            // The row's type code must parse as an int and fall within typeNames. For example, a
            // code of "2" sends typeNames[2] as typeenter, while a non-number throws
            // NumberFormatException.
            intent.putExtra("typeenter", walletShablon.typeNames[Integer.valueOf(walletShablon.allTypeCodes.get(position).toString()).intValue()]);
            GeneratedOutlineSupport.putListItemExtra(owner.shablon.allSums, position, intent, "summ");
            GeneratedOutlineSupport.putListItemExtra(owner.shablon.allPhones, position, intent, "not");
            owner.shablon.startActivity(intent);
        }
    }

    ShablonItemListener(TemplateLongClickListener templateLongClickListener, ArrayAdapter arrayAdapter, int i) {
        this.owner = templateLongClickListener;
        this.adapter = arrayAdapter;
        this.position = i;
    }
}
