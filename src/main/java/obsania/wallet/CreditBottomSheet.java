/*
 * Bottom sheet built from static state in WalletPayment2: one button row for each "@!@"-separated
 * entry of lastMessage, then an input row if editRowSpec is non-empty, plus a cancel button.
 * TagExtractor reads each row's title and description from tags in its entry. Each button listener
 * receives the extractor, the whole entry array and its own row index, so it can read the entry
 * that was tapped.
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

@SuppressLint("ValidFragment")
public class CreditBottomSheet extends com.google.android.material.bottomsheet.BottomSheetDialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View contentView = inflater.inflate(R.layout.custom_bottom_sheet, container, false);
        // Publishes the row container through a static field, replacing it each time the sheet is
        // created.
        WalletPayment2.rootLayout = contentView.findViewById(R.id.body);
        final TagExtractor tagExtractor = new TagExtractor();
        // An empty lastMessage still splits into one empty entry, so one row with blank text is
        // added. Trailing empty entries are dropped, so "a@!@b@!@" gives two rows.
        String[] entries = WalletPayment2.lastMessage.split("@!@");
        int viewIndex = 0;
        if (entries.length > 0) {
            for (int labelIdx = 0; labelIdx < entries.length; labelIdx++) {
                View row = inflater.inflate(R.layout.credit_button_row, WalletPayment2.rootLayout, false);
                ((TextView) row.findViewById(R.id.credit_desc)).setText(tagExtractor.extractTag("description", entries[labelIdx], ""));
                ((TextView) row.findViewById(R.id.credit_title)).setText(tagExtractor.extractTag("title", entries[labelIdx], ""));
                ((Button) row.findViewById(R.id.credit_button)).setOnClickListener(new CreditSendClickListener(this, tagExtractor, entries, labelIdx));
                WalletPayment2.rootLayout.addView(row, labelIdx);
                // viewIndex ends one past the last button row, e.g. 3 after three entries, so the
                // input row goes directly below them.
                viewIndex = labelIdx + 1;
            }
        }
        if (WalletPayment2.editRowSpec.length() > 0) {
            // The description and title tags become hints rather than text, so the input field's
            // hint disappears once the user types.
            View row = inflater.inflate(R.layout.credit_edit_row, WalletPayment2.rootLayout, false);
            ((EditText) row.findViewById(R.id.credit_edit)).setHint(tagExtractor.extractTag("description", WalletPayment2.editRowSpec, ""));
            ((TextView) row.findViewById(R.id.edit_title)).setHint(tagExtractor.extractTag("title", WalletPayment2.editRowSpec, ""));
            ((Button) row.findViewById(R.id.send_button)).setOnClickListener(new CreditSubmitClickListener(this, row));
            // Inserted at viewIndex, which is 0 when there were no button rows, so the input row
            // then comes first.
            WalletPayment2.rootLayout.addView(row, viewIndex);
        }
        ((Button) contentView.findViewById(R.id.cancel)).setOnClickListener(new ReloadClickListener(this));
        return contentView;
    }
}
