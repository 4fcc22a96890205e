package app.shared.outline.helpers;

import android.widget.TextView;
import java.util.List;

// String, list and view helpers that the compiler outlined from the app's own code; each call site
// reads as the expression it stands for.
public final class HexHeaderBuilder {

    public static StringBuilder builderOf(String text) {
        return new StringBuilder().append(text);
    }

    public static void setTextAt(List list, int index, TextView view) {
        view.setText(list.get(index).toString());
    }
}
