package common.util.text.helpers;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.widget.Button;
import androidx.appcompat.app.AlertDialog;
import java.util.List;

// String, list and view helpers that the compiler outlined from the app's own code; each call site
// reads as the expression it stands for.
public final class HexHeaderBuilder {

    public static String concat(String text, int number) {
        return text + number;
    }

    public static void putItem(List list, int index, SharedPreferences.Editor editor, String key) {
        editor.putString(key, list.get(index).toString());
    }

    public static Button tintButtonAndGet(String color, Button button, AlertDialog dialog, int which) {
        button.setTextColor(Color.parseColor(color));
        return dialog.getButton(which);
    }

    public static boolean itemEquals(List list, int index, String value) {
        return list.get(index).toString().equals(value);
    }
}
