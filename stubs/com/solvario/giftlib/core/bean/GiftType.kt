// Stand-in for the gift library's gift kinds: filterType is the GiftInfo.type value of that kind.
package com.solvario.giftlib.core.bean

enum class GiftType(val filterType: Int) {
    DAMUGAME(11)
}
