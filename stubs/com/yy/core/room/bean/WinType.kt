// Stand-in for the host's room window types.
package com.yy.core.room.bean

enum class WinType(val type: Int) {
    HalfBottom(1)
}
