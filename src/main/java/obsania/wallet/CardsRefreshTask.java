/*
 * Runnable that asks the cards object of a WalletInCardsOpenListener for a fresh balance, using
 * its articul value and phone; any exception is ignored.
 */
package obsania.wallet;

class CardsRefreshTask implements Runnable {
    public void run() {
        try {
            mDrawerLayout.cards.getBalance(mDrawerLayout.cards.articulValue, mDrawerLayout.phone);
        } catch (Exception unused) {
        }
    }

    CardsRefreshTask(WalletInCardsOpenListener host) {
        this.mDrawerLayout = host;
    }

    final WalletInCardsOpenListener mDrawerLayout;
}
