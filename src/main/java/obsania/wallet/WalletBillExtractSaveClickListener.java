package obsania.wallet;

import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

class WalletBillExtractSaveClickListener implements View.OnClickListener
{
    final WalletBillExtract activity;
    
    WalletBillExtractSaveClickListener(final WalletBillExtract activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(final View view) {
        final int checkSelfPermission = ContextCompat.checkSelfPermission(this.activity, "android.permission.WRITE_EXTERNAL_STORAGE");
        final int checkSelfPermission2 = ContextCompat.checkSelfPermission(this.activity, "android.permission.READ_EXTERNAL_STORAGE");
        if (checkSelfPermission == 0 && checkSelfPermission2 == 0) {
            WalletBillExtract.captureAndSave(this.activity, this.activity.intent.getStringExtra("bill") + ".jpg");
            return;
        }
        ActivityCompat.requestPermissions(this.activity, new String[] { "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE" }, 1);
    }
}
