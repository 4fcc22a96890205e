package com.android.tools.r8;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import com.symevan.emv.EMVApp;
import com.symevan.emv.EMVCapk;
import com.symevan.emv.EMVParam;
import java.util.List;
import obsania.wallet.ResponseParser;
import obsania.wallet.TagExtractor;

// String, list and view helpers that the compiler outlined from the app's own code; each call site
// reads as the expression it stands for.
public final class GeneratedOutlineSupport {

    public static void setTextFromList(List list, int index, TextView view) {
        view.setText(list.get(index).toString());
    }

    public static boolean itemEquals(List list, int index, String value) {
        return list.get(index).toString().equals(value);
    }

    public static int indexOfTag(String open, String tag, String close, String text) {
        return text.indexOf(open + tag + close);
    }

    public static int indexOfTagFrom(String open, String tag, String close, String text, int from) {
        return text.indexOf(open + tag + close, from);
    }

    public static int clearAndFind(List list, String text, String marker, int length) {
        list.clear();
        return text.indexOf(marker) + length;
    }

    public static String tagContent(String tag, int start, int brackets, String text, int end) {
        return text.substring(tag.length() + start + brackets, end);
    }

    public static ResponseParser parseResponse(String tag, String message) {
        Log.e(tag, message);
        return new ResponseParser();
    }

    public static int addTagAndAdvance(TagExtractor parser, String tag, String item, String defValue, List list, int index, int step) {
        list.add(parser.extractTag(tag, item, defValue));
        return index + step;
    }

    public static StringBuilder newBuilder(String text) {
        return new StringBuilder().append(text);
    }

    public static int tagContentLength(String tag, int start, int brackets, int end) {
        return tag.length() + start + brackets - end;
    }

    public static String[] splitFrom(String text, int start, String separator) {
        return text.substring(start).split(separator);
    }

    public static String appendPrefAndBuild(SharedPreferences prefs, String key, String defaultValue, StringBuilder builder, String suffix) {
        return builder.append(prefs.getString(key, defaultValue)).append(suffix).toString();
    }

    public static void putListItemExtra(List list, int index, Intent intent, String key) {
        intent.putExtra(key, list.get(index).toString());
    }

    public static void putItem(List list, int index, SharedPreferences.Editor editor, String key) {
        editor.putString(key, list.get(index).toString());
    }

    public static StringBuilder appendRange(String text, int start, int end, StringBuilder builder, String suffix) {
        return builder.append(text.substring(start, end)).append(suffix);
    }

    public static Button tintButtonAndGet(String color, Button button, AlertDialog dialog, int which) {
        button.setTextColor(Color.parseColor(color));
        return dialog.getButton(which);
    }

    public static int textLength(EditText field) {
        return field.getText().toString().length();
    }

    public static String appendAndBuild(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    public static String appendAll(StringBuilder builder, String first, String second, String third) {
        return builder.append(first).append(second).append(third).toString();
    }

    public static String concat(String text, int number) {
        return text + number;
    }

    public static void copyExtraIfPresent(Activity activity, String name, Intent intent, String key) {
        intent.putExtra(key, activity.getIntent().getStringExtra(name));
    }

    public static StringBuilder combine(String first, String second) {
        return new StringBuilder().append(first).append(second);
    }

    public static void setMatchFlags(EMVApp app, byte selFlag, byte priority, byte targetPer, byte maxTargetPer) {
        app.setSelFlag(selFlag);
        app.setPriority(priority);
        app.setTargetPer(targetPer);
        app.setMaxTargetPer(maxTargetPer);
    }

    public static void setLimits(EMVApp app, byte floorLimitCheck, int floorLimit, int threshold, String tacDenial) {
        app.setFloorLimitCheck(floorLimitCheck);
        app.setFloorLimit(floorLimit);
        app.setThreshold(threshold);
        app.setTACDenial(tacDenial);
    }

    public static void setRiskParams(EMVApp app, String tacOnline, String tacDefault, String acquierId, String dDOL) {
        app.setTACOnline(tacOnline);
        app.setTACDefault(tacDefault);
        app.setAcquierId(acquierId);
        app.setDDOL(dDOL);
    }

    public static void setCapkKey(EMVCapk capk, String rid, byte keyId, String modul, String exponent) {
        capk.setRID(rid);
        capk.setKeyID(keyId);
        capk.setModul(modul);
        capk.setExponent(exponent);
    }

    public static EMVCapk chainCapk(EMVCapk capk, String expDate, String checkSum, EMVParam param, EMVCapk added) {
        capk.setExpDate(expDate);
        capk.setCheckSum(checkSum);
        param.addCapk(added);
        return new EMVCapk();
    }
}
