// Stand-in for the video SDK's quality manager: the host feeds lines and their qualities; the
// plug-in reads them, switches quality/line and caches the user's choice.
package com.yy.mobile.sdkwrapper.flowmanagement.api.audience.videoquality;

import com.yy.mobile.sdkwrapper.flowmanagement.api.line.VideoLineManagerHolder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import listener.VideoQualityChangeListener;
import model.VideoLine;
import model.VideoQuality;

public class VideoQualityManager {
    private static final VideoQualityManager INSTANCE = new VideoQualityManager();
    private final Map<VideoLine, List<VideoQuality>> lines = new LinkedHashMap<>();
    private final List<VideoQualityChangeListener> listeners = new CopyOnWriteArrayList<>();
    private VideoLine current;
    private VideoQuality selected;
    private VideoQuality cached;

    public static VideoQualityManager getInstance() {
        return INSTANCE;
    }

    public synchronized List<VideoQuality> getQualitiesForCurrentLine() {
        List<VideoQuality> q = current == null ? null : lines.get(current);
        return q == null ? new ArrayList<VideoQuality>() : new ArrayList<>(q);
    }

    public synchronized VideoQuality getSelectedVideoQuality() {
        return selected;
    }

    public synchronized int getCurrentVideoLine() {
        return current == null ? 0 : current.getLine();
    }

    public synchronized int getCurrentVideoSource() {
        return current == null ? 0 : current.getSource();
    }

    public synchronized String getCurrentLineName() {
        return current == null ? "" : "line " + current.getLine() + "/" + current.getSource();
    }

    public synchronized List<VideoLine> getFullQualityVideoLines() {
        return new ArrayList<>(lines.keySet());
    }

    public void switchVideoQuality(VideoQuality quality, int line, int source) {
        VideoLine target = new VideoLine(line, source);
        boolean lineChanged;
        synchronized (this) {
            lineChanged = !target.equals(current);
            current = target;
            selected = quality;
        }
        if (lineChanged) notifyQualities();
    }

    public synchronized void saveCacheQuality(VideoQuality quality) {
        cached = quality;
    }

    public void addVideoQualityChangeListener(VideoQualityChangeListener l) {
        if (!listeners.contains(l)) listeners.add(l);
    }

    public void removeVideoQualityChangeListener(VideoQualityChangeListener l) {
        listeners.remove(l);
    }

    // Host side: add (or replace) a line; the first line becomes current with its first quality selected.
    public void addLine(VideoLine line, List<VideoQuality> qualities) {
        synchronized (this) {
            lines.put(line, new ArrayList<>(qualities));
            if (current != null) {
                if (!line.equals(current)) return;
            } else {
                current = line;
                if (selected == null && !qualities.isEmpty()) selected = qualities.get(0);
            }
        }
        notifyQualities();
    }

    // Host side: the last quality the user chose (saveCacheQuality).
    public synchronized VideoQuality getCachedQuality() {
        return cached;
    }

    private void notifyQualities() {
        List<VideoQuality> q = getQualitiesForCurrentLine();
        for (VideoQualityChangeListener l : listeners) l.onUpdateAvaliableVideoQualities(q);
    }
}
