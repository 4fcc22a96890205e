/*
 * Dialog button handler in the QR creation flow. It may replace the selected card with the bare
 * phone number, shows a blocking loading dialog, and posts QrRenderTask to the UI thread.
 */
package obsania.wallet;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import com.android.tools.r8.GeneratedOutlineSupport;

class PhoneRefreshClickListener implements DialogInterface.OnClickListener {
    final CreateQrClickListener host;
    PhoneRefreshClickListener(CreateQrClickListener host) {
        this.host=host;
    }
    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        // If selectedCard equals what the helper builds from the phone preference and "0000", it
        // is replaced by the phone preference alone.
        if (this.host.activity.selectedCard.equals(GeneratedOutlineSupport.appendPrefAndBuild(host.prefs, "phone", "", new StringBuilder(), "0000")))
            this.host.activity.selectedCard = this.host.prefs.getString("phone", "");
        this.host.activity.progressDialog = new ProgressDialog((Context)this.host.activity);
        this.host.activity.progressDialog.setMessage("Загрузка...");
        this.host.activity.progressDialog.setProgressStyle(0);
        this.host.activity.progressDialog.show();
        // A non-cancelable dialog stays up until code dismisses it.
        this.host.activity.progressDialog.setCancelable(false);
        this.host.activity.runOnUiThread(new QrRenderTask(this));
    }
};
