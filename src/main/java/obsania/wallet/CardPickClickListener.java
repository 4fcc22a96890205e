/*
 * Opens a card-choice dialog when its view is clicked. A spinner filled from the activity's
 * cardLabels sits in a padded frame, with Cancel and OK buttons attached, and the button texts are
 * recoloured once the dialog is shown. The spinner is stored on the WalletQR activity as
 * cardSpinner, replacing any earlier one.
 */
package obsania.wallet;

import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;

class CardPickClickListener implements View.OnClickListener{
    final WalletQR activity;

    CardPickClickListener(WalletQR activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        AlertDialog dlg = new AlertDialog.Builder(activity).create();



        dlg.setTitle("Выбор карты");


        FrameLayout frame = new FrameLayout(activity);
        FrameLayout.LayoutParams layout = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Margins in pixels keep the spinner off the dialog's edges.
        layout.leftMargin=50;
        layout.rightMargin=50;
        layout.topMargin=20;

        ArrayAdapter adapter = new ArrayAdapter(activity, android.R.layout.simple_spinner_item,activity.cardLabels);


        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        activity.cardSpinner = new Spinner(activity);
        activity.cardSpinner.setAdapter(adapter);




        activity.cardSpinner.setPrompt("Выбор карты");
        activity.cardSpinner.setSelection(0);
        // Selection events go to EmptySpinnerListener built on this listener.
        activity.cardSpinner.setOnItemSelectedListener(new EmptySpinnerListener(this));
        activity.cardSpinner.setLayoutParams(layout);


        frame.addView(activity.cardSpinner);
        dlg.setView(frame);

        // -2 and -3 are the negative and neutral button ids, so OK sits in the neutral slot.
        dlg.setButton(-2, "Отмена", new DismissClickListener4(this));
        dlg.setButton(-3, "OK", new ProgressStartListener(this));
        dlg.show();


        // Colours are set after show because getButton returns the buttons only once the dialog is
        // shown.
        dlg.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#03418a"));
        dlg.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.parseColor("#03418a"));
        dlg.getButton(DialogInterface.BUTTON_NEUTRAL).setTextColor(Color.parseColor("#03418a"));
    }
}
