package base.build.app.outline;

import android.util.Log;
import android.widget.TextView;
import java.util.List;
import obsania.wallet.ResponseParser;
import obsania.wallet.TagExtractor;

// String, list and view helpers that the compiler outlined from the app's own code; each call site
// reads as the expression it stands for.
public final class HexHeaderBuilder {

    public static StringBuilder appendRange(String text, int start, int end, StringBuilder builder, String suffix) {
        return builder.append(text.substring(start, end)).append(suffix);
    }

    public static ResponseParser createParser(String tag, String message) {
        Log.e(tag, message);
        return new ResponseParser();
    }

    public static StringBuilder newBuilder(String text) {
        return new StringBuilder().append(text);
    }

    public static String[] splitFrom(String text, int from, String separator) {
        return text.substring(from).split(separator);
    }

    public static int findPayloadStart(List list, String text, String marker, int length) {
        list.clear();
        return text.indexOf(marker) + length;
    }

    public static int addTagAndAdvance(TagExtractor parser, String tag, String source, String defaultValue, List list, int index, int step) {
        list.add(parser.extractTag(tag, source, defaultValue));
        return index + step;
    }

    public static boolean itemEquals(List list, int index, String value) {
        return list.get(index).toString().equals(value);
    }

    public static void setItemText(List list, int index, TextView view) {
        view.setText(list.get(index).toString());
    }
}
