// Stand-in for the host's app context holder: reads BasicConfig's app context.
package com.yy.common.util;

import android.content.Context;

import com.yy.mobile.config.BasicConfig;

public final class AppContextHolder {
    private static final AppContextHolder INSTANCE = new AppContextHolder();

    public static AppContextHolder getInstance() {
        return INSTANCE;
    }

    public Context getAppContext() {
        return BasicConfig.getInstance().getAppContext();
    }
}
