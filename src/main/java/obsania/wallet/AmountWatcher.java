/*
 * Recomputes the net amount to be credited on every edit of the amount field and shows it on the
 * payment screen. The typed text is turned into a number and checked against up to three
 * commission tiers, which WalletPayment2 holds as strings. The matching tier takes off a fixed or
 * percentage commission, and the result is clamped at zero. The result goes to kursText, with any
 * infoText on a new line, and also to unusedText. Only onTextChanged does work; the other two
 * callbacks are empty.
 */
package obsania.wallet;

import android.view.View;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import com.android.tools.r8.GeneratedOutlineSupport;


class AmountWatcher implements TextWatcher {
   final WalletPayment2 payment;
   final EditText amountField;

   AmountWatcher(WalletPayment2 payment, EditText amountField) {
      this.payment = payment;
      this.amountField = amountField;
   }

   public void afterTextChanged(Editable editable) {
   }

   public void beforeTextChanged(CharSequence s, int start, int count, int after) {
   }

   public void onTextChanged(CharSequence s, int start, int before, int count) {
      // Reads the field itself rather than the callback's CharSequence, so the whole current text
      // is used; empty text becomes "0".
      String input = amountField.getText().toString();
      String value = input;
      if (input.length() == 0) {
         value = "0";
      }

      String normalized = value;
      // A lone separator would not parse, so it counts as zero. A comma anywhere is later turned
      // into a dot, so "12,5" parses as 12.5, and any other text that won't parse falls back to 0.
      if (value.equals(".") || value.equals(",")) {
         normalized = "0";
      }

      double amount;
      try { amount = Double.parseDouble(normalized.replace(",", ".")); } catch (NumberFormatException e) { amount = 0; }
      double result;
      String commission;
      // commission type "0" is a percentage, anything else a fixed amount
      if (payment.commission1.length() > 0 && payment.commissionType1.length() > 0 && payment.limit1.length() > 0 && amount <= Double.parseDouble(payment.limit1.replace(",", "."))) {
         // The first tier applies when the amount is at most limit1. Example with commission1 "2",
         // type "0" and limit1 "100": 50 becomes 50 - 2/100*50 = 49; with type "1" it becomes 50 -
         // 2 = 48.
         if (!payment.commissionType1.equals("0")) {
            result = amount;
            commission = payment.commission1;
            result -= Double.parseDouble(commission.replace(",", "."));
         } else {
            result = amount;
            commission = payment.commission1;
            result -= Double.parseDouble(commission.replace(",", ".")) / 100.0D * amount;
         }
      } else if (payment.commission2.length() > 0 && payment.commissionType2.length() > 0 && payment.limit2.length() > 0 && amount <= Double.parseDouble(payment.limit2.replace(",", ".")) && amount > Double.parseDouble(payment.limit1.replace(",", "."))) {
         if (!payment.commissionType2.equals("0")) {
            result = amount;
            commission = payment.commission2;
            result -= Double.parseDouble(commission.replace(",", "."));
         } else {
            result = amount;
            commission = payment.commission2;
            result -= Double.parseDouble(commission.replace(",", ".")) / 100.0D * amount;
         }
      } else if (payment.commission3.length() > 0 && payment.commissionType3.length() > 0 && payment.limit3.length() > 0 && amount <= Double.parseDouble(payment.limit3.replace(",", ".")) && amount > Double.parseDouble(payment.limit1.replace(",", ".")) && amount > Double.parseDouble(payment.limit2.replace(",", "."))) {
         if (!payment.commissionType3.equals("0")) {
            result = amount;
            commission = payment.commission3;
            result -= Double.parseDouble(commission.replace(",", "."));
         } else {
            result = amount;
            commission = payment.commission3;
            result -= Double.parseDouble(commission.replace(",", ".")) / 100.0D * amount;
         }
      } else {
         // No tier matched, for example above every limit or a tier with an empty field, so
         // nothing is deducted.
         result = amount;
      }

      amount = result;
      // A fixed commission larger than the amount, such as 5 on 3, gives -2, which is shown as
      // 0.00.
      if (result < 0.0D) {
         amount = 0.0D;
      }

      payment.kursText.setVisibility(View.VISIBLE);
      // String.format uses the default locale, so the decimal separator shown may be a comma.
      payment.kursText.setText(GeneratedOutlineSupport.newBuilder("К зачислению: ").append(String.format("%.2f", amount)).append(" TJS").toString());
      if (payment.infoText.length() > 0) {
         payment.kursText.append(GeneratedOutlineSupport.newBuilder("\n").append(payment.infoText).toString());
      }

      // Stores the same two-decimal text that the label shows.
      payment.unusedText = String.format("%.2f", amount);
   }
}
