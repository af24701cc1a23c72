// Stand-in for the channel SDK's SubChannelInfoEvent (no fields are read).
package channelevent;

public class SubChannelInfoEvent {
}
