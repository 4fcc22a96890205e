package shared.util.code.helpers;

import android.content.Intent;
import android.graphics.Color;
import android.widget.Button;
import android.widget.EditText;
import androidx.appcompat.app.AlertDialog;
import java.util.List;
import obsania.wallet.TagExtractor;

// String, list and view helpers that the compiler outlined from the app's own code; each call site
// reads as the expression it stands for.
public final class HexHeaderBuilder {

    public static int indexOfClosingTag(String open, String tag, String close, String text, int from) {
        return text.indexOf(open + tag + close, from);
    }

    public static int indexOfTag(String open, String tag, String close, String text) {
        return text.indexOf(open + tag + close);
    }

    public static void putListItemExtra(List list, int index, Intent intent, String key) {
        intent.putExtra(key, list.get(index).toString());
    }

    public static int skipPrefix(List list, String text, String marker, int length) {
        list.clear();
        return text.indexOf(marker) + length;
    }

    public static String tagContent(String tag, int start, int brackets, String text, int end) {
        return text.substring(tag.length() + start + brackets, end);
    }

    public static int tagContentLength(String tag, int start, int brackets, int end) {
        return tag.length() + start + brackets - end;
    }

    public static int textLength(EditText field) {
        return field.getText().toString().length();
    }

    public static int addTagAndNext(TagExtractor parser, String tag, String item, String defValue, List list, int index, int step) {
        list.add(parser.extractTag(tag, item, defValue));
        return index + step;
    }

    public static String[] splitFrom(String text, int from, String separator) {
        return text.substring(from).split(separator);
    }

    public static Button tintAndGetButton(String color, Button button, AlertDialog dialog, int which) {
        button.setTextColor(Color.parseColor(color));
        return dialog.getButton(which);
    }
}
