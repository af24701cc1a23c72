// Stand-in for the channel SDK's current-channel info (top and sub channel ids).
package tv.athena.live.channel.api;

public class ChannelInfo {
    private final long topSid;
    private final long subSid;

    public ChannelInfo(long topSid, long subSid) {
        this.topSid = topSid;
        this.subSid = subSid;
    }

    public long getTopSid() {
        return topSid;
    }

    public long getSubSid() {
        return subSid;
    }
}
