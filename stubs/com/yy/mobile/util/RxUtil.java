// Stand-in for the host's Rx helper: an error consumer that logs.
package com.yy.mobile.util;

import android.util.Log;

import io.reactivex.functions.Consumer;

public final class RxUtil {
    public static Consumer<Throwable> errorConsumer(final String tag) {
        return t -> Log.e(tag, "rx error", t);
    }
}
