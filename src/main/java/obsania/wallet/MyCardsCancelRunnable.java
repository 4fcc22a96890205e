package obsania.wallet;

class MyCardsCancelRunnable implements Runnable
{
    final MyCards cards;
    
    MyCardsCancelRunnable(final MyCards cards) {
        this.cards = cards;
    }
    
    @Override
    public void run() {
        if (this.cards.progressDialog != null && this.cards.progressDialog.isShowing()) {
            this.cards.progressDialog.cancel();
        }
    }
}
