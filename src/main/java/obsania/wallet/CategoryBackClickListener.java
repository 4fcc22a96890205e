package obsania.wallet;

import android.view.View;

class CategoryBackClickListener implements View.OnClickListener {
    final WalletCategory category;

    CategoryBackClickListener(WalletCategory walletCategory) {
        category = walletCategory;
    }

    public void onClick(View v) {
        category.finish();
    }

}
