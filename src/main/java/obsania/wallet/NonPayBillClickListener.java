/*
 * On a dialog click, reloads operations for the row at the owner's position. It passes the owner's
 * tab, that row's allArticuls entry as text, and FALSE to WalletTabBillsNonPay.loadOperations.
 */
package obsania.wallet;

import android.content.DialogInterface;

class NonPayBillClickListener implements DialogInterface.OnClickListener {
    final DeleteAccountClickListener2 owner;

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i) {
        WalletTabBillsNonPay.loadOperations(this.owner.holder.tab, this.owner.holder.tab.allArticuls.get(this.owner.position).toString(), Boolean.FALSE);
    }

    NonPayBillClickListener(DeleteAccountClickListener2 deleteAccountClickListener2) {
        this.owner = deleteAccountClickListener2;
    }
}
