package obsania.wallet;

import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;

class WalletLogoutClickListener implements DialogInterface.OnClickListener {
   final Wallet wallet;

   WalletLogoutClickListener(Wallet wallet) {
      this.wallet = wallet;
   }

   public void onClick(DialogInterface dialogInterface, int i) {
      this.wallet.finishAffinity();
      this.wallet.finish();
      DatabaseHelper dbHelper = new DatabaseHelper(this.wallet, "ObsaNiaWallet.db", null, MenuHome.versionCode);
      SQLiteDatabase wdb = dbHelper.getWritableDatabase();
      wdb.execSQL("update login set loginstatus='0',version=''");
   }
}
