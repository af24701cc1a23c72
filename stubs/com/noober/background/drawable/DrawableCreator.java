// Stand-in for the background library's drawable builder: a rounded solid GradientDrawable.
package com.noober.background.drawable;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

public final class DrawableCreator {
    /**
     * Unlike the library's Builder, only corner radius and solid colour can be set.
     */
    public static final class Builder {
        private float cornersRadius;
        private int solidColor;

        public Builder setCornersRadius(float radius) {
            cornersRadius = radius;
            return this;
        }

        public Builder setSolidColor(int color) {
            solidColor = color;
            return this;
        }

        public Drawable build() {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setCornerRadius(cornersRadius);
            drawable.setColor(solidColor);
            return drawable;
        }
    }
}
