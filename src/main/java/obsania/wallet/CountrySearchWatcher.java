package obsania.wallet;

import android.text.Editable;
import android.text.TextWatcher;

/** Filters the country list while the search field is typed in. */
class CountrySearchWatcher implements TextWatcher {
    final CountryPickerFragment fragment;

    CountrySearchWatcher(CountryPickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        CountryPickerFragment.filter(fragment, s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
