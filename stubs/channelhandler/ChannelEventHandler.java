// Stand-in for the channel SDK's event handler base: callbacks with empty default bodies.
package channelhandler;

import channelevent.KickToSubChannelEvent;
import channelevent.KickoffEvent;
import channelevent.MultiKickEvent;
import channelevent.SubChannelInfoEvent;
import channelevent.TuoRenEvent;
import tv.athena.live.channel.api.JoinResult;

public class ChannelEventHandler {
    public void onJoinChannelResultEvent(JoinResult result) {
    }

    public void onKickoffEvent(KickoffEvent event) {
    }

    public void onKickToSubChannelEvent(KickToSubChannelEvent event) {
    }

    public void onLeaveChannelResultEvent(long sid) {
    }

    public void onMultiKickEvent(MultiKickEvent event) {
    }

    public void onSubChannelInfoEvent(SubChannelInfoEvent event) {
    }

    public void onTuoRenEvent(TuoRenEvent event) {
    }
}
