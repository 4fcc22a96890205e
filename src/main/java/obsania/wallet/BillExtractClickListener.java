/*
 * Click handler for one row of the unpaid-bills list: it opens WalletBillExtract and passes that
 * row's entries from three parallel lists on the adapter's tab as intent extras.
 */
package obsania.wallet;

import android.content.Intent;
import android.view.View;
import com.android.tools.r8.GeneratedOutlineSupport;


class BillExtractClickListener implements View.OnClickListener {

   final NonPayBillsAdapter host;
   /**
    * Row position, used as the same index into all three lists.
    */
   final int billIndex;

   BillExtractClickListener(final NonPayBillsAdapter host_p, final int i) {
      host = host_p;
      billIndex = i;
   }

   @Override public void onClick(View view) {
      Intent mainIntent = new Intent(host.tab.hostActivity, WalletBillExtract.class);
      // The extra keys do not follow the list names: articul goes under "bill", type code under
      // "amount", phone under "comment".
      GeneratedOutlineSupport.putListItemExtra(host.tab.allArticuls, billIndex, mainIntent, "bill");
      GeneratedOutlineSupport.putListItemExtra(host.tab.allTypeCodes, billIndex, mainIntent, "amount");
      GeneratedOutlineSupport.putListItemExtra(host.tab.allPhones, billIndex, mainIntent, "comment");
      host.tab.startActivity(mainIntent);
   }
}
