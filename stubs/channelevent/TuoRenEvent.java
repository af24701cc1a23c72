// Stand-in for the channel SDK's TuoRenEvent (no fields are read).
package channelevent;

public class TuoRenEvent {
}
