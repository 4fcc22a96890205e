/*
 * Refilters the provider grid on every edit of the search field. It reloads the operators for the
 * field's current text and swaps in a new ProviderAdapter. The before and after callbacks do
 * nothing.
 */
package obsania.wallet;

import android.text.Editable;
import android.text.TextWatcher;

class ProviderTextWatcher implements TextWatcher {

    final WalletProvider provider;

    ProviderTextWatcher(WalletProvider walletProvider) {
        this.provider = walletProvider;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the field itself rather than s. The operators are loaded before the new adapter is
        // created.
        provider.loadOperators(provider.searchField.getText().toString());
        provider.categoryGrid.setAdapter(new ProviderAdapter(provider, provider));
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
