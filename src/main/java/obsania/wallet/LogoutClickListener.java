/*
 * On confirmation, finishes this activity and those below it in its task, then marks the stored
 * login as logged out.
 */
package obsania.wallet;

import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;

class LogoutClickListener implements android.content.DialogInterface.OnClickListener
{
	final MenuHome menuHome;
	LogoutClickListener(MenuHome mm)
	{
		menuHome = mm;
	}
	
	@Override
	public void onClick(DialogInterface arg0, int arg1)
	{
		 menuHome.finishAffinity();
		 menuHome.finish();
		 
		 DatabaseHelper myDbHelper = new DatabaseHelper(menuHome, "ObsaNiaWallet.db", null, MenuHome.versionCode);
		 SQLiteDatabase db = myDbHelper.getWritableDatabase();
		 // No WHERE clause: every row of login gets loginstatus 0 and an empty version.
		 db.execSQL("update login set loginstatus='0',version=''");
		 myDbHelper.close();
	}
}
