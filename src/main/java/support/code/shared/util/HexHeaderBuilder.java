package support.code.shared.util;

import android.graphics.Color;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import androidx.appcompat.app.AlertDialog;
import obsania.wallet.ResponseParser;

// String, list and view helpers that the compiler outlined from the app's own code; each call site
// reads as the expression it stands for.
public final class HexHeaderBuilder {

    public static ResponseParser parseResponse(String tag, String message) {
        Log.e(tag, message);
        return new ResponseParser();
    }

    public static int textLength(EditText field) {
        return field.getText().toString().length();
    }

    public static Button tintAndGetButton(String color, Button button, AlertDialog dialog, int which) {
        button.setTextColor(Color.parseColor(color));
        return dialog.getButton(which);
    }
}
