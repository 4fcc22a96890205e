package util.outline.support.helper;

import android.graphics.Color;
import android.widget.Button;
import androidx.appcompat.app.AlertDialog;
import java.util.List;
import obsania.wallet.TagExtractor;

// String, list and view helpers that the compiler outlined from the app's own code; each call site
// reads as the expression it stands for.
public final class HexHeaderBuilder {

    public static int compareRegion(String tag, int start, int brackets, int end) {
        return tag.length() + start + brackets - end;
    }

    public static int indexOfTagEnd(String open, String tag, String close, String text, int from) {
        return text.indexOf(open + tag + close, from);
    }

    public static int indexOfTagStart(String open, String tag, String close, String text) {
        return text.indexOf(open + tag + close);
    }

    public static Button styleButton(String color, Button button, AlertDialog dialog, int which) {
        button.setTextColor(Color.parseColor(color));
        return dialog.getButton(which);
    }

    public static String substringRegion(String tag, int start, int brackets, String text, int end) {
        return text.substring(tag.length() + start + brackets, end);
    }

    public static int indexAfter(List list, String text, String marker, int length) {
        list.clear();
        return text.indexOf(marker) + length;
    }

    public static int nextIndex(TagExtractor parser, String tag, String item, String defValue, List list, int index, int step) {
        list.add(parser.extractTag(tag, item, defValue));
        return index + step;
    }

    public static String[] splitFrom(String text, int from, String separator) {
        return text.substring(from).split(separator);
    }
}
