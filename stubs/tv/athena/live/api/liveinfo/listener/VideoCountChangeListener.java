// Stand-in for the live SDK's video count callback.
package tv.athena.live.api.liveinfo.listener;

public interface VideoCountChangeListener {
    void onVideoCountChange(int videoCount);
}
