// Stand-in for the live SDK's base class of video count listeners.
package tv.athena.live.api.liveinfo.listener;

public abstract class AbsVideoCountChangeListener implements VideoCountChangeListener {
}
