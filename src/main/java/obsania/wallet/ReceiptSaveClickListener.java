/*
 * If both external storage permissions are granted, saves the receipt as the intent's "tranid"
 * extra plus ".jpg". Otherwise it requests both permissions with request code 1 and does nothing
 * else on this click.
 */
package obsania.wallet;

import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

class ReceiptSaveClickListener implements View.OnClickListener {
    final WalletReceipt receipt;

    ReceiptSaveClickListener(final WalletReceipt receipt) {
        this.receipt = receipt;
    }

    @Override
    public void onClick(final View view) {
        final int writePermission = ContextCompat.checkSelfPermission(this.receipt, "android.permission.WRITE_EXTERNAL_STORAGE");
        final int readPermission = ContextCompat.checkSelfPermission(this.receipt, "android.permission.READ_EXTERNAL_STORAGE");
        // 0 is PackageManager.PERMISSION_GRANTED.
        if (writePermission == 0 && readPermission == 0) {
            this.receipt.captureReceipt(this.receipt.intent.getStringExtra("tranid") + ".jpg");
            return;
        }
        ActivityCompat.requestPermissions(this.receipt, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, 1);
    }
}
