package obsania.wallet;

import android.view.View;

class DogovorCloseListener implements View.OnClickListener {
    final Dogovor dogovor;

    DogovorCloseListener(Dogovor dogovor) {
        this.dogovor = dogovor;
    }

    public void onClick(View view) {
        dogovor.finish();
    }
}
