// Stand-in for the host's event that the channel's gift list was loaded.
package gift

import tv.athena.gift.core.giftapi.bean.GiftInfo

class ChannelGiftListEvent(val loadAllGiftResult: LoadAllGiftResult?) {
    class LoadAllGiftResult(val giftList: List<GiftInfo>?)
}
