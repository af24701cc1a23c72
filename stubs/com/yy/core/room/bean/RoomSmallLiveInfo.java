// Stand-in for the host's room live info: the compere (volume) uid and the channel it belongs to.
package com.yy.core.room.bean;

public class RoomSmallLiveInfo {
    public final long volumeUid;
    public final long mTopSid;
    public final long mSubSid;

    public RoomSmallLiveInfo(long volumeUid, long topSid, long subSid) {
        this.volumeUid = volumeUid;
        this.mTopSid = topSid;
        this.mSubSid = subSid;
    }

    @Override
    public String toString() {
        return "RoomSmallLiveInfo(volumeUid=" + volumeUid + ", topSid=" + mTopSid + ", subSid=" + mSubSid + ")";
    }
}
