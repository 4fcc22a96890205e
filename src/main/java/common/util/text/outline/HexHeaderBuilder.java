package common.util.text.outline;

import android.content.SharedPreferences;
import java.util.List;
import obsania.wallet.TagExtractor;

// String, list and view helpers that the compiler outlined from the app's own code; each call site
// reads as the expression it stands for.
public final class HexHeaderBuilder {

    public static int advanceIndex(TagExtractor parser, String tag, String item, String defValue, List list, int index, int step) {
        list.add(parser.extractTag(tag, item, defValue));
        return index + step;
    }

    public static StringBuilder appendMasked(String text, int start, int end, StringBuilder builder, String suffix) {
        return builder.append(text.substring(start, end)).append(suffix);
    }

    public static String appendPref(SharedPreferences prefs, String key, String defValue, StringBuilder builder, String suffix) {
        return builder.append(prefs.getString(key, defValue)).append(suffix).toString();
    }

    public static int compareRange(String tag, int start, int brackets, int end) {
        return tag.length() + start + brackets - end;
    }

    public static int findAfter(List list, String text, String marker, int length) {
        list.clear();
        return text.indexOf(marker) + length;
    }

    public static int indexOfClose(String open, String tag, String close, String text, int from) {
        return text.indexOf(open + tag + close, from);
    }

    public static int indexOfOpen(String open, String tag, String close, String text) {
        return text.indexOf(open + tag + close);
    }

    public static StringBuilder newBuilder(String text) {
        return new StringBuilder().append(text);
    }

    public static String substringRange(String tag, int start, int brackets, String text, int end) {
        return text.substring(tag.length() + start + brackets, end);
    }

    public static String[] split(String text, int from, String separator) {
        return text.substring(from).split(separator);
    }
}
