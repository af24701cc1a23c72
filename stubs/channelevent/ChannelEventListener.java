// Stand-in for the host's channel-state listener of channelevent.EventBus.
package channelevent;

public interface ChannelEventListener {
    void onChannelStateChange(long topSid, long subSid);
}
