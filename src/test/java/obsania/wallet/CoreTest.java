package obsania.wallet;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CoreTest {

    // The tasks write through DatabaseHelper, the card screens read through CardDatabaseHelper: one database.
    @Test
    public void cardRowWrittenThroughOneHelperIsReadThroughTheOther() {
        Context context = RuntimeEnvironment.getApplication();
        DatabaseHelper writer = new DatabaseHelper(context, "ObsaNiaWallet.db", null, 2);
        writer.createUserTables();
        writer.execute("insert into crd(phone,account,name,saldok,mycard,bank) values('992900000001','20216972000000000001','Карта','150.00','1','DCB')");
        CardDatabaseHelper reader = new CardDatabaseHelper(context, "ObsaNiaWallet.db", null, 2);
        reader.open();
        reader.execSql("update crd set saldok='99.50' where account='20216972000000000001'");
        Cursor cursor = writer.getWritableDatabase().rawQuery("select * from crd where phone = ? and mycard<>'2' order by mn desc", new String[]{"992900000001"});
        cursor.moveToFirst();
        assertEquals(1, cursor.getCount());
        assertEquals("99.50", cursor.getString(cursor.getColumnIndex("saldok")));
        cursor.close();
    }
}
