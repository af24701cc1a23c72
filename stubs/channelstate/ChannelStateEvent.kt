// Stand-in for the host's channel state event: the room's live info changed.
package channelstate

import com.yy.core.room.bean.RoomSmallLiveInfo

class ChannelStateEvent(val roomInfo: RoomSmallLiveInfo?)
