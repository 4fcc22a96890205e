package obsania.wallet;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Environment;
import android.util.Log;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class WalletHelper {

    public void processPaymentUrl(Activity activity, String baseUrl, final Context context) {
        String not;
        String art = "";
        String summ = "";
        String comment = "";
        String field2 = "";
        String field3 = "";
        if (baseUrl.length() >= 40 && baseUrl.split("&").length >= 6) {
            int urli0 = baseUrl.indexOf("?");
            String query = baseUrl.substring(urli0 + 1, baseUrl.length());
            String[] paramsu = query.split("&");
            urli0 = paramsu[0].indexOf("=");
            String enc = paramsu[0].substring(urli0 + 1, paramsu[0].length());
            not = enc;
            urli0 = paramsu[1].indexOf("=");
            summ = paramsu[1].substring(urli0 + 1, paramsu[1].length());
            urli0 = paramsu[2].indexOf("=");
            comment = paramsu[2].substring(urli0 + 1, paramsu[2].length());
            urli0 = paramsu[3].indexOf("=");
            art = paramsu[3].substring(urli0 + 1, paramsu[3].length());
            urli0 = paramsu[4].indexOf("=");
            field2 = paramsu[4].substring(urli0 + 1, paramsu[4].length());
            urli0 = paramsu[5].indexOf("=");
            field3 = paramsu[5].substring(urli0 + 1, paramsu[5].length());
            SharedPreferences.Editor editor = context.getSharedPreferences("mses", Context.MODE_PRIVATE).edit();
            editor.putString("not", not);
            if (art.equals("")) {
                art = "124";
            }
            editor.putString("art", art);
            editor.putString("summ", summ);
            editor.putString("comment", comment);
            editor.putString("field2", field2);
            editor.putString("field3", field3);

            editor.commit();
        }
        if (art.length() >= 2) {
            final Class destinationClass = (art.equals("124") || art.equals("133")) ? WalletPayment2.class : WalletPayment.class;
            Intent meButton = new Intent(activity, destinationClass);
            activity.startActivity(meButton);
        } else {
            showError(baseUrl, "Неизвестный код:", activity);
        }
    }

    public String buildPaymentUrl(Context context, String target, String amount) {
        SharedPreferences prefs = context.getSharedPreferences("mses", Context.MODE_PRIVATE);
        String phone = prefs.getString("phone", "");
        String articul = (phone.equals(target)) ? "124" : "133";
        return "http://checkout.example/?ACCOUNT=" + target + "&AMOUNT=" + amount + "&COMMENT=&FIELD1=" + articul + "&FIELD2=&FIELD3=";
    }

    public String saveAccounts(String ret, Activity activity) {
        try {
            PackageManager manager = activity.getPackageManager();
            int dbVersion;
            try {
                PackageInfo info = manager.getPackageInfo(activity.getPackageName(), 0);
                dbVersion = info.versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                dbVersion = 2;
            }
            CardDatabaseHelper db = new CardDatabaseHelper(activity, "ObsaNiaWallet.db", null, dbVersion);
            db.createOperatorTables();

            if (ret.indexOf("<bill>ok</bill>") > 10) {
                String bills = ret.substring(ret.indexOf("<bill>ok</bill>") + 15, ret.length());
                String[] senderOst = bills.split("@!@");
                ResponseParser p = new ResponseParser();
                if (senderOst.length > 0) {
                    for (int i = 0; i < senderOst.length - 1; i++) {
                        // quotes are doubled so the values stay inside the SQL literals
                        String ost = senderOst[i].toString().replace("'", "''");
                        if (ost.trim().length() > 0) {
                            String nomer = p.extractTag("n", ost, "");
                            String phone = p.extractTag("a", ost, "");
                            String rule = p.extractTag("cn", ost, "");
                            String pan1 = p.extractTag("pn", ost, "");
                            String exp = p.extractTag("e", ost, "");
                            String kod = p.extractTag("cv", ost, "");
                            String money = p.extractTag("m", ost, "");
                            String saldok = p.extractTag("b", ost, "");
                            String bill = p.extractTag("y", ost, "");
                            String nik = p.extractTag("nik", ost, "");
                            String codeBank = p.extractTag("bank", ost, "");
                            String pand = pan1.substring(0, 4) + "*" + nik + "*" + pan1.substring(pan1.length() - 4);
                            String mycard="0";
                            if (bill.equals("L")) mycard = "1";
                            else if (bill.equals("Q")) mycard = "2";
                            db.execute("insert into crd(phone,account,name,saldok,code,pan,pand,exp,mn,mycard,nik,bank) values('" + p.extractTag("ph", ret, "").replace("'", "''") + "','" + phone + "','" + nomer + "','" + saldok + "','" + kod + "','" + rule + "','" + pand + "','" + exp + "','" + money + "','" + mycard + "','" + nik + "','" + codeBank + "')");
                        }
                    }
                }
            }

            return "ok";

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Error insert account ", e.toString());
            return "";
        }
    }

    public String saveOperators(String ret, Activity activity) {
        try {
            PackageManager manager = activity.getPackageManager();
            int dbVersion;
            try {
                PackageInfo info = manager.getPackageInfo(activity.getPackageName(), 0);
                dbVersion = info.versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                dbVersion = 2;
            }
            CardDatabaseHelper db = new CardDatabaseHelper(activity, "ObsaNiaWallet.db", null, dbVersion);
            db.createOperatorTables();

            String sets = "";
            String posts = "";
            if (ret.indexOf("<set>ok</set>") > 100) {
                sets = ret.substring(ret.indexOf("<set>ok</set>") + 13, ret.indexOf("<end>"));
            }
            if (ret.indexOf("<post>ok</post>") > 100) {
                posts = ret.substring(ret.indexOf("<post>ok</post>") + 15, ret.indexOf("<pst>"));
            }
            String ret6 = ret.substring(ret.indexOf("<operator>ok</operator>") + 23, ret.indexOf("##"));
            String[] senderOst = ret6.split("@!@");
            ResponseParser p = new ResponseParser();
            String[] senderOst1 = senderOst;
            if (senderOst1.length > 5) {
                db.execute("delete from operator ");
                for (int i = 0; i < senderOst1.length; i++) {
                    String ost = senderOst1[i].toString().replace("'", "''");
                    String zapros = "";
                    String zapros1 = "";
                    zapros += " insert into operator(";
                    zapros1 += " values(";
                    zapros += "articul,";
                    zapros1 += "'" + p.extractTag("ar", ost, "") + "',";
                    zapros += "typeenter,";
                    zapros1 += "'" + p.extractTag("te", ost, "") + "',";
                    zapros += "name,";
                    zapros1 += "'" + p.extractTag("nm", ost, "") + "',";
                    zapros += "checkbalance,";
                    zapros1 += "'" + p.extractTag("cb", ost, "") + "',";
                    zapros += "nomera,";
                    zapros1 += "'" + p.extractTag("n", ost, "") + "',";
                    zapros += "checkznak,";
                    zapros1 += "'" + p.extractTag("cz", ost, "") + "',";
                    zapros += "typekb,";
                    zapros1 += "'" + p.extractTag("tk", ost, "") + "',";
                    zapros += "category,";
                    zapros1 += "'" + p.extractTag("c", ost, "") + "',";
                    zapros += "corect,";
                    zapros1 += "'" + p.extractTag("cr", ost, "") + "',";
                    zapros += "maxsum,";
                    zapros1 += "'" + p.extractTag("ms", ost, "") + "',";
                    zapros += "minsum,";
                    zapros1 += "'" + p.extractTag("mns", ost, "") + "',";
                    zapros += "[check],";
                    zapros1 += "'" + p.extractTag("ch", ost, "") + "',";
                    zapros += "status,";
                    zapros1 += "'" + p.extractTag("st", ost, "") + "',";
                    zapros += "kolznak,";
                    zapros1 += "'" + p.extractTag("kz", ost, "") + "',";
                    zapros += "tel,";
                    zapros1 += "'" + p.extractTag("t", ost, "") + "',";
                    zapros += "check1,";
                    zapros1 += "'" + p.extractTag("ch1", ost, "") + "',";
                    zapros += "kolznak1,";
                    zapros1 += "'" + p.extractTag("kz1", ost, "") + "',";
                    zapros += "typeenter1,";
                    zapros1 += "'" + p.extractTag("te1", ost, "") + "',";
                    zapros += "typekb1,";
                    zapros1 += "'" + p.extractTag("tk1", ost, "") + "',";
                    zapros += "nomera1,";
                    zapros1 += "'" + p.extractTag("n1", ost, "") + "',";
                    zapros += "image,";
                    zapros1 += "'" + p.extractTag("im", ost, "") + "',";
                    zapros += "checkznak1,";
                    zapros1 += "'" + p.extractTag("cz1", ost, "") + "',";
                    zapros += "url,";
                    zapros1 += "'" + p.extractTag("url", ost, "") + "',";
                    zapros += "info,";
                    zapros1 += "'" + p.extractTag("info", ost, "") + "',";
                    zapros += "smartbalance";
                    zapros1 += "'" + p.extractTag("smart", ost, "") + "'";
                    zapros += ") ";
                    zapros1 += ") ";
                    zapros += zapros1;
                    db.execute(zapros);
                }
            }
            if (sets.length() > 10) {
                senderOst = sets.split("@!@");
                if (senderOst.length > 1) {
                    db.execute("delete from settings ");
                    for (int i = 0; i < senderOst.length; i++) {
                        String ost = senderOst[i].toString().replace("'", "''");
                        String zapros = "";
                        String zapros1 = "";
                        zapros += " insert into settings(";
                        zapros1 += " values(";
                        zapros += "term,";
                        zapros1 += "'" + p.extractTag("t", ost, "") + "',";
                        zapros += "grupa,";
                        zapros1 += "'" + p.extractTag("g", ost, "") + "',";
                        zapros += "keys,";
                        zapros1 += "'" + p.extractTag("k", ost, "") + "',";
                        zapros += "keyvalue";
                        zapros1 += "'" + p.extractTag("v", ost, "") + "'";
                        zapros += ") ";
                        zapros1 += ") ";
                        zapros += zapros1;
                        db.execute(zapros);
                    }
                }
            }

            if (posts.length() > 10) {
                senderOst = posts.split("@!@");
                if (senderOst.length > 1) {
                    db.execute("delete from operators ");
                    for (int i = 0; i < senderOst.length; i++) {
                        String ost = senderOst[i].toString().replace("'", "''");
                        String zapros = "";
                        String zapros1 = "";
                        zapros += " insert into operators(";
                        zapros1 += " values(";
                        zapros += "tip,";
                        zapros1 += "'" + p.extractTag("tip", ost, "") + "',";
                        zapros += "articul,";
                        zapros1 += "'" + p.extractTag("art", ost, "") + "',";
                        zapros += "name,";
                        zapros1 += "'" + p.extractTag("name", ost, "") + "',";
                        zapros += "category,";
                        zapros1 += "'" + p.extractTag("cat", ost, "") + "',";
                        zapros += "image,";
                        zapros1 += "'" + p.extractTag("im", ost, "") + "',";
                        zapros += "P10,";
                        zapros1 += "'" + p.extractTag("10", ost, "") + "',";
                        zapros += "P11,";
                        zapros1 += "'" + p.extractTag("11", ost, "") + "',";
                        zapros += "P12,";
                        zapros1 += "'" + p.extractTag("12", ost, "") + "',";
                        zapros += "P13,";
                        zapros1 += "'" + p.extractTag("13", ost, "") + "',";
                        zapros += "P14,";
                        zapros1 += "'" + p.extractTag("14", ost, "") + "',";
                        zapros += "P15,";
                        zapros1 += "'" + p.extractTag("15", ost, "") + "',";
                        zapros += "P16,";
                        zapros1 += "'" + p.extractTag("16", ost, "") + "',";
                        zapros += "P17,";
                        zapros1 += "'" + p.extractTag("17", ost, "") + "',";
                        zapros += "P18,";
                        zapros1 += "'" + p.extractTag("18", ost, "") + "',";
                        zapros += "P19,";
                        zapros1 += "'" + p.extractTag("19", ost, "") + "',";
                        zapros += "P20,";
                        zapros1 += "'" + p.extractTag("20", ost, "") + "',";
                        zapros += "P21,";
                        zapros1 += "'" + p.extractTag("21", ost, "") + "',";
                        zapros += "P22,";
                        zapros1 += "'" + p.extractTag("22", ost, "") + "',";
                        zapros += "P23,";
                        zapros1 += "'" + p.extractTag("23", ost, "") + "',";
                        zapros += "P24,";
                        zapros1 += "'" + p.extractTag("24", ost, "") + "',";
                        zapros += "P25,";
                        zapros1 += "'" + p.extractTag("25", ost, "") + "',";
                        zapros += "P26,";
                        zapros1 += "'" + p.extractTag("26", ost, "") + "',";
                        zapros += "P27,";
                        zapros1 += "'" + p.extractTag("27", ost, "") + "',";
                        zapros += "P28,";
                        zapros1 += "'" + p.extractTag("28", ost, "") + "',";
                        zapros += "P29,";
                        zapros1 += "'" + p.extractTag("29", ost, "") + "',";
                        zapros += "P30,";
                        zapros1 += "'" + p.extractTag("30", ost, "") + "',";
                        zapros += "url,";
                        zapros1 += "'" + p.extractTag("url", ost, "") + "',";
                        zapros += "smartbalance";
                        zapros1 += "'" + p.extractTag("smart", ost, "") + "'";
                        zapros += ") ";
                        zapros1 += ") ";
                        zapros += zapros1;
                        db.execute(zapros);
                    }
                }
            }

            Toast.makeText(activity, "Список поставщиков обновлен!", Toast.LENGTH_SHORT).show();
            return "ok";
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Error insert operator", e.toString());
            return "";
        }
    }

    public String extractDigits(String input) {
        String result = "";
        try {
            for (int i = 0; i < input.length(); i++) {
                char ch = input.charAt(i);
                if (ch > 47 && ch < 58) result += input.charAt(i);
            }
            input = result;
        } catch (Exception e) {
        }
        return input;
    }

    public void showError(String msg, String st, Activity ctx) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);

        final AlertDialog dialog = builder.create();
        dialog.setMessage(msg);
        if (st.length() > 2) dialog.setTitle(st);
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DismissDialogListener3(this));

        dialog.show();
        Button d = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        d.setTextColor(Color.parseColor("#03418a"));
        d = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        d.setTextColor(Color.parseColor("#03418a"));
        d = dialog.getButton(DialogInterface.BUTTON_NEUTRAL);
        d.setTextColor(Color.parseColor("#03418a"));
    }

    public void showMessageAndGo(String msg, String st, Activity act) {
        AlertDialog.Builder builder = new AlertDialog.Builder(act);
        final AlertDialog dialog = builder.create();
        dialog.setMessage(msg);
        if (st.length() > 2) dialog.setTitle(st);
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DismissAndFinishListener2(this, act));

        dialog.show();
        Button d = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        d.setTextColor(Color.parseColor("#03418a"));
        d = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        d.setTextColor(Color.parseColor("#03418a"));
        d = dialog.getButton(DialogInterface.BUTTON_NEUTRAL);
        d.setTextColor(Color.parseColor("#03418a"));
    }

    public String updateAccountBalance(String account, String newBalance, Activity activity) {
        try {
            PackageManager manager = activity.getPackageManager();
            int dbVersion;
            try {
                PackageInfo info = manager.getPackageInfo(activity.getPackageName(), 0);
                dbVersion = info.versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                dbVersion = 2;
            }
            CardDatabaseHelper db = new CardDatabaseHelper(activity, "ObsaNiaWallet.db", null, dbVersion);
            db.createOperatorTables();

            if (account.length() >= 20 && newBalance.length() > 0) {
                db.execute("update crd set saldok='" + newBalance.replace("'", "''") + "' where account='" + account.replace("'", "''") + "'");
            }

            return "ok";

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Error update account ", e.toString());
            return "";
        }
    }

    public int getOperatorCount(Activity activity) {
        try {
            PackageManager manager = activity.getPackageManager();
            int dbVersion;
            try {
                PackageInfo info = manager.getPackageInfo(activity.getPackageName(), 0);
                dbVersion = info.versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                dbVersion = 2;
            }
            CardDatabaseHelper db = new CardDatabaseHelper(activity, "ObsaNiaWallet.db", null, dbVersion);
            SQLiteDatabase database = db.getWritableDatabase();
            Cursor valueCursor = database.rawQuery("select * from operator ", null);
            int num = valueCursor.getCount();
            return num;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Error insert operator", e.toString());
            return 0;
        }

    }

    public File getStorageFile(String filename, Activity activity) {
        String ExternalStorageDirectoryPath = Environment.getExternalStorageDirectory().getPath();
        String targetPath = ExternalStorageDirectoryPath + "/Android/data/" + activity.getApplicationContext().getPackageName() + "/Files";
        File targetDirector = new File(targetPath);
        if (!targetDirector.exists() && !targetDirector.mkdirs()) {
            return null;
        }
        return new File(targetDirector.getPath() + File.separator + filename);
    }

    public String md5Hex(String message) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(message.getBytes());
            byte[] digest = md.digest();
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < digest.length; i++) {
                String hs = Integer.toHexString(0xff & digest[i]);
                while (hs.length() < 2) hs = "0" + hs;
                hexString.append(hs);
            }
            return hexString.toString().toUpperCase();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    public void handleQrResult(MenuHome home, String url, Context context) { processPaymentUrl(home, url, context); }

    public void a(Activity activity, String url, Context context) { processPaymentUrl(activity, url, context); }

    public String buildQrString(Context context, String target, String amount) { return buildPaymentUrl(context, target, amount); }

    public void showMessage(String msg, String st, Activity ctx) { showError(msg, st, ctx); }

    public void f(String msg, String st, Activity ctx) { showError(msg, st, ctx); }

    public String h(String account, String newBalance, Activity activity) { return updateAccountBalance(account, newBalance, activity); }

    public File getImage(String filename, Activity activity) { return getStorageFile(filename, activity); }

    public File getImageUrl(String filename, Activity activity) { return getStorageFile(filename, activity); }

    public String hash(String message) { return md5Hex(message); }

    public String getMd5Hex(String message) { return md5Hex(message); }

    public void promo(String code, MenuHome home) { home.promoCode(code); }

    public void scanQr(MenuHome home) { new QrScanClickListener(home).onClick(null); }
}
