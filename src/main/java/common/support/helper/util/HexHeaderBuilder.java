package common.support.helper.util;


// String, list and view helpers that the compiler outlined from the app's own code; each call site
// reads as the expression it stands for.
public final class HexHeaderBuilder {

    public static String labelValue(String label, String value) {
        return label + value;
    }

    public static StringBuilder newBuilder(String text) {
        return new StringBuilder().append(text);
    }
}
