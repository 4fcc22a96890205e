package common.text.builder.util;

import android.content.SharedPreferences;

// String, list and view helpers that the compiler outlined from the app's own code; each call site
// reads as the expression it stands for.
public final class HexHeaderBuilder {

    public static String appendAndBuild(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }

    public static String appendPref(SharedPreferences prefs, String key, String defValue, StringBuilder builder, String suffix) {
        return builder.append(prefs.getString(key, defValue)).append(suffix).toString();
    }

    public static String appendPrefAndBuild(SharedPreferences prefs, String key, String defValue, StringBuilder builder, String suffix) {
        return builder.append(prefs.getString(key, defValue)).append(suffix).toString();
    }

    public static StringBuilder newBuilder(String text) {
        return new StringBuilder().append(text);
    }
}
