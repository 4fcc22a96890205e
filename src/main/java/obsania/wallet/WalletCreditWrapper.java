/*
 * Empty holder class; its constructor takes a WalletCredit and keeps nothing.
 */
package obsania.wallet;

class WalletCreditWrapper {

   WalletCreditWrapper(final WalletCredit credit) {
   }
}
