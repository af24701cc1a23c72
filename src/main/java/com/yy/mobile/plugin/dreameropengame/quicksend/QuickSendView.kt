/*
 * Hosts a horizontal RecyclerView of quick-send gifts over a translucent rounded background.
 * setData turns GiftInfo entries into QuickSendItems that all share the current bar colour.
 * Tapping a row selects it, and tapping the selected row's send area posts a QuickSendEvent
 * through EventCenter with the item's type, props id and combo flag.
 */
package com.yy.mobile.plugin.dreameropengame.quicksend

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solvario.giftlib.core.bean.GiftInfoUtils
import com.solvario.giftlib.core.bean.iconUrlOf
import com.solvario.giftlib.core.bean.isSingleSend
import com.yy.mobile.EventCenter
import com.yy.mobile.plugin.dreameropengamex.R
import com.yy.peiwan.util.ColorUtil
import event.QuickSendEvent
import tv.athena.gift.core.giftapi.bean.GiftInfo

class QuickSendView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {


    var quickSendData: MutableList<QuickSendItem> = mutableListOf()
    var quickSendItemAdapter: QuickSendItemAdapter? = null
    var recyclerView: RecyclerView? = null
    /**
     * Default bar colour, kept across setData calls that pass no colour.
     */
    var color = "#000000"

    init {
        orientation = VERTICAL
        inflate(context, R.layout.quick_send_layout, this)
        recyclerView = findViewById(R.id.rv_quick_send)
        val drawable = GradientDrawable()
        drawable.shape = GradientDrawable.RECTANGLE // 设置为矩形
        drawable.setColor(ColorUtil.resColor(R.color.dog_color_40000000)) // 设置背景颜色
        drawable.cornerRadius = 28f // 设置圆角半径
        recyclerView?.background = drawable
        // The lambda gets the item whose fl_root was tapped; isSupportCombo is 0 for single-send
        // gifts and 1 otherwise.
        quickSendItemAdapter = QuickSendItemAdapter { item ->
            EventCenter.getInstance()
                .post(QuickSendEvent(item.type, item.propsId, item.isSupportCombo))
        }
        recyclerView?.adapter = quickSendItemAdapter
        recyclerView?.layoutManager = LinearLayoutManager(context, HORIZONTAL, false)
    }


    fun setData(list: List<GiftInfo?>, barColor: String? = null) {
        // A fresh list is built on each call, so any earlier selection is lost and every item
        // starts unselected.
        quickSendData = mutableListOf()
        if (barColor != null) {
            this.color = barColor
        }
        // Null entries are skipped, so positions can differ from indices in list: for [a, null,
        // b], b ends up at position 1.
        list.forEach {
            if (it != null) quickSendData.add(
                QuickSendItem(
                    it.name,
                    GiftInfoUtils.priceString(it, false),
                    it.iconUrlOf(),
                    false,
                    it.type,
                    it.propsId,
                    if (it.isSingleSend()) 0 else 1,
                    this.color
                )
            )
        }
        quickSendItemAdapter?.setList(quickSendData)
        // Registered again on each call; the handler reads quickSendData when the tap happens, so
        // position indexes the latest list.
        quickSendItemAdapter?.setOnItemClickListener { _, _, position ->
            quickSendData.forEach {
                it.isSelected = false
            }
            // Exactly one item is selected after a tap, and notifyDataSetChanged rebinds all rows
            // so the previous selection's send area hides.
            quickSendData[position].isSelected = true
            quickSendItemAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Returns the last non-null barColor given to setData, or the default.
     */
    fun getBarColor(): String = color
}
