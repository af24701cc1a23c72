// Stand-in for the host's colour helper: parse colour strings, resolve colour resources via the app context.
package com.yy.peiwan.util;

import android.graphics.Color;

import androidx.core.content.ContextCompat;

import com.yy.mobile.config.BasicConfig;

public final class ColorUtil {
    public static int parseColor(String color) {
        return parseColor(color, Color.TRANSPARENT);
    }

    public static int parseColor(String color, int defaultColor) {
        if (color == null) return defaultColor;
        try {
            return Color.parseColor(color);
        } catch (RuntimeException e) { // invalid or empty
            return defaultColor;
        }
    }

    public static int resColor(int resId) {
        return ContextCompat.getColor(BasicConfig.getInstance().getAppContext(), resId);
    }
}
