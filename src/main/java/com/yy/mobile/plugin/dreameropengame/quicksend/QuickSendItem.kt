package com.yy.mobile.plugin.dreameropengame.quicksend

/**
 * supportCombo is 0 for single-send gifts and 1 otherwise. sendBtnColor is a colour string parsed
 * with ColorUtil.
 */
data class QuickSendItem(
    val name: String,
    val price: String,
    val iconUrl: String,
    var isSelected: Boolean,
    val type: Int,
    val propsId: Int,
    val supportCombo: Int,
    val sendBtnColor:String
)
