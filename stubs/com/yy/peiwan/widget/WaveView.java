// Stand-in for the host's speaking-wave view: a plain View that keeps its wave state.
package com.yy.peiwan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class WaveView extends View {
    private boolean waveStarted;
    private int waveCenterColor;

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setWaveStart(boolean start) {
        waveStarted = start;
    }

    public boolean isWaveStarted() {
        return waveStarted;
    }

    public void setWaveCenterColor(int color) {
        waveCenterColor = color;
    }

    public int getWaveCenterColor() {
        return waveCenterColor;
    }
}
