/*
 * Click handler that closes the GetState screen it was given by calling finish on it.
 */
package obsania.wallet;

import android.view.View;

class FinishOnClickListener2 implements View.OnClickListener {
    
    @Override
    public void onClick(View v) {
        host.finish();
    }

    FinishOnClickListener2(GetState host) {
        this.host = host;
    }

    // fields
    final GetState host;
};
