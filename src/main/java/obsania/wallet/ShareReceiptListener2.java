package obsania.wallet;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

class ShareReceiptListener2 implements DialogInterface.OnClickListener {
    final WalletReceipt receipt;
    final File file;

    ShareReceiptListener2(WalletReceipt walletReceipt, File receiptFile) {
        receipt = walletReceipt;
        file = receiptFile;
    }

    public void onClick(DialogInterface dialog, int which) {
        Uri uri = FileProvider.getUriForFile(receipt, "obsania.wallet.fileprovider", file);
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/jpeg");
        share.putExtra(Intent.EXTRA_STREAM, uri);
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        receipt.startActivity(Intent.createChooser(share, "Чек"));
    }
}
