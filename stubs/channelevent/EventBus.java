// Stand-in for the host's channel-state bus: post() calls every registered ChannelEventListener.
package channelevent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class EventBus {
    private static final List<ChannelEventListener> listeners = new CopyOnWriteArrayList<>();

    private EventBus() {
    }

    public static void register(ChannelEventListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public static void unregister(ChannelEventListener listener) {
        listeners.remove(listener);
    }

    public static void post(long topSid, long subSid) {
        for (ChannelEventListener l : listeners) l.onChannelStateChange(topSid, subSid);
    }
}
