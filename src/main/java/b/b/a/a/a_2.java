package b.b.a.a;

import android.content.SharedPreferences;
import android.widget.TextView;
import java.util.List;

// String, list and view helpers that the compiler outlined from the app's own code; each call site
// reads as the expression it stands for.
public final class a_2 {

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

    public static String f(String tag, int start, int brackets, String text, int end) {
        return text.substring(tag.length() + start + brackets, end);
    }

    public static StringBuilder n(String text) {
        return new StringBuilder().append(text);
    }

    public static int x(String tag, int start, int brackets, int end) {
        return tag.length() + start + brackets - end;
    }

    public static void z(List list, int index, SharedPreferences.Editor editor, String key) {
        editor.putString(key, list.get(index).toString());
    }
}
