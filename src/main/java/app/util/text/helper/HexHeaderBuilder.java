package app.util.text.helper;

import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.TextView;
import java.util.List;

// String, list and view helpers that the compiler outlined from the app's own code; each call site
// reads as the expression it stands for.
public final class HexHeaderBuilder {

    public static String appendPair(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }

    public static String appendPreference(SharedPreferences prefs, String key, String defValue, StringBuilder builder, String suffix) {
        return builder.append(prefs.getString(key, defValue)).append(suffix).toString();
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    public static StringBuilder newBuilder(String text) {
        return new StringBuilder().append(text);
    }

    public static void setItemText(List list, int index, TextView view) {
        view.setText(list.get(index).toString());
    }

    public static int textLength(EditText field) {
        return field.getText().toString().length();
    }

    public static String appendAll(StringBuilder builder, String first, String second, String third) {
        return builder.append(first).append(second).append(third).toString();
    }
}
