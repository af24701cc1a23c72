// Stand-in for the channel SDK's KickToSubChannelEvent (the uid it concerns).
package channelevent;

public class KickToSubChannelEvent {
    public final long uid;

    public KickToSubChannelEvent(long uid) {
        this.uid = uid;
    }
}
