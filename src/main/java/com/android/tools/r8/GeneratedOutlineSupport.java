package com.android.tools.r8;

import android.util.Log;
import obsania.wallet.ResponseParser;

// String, list and view helpers that the compiler outlined from the app's own code; each call site
// reads as the expression it stands for.
public final class GeneratedOutlineSupport {

    public static ResponseParser I(String tag, String message) {
        Log.e(tag, message);
        return new ResponseParser();
    }
}
