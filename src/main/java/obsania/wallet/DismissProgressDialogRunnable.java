package obsania.wallet;

class DismissProgressDialogRunnable implements Runnable {
    DismissProgressDialogRunnable() {
    }

    public void run() {
        if (WalletHomeFragment.loadingDialog != null && WalletHomeFragment.loadingDialog.isShowing())
            WalletHomeFragment.loadingDialog.cancel();
    }
}
