// Stand-in for the live SDK's live info api: the room's video count; setVideoCount (host side) notifies every listener.
package tv.athena.live.api.liveinfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import tv.athena.live.api.liveinfo.listener.VideoCountChangeListener;

public class LiveInfoApi {
    private final List<VideoCountChangeListener> listeners = new CopyOnWriteArrayList<>();
    private volatile int videoCount;

    public int getVideoCount() {
        return videoCount;
    }

    public boolean hasVideo() {
        return videoCount > 0;
    }

    public void addVideoCountChangeListener(VideoCountChangeListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void removeVideoCountChangeListener(VideoCountChangeListener listener) {
        listeners.remove(listener);
    }

    public void setVideoCount(int count) {
        videoCount = count;
        for (VideoCountChangeListener l : listeners) l.onVideoCountChange(count);
    }
}
