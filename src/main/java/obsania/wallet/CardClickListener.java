package obsania.wallet;

import android.content.Intent;
import android.view.View;

/** Opens the tapped deposit in WalletDepositValue. */
class CardClickListener implements View.OnClickListener {
    final DepositListAdapter adapter;
    final int position;

    CardClickListener(DepositListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        WalletDepositList list = adapter.owner;
        Intent intent = new Intent(list, WalletDepositValue.class);
        intent.putExtra("id", list.depositIds.get(position).toString());
        intent.putExtra("type", list.depositTypes.get(position).toString());
        intent.putExtra("amount", list.depositAmounts.get(position).toString());
        intent.putExtra("comment", list.depositComments.get(position).toString());
        intent.putExtra("progress", list.depositProgress.get(position).toString());
        list.startActivity(intent);
    }
}
