// Stand-in for the host's injected trace log: writes each call's tag and arguments to logcat.
package com.baidu.yy.mobile.pandora.base;

import android.util.Log;

import java.util.Arrays;

public final class LogInjectManager {
    public static void info(String tag, Object... args) {
        Log.v(tag, Arrays.deepToString(args));
    }
}
