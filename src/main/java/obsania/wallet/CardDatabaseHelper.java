/*
 * Opens the wallet's SQLite database and creates tables on request rather than at creation.
 * onCreate does nothing, so tables exist only after createUserTables or createOperatorTables runs.
 * Both use CREATE TABLE IF NOT EXISTS and are safe to repeat. An upgrade drops the crd, operator,
 * operators and settings tables, ensures contacts exists, and blanks the stored version in both
 * the login table and the default preferences. The execute helpers run raw SQL on the writable
 * database.
 */
package obsania.wallet;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.preference.PreferenceManager;
import android.provider.BaseColumns;

public class CardDatabaseHelper extends SQLiteOpenHelper implements BaseColumns {
    /**
     * Kept so onUpgrade can reach the default shared preferences.
     */
    private Context context;

    public CardDatabaseHelper(Context context2, String databaseName, SQLiteDatabase.CursorFactory factory, int version) {
        super(context2, databaseName, null, version);
        this.context = context2;
    }

    public CardDatabaseHelper(Context context2, String databaseName, SQLiteDatabase.CursorFactory factory, int version, DatabaseErrorHandler errorHandler) {
        super(context2, databaseName, factory, version, errorHandler);
        this.context = context2;
    }

    public SQLiteDatabase open() {
        // The first call opens the file and runs onCreate or onUpgrade if the stored version
        // differs. SQLiteOpenHelper reuses the open database on later calls.
        return getWritableDatabase();
    }

    public void execute(String sql) {
        getWritableDatabase().execSQL(sql);
    }

    public void execSql(String sql) {
        execute(sql);
    }

    public void executeSql(String sql) {
        execute(sql);
    }

    /**
     * Left empty, so a new database has no tables until a create method is called.
     */
    public void onCreate(SQLiteDatabase db) {
    }

    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Dropped tables are not recreated here and their rows are lost. They come back only when
        // createUserTables or createOperatorTables runs again.
        db.execSQL("DROP TABLE IF EXISTS crd");
        db.execSQL("DROP TABLE IF EXISTS operators");
        db.execSQL("DROP TABLE IF EXISTS operator");
        db.execSQL("DROP TABLE IF EXISTS settings");
        db.execSQL("CREATE TABLE IF NOT EXISTS contacts (id int,name VARCHAR,phone VARCHAR)");
        ContentValues newValue = new ContentValues();
        newValue.put("version", "");
        try {
            // The null where clause gives every login row an empty version. If the login table
            // does not exist, the update fails.
            db.update("login", newValue, null, null);
        } catch (SQLiteException err) {
            // Only an error whose message starts with "duplicate column name:" is swallowed. Any
            // other SQLiteException is rethrown and aborts the upgrade.
            if (!err.getMessage().startsWith("duplicate column name:")) {
                throw err;
            }
        }
        SharedPreferences.Editor ed = PreferenceManager.getDefaultSharedPreferences(this.context).edit();
        // The preference copy of version is blanked too, so it matches the login table.
        ed.putString("version", "");
        ed.apply();
    }

    public void createUserTables() {
        SQLiteDatabase db = getWritableDatabase();
        // limit is bracketed because it is an SQL keyword. Every column is VARCHAR, so values such
        // as the balance are stored as text.
        db.execSQL("CREATE TABLE IF NOT EXISTS login (loginstatus VARCHAR,phone VARCHAR,password VARCHAR,shet VARCHAR,balance VARCHAR,pincode VARCHAR,[limit] VARCHAR,accessid VARCHAR,statuspass VARCHAR,version VARCHAR,statuspin VARCHAR)");
        db.execSQL("CREATE TABLE IF NOT EXISTS profile (phone VARCHAR,f VARCHAR,i VARCHAR,o VARCHAR,birthday VARCHAR,gender VARCHAR,p VARCHAR,img VARCHAR,Accessid VARCHAR)");
        db.execSQL("CREATE TABLE IF NOT EXISTS account (phone VARCHAR,account VARCHAR,name VARCHAR,saldok VARCHAR,code VARCHAR)");
        db.execSQL("CREATE TABLE IF NOT EXISTS crd (phone VARCHAR,account VARCHAR,name VARCHAR,saldok VARCHAR,code VARCHAR,pan VARCHAR,pand VARCHAR,exp VARCHAR,mn VARCHAR,mycard VARCHAR,nik VARCHAR,bank VARCHAR)");
        db.execSQL("CREATE TABLE IF NOT EXISTS messages (phone VARCHAR,date datetime default current_timestamp,title VARCHAR,message VARCHAR,status VARCHAR)");
        db.execSQL("CREATE TABLE IF NOT EXISTS shablon (phone VARCHAR,articul VARCHAR,summa VARCHAR,typeenter VARCHAR)");
        db.execSQL("CREATE TABLE IF NOT EXISTS contacts (id int,name VARCHAR,phone VARCHAR)");
    }

    public void createOperatorTables() {
        SQLiteDatabase db = getWritableDatabase();
        // check is bracketed because it is an SQL keyword.
        db.execSQL("CREATE TABLE IF NOT EXISTS operator (articul VARCHAR,typeenter VARCHAR,name VARCHAR,checkbalance VARCHAR,nomera VARCHAR,info VARCHAR,checkznak VARCHAR,typekb VARCHAR,category VARCHAR,corect VARCHAR,maxsum VARCHAR,minsum VARCHAR,[check] VARCHAR,status VARCHAR,kolznak VARCHAR,tel VARCHAR,check1 VARCHAR,kolznak1 VARCHAR,typeenter1 VARCHAR,typekb1 VARCHAR,nomera1 VARCHAR,info1 VARCHAR,checkznak1 VARCHAR,image VARCHAR,url VARCHAR,smartbalance VARCHAR)");
        db.execSQL("CREATE TABLE IF NOT EXISTS operators (tip VARCHAR,articul VARCHAR,name VARCHAR,category VARCHAR,image VARCHAR,P10 VARCHAR,P11 VARCHAR,P12 VARCHAR,P13 VARCHAR,P14 VARCHAR,P15 VARCHAR,P16 VARCHAR,P17 VARCHAR,P18 VARCHAR,P19 VARCHAR,P20 VARCHAR,P21 VARCHAR,P22 VARCHAR,P23 VARCHAR,P24 VARCHAR,P25 VARCHAR,P26 VARCHAR,P27 VARCHAR,P28 VARCHAR,P29 VARCHAR,P30 VARCHAR,url VARCHAR,smartbalance VARCHAR)");
        db.execSQL("CREATE TABLE IF NOT EXISTS settings (term VARCHAR,grupa VARCHAR,keys VARCHAR,keyvalue VARCHAR)");
    }
}
