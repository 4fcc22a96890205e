package shared.util.text.helpers;

import android.widget.TextView;
import java.util.List;

// String, list and view helpers that the compiler outlined from the app's own code; each call site
// reads as the expression it stands for.
public final class HexHeaderBuilder {

    public static int clearAndFind(List list, String text, String marker, int length) {
        list.clear();
        return text.indexOf(marker) + length;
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

    public static void setTextFromList(List list, int index, TextView view) {
        view.setText(list.get(index).toString());
    }

    public static String[] splitFrom(String text, int from, String separator) {
        return text.substring(from).split(separator);
    }
}
