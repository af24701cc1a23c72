// Stand-in for the host's density helper: dp to px from the app context, placeholder-only image loading.
package com.yy.peiwan.util;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

import com.yy.mobile.config.BasicConfig;

public final class DensityUtils {
    public static float dp2px(int dp) {
        return dp * BasicConfig.getInstance().getAppContext().getResources().getDisplayMetrics().density;
    }

    // No download: a plain grey placeholder.
    public static void loadImage(ImageView view, String url) {
        view.setImageDrawable(new ColorDrawable(Color.LTGRAY));
    }
}
