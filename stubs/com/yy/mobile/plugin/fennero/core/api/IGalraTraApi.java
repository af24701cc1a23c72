// Stand-in for the host's love-room api: keeps the room's current live info (compere uid and channel).
package com.yy.mobile.plugin.fennero.core.api;

import com.yy.core.room.bean.RoomSmallLiveInfo;

public class IGalraTraApi {
    private volatile RoomSmallLiveInfo loveRoomSmallLiveInfo;

    public RoomSmallLiveInfo getLoveRoomSmallLiveInfo() {
        return loveRoomSmallLiveInfo;
    }

    public void setLoveRoomSmallLiveInfo(RoomSmallLiveInfo info) {
        loveRoomSmallLiveInfo = info;
    }
}
