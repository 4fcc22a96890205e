package obsania.wallet;

import android.view.View;

class ExtractCloseClickListener implements View.OnClickListener {
    final Extract extract;

    ExtractCloseClickListener(Extract extract) {
        this.extract = extract;
    }

    public void onClick(View view) {
        extract.finish();
    }
}
