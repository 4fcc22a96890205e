package obsania.wallet;

import android.view.View;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AlertDialog;

class WalletPayment2CardTypeClickListener implements View.OnClickListener {
   final WalletPayment2 payment;

   WalletPayment2CardTypeClickListener(WalletPayment2 payment) {
      this.payment = payment;
   }

   public void onClick(View view) {
      String[] cardTypes = new String[]{"\u041a\u0430\u0440\u0442\u044b DC, \"\u041a\u043e\u0440\u0442\u0438 \u041c\u0438\u043b\u043b\u0438\", MIR", "VISA, MASTER CARD, MIR \u0420\u0424"};
      ArrayAdapter<String> cardTypesAdapter = new ArrayAdapter<>(this.payment.activity, android.R.layout.select_dialog_item, cardTypes);
      AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this.payment.activity);
      dialogBuilder.setAdapter(cardTypesAdapter, new CardChoiceListener(this));
      AlertDialog cardItemsDialog = dialogBuilder.create();
      cardItemsDialog.show();
   }
}
