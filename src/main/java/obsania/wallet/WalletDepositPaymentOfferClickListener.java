package obsania.wallet;

import android.view.View;

class WalletDepositPaymentOfferClickListener implements View.OnClickListener
{
    final WalletDepositPayment payment;
    
    WalletDepositPaymentOfferClickListener(final WalletDepositPayment payment) {
        this.payment = payment;
    }
    
    @Override
    public void onClick(final View view) {
        if (this.payment.url.trim().length() == 0) {
            this.payment.url = "http://wallet-provider.example/oferta";
        }
        this.payment.openTerms();
    }
}
