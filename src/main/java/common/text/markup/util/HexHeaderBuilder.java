package common.text.markup.util;

import android.util.Log;
import obsania.wallet.ResponseParser;

// String, list and view helpers that the compiler outlined from the app's own code; each call site
// reads as the expression it stands for.
public final class HexHeaderBuilder {

    public static int indexOfJoined(String open, String tag, String close, String text) {
        return text.indexOf(open + tag + close);
    }

    public static int indexOfJoinedFrom(String open, String tag, String close, String text, int from) {
        return text.indexOf(open + tag + close, from);
    }

    public static int lengthBetween(String tag, int start, int brackets, int end) {
        return tag.length() + start + brackets - end;
    }

    public static ResponseParser newTagExtractor(String tag, String message) {
        Log.e(tag, message);
        return new ResponseParser();
    }

    public static String substringBetween(String tag, int start, int brackets, String text, int end) {
        return text.substring(tag.length() + start + brackets, end);
    }
}
