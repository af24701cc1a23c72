// Stand-in for the channel SDK's channel api: the host drives join/leave/kicks, which call the
// registered ChannelEventHandlers, channelevent.EventBus listeners and the EventCenter.
package tv.athena.live.channel.api;

import channelevent.EventBus;
import channelevent.KickToSubChannelEvent;
import channelevent.KickoffEvent;
import channelevent.MultiKickEvent;
import channelevent.TuoRenEvent;
import channelhandler.ChannelEventHandler;
import com.yy.mobile.EventCenter;
import com.yy.mobile.bizmodel.login.LoginUserHolder;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import subchannel.ChangeSubChannelEventArgs;

public class ChannelApi {
    private final List<ChannelEventHandler> handlers = new CopyOnWriteArrayList<>();
    private volatile ChannelInfo current;

    public void addEventHandler(ChannelEventHandler handler) {
        if (!handlers.contains(handler)) handlers.add(handler);
    }

    public void removeEventHandler(ChannelEventHandler handler) {
        handlers.remove(handler);
    }

    public boolean hasJoined() {
        return current != null;
    }

    /** The channel joined, or null when not in a channel. */
    public ChannelInfo getCurrentChannel() {
        return current;
    }

    public void join(long topSid, long subSid) {
        current = new ChannelInfo(topSid, subSid);
        JoinResult result = new JoinResult(true);
        for (ChannelEventHandler h : handlers) h.onJoinChannelResultEvent(result);
        EventBus.post(topSid, subSid);
        EventCenter.getInstance().post(new ChangeSubChannelEventArgs(200));
    }

    /** A join attempt that failed: the state is unchanged. */
    public void joinFailed() {
        JoinResult result = new JoinResult(false);
        for (ChannelEventHandler h : handlers) h.onJoinChannelResultEvent(result);
    }

    public void leave() {
        ChannelInfo left = current;
        current = null;
        long sid = left == null ? 0 : left.getTopSid();
        for (ChannelEventHandler h : handlers) h.onLeaveChannelResultEvent(sid);
    }

    public void kickoff(long uid) {
        KickoffEvent event = new KickoffEvent(uid);
        for (ChannelEventHandler h : handlers) h.onKickoffEvent(event);
        if (uid == LoginUserHolder.getUid()) leave();
    }

    public void kickToSubChannel(long uid) {
        KickToSubChannelEvent event = new KickToSubChannelEvent(uid);
        for (ChannelEventHandler h : handlers) h.onKickToSubChannelEvent(event);
    }

    public void multiKick() {
        MultiKickEvent event = new MultiKickEvent();
        for (ChannelEventHandler h : handlers) h.onMultiKickEvent(event);
    }

    public void tuoRen() {
        TuoRenEvent event = new TuoRenEvent();
        for (ChannelEventHandler h : handlers) h.onTuoRenEvent(event);
    }
}
