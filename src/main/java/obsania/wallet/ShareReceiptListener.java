/*
 * Builds a plain-text receipt in the activity's noteText from the status view and stored payment
 * preferences, then offers it through the system share chooser; if no app can take it, an error
 * message is shown.
 */
package obsania.wallet;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;
import com.android.tools.r8.GeneratedOutlineSupport;


class ShareReceiptListener implements android.view.View.OnClickListener

{
	final GetState activity;
	
	ShareReceiptListener(GetState getstate)
	{
		activity = getstate;
	}

	@Override
	public void onClick(View v)
	{
		StringBuilder builder1 = new StringBuilder();
		StringBuilder builder3;
		
		// noteText is appended to, not reset, so each tap adds the receipt lines after whatever
		// the field already held.
		activity.noteText += "Статус: " + activity.statusView.getText().toString() + "\n";

		builder1.append(activity.noteText).append("Счет списания: ");
		GeneratedOutlineSupport.appendRange(activity.preferences.getString("accountbill", ""), 0, 4, builder1, " **** **** ");
		// Appends the last four characters of accountbill, e.g. 9876543210 gives 3210; a value
		// shorter than four characters, including the empty default, throws.
		activity.noteText = builder1.append(activity.preferences.getString("accountbill", "").substring(activity.preferences.getString("accountbill", "").length() - 4)).append("\n").toString();
		
		builder3 = new StringBuilder();
		builder3.append(activity.noteText).append("Сумма: ");
		
		// Amounts come from summa and summapost with a TJS suffix; the date comes from inputdate
		// and the payment method from typehardware.
		activity.noteText = GeneratedOutlineSupport.appendPrefAndBuild(activity.preferences, "summa", "", builder3, " TJS\n");
		StringBuilder builder6 = new StringBuilder();
		builder6.append(activity.noteText).append("К зачислению: ");
		
		activity.noteText = GeneratedOutlineSupport.appendPrefAndBuild(activity.preferences, "summapost", "", builder6, " TJS\n");
		StringBuilder builder7 = new StringBuilder();
		builder7.append(activity.noteText).append("Дата и время: ");
		
		activity.noteText = GeneratedOutlineSupport.appendPrefAndBuild(activity.preferences, "inputdate", "", builder7, "\n");
		StringBuilder builder9 = new StringBuilder();
		builder9.append(activity.noteText).append("Способ оплаты: ");
		
		activity.noteText = GeneratedOutlineSupport.appendPrefAndBuild(activity.preferences, "typehardware", "", builder9, "\nhttps://play.google.com/store/apps/details?id=obsania.wallet");
		
		Intent intent;
		
		intent = new Intent("android.intent.action.SEND");
		intent.setType("text/plain");
		intent.putExtra("android.intent.extra.TEXT", activity.noteText);
		try {
			// The chooser lets the user pick the target app; ActivityNotFoundException is caught
			// and reported instead of propagating.
			activity.startActivity(Intent.createChooser(intent, "Поделиться"));
		} catch (ActivityNotFoundException e) {
			activity.sessionStore.showError("Ошибка поделиться", "", activity);
		}
	}

}
