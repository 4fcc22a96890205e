package shared.util.text.helpers;

import android.graphics.Color;
import android.widget.Button;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import java.util.List;

// String, list and view helpers that the compiler outlined from the app's own code; each call site
// reads as the expression it stands for.
public final class StaticHelper {

    public static StringBuilder appendRange(String text, int start, int end, StringBuilder builder, String suffix) {
        return builder.append(text.substring(start, end)).append(suffix);
    }

    public static Button colorButtonAndGet(String color, Button button, AlertDialog dialog, int which) {
        button.setTextColor(Color.parseColor(color));
        return dialog.getButton(which);
    }

    public static boolean itemEquals(List list, int index, String value) {
        return list.get(index).toString().equals(value);
    }

    public static void setTextFromList(List list, int index, TextView view) {
        view.setText(list.get(index).toString());
    }
}
