/*
 * Handles a tap on one row of the QR list. If the list's todayDate, read as a number, is greater
 * than the row's operatorIds value, it offers to delete the code. If the row's operatorPrices
 * entry is "1", it opens a top-up dialog with an account spinner and an amount field. Otherwise it
 * only shows a "not active" message.
 */
package obsania.wallet;

import android.text.InputType;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Spinner;
import androidx.appcompat.app.AlertDialog;

class QrCodeClickListener implements View.OnClickListener {
    /**
     * The row position, fixed when the listener is created. It selects entries from the owner
     * list's parallel lists.
     */
    final int index;
    final QRListAdapter owner;

    @Override
    public void onClick(View view) {

        // Both strings are parsed as doubles and compared by subtraction. Example: todayDate 105
        // against an entry of 104 gives 1 > 0, so the delete dialog opens. Equal values fall
        // through to the next check. Non-numeric text throws NumberFormatException.
        if ((Double.parseDouble(owner.list.todayDate) - Double.parseDouble(owner.list.operatorIds.get(index).toString())) > 0) {
            AlertDialog create = new AlertDialog.Builder(owner.list).create();
            create.setTitle("Срок действия QR кода истек.");
            create.setMessage("Хотите удалить этот QR код?");
            // -2 is BUTTON_NEGATIVE and -3 is BUTTON_NEUTRAL, so the "Да" action sits in the
            // neutral slot.
            create.setButton(-2, "Отмена", new DialogDismissListener3(owner));
            create.setButton(-3, "Да", new OperationDialogListener(this));
            create.show();
            // Button colors can only be set after show(), once the dialog has built its buttons.
            create.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#03418a"));
            create.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.parseColor("#03418a"));
            create.getButton(DialogInterface.BUTTON_NEUTRAL).setTextColor(Color.parseColor("#03418a"));
            return;
        }
        // Only a row whose operatorPrices entry is "1" gets the top-up dialog. The QR id shown in
        // the message and passed on comes from operatorDates.
        if (owner.list.operatorPrices.get(index).toString().equals("1")) {
            String qrId = owner.list.operatorDates.get(index).toString();
            AlertDialog create2 = new AlertDialog.Builder(owner.list).create();
            create2.setTitle("Баланс QR кода");
            create2.setMessage("Для пополнения баланс QR кода " + qrId + ", выберите счет и укажите сумму пополнения.");
            FrameLayout frameLayout = new FrameLayout(owner.list);
            // -1 and -2 mean MATCH_PARENT and WRAP_CONTENT. Inside the FrameLayout the spinner
            // sits 20 px down and the amount field 80 px down, so the two are stacked by their top
            // margins.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -2);
            layoutParams.leftMargin = 50;
            layoutParams.rightMargin = 50;
            layoutParams.topMargin = 20;
            // The spinner lists the owner's cardLabels and starts at index 0.
            ArrayAdapter arrayAdapter = new ArrayAdapter(owner.list, android.R.layout.simple_spinner_item, owner.list.cardLabels);
            arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            Spinner spinner = new Spinner(owner.list);
            spinner.setAdapter(arrayAdapter);
            spinner.setPrompt("Выбор счета");
            spinner.setSelection(0);
            spinner.setOnItemSelectedListener(new EmptySpinnerListener2(owner));
            spinner.setLayoutParams(layoutParams);
            frameLayout.addView(spinner);
            EditText editText = new EditText(owner.list);
            FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(-1, -2);
            layoutParams2.leftMargin = 50;
            layoutParams2.rightMargin = 50;
            layoutParams2.topMargin = 80;
            // Limits the keyboard and the input to decimal numbers.
            editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            editText.setLayoutParams(layoutParams2);
            editText.setHint("Сумма пополнения");
            frameLayout.addView(editText);
            create2.setView(frameLayout);
            create2.setButton(-2, "Отмена", new DialogDismissListener3(owner));
            // AmountDialogListener gets the EditText and the Spinner themselves, not their current
            // values, together with qrId.
            create2.setButton(-3, "OK", new AmountDialogListener(owner, editText, spinner, qrId));
            create2.show();
            create2.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#03418a"));
            create2.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.parseColor("#03418a"));
            create2.getButton(DialogInterface.BUTTON_NEUTRAL).setTextColor(Color.parseColor("#03418a"));


        } else {
            // Shown through utilHelper with an empty second argument.
            owner.list.utilHelper.showMessage("QR код не активен.", "", owner.list);
        }
    }

    QrCodeClickListener(QRListAdapter qRListAdapter, int i) {
        this.owner = qRListAdapter;
        this.index = i;
    }
}
