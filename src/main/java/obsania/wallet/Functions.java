/*
 * Builds the text this wallet turns into scannable codes, checks such text when it is read back,
 * and loads server responses into the local database. GenMyText and GenMyBill join a timestamp,
 * the stored phone, the "ql" prefix, random padding, hex check characters and an MD5 of timestamp,
 * phone and key. CheckS takes that text apart again by fixed offsets and checks the same pieces,
 * and CheckR opens the payment screen when CheckS succeeds. InsertIntoOperator and InsertAccount
 * cut tagged sections out of a response and write rows through DatabaseHelper; the rest are image,
 * file, dialog and currency helpers. The key field is shared by every signing and checking call,
 * and GenText replaces it, so later calls on the same instance use the new value.
 */
package obsania.wallet;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Environment;
import androidx.appcompat.app.AlertDialog;
import android.util.Base64;
import android.util.Log;
import android.widget.Button;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Random;

public class Functions {
    /**
     * Marker placed after timestamp and phone. CheckS treats everything before the first 'q' as
     * the signed head, and that 'q' comes from here as long as the phone holds none.
     */
    private String prefix = "ql";
    /**
     * Appended to every MD5 input in this class. GenText overwrites it with the value
     * DatabaseHelper.GetK returns for the phone, so generation and checking must run on an
     * instance holding the same key.
     */
    private String key="SIGNING_KEY_PLACEHOLDER";

    /**
     * Returns 32 uppercase hex digits, two per digest byte, or an empty string if the platform has
     * no MD5.
     */
    public String md5(String password) {
        String MD5Hash = "";
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so non-ASCII input hashes by that
            // encoding.
            digest.update(password.getBytes());
            byte[] messageDigest = digest.digest();
            StringBuffer MD5Hash1 = new StringBuffer();
            for (int i = 0; i < messageDigest.length; i++) {
                String h = Integer.toHexString(0xFF & messageDigest[i]);
                // toHexString drops leading zeros, so a byte of 0x0A gives "a", padded here to
                // "0a" and later uppercased to "0A".
                while (h.length() < 2)
                    h = "0" + h;
                MD5Hash1.append(h);
            }
            // Uppercase matters because CheckS compares the embedded hash with equals, which is
            // case-sensitive.
            MD5Hash=MD5Hash1.toString().toUpperCase();
        } catch (NoSuchAlgorithmException e1) {
            e1.printStackTrace();
        }
        return MD5Hash;
    }
    /**
     * Builds the long amount code: a 50-character head, 2 check digits, the encoded amount, then
     * an 89-character tail of 50 random characters, 2 hex digits, "fq124" and the hash. CheckS
     * takes the long branch for it, since the length is always 141 plus the amount length.
     */
    public String GenMyText( Context cn,String amnt)
    {
        SharedPreferences mysession = cn.getSharedPreferences("mses", Context.MODE_PRIVATE);
        String p=mysession.getString("phone", "");
        String s="";
        String n="";
        String md="";
        String d="";
        int l=0;
        Calendar c = Calendar.getInstance();
        // Timestamp is taken one day ahead; CheckS never compares it with the clock, it only
        // hashes and reads the seconds field.
        c.add(Calendar.DATE,1);

        SimpleDateFormat df3 = new SimpleDateFormat("yyMMddHHmmss");
        d = df3.format(c.getTime());

        double am=Double.valueOf(amnt.replace(",","."));
        // Adds the seconds digits (positions 10 and 11) to the amount; CheckS subtracts the same
        // digits. Example: amount "100,5" at 37 seconds gives 137.5.
        am=am+Integer.valueOf(d.substring(10,12));
        amnt=String.valueOf(am);
        // The dot becomes 'F' so the amount holds no '.', e.g. 137.5 becomes "137F5".
        amnt=amnt.replace(".","F");
        l = l + d.length()+p.length()+prefix.length();

        // The random block pads the head to exactly 50 characters, which CheckS relies on. A phone
        // of 36 or more characters makes this length zero or negative, and the call then throws.
        s = getRandomStr(50 - l);
        n = getRandomStr(50);
        md = md5(d+p+key);
        // Check digits at offsets 50 and 51 are newHex of character 49; the amount starts at 52.
        // Near the end, toHex of the last random character sits just before "fq124", and the last
        // 32 characters are MD5 of timestamp, phone and key.
        s = d+p+prefix+s+newHex(s.substring(s.length() - 1, s.length()))+amnt+n+toHex(n.substring(n.length()-1,n.length())) + "fq124" + md;
        return s;
    }
    /**
     * Writes each character's code as hex without padding: "a" gives "61". Characters from
     * getRandomStr always give two digits, which the two-character control fields in CheckS
     * expect.
     */
    public String toHex(String str)
    {
        char[] chars=str.toCharArray();
        StringBuffer hex= new StringBuffer();
        for(int i=0;i<chars.length;i++)
        {
            hex.append(Integer.toHexString(chars[i]));
        }
        return hex.toString();
    }
    /**
     * Only the length of the CheckS result is tested. A short-format code has already been stored
     * in the "mses" preferences by CheckS before the activity starts; anything that fails is shown
     * back in an alert.
     */
    public void CheckR(Activity act,String rq,Context cn)
    {
        String sc=CheckS(rq,cn);
       if(sc.length()>2)
       {
           act.startActivity(new Intent(act, WalletPayment.class));
       }
        else
       {
           ShowAlert(rq,"Неизвестный код:",act);
       }
    }
    /**
     * Parses a scanned code and returns fields joined by ";;", or an empty string if any check
     * fails. Length picks the layout: 61 to 116 characters is the GenMyBill format, over 117 the
     * GenMyText format, and exactly 117 or 60 and below always returns "".
     */
    public String CheckS(String str,Context cn)
    {
        String s = "";
        boolean a;
        a = str.length() > 60;
        boolean ar;
        ar = str.length() < 117;
        String Account;
        String phone="";
        String MD5H="";
        String sumpay="";
        if (a & ar) {
            // In the GenMyBill layout, offset 40 is the 'f' of "fq124", right after the
            // 38-character head and its two check digits.
            String t=str.substring(40,41);
            if (t.equals("f")) {
                // In this layout, len-54 is the first character of the 20 random characters, and
                // len-34..len-32 holds its toHex, which must match.
                String ch =str.substring(str.length() - 54, str.length() - 53);
                String control=toHex(ch);
                String control1=str.substring(str.length()-34,str.length()-32);
                if (control.equals(control1)){
                    // newHex of the last head character (offset 37) must equal the two digits at
                    // offsets 38 and 39.
                    String controlchar=str.substring(38,40);
                    String controlchar1=newHex(str.substring(37,38));
                    if (controlchar.equals(controlchar1)){
                        // Re-hashes timestamp and phone (all text before the first 'q') with the
                        // current key and compares it with the last 32 characters.
                        MD5H=md5(str.substring(0,str.indexOf("q"))+key);
                        String MD5S=str.substring(str.length()-32,str.length());
                        if(MD5H.equals(MD5S))//ok
                        {
    SharedPreferences mysession = cn.getSharedPreferences("mses", Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = mysession.edit();
    // "not" gets the phone, which starts after the 12 timestamp digits, and "art" gets the text
    // between "fq" and the random block, which is "124" for GenMyBill output. Commit writes
    // synchronously before returning.
    editor.putString("not", str.substring(12,str.indexOf("q")));
    editor.putString("art", str.substring(str.indexOf("fq")+2,str.length()-54));
    editor.commit();
    s=str.substring(12,str.indexOf("q"))+";;"+str.substring(str.indexOf("fq")+2,str.length()-54);
                        }
                    }
                }
            }
        }else{
            // GenMyText layout: len-40 is the last of the 50 random characters and len-39..len-37
            // its toHex.
            if(str.length()>117)
            {
                String ch =str.substring(str.length()-40,str.length()-39);
                    String control=toHex(ch);
                    String control1=str.substring(str.length()-39,str.length()-37);
                    if (control.equals(control1))
                    {
                        // Head is 50 characters here, so the check digits sit at offsets 50 and 51
                        // and are derived from character 49.
                        String controlchar=str.substring(50,52);
                        String controlchar1=newHex(str.substring(49,50));
                        if (controlchar.equals(controlchar1))
                        {
                            MD5H=md5(str.substring(0,str.indexOf("q"))+key);
                            String MD5S=str.substring(str.length()-32,str.length());
                            if(MD5H.equals(MD5S)){//ok
                                phone=str.substring(12,str.indexOf("q"));
                                // The account is the text between "fq" and the hash, which is
                                // "124" for GenMyText output. indexOf finds the right 'q' and "fq"
                                // because random padding contains neither letter.
                                Account=str.substring(str.indexOf("fq")+2,str.length()-32);
                                // The amount runs from offset 52 to the start of the 89-character
                                // tail.
                                sumpay=str.substring(52,str.length()-89);
                                double am=Double.valueOf(sumpay.replace("F","."));
                                // Undoes the seconds offset: "137F5" at seconds 37 gives 137.5 -
                                // 37 = 100.5, returned as "100.5".
                                am=am-Integer.valueOf(str.substring(10,12));
                                sumpay=String.valueOf(am);
                                s=phone+";;"+Account+";;"+sumpay;
                            }
                        }
                    }//control


            }
        }
        return s;
    }
    /**
     * XORs the first character's code with 'y' (0x79) and prints it as two hex digits. Example:
     * '0' is 0x30, 0x30 ^ 0x79 = 0x49, giving "49"; 'y' gives "00". An empty string throws.
     */
    public String newHex(String str)
    {String s="y";

        int y = s.charAt(0);
       int m = str.charAt(0);
        int h = y ^ m;
        String hex=Integer.toHexString(h);
     if (hex.length()==1)
     {
         hex="0"+hex;
     }
        return hex;
    }
    /**
     * Builds a 40-character code: the first 38 characters of date, phone, prefix, bill and hash,
     * followed by newHex of character 37. The 6-digit date plus the 32-digit hash guarantee at
     * least 38 characters.
     */
    public String GenText(Context cn,String bill)//Генирация строки для сканирования
    {
        DatabaseHelper mDatabaseHelper = new DatabaseHelper(cn, "ObsaNiaWallet.db", null, 2);
        String s="";
        String md="";
        int l=0;
        SharedPreferences mysession = cn.getSharedPreferences("mses", Context.MODE_PRIVATE);
        String p=mysession.getString("phone", "");
// Replaces the shared key field, so every later md5-based call on this instance uses this value.
key = mDatabaseHelper.GetK(p);
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE,1);

        SimpleDateFormat df3 = new SimpleDateFormat("yyMMdd");
        String d = df3.format(c.getTime());
// Drops the first 8 characters of the bill; a shorter bill throws.
bill=bill.substring(8);
         // The hash covers tomorrow's date only to the day, plus phone, the shortened bill and the
         // key.
         md = md5(d+p+bill+key);
        l = l + d.length()+p.length()+prefix.length()+md.length();
        s = d+p+prefix+bill+md;
        s=s.substring(0,38);
        s = s + newHex(s.substring(s.length() - 1, s.length()));
        return s;
    }
    /**
     * Builds the 99-character code CheckS reads in its short branch: a 38-character head, 2 check
     * digits, "fq124", 20 random characters, toHex of the first of them, and the hash of
     * timestamp, phone and key.
     */
    public String GenMyBill( Context cn)//Генирация строки для сканирования
    {
        SharedPreferences mysession = cn.getSharedPreferences("mses", Context.MODE_PRIVATE);
        String p=mysession.getString("phone", "");
        String s="";
        String n="";
        String md="";
        int l=0;
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df3 = new SimpleDateFormat("yyMMddHHmmss");
        String d = df3.format(c.getTime());
        l = l + d.length()+p.length()+prefix.length();
        // Pads the head to 38 characters; with the 12-digit timestamp and 2-character prefix, a
        // phone over 23 characters leaves no padding and the call throws.
        s = getRandomStr(38-l);
        n = getRandomStr(20);
        md = md5(d+p+key);
        s = d+p+prefix+s+newHex(s.substring(s.length() - 1, s.length()))+"fq124"+n+toHex(n.substring(0,1))+md;

        return s;
    }
    /**
     * Returns "ok" after rewriting the operator, settings and operators tables from one response,
     * or "" if any step throws. Sections are cut out before any table is cleared, so a missing end
     * marker aborts before rows are deleted; a failure during inserts leaves a table partly
     * filled.
     */
    public String InsertIntoOperator(String response,Activity activity)
    {
        String s="";
        try{
        DatabaseHelper mDatabaseHelper = new DatabaseHelper(activity, "ObsaNiaWallet.db", null, 2);
        mDatabaseHelper.CreateOperator();
            String Articul[];
            String art_detail;
            ReadXML xml=new ReadXML();
            String sql1="";
            String sql2="";
            String setting="";
            String sett[];
            String post="";
            String pst[];
            // A section is used only if its tag starts after offset 100; earlier or missing tags
            // leave it empty and its table untouched.
            if(response.indexOf("<set>ok</set>")>100)
            {
                setting=response.substring(response.indexOf("<set>ok</set>")+13,response.indexOf("<end>"));
            }
            if(response.indexOf("<post>ok</post>")>100)
            {
                post=response.substring(response.indexOf("<post>ok</post>")+15,response.indexOf("<pst>"));
            }

        // Records run from the end of "<operator>ok</operator>" (23 characters) to the first "##"
        // and are separated by "@!@".
        Articul= response.substring(response.indexOf("<operator>ok</operator>")+23,response.indexOf("##")).split("@!@");
            // Fewer than six records leaves the operator table as it is, so a short or empty list
            // never wipes it.
            if (Articul.length>5) {
mDatabaseHelper.Comand("delete from operator ");
                for (int i = 0; i < Articul.length; i++) {
                    // quotes doubled so values stay inside SQL string literals
                    art_detail = Articul[i].toString().replace("'", "''");
                    sql1 = " insert into operator(";
                    sql2 = " values(";
                    sql1 = sql1 + "articul,";
                    sql2 = sql2 + "'" + xml.ReadXML("ar", art_detail, "") + "',";
                    sql1 = sql1 + "typeenter,";
                    sql2 = sql2 + "'" + xml.ReadXML("te", art_detail, "") + "',";
                    sql1 = sql1 + "name,";
                    sql2 = sql2 + "'" + xml.ReadXML("nm", art_detail, "") + "',";
                    sql1 = sql1 + "checkbalance,";
                    sql2 = sql2 + "'" + xml.ReadXML("cb", art_detail, "") + "',";
                    sql1 = sql1 + "nomera,";
                    sql2 = sql2 + "'" + xml.ReadXML("n", art_detail, "") + "',";
                    sql1 = sql1 + "checkznak,";
                    sql2 = sql2 + "'" + xml.ReadXML("cz", art_detail, "") + "',";
                    sql1 = sql1 + "typekb,";
                    sql2 = sql2 + "'" + xml.ReadXML("tk", art_detail, "") + "',";
                    sql1 = sql1 + "category,";
                    sql2 = sql2 + "'" + xml.ReadXML("c", art_detail, "") + "',";
                    sql1 = sql1 + "corect,";
                    sql2 = sql2 + "'" + xml.ReadXML("cr", art_detail, "") + "',";
                    sql1 = sql1 + "maxsum,";
                    sql2 = sql2 + "'" + xml.ReadXML("ms", art_detail, "") + "',";
                    sql1 = sql1 + "minsum,";
                    sql2 = sql2 + "'" + xml.ReadXML("mns", art_detail, "") + "',";
                    sql1 = sql1 + "[check],";
                    sql2 = sql2 + "'" + xml.ReadXML("ch", art_detail, "") + "',";
                    sql1 = sql1 + "status,";
                    sql2 = sql2 + "'" + xml.ReadXML("st", art_detail, "") + "',";
                    sql1 = sql1 + "kolznak,";
                    sql2 = sql2 + "'" + xml.ReadXML("kz", art_detail, "") + "',";
                    sql1 = sql1 + "tel,";
                    sql2 = sql2 + "'" + xml.ReadXML("t", art_detail, "") + "',";

                    sql1 = sql1 + "check1,";
                    sql2 = sql2 + "'" + xml.ReadXML("ch1", art_detail, "") + "',";
                    sql1 = sql1 + "kolznak1,";
                    sql2 = sql2 + "'" + xml.ReadXML("kz1", art_detail, "") + "',";
                    sql1 = sql1 + "typeenter1,";
                    sql2 = sql2 + "'" + xml.ReadXML("te1", art_detail, "") + "',";
                    sql1 = sql1 + "typekb1,";
                    sql2 = sql2 + "'" + xml.ReadXML("tk1", art_detail, "") + "',";
                    sql1 = sql1 + "nomera1,";
                    sql2 = sql2 + "'" + xml.ReadXML("n1", art_detail, "") + "',";
                    sql1 = sql1 + "image,";
                    sql2 = sql2 + "'" + xml.ReadXML("im", art_detail, "") + "',";

                    sql1 = sql1 + "checkznak1";
                    sql2 = sql2 + "'" + xml.ReadXML("cz1", art_detail, "") + "'";
                    sql1 = sql1 + ") ";
                    sql2 = sql2 + ") ";
                    // Each row gets 22 columns, each filled with the value ReadXML returns for one
                    // short tag in the record.
                    mDatabaseHelper.Comand(sql1 + sql2);
                }
            }
            // Settings are replaced only when the section is longer than 10 characters and splits
            // into at least two records.
            if(setting.length()>10)
            {
                sett=setting.split("@!@");
            if(sett.length>1) {
                mDatabaseHelper.Comand("delete from settings ");
                for (int i = 0; i < sett.length; i++) {
                    art_detail = sett[i].toString().replace("'", "''");
                    sql1 = " insert into settings(";
                    sql2 = " values(";
                    sql1 = sql1 + "term,";
                    sql2 = sql2 + "'" + xml.ReadXML("t", art_detail, "") + "',";
                    sql1 = sql1 + "grupa,";
                    sql2 = sql2 + "'" + xml.ReadXML("g", art_detail, "") + "',";
                    sql1 = sql1 + "keys,";
                    sql2 = sql2 + "'" + xml.ReadXML("k", art_detail, "") + "',";
                    sql1 = sql1 + "keyvalue";
                    sql2 = sql2 + "'" + xml.ReadXML("v", art_detail, "") + "'";
                    sql1 = sql1 + ") ";
                    sql2 = sql2 + ") ";
                    mDatabaseHelper.Comand(sql1 + sql2);
                }
            }
            }
            // Same rule as settings: more than 10 characters and at least two records before the
            // operators table is cleared.
            if(post.length()>10)
            {
                pst=post.split("@!@");
                if(pst.length>1) {
                    mDatabaseHelper.Comand("delete from operators ");
                    for (int i = 0; i < pst.length; i++) {
                        art_detail = pst[i].toString().replace("'", "''");
                        sql1 = " insert into operators(";
                        sql2 = " values(";
                        sql1 = sql1 + "tip,";
                        sql2 = sql2 + "'" + xml.ReadXML("tip", art_detail, "") + "',";
                        sql1 = sql1 + "articul,";
                        sql2 = sql2 + "'" + xml.ReadXML("art", art_detail, "") + "',";
                        sql1 = sql1 + "name,";
                        sql2 = sql2 + "'" + xml.ReadXML("name", art_detail, "") + "',";
                        sql1 = sql1 + "category,";
                        sql2 = sql2 + "'" + xml.ReadXML("cat", art_detail, "") + "',";
                        sql1 = sql1 + "image,";
                        sql2 = sql2 + "'" + xml.ReadXML("im", art_detail, "") + "',";
                        // Columns P10 to P30 take the record's tags "10" to "30" in order.
                        sql1 = sql1 + "P10,";
                        sql2 = sql2 + "'" + xml.ReadXML("10", art_detail, "") + "',";
                        sql1 = sql1 + "P11,";
                        sql2 = sql2 + "'" + xml.ReadXML("11", art_detail, "") + "',";
                        sql1 = sql1 + "P12,";
                        sql2 = sql2 + "'" + xml.ReadXML("12", art_detail, "") + "',";
                        sql1 = sql1 + "P13,";
                        sql2 = sql2 + "'" + xml.ReadXML("13", art_detail, "") + "',";
                        sql1 = sql1 + "P14,";
                        sql2 = sql2 + "'" + xml.ReadXML("14", art_detail, "") + "',";
                        sql1 = sql1 + "P15,";
                        sql2 = sql2 + "'" + xml.ReadXML("15", art_detail, "") + "',";
                        sql1 = sql1 + "P16,";
                        sql2 = sql2 + "'" + xml.ReadXML("16", art_detail, "") + "',";
                        sql1 = sql1 + "P17,";
                        sql2 = sql2 + "'" + xml.ReadXML("17", art_detail, "") + "',";
                        sql1 = sql1 + "P18,";
                        sql2 = sql2 + "'" + xml.ReadXML("18", art_detail, "") + "',";
                        sql1 = sql1 + "P19,";
                        sql2 = sql2 + "'" + xml.ReadXML("19", art_detail, "") + "',";
                        sql1 = sql1 + "P20,";
                        sql2 = sql2 + "'" + xml.ReadXML("20", art_detail, "") + "',";
                        sql1 = sql1 + "P21,";
                        sql2 = sql2 + "'" + xml.ReadXML("21", art_detail, "") + "',";
                        sql1 = sql1 + "P22,";
                        sql2 = sql2 + "'" + xml.ReadXML("22", art_detail, "") + "',";
                        sql1 = sql1 + "P23,";
                        sql2 = sql2 + "'" + xml.ReadXML("23", art_detail, "") + "',";
                        sql1 = sql1 + "P24,";
                        sql2 = sql2 + "'" + xml.ReadXML("24", art_detail, "") + "',";
                        sql1 = sql1 + "P25,";
                        sql2 = sql2 + "'" + xml.ReadXML("25", art_detail, "") + "',";
                        sql1 = sql1 + "P26,";
                        sql2 = sql2 + "'" + xml.ReadXML("26", art_detail, "") + "',";
                        sql1 = sql1 + "P27,";
                        sql2 = sql2 + "'" + xml.ReadXML("27", art_detail, "") + "',";
                        sql1 = sql1 + "P28,";
                        sql2 = sql2 + "'" + xml.ReadXML("28", art_detail, "") + "',";
                        sql1 = sql1 + "P29,";
                        sql2 = sql2 + "'" + xml.ReadXML("29", art_detail, "") + "',";
                        sql1 = sql1 + "P30";
                        sql2 = sql2 + "'" + xml.ReadXML("30", art_detail, "") + "'";
                        sql1 = sql1 + ") ";
                        sql2 = sql2 + ") ";
                        // Logs every generated statement at error level.
                        Log.e("Post insert ", sql1 + sql2);
                        mDatabaseHelper.Comand(sql1 + sql2);
                    }
                }
            }
            s="ok";
        }catch (Exception e)
        {
            e.printStackTrace();
            Log.e("Error insert operator",e.toString());
        }
        return s;
    }
    /**
     * Decodes Base64 text into a bitmap; BitmapFactory returns null when the bytes are not an
     * image, and malformed Base64 makes Base64.decode throw.
     */
    public Bitmap ConvertToImage(String image) {
        byte[] decodedString = Base64.decode(image, Base64.DEFAULT);
        Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
        return decodedByte;
    }
    /**
     * Returns the target file under the app's folder on external storage without creating it, or
     * null if the folder cannot be made.
     */
    public  File getOutputMediaFile(String mImageName,Activity act) {
        File mediaStorageDir = new File(Environment.getExternalStorageDirectory() + "/Android/data/" + act.getApplicationContext().getPackageName() + "/Files");
        if(!mediaStorageDir.exists())
        {
            if(!mediaStorageDir.mkdirs())
            {
                return null;
            }
        }
        File mediaFile = new File(mediaStorageDir.getPath() + File.separator + mImageName);
        return mediaFile;
    }
    public void ShowAlert( String message,String title,Activity act) {
        AlertDialog alertDialog = new AlertDialog.Builder(act).create();
        alertDialog.setMessage(message);
        // Titles of two characters or fewer are left off.
        if(title.length()>2) {
            alertDialog.setTitle(title);
        }

        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();


                    }
                });

        // The buttons exist only once the dialog is shown, so colouring must come after show().
        alertDialog.show();
        Button nbutton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        nbutton.setTextColor(Color.parseColor("#03418a"));
        Button pbutton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        pbutton.setTextColor(Color.parseColor("#03418a"));
        Button bbutton = alertDialog.getButton(DialogInterface.BUTTON_NEUTRAL);
        bbutton.setTextColor(Color.parseColor("#03418a"));

    }
    /**
     * Glide loads and JPEG-encodes the picture at quality 80; the bytes arrive on the main thread,
     * so writing to disk is moved to an AsyncTask.
     */
    public void Savedir(String picturePath,String fname,Activity act)
    {
        Glide.with(act).load(picturePath).asBitmap().toBytes(Bitmap.CompressFormat.JPEG, 80).into(new SimpleTarget<byte[]>() {

            @Override
            public void onResourceReady(byte[] resource, GlideAnimation<? super byte[]> glideAnimation) {

                new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void... params) {
                        File file = getOutputMediaFile(fname,act);
                        if (file == null) {
                            return null;
                        }
                        File dir = file.getParentFile();

                        try {
                            // mkdirs returns false when the folder already exists, so the error is
                            // raised only if it still is not a directory.
                            if (!dir.mkdirs() && (!dir.exists() || !dir.isDirectory())) {
                                throw new IOException("Cannot ensure parent directory for file " + file);
                            }
                            BufferedOutputStream s = new BufferedOutputStream(new FileOutputStream(file));
                            try {
                                s.write(resource);
                                s.flush();
                            } finally {
                                // Closing in finally releases the stream even when the write
                                // fails.
                                s.close();
                            }


                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        return null;
                    }
                }.execute();
            }
        });
    }
    /**
     * Appends one crd row per record after "<bill>ok</bill>"; nothing is deleted first, so
     * repeating the same response duplicates rows. Returns "ok", or "" if anything throws.
     */
    public String InsertAccount(String response,Activity activity)
    {
        String s="";
        try{
            DatabaseHelper mDatabaseHelper = new DatabaseHelper(activity, "ObsaNiaWallet.db", null, 2);
            mDatabaseHelper.CreateOperator();
            String art_detail;
            String setting="";
            String sett[];
            String n,ac,cn,pn,e,m,b,cv;
            // The tag must start after offset 10, and everything after it up to the end of the
            // response is used.
            if(response.indexOf("<bill>ok</bill>")>10)
            {
                ReadXML xml=new ReadXML();
                setting=response.substring(response.indexOf("<bill>ok</bill>")+15,response.length());

            sett=setting.split("@!@");
            // split returns at least one element unless the text is made only of separators, so
            // this test rarely skips.
            if(sett.length>0) {
                for (int i = 0; i < sett.length; i++) {
                    // quotes doubled so values stay inside SQL string literals
                    art_detail = sett[i].toString().replace("'", "''");
                    n = xml.ReadXML("n", art_detail, "");
                    ac = xml.ReadXML("a", art_detail, "");
                    cn = xml.ReadXML("cn", art_detail, "");
                    pn = xml.ReadXML("pn", art_detail, "");
                    e = xml.ReadXML("e", art_detail, "");
                    cv = xml.ReadXML("cv", art_detail, "");
                    m = xml.ReadXML("m", art_detail, "");
                    b = xml.ReadXML("b", art_detail, "");

// The phone comes from the "ph" tag of the whole response and gets its own quote doubling, since
// it is not read from the already escaped record.
mDatabaseHelper.Comand("insert into crd(phone,account,name,saldok,code,pan,pand,exp,mn) values('"+xml.ReadXML("ph", response, "").replace("'", "''")+"','"+ac + "','" + n + "','" + b + "','" + cv + "','" + cn + "','" + pn + "','" + e + "','" + m + "')");
                }
            }
            }
            s="ok";
        }catch (Exception e)
        {
            e.printStackTrace();
            Log.e("Error insert account ",e.toString());
        }
        return s;
    }
    /**
     * A negative size throws from the StringBuilder constructor; zero returns an empty string.
     */
    public String getRandomStr(int sizeOfRandomString)
    {
        // 58 characters with no 'q' or 'f', so padding never adds the first 'q' or an "fq" pair
        // that CheckS searches for.
        String ALLOWED_CHARACTERS ="0123456789wertyuiopasdghjklzxcvbnmWERTYUIOPASDGHJKLZXCVBNM";
        Random random=new Random();
        StringBuilder sb=new StringBuilder(sizeOfRandomString);
        for(int i=0;i<sizeOfRandomString;i++)
            sb.append(ALLOWED_CHARACTERS.charAt(random.nextInt(ALLOWED_CHARACTERS.length())));
        return sb.toString();
    }
    /**
     * Maps account characters 5 to 7, read as an ISO 4217 numeric code, to a currency label.
     * Example: "12345840..." gives "840", so "USD"; unknown codes fall back to "TJS". Accounts
     * shorter than 8 characters throw.
     */
    public String GetValut(String ac)
    {
        String ch="TJS";
        String code=ac.substring(5,8);
        if (code.equals("972"))
        {
            ch="TJS";
        }else if(code.equals("840"))
        {
            ch="USD";
        }else if (code.equals("810"))
        {
            ch="RUB";
        }else if (code.equals("978"))
        {
            ch="EUR";
        }else if (code.equals("999"))
        {
            // "999" is not an ISO currency; it maps to "PNT".
            ch="PNT";
        }
        return ch;
    }
}
