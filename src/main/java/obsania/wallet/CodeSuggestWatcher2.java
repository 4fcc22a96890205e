/*
 * After each edit, checks the typed text against a comma-separated list of allowed codes, ignoring
 * case. If nothing matches, it opens a dialog listing the codes, and
 * WalletInCardsItemClickListener handles the choice using the same field and array. The check runs
 * only when the list is longer than one character, and it repeats on every edit that fails to
 * match.
 */
package obsania.wallet;

import android.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

class CodeSuggestWatcher2 implements TextWatcher {
   final EditText input;
   final String codes;
   final WalletInCards cards;

   CodeSuggestWatcher2(WalletInCards cards, String codes, EditText input) {
      this.cards = cards;
      this.codes = codes;
      this.input = input;
   }

   public void afterTextChanged(Editable editable) {
      // A list of zero or one character turns the check off entirely.
      if (codes.length() > 1) {
         String text = editable.toString();
         String allowed = codes;
         text = text.toUpperCase();
         allowed = allowed.toUpperCase();
         int textLength = text.length();
         boolean matched = true;
         // Always true here, because the list is at least two characters long.
         if (allowed.length() > 0) {
            String[] allowedCodes = allowed.split(",");
            int index = 0;

            while(true) {
               if (index >= allowedCodes.length) {
                  matched = false;
                  break;
               }

               // Input longer than a code must contain that whole code; shorter or equal input
               // must appear inside a code. With codes "AB,CD", "A" and "ABC" match, but "X" does
               // not. Empty input is inside every code, so clearing the field never opens the
               // dialog.
               if (textLength > allowedCodes[index].length()) {
                  if (text.indexOf(allowedCodes[index]) >= 0) {
                     break;
                  }
               } else if (allowedCodes[index].indexOf(text) >= 0) {
                  break;
               }

               ++index;
            }
         }

         if (!matched) {
            // The dialog shows the codes in their original case, split from the unmodified list.
            String[] items = codes.split(",");
            AlertDialog.Builder builder = new AlertDialog.Builder(cards);
            builder.setTitle("Выберите код из списка").setItems(items, new WalletInCardsItemClickListener(cards, input, items));
            builder.show();
         }

      }
   }

   public void beforeTextChanged(CharSequence s, int start, int count, int after) {
   }

   public void onTextChanged(CharSequence s, int start, int before, int count) {
   }
}
