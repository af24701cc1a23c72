// Stand-in for the gift library's mini-game gift holder: the danmaku gift ids and the cached gift list.
package com.solvario.giftlib.core.data

import tv.athena.gift.core.giftapi.bean.GiftInfo

class MiniGameQuaviDexEvent {
    var danmuGiftIds: List<Long>? = null
    var giftCacheList: List<GiftInfo>? = null
}
