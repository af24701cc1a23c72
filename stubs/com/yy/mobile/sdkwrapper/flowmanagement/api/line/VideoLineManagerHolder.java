// Stand-in for the video SDK's line manager: keeps line listeners and tells them when a line breaks.
package com.yy.mobile.sdkwrapper.flowmanagement.api.line;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class VideoLineManagerHolder {
    private static final VideoLineManagerHolder INSTANCE = new VideoLineManagerHolder();
    private final List<VideoLineListener> listeners = new CopyOnWriteArrayList<>();

    public static VideoLineManagerHolder getInstance() {
        return INSTANCE;
    }

    public void addListener(VideoLineListener l) {
        if (!listeners.contains(l)) listeners.add(l);
    }

    public void removeListener(VideoLineListener l) {
        listeners.remove(l);
    }

    // Host side: report that a line broke.
    public void notifyLineBroken(int line) {
        for (VideoLineListener l : listeners) l.onCurrentLineBroken(line);
    }
}
