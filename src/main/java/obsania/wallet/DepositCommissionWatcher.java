/*
 * Recomputes the credited sum after commission on every edit of the deposit amount. It shows the
 * result in creditedView and saves it as "summapost" in the activity's preferences. Three
 * commission tiers are read as strings from WalletDepositPayment. A tier applies only when its
 * commission, type and upper bound are all non-empty, and the first tier that matches is the only
 * one used. Commas are accepted as decimal separators throughout.
 */
package obsania.wallet;

import android.view.View;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;

class DepositCommissionWatcher implements TextWatcher {
    final WalletDepositPayment payment;

    // Subtracts the commission of the tier the amount falls into; type "0" is a percentage, anything else a fixed sum.
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String text = this.payment.amountEdit.getText().toString();
        // An empty field, or a lone "." or ",", counts as 0. Other non-numeric text makes
        // parseDouble throw NumberFormatException, which is not caught here.
        Double amount = Double.parseDouble((text.length() == 0 || text.equals(".") || text.equals(",") ? "0" : text).replace(",", "."));
        Log.e("komis 0", amount.toString());
        // Tier 1 covers amounts up to max1, inclusive. Example: with max1 "500", typkomis1 "0" and
        // komis1 "2", an amount of 100 gives 100 - 2/100*100 = 98.
        if (this.payment.komis1.length() > 0 && this.payment.typkomis1.length() > 0 && this.payment.max1.length() > 0
                && amount <= Double.parseDouble(this.payment.max1.replace(",", "."))) {
            if (this.payment.typkomis1.equals("0")) {
                amount = amount - Double.parseDouble(this.payment.komis1.replace(",", ".")) / 100.0 * amount;
            } else {
                amount = amount - Double.parseDouble(this.payment.komis1.replace(",", "."));
            }
            Log.e("komis 1", amount.toString());
        } else if (this.payment.komis2.length() > 0 && this.payment.typkomis2.length() > 0 && this.payment.max2.length() > 0
                && amount <= Double.parseDouble(this.payment.max2.replace(",", "."))
                && amount > Double.parseDouble(this.payment.max1.replace(",", "."))) {
            // Reached only for amounts above max1 and up to max2. The test parses max1, so max1
            // must hold a number for it to run. Example with a fixed fee: komis2 "5" on 700 gives
            // 695.
            if (this.payment.typkomis2.equals("0")) {
                amount = amount - Double.parseDouble(this.payment.komis2.replace(",", ".")) / 100.0 * amount;
            } else {
                amount = amount - Double.parseDouble(this.payment.komis2.replace(",", "."));
            }
            Log.e("komis 2", amount.toString());
        } else if (this.payment.komis3.length() > 0 && this.payment.typkomis3.length() > 0 && this.payment.max3.length() > 0
                && amount <= Double.parseDouble(this.payment.max3.replace(",", "."))
                && amount > Double.parseDouble(this.payment.max1.replace(",", "."))
                && amount > Double.parseDouble(this.payment.max2.replace(",", "."))) {
            // Tier 3 needs the amount to be above both max1 and max2 and at most max3. An amount
            // above max3 matches no tier and is credited in full.
            if (this.payment.typkomis3.equals("0")) {
                amount = amount - Double.parseDouble(this.payment.komis3.replace(",", ".")) / 100.0 * amount;
            } else {
                amount = amount - Double.parseDouble(this.payment.komis3.replace(",", "."));
            }
            Log.e("komis 3", amount.toString());
        }
        // A fixed commission larger than the amount would make the sum negative, so it is clamped.
        // For example, 3 with a fixed commission of 5 shows 0.00.
        if (amount < 0.0) {
            amount = 0.0;
        }
        this.payment.creditedView.setVisibility(View.VISIBLE);
        // "%.2f" formats with the default locale, so both the shown text and summapost may use a
        // comma as the decimal separator.
        this.payment.creditedView.setText(new StringBuilder("К зачислению: ")
                .append(String.format("%.2f", amount)).append(" TJS").toString());
        SharedPreferences.Editor editor = this.payment.preferences.edit();
        editor.putString("summapost", String.format("%.2f", amount));
        // commit writes synchronously on the calling thread, and this happens on every keystroke.
        editor.commit();
    }

    @Override // android.text.TextWatcher
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public void afterTextChanged(Editable s) {
    }

    DepositCommissionWatcher(WalletDepositPayment walletDepositPayment) {
        this.payment = walletDepositPayment;
    }
}
