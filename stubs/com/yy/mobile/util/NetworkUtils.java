// Stand-in for the host's network check: a switch the host or a test turns off (default available).
package com.yy.mobile.util;

import android.content.Context;

public class NetworkUtils {
    private static volatile boolean available = true;

    public static boolean isNetworkAvailable(Context context) {
        return available;
    }

    // Host side.
    public static void setNetworkAvailable(boolean value) {
        available = value;
    }
}
