package common.text.util.helper;

import android.widget.TextView;
import java.util.List;

// String, list and view helpers that the compiler outlined from the app's own code; each call site
// reads as the expression it stands for.
public final class HexHeaderBuilder {

    public static StringBuilder combine(String first, String second) {
        return new StringBuilder().append(first).append(second);
    }

    public static boolean hasFlag(List list, int index, String value) {
        return list.get(index).toString().equals(value);
    }

    public static StringBuilder newBuilder(String text) {
        return new StringBuilder().append(text);
    }

    public static void setTextFromList(List list, int index, TextView view) {
        view.setText(list.get(index).toString());
    }
}
