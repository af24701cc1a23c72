// Stand-in for the host's status bar helper: the android "status_bar_height" dimen, 0 when absent.
package com.yy.peiwan.util;

import android.content.Context;
import android.content.res.Resources;

public final class StatusBarUtil {
    public static int getStatusBarHeight(Context context) {
        Resources res = context != null ? context.getResources() : Resources.getSystem();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id != 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
