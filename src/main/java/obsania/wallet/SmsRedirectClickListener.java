/*
 * Moves from the Dogovor screen to SMSActivity and finishes Dogovor, so Back does not return to
 * it.
 */
package obsania.wallet;

import android.content.Intent;
import android.view.View;

class SmsRedirectClickListener implements View.OnClickListener
{
    final Dogovor dogovor;
    SmsRedirectClickListener(Dogovor dog)
    {
        dogovor = dog;
    }
    public void onClick(View view) {
        dogovor.startActivity(new Intent(dogovor,SMSActivity.class));
        dogovor.finish();
    }
}
