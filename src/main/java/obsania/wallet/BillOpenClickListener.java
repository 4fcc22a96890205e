/*
 * Opens the bill extract screen for one row of the host tab. A click builds an intent for
 * WalletBillExtract and passes it to three helper calls. Each call also gets one of the tab's
 * lists, this row's position and an extra key. The tab then starts the intent.
 */
package obsania.wallet;

import android.content.Intent;
import android.view.View;
import com.android.tools.r8.GeneratedOutlineSupport;

class BillOpenClickListener implements View.OnClickListener {
    final int position;
    final BillHolder host;
    BillOpenClickListener(BillHolder host, int position) {
        this.host=host;
        this.position=position;
    }
    @Override
    public void onClick(View paramView) {
        Intent localIntent = new Intent(this.host.tab.hostActivity, WalletBillExtract.class);
        GeneratedOutlineSupport.putListItemExtra(this.host.tab.allArticuls, this.position, localIntent, "bill");
        GeneratedOutlineSupport.putListItemExtra(this.host.tab.allTypeCodes, this.position, localIntent, "amount");
        GeneratedOutlineSupport.putListItemExtra(this.host.tab.allPhones, this.position, localIntent, "comment");
        this.host.tab.startActivity(localIntent);
    }
};
