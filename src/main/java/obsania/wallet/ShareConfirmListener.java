package obsania.wallet;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * "Yes" on "Чек сохранен!": shares the saved image of the bill.
 */
class ShareConfirmListener implements DialogInterface.OnClickListener {
    final WalletBillExtract extract;
    final File file;

    ShareConfirmListener(WalletBillExtract extract, File file) {
        this.extract = extract;
        this.file = file;
    }

    public void onClick(DialogInterface dialog, int which) {
        Uri uri = FileProvider.getUriForFile(extract, "obsania.wallet.fileprovider", file);
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/jpeg");
        share.putExtra(Intent.EXTRA_STREAM, uri);
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        extract.startActivity(Intent.createChooser(share, "Счет"));
    }
}
