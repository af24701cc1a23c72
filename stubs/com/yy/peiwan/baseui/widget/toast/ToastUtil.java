// Stand-in for the host's toast helper: a short android Toast on the main thread.
package com.yy.peiwan.baseui.widget.toast;

import android.os.Looper;
import android.widget.Toast;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.util.taskexecutor.YYTaskExecutor;

public final class ToastUtil {
    public static void show(final String text) {
        Runnable show = () -> Toast.makeText(BasicConfig.getInstance().getAppContext(), text, Toast.LENGTH_SHORT).show();
        if (Looper.myLooper() == Looper.getMainLooper()) show.run(); else YYTaskExecutor.postToMainThread(show);
    }
}
