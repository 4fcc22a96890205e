package obsania.wallet;

import android.content.Intent;
import android.view.View;

/**
 * "Receipt" on an operation: opens WalletReceipt with the operation's data.
 */
class ReceiptClickListener implements View.OnClickListener {
    final WalletOperationDetail detail;

    ReceiptClickListener(WalletOperationDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(detail, WalletReceipt.class);
        intent.putExtra("tranid", detail.prefs.getString("tranid", ""));
        intent.putExtra("inputdate", detail.prefs.getString("inputdate", ""));
        intent.putExtra("articulname", detail.prefs.getString("articulname", ""));
        intent.putExtra("bill", detail.prefs.getString("accountbill", ""));
        intent.putExtra("note", detail.prefs.getString("note", ""));
        intent.putExtra("summa", detail.prefs.getString("summa", ""));
        intent.putExtra("comis", String.format("%.2f", Double.valueOf(detail.prefs.getString("summa", "").replace(",", ".")) - Double.valueOf(detail.prefs.getString("summapost", "").replace(",", "."))));
        detail.startActivity(intent);
    }
}
