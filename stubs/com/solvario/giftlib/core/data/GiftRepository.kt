// Stand-in for the gift library's repository: the gifts the host put in, per room type and id.
package com.solvario.giftlib.core.data

import com.duowan.mobile.dispatcher.model.RoomType
import tv.athena.gift.core.giftapi.bean.GiftInfo

class GiftRepository {
    private val gifts = HashMap<RoomType, MutableMap<Int, GiftInfo>>()

    fun getGiftInfo(roomType: RoomType, giftId: Int): GiftInfo? = gifts[roomType]?.get(giftId)

    fun putGiftInfo(roomType: RoomType, gift: GiftInfo) {
        gifts.getOrPut(roomType) { HashMap() }[gift.propsId] = gift
    }
}
