package obsania.wallet;

import android.content.Intent;
import android.view.View;

import common.util.text.helper.HexHeaderBuilder;

class BillExtractClickListener implements View.OnClickListener {

   final NonPayBillsAdapter host;
   final int billIndex;

   BillExtractClickListener(final NonPayBillsAdapter host_p, final int i) {
      host = host_p;
      billIndex = i;
   }

   @Override public void onClick(View view) {
      Intent mainIntent = new Intent(host.tab.hostActivity, WalletBillExtract.class);
      HexHeaderBuilder.putIndexedExtra(host.tab.allArticuls, billIndex, mainIntent, "bill");
      HexHeaderBuilder.putIndexedExtra(host.tab.allTypeCodes, billIndex, mainIntent, "amount");
      HexHeaderBuilder.putIndexedExtra(host.tab.allPhones, billIndex, mainIntent, "comment");
      host.tab.startActivity(mainIntent);
   }
}
