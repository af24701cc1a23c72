// Stand-in for the host's logger: formats the message (String.format when arguments are given)
// and writes it to logcat.
package com.yy.mobile.util.log;

import android.util.Log;

public final class Logger {
    private static String format(String msg, Object... args) {
        return args == null || args.length == 0 ? msg : String.format(msg, args);
    }

    public static void info(String tag, String msg, Object... args) { Log.i(tag, format(msg, args)); }

    public static void warn(String tag, String msg, Object... args) { Log.w(tag, format(msg, args)); }

    public static void error(String tag, String msg, Object... args) { Log.e(tag, format(msg, args)); }

    public static void error(String tag, String msg, Throwable t) { Log.e(tag, msg, t); }

    public static void debug(String tag, String msg, Object... args) { Log.d(tag, format(msg, args)); }

    public static void log(String tag, String msg) { Log.i(tag, msg); }

    public static void logFormat(String tag, String msg, Object... args) { Log.i(tag, format(msg, args)); }

    public static void d(String tag, String msg, Object... args) { debug(tag, msg, args); }

    public static void i(String tag, String msg, Object... args) { info(tag, msg, args); }

    public static void e(String tag, String msg, Object... args) { error(tag, msg, args); }
}
