package obsania.wallet;

import android.text.Editable;
import android.text.TextWatcher;

/** Keeps the PAN field of ExpressCard to digits, so that spaces or dashes typed or pasted are not sent. */
class ExpressCardTextWatcher implements TextWatcher {
    final ExpressCard card;

    ExpressCardTextWatcher(ExpressCard card) {
        this.card = card;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String digits = s.toString().replaceAll("[^0-9]", "");
        if (!digits.equals(s.toString())) s.replace(0, s.length(), digits);
    }
}
