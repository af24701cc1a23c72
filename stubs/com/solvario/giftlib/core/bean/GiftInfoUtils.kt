// Stand-in for the gift library's GiftInfoUtils: the gift's price as text.
package com.solvario.giftlib.core.bean

import tv.athena.gift.core.giftapi.bean.GiftInfo

object GiftInfoUtils {
    @JvmStatic
    fun priceString(gift: GiftInfo, withUnit: Boolean): String =
        if (withUnit) "${gift.price}金币" else gift.price.toString()
}
