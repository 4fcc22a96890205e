package common.support.outline.helper;

import android.widget.TextView;
import java.util.List;
import android.graphics.Color;
import android.util.Log;
import android.widget.Button;
import androidx.appcompat.app.AlertDialog;
import obsania.wallet.ResponseParser;

// String, list and view helpers that the compiler outlined from the app's own code; each call site
// reads as the expression it stands for.
public final class HexHeaderBuilder {

    public static StringBuilder newBuilder(String text) {
        return new StringBuilder().append(text);
    }

    public static ResponseParser parseResponse(String tag, String message) {
        Log.e(tag, message);
        return new ResponseParser();
    }

    public static Button styleButton(String color, Button button, AlertDialog dialog, int which) {
        button.setTextColor(Color.parseColor(color));
        return dialog.getButton(which);
    }

    public static boolean isMarked(List list, int index, String value) {
        return list.get(index).toString().equals(value);
    }

    public static void setDateText(List list, int index, TextView view) {
        view.setText(list.get(index).toString());
    }
}
