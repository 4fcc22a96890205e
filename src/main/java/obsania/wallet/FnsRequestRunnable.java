package obsania.wallet;

class FnsRequestRunnable implements Runnable
{
    @Override
    public void run() {
        try {
            WalletHomeFragment.currentTitle = "";
            WalletHomeFragment.currentTitle = "OCFNS" + WalletHomeFragment.prefs.getString("phone", "") + "$|$" + WalletHomeFragment.prefs.getString("pass", "") + "$|$" + WalletHomeFragment.prefs.getString("pincode", "") + "$|$" + WalletHomeFragment.fcmToken + "##";
            new CardSyncTask().execute(new String[] { "" });
            try {
                Thread.sleep(500L);
            }
            catch (InterruptedException ex) {
                ex.printStackTrace();
            }
            if (WalletHomeFragment.sessionHelper == null) {
                WalletHomeFragment.socialHelper.f("\u041f\u0440\u043e\u0432\u0435\u0440\u044c\u0442\u0435 \u043f\u043e\u0434\u043a\u043b\u044e\u0447\u0435\u043d\u0438\u0435 \u0418\u043d\u0442\u0435\u0440\u043d\u0435\u0442 \u0438 \u043f\u043e\u0432\u0442\u043e\u0440\u0438\u0442\u0435 \u0437\u0430\u043d\u043e\u0432\u043e!", "", WalletHomeFragment.hostActivity);
                WalletHomeFragment.loadingDialog.dismiss();
                try {
                    Thread.sleep(2000L);
                }
                catch (InterruptedException ex2) {
                    ex2.printStackTrace();
                }
            }
        }
        catch (Exception ex3) {}
    }
}
