// Stand-in for the channel SDK's MultiKickEvent (no fields are read).
package channelevent;

public class MultiKickEvent {
}
