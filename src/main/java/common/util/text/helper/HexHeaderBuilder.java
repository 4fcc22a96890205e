package common.util.text.helper;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;
import java.util.List;

// String, list and view helpers that the compiler outlined from the app's own code; each call site
// reads as the expression it stands for.
public final class HexHeaderBuilder {

    public static StringBuilder appendSlice(String text, int start, int end, StringBuilder builder, String suffix) {
        return builder.append(text.substring(start, end)).append(suffix);
    }

    public static int compareSlice(String tag, int start, int brackets, int end) {
        return tag.length() + start + brackets - end;
    }

    public static void copyExtraIfPresent(Activity activity, String name, Intent intent, String key) {
        intent.putExtra(key, activity.getIntent().getStringExtra(name));
    }

    public static String indexedKey(String key, int index) {
        return key + index;
    }

    public static int indexOfClose(String open, String tag, String close, String text, int from) {
        return text.indexOf(open + tag + close, from);
    }

    public static int indexOfTag(String open, String tag, String close, String text) {
        return text.indexOf(open + tag + close);
    }

    public static StringBuilder newBuilder(String text) {
        return new StringBuilder().append(text);
    }

    public static void putIndexedExtra(List list, int index, Intent intent, String key) {
        intent.putExtra(key, list.get(index).toString());
    }

    public static StringBuilder startBuilder(String text) {
        return new StringBuilder().append(text);
    }

    public static String substringBetween(String tag, int start, int brackets, String text, int end) {
        return text.substring(tag.length() + start + brackets, end);
    }

    public static void bindText(List list, int index, TextView view) {
        view.setText(list.get(index).toString());
    }

    public static boolean isPositive(List list, int index, String value) {
        return list.get(index).toString().equals(value);
    }
}
