/*
 * Renders quick-send gift items and reports taps on a selected item's send area. A selected item
 * shows fl_root and the coloured iv_btn_bg and hides the gift name; an unselected one does the
 * reverse. As a result, only the selected item exposes the send control.
 */
package com.yy.mobile.plugin.dreameropengame.quicksend

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.yy.mobile.plugin.dreameropengamex.R
import com.yy.peiwan.util.ColorUtil
import com.yy.peiwan.util.DensityUtils

class QuickSendItemAdapter(private val onItemClick: (QuickSendItem) -> Unit) :
    BaseQuickAdapter<QuickSendItem, BaseViewHolder>(R.layout.quick_send_item) {

    override fun convert(helper: BaseViewHolder, item: QuickSendItem) {
        helper.apply {
            DensityUtils.loadImage(getView<ImageView>(R.id.img_gift), item.iconUrl)
            // sendBtnColor is parsed here and again for the rounded background below, so both
            // layers use the item's colour.
            getView<ImageView>(R.id.iv_btn_bg).setImageDrawable(ColorDrawable(ColorUtil.parseColor(item.sendBtnColor)))
            getView<TextView>(R.id.tv_gift_name).text = item.name
            getView<TextView>(R.id.tv_gift_price).text = item.price
            if (item.isSelected) {
                getView<View>(R.id.fl_root).visibility = View.VISIBLE
                getView<View>(R.id.iv_btn_bg).visibility = View.VISIBLE
                getView<View>(R.id.tv_gift_name).visibility = View.GONE
            } else {
                getView<View>(R.id.fl_root).visibility = View.GONE
                getView<View>(R.id.iv_btn_bg).visibility = View.GONE
                getView<View>(R.id.tv_gift_name).visibility = View.VISIBLE
            }
            // Taps on fl_root go to onItemClick, which QuickSendView uses to post the send event.
            // Selecting a row is handled separately by the adapter's item click listener, and
            // because fl_root is GONE when unselected, only the selected item can send.
            getView<View>(R.id.fl_root).setOnClickListener { onItemClick(item) }
            val drawable = GradientDrawable()
            drawable.shape = GradientDrawable.RECTANGLE // 设置为矩形
            drawable.setColor(ColorUtil.parseColor(item.sendBtnColor)) // 设置背景颜色
            // GradientDrawable radii are in pixels, so this 50 is not scaled by screen density.
            drawable.cornerRadius = 50f // 设置圆角半径
            getView<View>(R.id.fl_root).background = drawable
        }

    }
}
