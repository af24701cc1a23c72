// Stand-in for the gift library's GiftInfo extensions: read the bean's flags and icon.
package com.solvario.giftlib.core.bean

import tv.athena.gift.core.giftapi.bean.GiftInfo

fun GiftInfo.isDanmuGift(): Boolean = danmu

fun GiftInfo.isSingleSend(): Boolean = singleSend

fun GiftInfo.iconUrlOf(): String = iconUrl ?: ""
