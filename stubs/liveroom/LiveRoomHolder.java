// Stand-in for the host's live room holder: one current room whose viewer component carries the live info api.
package liveroom;

import tv.athena.live.api.IYYViewerComponentApi;

public final class LiveRoomHolder {
    private static final Room room = new Room();

    private LiveRoomHolder() {
    }

    public static Room getRoom() {
        return room;
    }

    public static final class Room {
        private final IYYViewerComponentApi viewer = new IYYViewerComponentApi();

        public <T> T getLiveRoomComponentApi(Class<T> cls) {
            return cls.isInstance(viewer) ? cls.cast(viewer) : null;
        }
    }
}
