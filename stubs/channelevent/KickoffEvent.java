// Stand-in for the channel SDK's KickoffEvent (the uid it concerns).
package channelevent;

public class KickoffEvent {
    public final long uid;

    public KickoffEvent(long uid) {
        this.uid = uid;
    }
}
