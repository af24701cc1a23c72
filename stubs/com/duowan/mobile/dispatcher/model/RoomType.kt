// Stand-in for the host's room kinds.
package com.duowan.mobile.dispatcher.model

enum class RoomType {
    ROOM_LOVE
}
