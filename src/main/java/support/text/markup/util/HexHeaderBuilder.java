package support.text.markup.util;

import android.widget.TextView;
import java.util.List;

// String, list and view helpers that the compiler outlined from the app's own code; each call site
// reads as the expression it stands for.
public final class HexHeaderBuilder {

    public static String concat(String first, String second) {
        return first + second;
    }

    public static int contentLength(String tag, int start, int brackets, int end) {
        return tag.length() + start + brackets - end;
    }

    public static String extractContent(String tag, int start, int brackets, String text, int end) {
        return text.substring(tag.length() + start + brackets, end);
    }

    public static int indexOfTag(String open, String tag, String close, String text) {
        return text.indexOf(open + tag + close);
    }

    public static int indexOfTagFrom(String open, String tag, String close, String text, int from) {
        return text.indexOf(open + tag + close, from);
    }

    public static boolean itemEquals(List list, int index, String value) {
        return list.get(index).toString().equals(value);
    }

    public static void setTextAt(List list, int index, TextView view) {
        view.setText(list.get(index).toString());
    }
}
