package obsania.wallet;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

/**
 * Pays without attaching a card: the transfer form opens with the external-card option chosen.
 */
class PayStartListener implements View.OnClickListener {
    final WalletInstruction instruction;

    PayStartListener(WalletInstruction walletInstruction) {
        instruction = walletInstruction;
    }

    @Override
    public void onClick(View v) {
        Intent intent = instruction.getIntent();
        SharedPreferences.Editor editor = instruction.prefs.edit();
        editor.putString("art", intent.getStringExtra("action"));
        editor.putString("currancy", intent.getStringExtra("currancy"));
        editor.putString("text", intent.getStringExtra("text"));
        editor.putString("noattach", "true");
        editor.commit();
        instruction.startActivity(new Intent(instruction, WalletPayment2.class));
        instruction.finish();
    }
}
