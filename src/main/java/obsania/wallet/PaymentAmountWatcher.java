/*
 * Recomputes the credited sum for WalletPayment on each edit of amountEdit. It uses up to three
 * commission tiers held as strings on the activity, shows the result in rate2View and stores it
 * under "summapost" in the static WalletPayment.prefs. The tiers are tried in order and only the
 * first match applies. An amount that falls outside every tier is shown unchanged.
 */
package obsania.wallet;

import android.view.View;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextWatcher;

class PaymentAmountWatcher implements TextWatcher {
    final WalletPayment payment;

    PaymentAmountWatcher(WalletPayment walletPayment) {
        this.payment = walletPayment;
    }

    @Override // android.text.TextWatcher
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override // android.text.TextWatcher
    public void afterTextChanged(Editable editable) {
    }

    @Override // android.text.TextWatcher
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        String amountText = this.payment.amountEdit.getText().toString();
        if (amountText == null || amountText.length() == 0 || amountText.equals(".") || amountText.equals(",")) {
            amountText = "0";
        }
        // Commas become dots before parsing, so "12,5" reads as 12.5. Text such as "1.2.3" makes
        // parseDouble throw, and nothing here catches it.
        Double valueOf = Double.valueOf(Double.parseDouble(amountText.replace(",", ".")));
        // Tier 1 covers amounts at most max1. If commissionType1 is "0", commission1 is a percent
        // of the amount; any other type makes it a fixed sum. Example: commission1 "1.5" as a
        // percent on 200 gives 197.
        if (this.payment.commission1.length() > 0 && this.payment.commissionType1.length() > 0 && this.payment.max1.length() > 0 && valueOf.doubleValue() <= Double.parseDouble(this.payment.max1.replace(",", "."))) {
            valueOf = this.payment.commissionType1.equals("0") ? Double.valueOf(valueOf.doubleValue() - ((Double.parseDouble(this.payment.commission1.replace(",", ".")) / 100.0d) * valueOf.doubleValue())) : Double.valueOf(valueOf.doubleValue() - Double.parseDouble(this.payment.commission1.replace(",", ".")));
        } else if (this.payment.commission2.length() > 0 && this.payment.commissionType2.length() > 0 && this.payment.max2.length() > 0 && valueOf.doubleValue() <= Double.parseDouble(this.payment.max2.replace(",", ".")) && valueOf.doubleValue() > Double.parseDouble(this.payment.max1.replace(",", "."))) {
            // Tier 2 matches amounts above max1 and up to max2. It parses max1 even when tier 1
            // was skipped, so max1 must hold a number for this branch to be reached. Example with
            // a fixed fee: commission2 "3" on 400 gives 397.
            valueOf = this.payment.commissionType2.equals("0") ? Double.valueOf(valueOf.doubleValue() - ((Double.parseDouble(this.payment.commission2.replace(",", ".")) / 100.0d) * valueOf.doubleValue())) : Double.valueOf(valueOf.doubleValue() - Double.parseDouble(this.payment.commission2.replace(",", ".")));
        } else if (this.payment.commission3.length() > 0 && this.payment.commissionType3.length() > 0 && this.payment.max3.length() > 0 && valueOf.doubleValue() <= Double.parseDouble(this.payment.max3.replace(",", ".")) && valueOf.doubleValue() > Double.parseDouble(this.payment.max1.replace(",", ".")) && valueOf.doubleValue() > Double.parseDouble(this.payment.max2.replace(",", "."))) {
            // Tier 3 needs the amount to be above both max1 and max2 and at most max3.
            valueOf = this.payment.commissionType3.equals("0") ? Double.valueOf(valueOf.doubleValue() - ((Double.parseDouble(this.payment.commission3.replace(",", ".")) / 100.0d) * valueOf.doubleValue())) : Double.valueOf(valueOf.doubleValue() - Double.parseDouble(this.payment.commission3.replace(",", ".")));
        }
        // Clamped to zero when a fixed commission is larger than the amount.
        if (valueOf.doubleValue() < 0.0d) {
            valueOf = Double.valueOf(0.0d);
        }
        this.payment.rate2View.setVisibility(View.VISIBLE);
        // The text is "К зачислению: ", then the sum with two decimals in the default locale, then
        // " TJS".
        this.payment.rate2View.setText(new StringBuilder("К зачислению: ").append(String.format("%.2f", valueOf)).append(" TJS").toString());
        SharedPreferences.Editor edit = WalletPayment.prefs.edit();
        edit.putString("summapost", String.format("%.2f", valueOf));
        // Saved with a synchronous commit on every keystroke. DepositCommissionWatcher writes the
        // same key name, "summapost".
        edit.commit();
    }
}
