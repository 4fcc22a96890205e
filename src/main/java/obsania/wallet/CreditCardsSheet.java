/*
 * Builds a bottom sheet of payment options from WalletInCards.cardsPhone, which holds entries
 * joined by "@!@". Each entry becomes a row showing its title and description tags, with a button
 * wired to ProgressClickListener and the entry's index. If payTitle is set, an input row with a
 * send button is added after them. The row container is stored in the static
 * WalletInCards.paymentContainer2, and the cancel button gets CardsButtonListener.
 */
package obsania.wallet;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

@SuppressLint("ValidFragment")
public class CreditCardsSheet extends BottomSheetDialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int i = 0;
        View contentView = inflater.inflate(R.layout.custom_bottom_sheet, container, false);
        WalletInCards.paymentContainer2 = (ViewGroup) contentView.findViewById(R.id.body);
        ResponseParser xml = new ResponseParser();
        // An empty cardsPhone still splits into one empty element, so one row is built.
        String[] separatedData = WalletInCards.cardsPhone.split("@!@");

        if(separatedData.length > 0) {
            for (i = 0; i < separatedData.length; i++) {

                //Create an instance of the row layout in the paymentContainer
                View row = inflater.inflate(R.layout.credit_button_row, WalletInCards.paymentContainer2, false);
                TextView textView = (TextView) row.findViewById(R.id.credit_desc);

                textView.setText(xml.extractTag("description", separatedData[i], ""));
                textView = (TextView) row.findViewById(R.id.credit_title);
                textView.setText(xml.extractTag("title", separatedData[i], ""));

                //Set an onClick listener for the row button
                Button btn = (Button) row.findViewById(R.id.credit_button);

                btn.setOnClickListener(new ProgressClickListener(this, xml, separatedData, i));

                // Inserting at index i keeps the rows in entry order.
                WalletInCards.paymentContainer2.addView(row, i);
            }

        }
        if(WalletInCards.payTitle.length() > 0) {

            //Create an instance of the row layout in the paymentContainer
            View edit = inflater.inflate(R.layout.credit_edit_row, WalletInCards.paymentContainer2, false);
            EditText textEdit = (EditText) edit.findViewById(R.id.credit_edit);
            // A hint rather than text, so the field starts empty with the description shown as a
            // placeholder.
            textEdit.setHint(xml.extractTag("description", WalletInCards.payTitle, ""));
            TextView label = (TextView) edit.findViewById(R.id.edit_title);
            label.setHint(xml.extractTag("title", WalletInCards.payTitle, ""));


            //Set an onClick listener for the send button
            Button btn = (Button) edit.findViewById(R.id.send_button);

            // The listener gets the whole edit row so it can read the typed value from it.
            btn.setOnClickListener(new CreditSubmitListener(this, edit));


            // i is declared outside the loop and equals the entry count here, so the edit row
            // lands after the last card row.
            WalletInCards.paymentContainer2.addView(edit, i);
        }
        Button button = (Button) contentView.findViewById(R.id.cancel);
        button.setOnClickListener(new CardsButtonListener(this));
        return contentView;
    }
}
