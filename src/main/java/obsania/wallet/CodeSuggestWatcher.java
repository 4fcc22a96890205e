/*
 * Checks the code field after each edit against a comma-separated list of allowed codes and, when
 * the text fits none of them, opens a picker dialog whose ItemPickListener writes the chosen code
 * back into the field. A list of one character or less turns the check off.
 */
package obsania.wallet;

import android.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Watches the code field and offers the list of codes when the input matches none of them.
 */
class CodeSuggestWatcher implements TextWatcher {
    final WalletPayment2 payment;
    final String codes;
    final EditText field;

    CodeSuggestWatcher(WalletPayment2 payment, String codes, EditText field) {
        this.payment = payment;
        this.codes = codes;
        this.field = field;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    public void afterTextChanged(Editable editable) {
        if(codes.length()>1){
            int valid = 0;
            String toCompare = editable.toString().toUpperCase();
            String codesToCompare = codes.toUpperCase();
            int compareLength = toCompare.length();

            if(codesToCompare.length() > 0){
                String[] test = codesToCompare.split(",");
                // Case is ignored, and a match means the longer of the two strings contains the
                // shorter: with codes "AB,CD", typed "a" fits AB and "ABX" fits AB, but "x" fits
                // nothing and opens the dialog. An empty field is contained in every code, so
                // clearing it shows no dialog.
                for(int q = 0; q < test.length; q++){
                    if(compareLength > test[q].length()){
                        if(toCompare.indexOf(test[q]) >= 0){
                            valid = 1; break;
                        }
                    }else{
                        if(test[q].indexOf(toCompare) >= 0){
                            valid = 1; break;
                        }
                    }
                }
            }

            if(valid == 0){
                // The dialog lists codes in their original case; a picked code matches itself on
                // the re-check that setText triggers, so picking does not reopen the dialog.
                String[] items = codes.split(",");
                AlertDialog.Builder builder = new AlertDialog.Builder(payment);
                builder.setTitle("Выберите код из списка")
                        .setItems(items, new ItemPickListener(payment, field, items));
                builder.show();
            }
        }
    }
}
