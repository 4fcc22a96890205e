/*
 * Wraps the local SQLite file ObsaNiaWallet.db at version 1. onCreate builds nothing, so
 * CreateTable and CreateOperator must run before any query touches their tables. GetData copies
 * the first login row, plus the profile names, into the "mses" preferences and reports whether
 * that user is logged in. GetK reads an access id by phone. Comand, TruncateTables and DropTables
 * run caller-built SQL as given.
 */
package obsania.wallet;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;
import android.util.Log;

public class DatabaseHelper extends CardDatabaseHelper implements BaseColumns {
    private static final String DATABASE_NAME = "ObsaNiaWallet.db";
    private static final int DATABASE_VERSION = 1;

    /**
     * Package-private constructor that fixes the file name and version; the public constructors
     * let the caller choose both.
     */
    DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }
    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version){
        super(context,name,factory,version);
    }

    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version,DatabaseErrorHandler errorHandler){
        super(context,name,factory,version,errorHandler);
    }

    /**
     * No tables are made here; they come from CreateTable and CreateOperator.
     */
    public void onCreate(SQLiteDatabase db){

    }

    /**
     * Only the login table is dropped, and the empty onCreate does not restore it, so it stays
     * missing until CreateTable runs again; the other tables and their rows are kept.
     */
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.w("SQLite", "Обновляемся с версии " + oldVersion + " на версию "+ newVersion);
        db.execSQL("DROP TABLE IF EXISTS login");
        onCreate(db);
    }

    public void CreateTable(){
        SQLiteDatabase dbs = this.getWritableDatabase();
        // limit is bracketed because it is an SQL keyword, and every column is VARCHAR, so
        // balances and statuses are stored as text. IF NOT EXISTS leaves existing tables and their
        // rows unchanged on repeat calls.
        String query = "CREATE TABLE IF NOT EXISTS login (loginstatus VARCHAR,phone VARCHAR,password VARCHAR,shet VARCHAR,balance VARCHAR,pincode VARCHAR,[limit] VARCHAR,accessid VARCHAR,statuspass VARCHAR,version VARCHAR,statuspin VARCHAR)";
        dbs.execSQL(query);

        query = "CREATE TABLE IF NOT EXISTS profile (phone VARCHAR,f VARCHAR,i VARCHAR,o VARCHAR,birthday VARCHAR,gender VARCHAR,p VARCHAR,img VARCHAR,Accessid VARCHAR)";
        dbs.execSQL(query);
        query = "CREATE TABLE IF NOT EXISTS account (phone VARCHAR,account VARCHAR,name VARCHAR,saldok VARCHAR,code VARCHAR)";
        dbs.execSQL(query);
        query = "CREATE TABLE IF NOT EXISTS crd (phone VARCHAR,account VARCHAR,name VARCHAR,saldok VARCHAR,code VARCHAR,pan VARCHAR,pand VARCHAR,exp VARCHAR,mn VARCHAR)";
        dbs.execSQL(query);


    }

    public void CreateOperator(){
        SQLiteDatabase dbs = this.getWritableDatabase();
        // [check] is bracketed for the same keyword reason as [limit] in login.
        String query = "CREATE TABLE IF NOT EXISTS operator (articul VARCHAR,typeenter VARCHAR,name VARCHAR,checkbalance VARCHAR,nomera VARCHAR,info VARCHAR,checkznak VARCHAR,typekb VARCHAR,category VARCHAR,corect VARCHAR,maxsum VARCHAR,minsum VARCHAR,[check] VARCHAR,status VARCHAR,kolznak VARCHAR,tel VARCHAR,check1 VARCHAR,kolznak1 VARCHAR,typeenter1 VARCHAR,typekb1 VARCHAR,nomera1 VARCHAR,info1 VARCHAR,checkznak1 VARCHAR,image VARCHAR)";
        dbs.execSQL(query);
        query = "CREATE TABLE IF NOT EXISTS operators (tip VARCHAR,articul VARCHAR,name VARCHAR,category VARCHAR,image VARCHAR,P10 VARCHAR,P11 VARCHAR,P12 VARCHAR,P13 VARCHAR,P14 VARCHAR,P15 VARCHAR,P16 VARCHAR,P17 VARCHAR,P18 VARCHAR,P19 VARCHAR,P20 VARCHAR,P21 VARCHAR,P22 VARCHAR,P23 VARCHAR,P24 VARCHAR,P25 VARCHAR,P26 VARCHAR,P27 VARCHAR,P28 VARCHAR,P29 VARCHAR,P30 VARCHAR)";
        dbs.execSQL(query);
        query = "CREATE TABLE IF NOT EXISTS settings (term VARCHAR,grupa VARCHAR,keys VARCHAR,keyvalue VARCHAR)";
        dbs.execSQL(query);

    }



    /**
     * Returns true only when the first login row has loginstatus "1". It returns false when that
     * status is anything else, when the table has no rows, or on any exception, including a
     * missing table or a null status.
     */
    public boolean GetData(Context cn) {
        SQLiteDatabase DB = this.getWritableDatabase();

        boolean res = false;
        Cursor cur = null;
        try {
            String query2 = "SELECT * FROM login";
            cur = DB.rawQuery(query2, null);

            int kol = 0;
            // Only the first row is ever read, because both branches inside the loop return.
            while (cur.moveToNext()) {
                kol++;
                String loginst = cur.getString(cur.getColumnIndex("loginstatus"));
                SharedPreferences mysession = cn.getSharedPreferences("mses", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = mysession.edit();
                // Each call overwrites these session keys from the row and resets "pin" to the
                // empty string.
                editor.putString("statuspin", cur.getString(cur.getColumnIndex("statuspin")));
                editor.putString("pass", cur.getString(cur.getColumnIndex("password")));
                editor.putString("pincode", cur.getString(cur.getColumnIndex("pincode")));
                editor.putString("version", cur.getString(cur.getColumnIndex("version")));
                editor.putString("phone", cur.getString(cur.getColumnIndex("phone")));
                editor.putString("pin", "");
                ReadXML xml = new ReadXML();
                if (loginst.equals("1")) {
                    Cursor cur1 = null;
                    try {
                        String query3 = "SELECT f,i FROM profile ";
                        cur1 = DB.rawQuery(query3, null);
                        // If profile has several rows, the last row's f and i win; f is first
                        // passed through ReadXML with the "f" element.
                        while (cur1.moveToNext()) {
                            editor.putString("f", xml.ReadXML("f", cur1.getString(cur1.getColumnIndex("f")), ""));
                            editor.putString("i", cur1.getString(cur1.getColumnIndex("i")));
                        }
                        cur1.close();
                    } catch (Exception e) {
                        Log.e("Error", e.toString());
                    }
                    finally {
                        if (cur1 != null){
                            cur1.close();
                        }
                    }
                    // commit writes the preferences synchronously, so callers see the new values
                    // once this returns.
                    editor.commit();
                    return true;
                }
                else{
                    editor.commit();
                    return res;
                }
            }
            Log.e("kol ",String.valueOf(kol));
            cur.close();
            // With zero rows kol stays 0, so an empty login table yields false.
            if(kol == 0) return res;
        } catch (Exception e) {
            return res;
        }
        finally {
            if (cur != null){
                cur.close();
            }
        }

        return true;
    }


    /**
     * Returns the accessid of the last row matching the phone, bound safely through the ?
     * placeholder; it returns "" when no row matches or on any error.
     */
    public String GetK(String phone) {
        String res = "";
        SQLiteDatabase DB = this.getWritableDatabase();
        Cursor cur = null;
               try {
            String query2 = "SELECT * FROM login WHERE phone=?";
            cur = DB.rawQuery(query2, new String[]{phone});
            while (cur.moveToNext()) {
                   res = cur.getString(cur.getColumnIndex("accessid"));
            }
            cur.close();

        } catch (Exception e) {
            return "";
        }
        finally {
            if (cur != null){
                cur.close();
            }
        }
        return res;
    }


    /**
     * Logs and then executes any single statement; errors from execSQL propagate to the caller.
     */
    public void Comand(String query){
        Log.e("query...",query);
        SQLiteDatabase dbs = this.getWritableDatabase();
        dbs.execSQL(query);

    }

    /**
     * Deletes every row of the named table; the name is concatenated into the SQL, so "login"
     * becomes "Delete from login;".
     */
    public void TruncateTables(String username) {
        SQLiteDatabase dbs = this.getWritableDatabase();
        String query = "Delete from "+username+";";
        dbs.execSQL(query);
    }

    /**
     * A name such as "crd" becomes "DROP TABLE IF EXISTS crd", so a missing table raises no error.
     */
    public void DropTables(String tables) {
        SQLiteDatabase dbs = this.getWritableDatabase();
        String query = "DROP TABLE IF EXISTS "+tables;
        dbs.execSQL(query);

    }
}
