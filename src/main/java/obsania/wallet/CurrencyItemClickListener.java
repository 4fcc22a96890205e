package obsania.wallet;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

/**
 * Copies the tapped country's dialing code and flag into the login phone field.
 */
class CurrencyItemClickListener implements AdapterView.OnItemClickListener {
    final CountryPickerFragment parent;

    @Override
    public void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long id) {
        // Nothing happens until a listener is set. The listener must be a LoginCallback,
        // or the cast throws.
        if (this.parent.listener != null) {
            // position indexes filteredCountries, so it must match the list the picker is
            // currently showing.
            final CurrencyItem countryItem = (CurrencyItem) this.parent.filteredCountries.get(position);
            final LoginCallback selectListener = (LoginCallback) this.parent.listener;
            countryItem.getIsoCode();
            final String code = countryItem.getCode();
            final int iconRes = countryItem.getIconRes();
            // Put the selected dialing code into the phone field and show the keyboard again
            selectListener.activity.phoneInput.setText(code);
            // Puts the cursor after the code so typing continues the number.
            selectListener.activity.phoneInput.setSelection(selectListener.activity.phoneInput.getText().length());
            selectListener.activity.flagImage.setImageResource(iconRes);
            selectListener.handler.dismiss();
            selectListener.activity.phoneInput.requestFocus();
            ((InputMethodManager) selectListener.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(selectListener.activity.phoneInput, 1);
        }
    }

    CurrencyItemClickListener(final CountryPickerFragment parent) {
        this.parent = parent;
    }
}
