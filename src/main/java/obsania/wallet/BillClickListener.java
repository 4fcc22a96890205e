/*
 * Opens the bill extract screen for one row: on click it reads three strings at the stored
 * position from the tab's lists and passes them as the bill, amount and comment extras.
 */
package obsania.wallet;

import android.content.Intent;
import android.view.View;

class BillClickListener implements View.OnClickListener {
    final int position;
    final BillHolder holder;
    BillClickListener(BillHolder h,int p) {
        holder=h;
        position=p;
    }
@Override
public void onClick(View v) {
    Intent intent = new Intent(holder.tab.hostActivity,WalletBillExtract.class);
    // All three lists are read at the same position, so each must hold a String there.
    intent.putExtra("bill", (String) holder.tab.allArticuls.get(position));
    intent.putExtra("amount", (String) holder.tab.allTypeCodes.get(position));
    intent.putExtra("comment", (String) holder.tab.allPhones.get(position));
    holder.tab.startActivity(intent);
    }
}
