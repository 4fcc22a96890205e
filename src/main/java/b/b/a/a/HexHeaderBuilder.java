package b.b.a.a;

import android.content.Intent;
import android.util.Log;
import android.widget.TextView;
import java.util.List;
import obsania.wallet.ResponseParser;
import obsania.wallet.TagExtractor;

// String, list and view helpers that the compiler outlined from the app's own code; each call site
// reads as the expression it stands for.
public final class HexHeaderBuilder {

    public static void A(List list, int index, TextView view) {
        view.setText(list.get(index).toString());
    }

    public static boolean B(List list, int index, String value) {
        return list.get(index).toString().equals(value);
    }

    public static int D(String open, String tag, String close, String text) {
        return text.indexOf(open + tag + close);
    }

    public static int E(String open, String tag, String close, String text, int from) {
        return text.indexOf(open + tag + close, from);
    }

    public static int F(List list, String text, String marker, int length) {
        list.clear();
        return text.indexOf(marker) + length;
    }

    public static String f(String tag, int start, int brackets, String text, int end) {
        return text.substring(tag.length() + start + brackets, end);
    }

    public static ResponseParser I(String tag, String message) {
        Log.e(tag, message);
        return new ResponseParser();
    }

    public static int m(TagExtractor parser, String tag, String item, String defValue, List list, int index, int step) {
        list.add(parser.extractTag(tag, item, defValue));
        return index + step;
    }

    public static StringBuilder n(String text) {
        return new StringBuilder().append(text);
    }

    public static int x(String tag, int start, int brackets, int end) {
        return tag.length() + start + brackets - end;
    }

    public static String[] C(String text, int start, String separator) {
        return text.substring(start).split(separator);
    }

    public static String d(android.content.SharedPreferences prefs, String key, String defaultValue, StringBuilder builder, String suffix) {
        return builder.append(prefs.getString(key, defaultValue)).append(suffix).toString();
    }

    public static void y(List list, int index, Intent intent, String key) {
        intent.putExtra(key, list.get(index).toString());
    }
}
