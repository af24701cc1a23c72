// Stand-in for the SDK's screen helper: the screen height in px from the app context.
package tv.athena.util.common;

import com.yy.mobile.config.BasicConfig;

public final class ScreenUtil {
    public static int getScreenHeight() {
        return BasicConfig.getInstance().getAppContext().getResources().getDisplayMetrics().heightPixels;
    }
}
