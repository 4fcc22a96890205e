package obsania.wallet;

import android.content.DialogInterface;
import android.widget.EditText;

class WalletInCardsItemClickListener implements DialogInterface.OnClickListener {
   final EditText editText;
   final String[] items;

   WalletInCardsItemClickListener(WalletInCards cards, EditText editText, String[] items) {
      this.editText = editText;
      this.items = items;
   }

   public void onClick(DialogInterface dialogInterface, int i) {
      this.editText.setText(this.items[i]);
      this.editText.setSelection(this.items[i].toString().length());
   }
}
