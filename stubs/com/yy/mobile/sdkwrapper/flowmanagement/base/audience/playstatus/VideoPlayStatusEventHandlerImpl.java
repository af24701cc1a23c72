// Stand-in for the video SDK's play status: whether a video is playing, as the host reports it.
package com.yy.mobile.sdkwrapper.flowmanagement.base.audience.playstatus;

public class VideoPlayStatusEventHandlerImpl {
    private static final VideoPlayStatusEventHandlerImpl INSTANCE = new VideoPlayStatusEventHandlerImpl();
    private volatile boolean playing;

    public static VideoPlayStatusEventHandlerImpl getInstance() {
        return INSTANCE;
    }

    public Boolean hasVideoPlaying() {
        return playing;
    }

    // Host side.
    public void setVideoPlaying(boolean playing) {
        this.playing = playing;
    }
}
