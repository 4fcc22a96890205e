/*
 * Click handler that closes the add-card screen, returning RESULT_OK with an empty Intent to the
 * caller before finishing the activity.
 */
package obsania.wallet;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class AddCardConfirmListener implements View.OnClickListener{
	
	final AddCard card;
	
	AddCardConfirmListener(AddCard c){
		card=c;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
	    card.setResult(Activity.RESULT_OK, intent);
	    card.finish();
	}

}
