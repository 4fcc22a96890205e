/*
 * On click, decides whether the QR code at this adapter position may be cancelled. The cancel
 * dialog opens when the operatorPrices entry matches "1" and the code has either expired or its
 * operatorNames value is below 1. Otherwise one of two error messages is shown.
 */
package obsania.wallet;

import android.view.View;
import com.android.tools.r8.GeneratedOutlineSupport;

class QRCodeClickListener implements View.OnClickListener {
    final int position;
    final QRListAdapter owner;
    QRCodeClickListener(QRListAdapter owner, int position) {
        this.owner=owner;
        this.position=position;
    }
    @Override
    public void onClick(View paramView) {
        // dayExp is todayDate minus the stored operatorIds value, both parsed as numbers. For
        // example, 15 minus 10 gives 5, and any positive result counts as expired.
        Double dayExp=(Double.parseDouble(owner.list.todayDate)
                -Double.parseDouble(owner.list.operatorIds.get(position).toString()));

        // The operatorNames value may use a comma as decimal separator, so "0,5" becomes 0.5 and
        // qualifies.
        if ((dayExp>0
                ||Double.parseDouble(owner.list.operatorNames.get(position).toString().replace(",", "."))<1)
                && GeneratedOutlineSupport.itemEquals(owner.list.operatorPrices, position, "1"))
            owner.showCancelQrDialog(owner,owner.list.operatorDates.get(position).toString(),owner.list.operatorNames.get(position).toString());
        else if( GeneratedOutlineSupport.itemEquals(owner.list.operatorPrices, position, "1"))
            owner.list.utilHelper.showError("QR код можно отменить только при истечение срока или  когда остаток меньше 1 сомони",
                    "", owner.list);
        else
            owner.list.utilHelper.showError("QR код не активен.",
                    "", owner.list);

    }
};
