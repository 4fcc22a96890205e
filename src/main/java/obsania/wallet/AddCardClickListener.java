/*
 * Checks the add-card form on click and, when every field meets its minimum length, shows a
 * non-cancelable spinner and runs AddCardTask on a new thread with the same AddCard instance.
 */
package obsania.wallet;

import android.app.ProgressDialog;
import android.view.View;

class AddCardClickListener implements android.view.View.OnClickListener {

	final AddCard card;

	AddCardClickListener(AddCard card) {
		this.card = card;
	}

	@Override
	public void onClick(View v) {
		// Field text is copied onto the AddCard instance, which is the object the task receives,
		// so the task works from these values.
		card.cardnomer = card.cardNumberField.getText().toString();
		card.cardholder = card.cardNameField.getText().toString();
		card.expdate = card.expiryField.getText().toString();
		card.cvv2 = card.cvcField.getText().toString();
		// Checks run in field order and just the first failure is shown; lengths are lower bounds,
		// so 15 digits fail while 16 or more pass.
		if (card.cardnomer.length() < 16) {
			card.sessionStore.showError("Укажите номер карты правильно", "", card);
			return;
		}
		if (card.cardholder.length() < 6) {
			card.sessionStore.showError("Укажите имя держателя карты", "", card);
			return;
		}
		if (card.expdate.length() < 4) {
			card.sessionStore.showError("Укажите срок истечения карты", "", card);
			return;
		}
		if (card.cvv2.length() < 3) {
			card.sessionStore.showError("Укажите CVV2 правильно", "", card);
			return;
		}

		card.progressDialog = new ProgressDialog(card);
		card.progressDialog.setMessage("Загрузка...");
		card.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		card.progressDialog.show();
		card.progressDialog.setCancelable(false);
		new Thread(new AddCardTask(card)).start();
	}
};
