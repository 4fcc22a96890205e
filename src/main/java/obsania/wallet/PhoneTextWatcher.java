/*
 * Keeps LoginActivity's phoneInput starting with "+". While the text is shorter than 5 characters,
 * it looks through activity.countryList and shows the flag of the entry whose code equals the
 * whole text.
 */
package obsania.wallet;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;

import java.util.List;

class PhoneTextWatcher implements TextWatcher {
    final LoginActivity activity;

    PhoneTextWatcher(final LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(final Editable editable) {
    }

    @Override
    public void beforeTextChanged(final CharSequence charSequence, final int start, final int count, final int after) {
    }

    @Override
    public void onTextChanged(final CharSequence charSequence, final int start, final int before, final int count) {
        // An empty field is reset to "+" with the cursor after it; that setText runs this watcher
        // again.
        if (charSequence.equals("+") || charSequence.length() < 1) {
            this.activity.phoneInput.setText("+");
            this.activity.phoneInput.setSelection(1);
        }
        if (charSequence.length() < 5) {
            for (final CurrencyItem currencyItem : (List<CurrencyItem>) this.activity.countryList) {
                // The match needs the full text: a code "+7" matches the text "+7" but not "+71".
                if (currencyItem.getCode().equals(this.activity.phoneInput.getText().toString())) {
                    this.activity.flagImage.setImageResource(currencyItem.getIconRes());
                    Log.e(currencyItem.getName(), currencyItem.getCode());
                }
            }
        }
    }
}
