/*
 * Binds each VideoQuality to a row showing its label. The one VideoQualityManager reports as
 * selected gets a rounded tinted background and accent text colour; every other row gets a neutral
 * rounded style.
 */
package com.yy.mobile.plugin.dreameropengame.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.noober.background.drawable.DrawableCreator
import com.yy.mobile.plugin.fennero.ui.utils.ColorUtils
import com.yy.mobile.plugin.dreameropengamex.R
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.videoquality.VideoQualityManager
import com.yy.peiwan.util.DensityUtils
import model.VideoQuality

class VideoQualityAdapter :
        BaseQuickAdapter<VideoQuality, BaseViewHolder>(R.layout.dog_item_video_quality) {

    override fun convert(helper: BaseViewHolder, item: VideoQuality) {
        bindVideoQuality(helper,item)
    }

    private fun bindVideoQuality(helper: BaseViewHolder, item: VideoQuality) {
        // When tv_text is absent, getViewOrNull yields null and only the background is styled.
        val text = helper.getViewOrNull<TextView>(R.id.tv_text)
        text?.text = item.label
        // Selection is read from the manager at bind time rather than stored in the item, so rows
        // must be rebound after the selection changes.
        if (item == VideoQualityManager.getInstance().selectedVideoQuality) {
            helper.itemView.background = DrawableCreator.Builder()
                    .setCornersRadius(DensityUtils.dp2px(20))
                    .setSolidColor(ColorUtils.getColor(R.color.dog_color_fff026_10))
                    .build()
            text?.setTextColor(ColorUtils.getColor(R.color.dog_color_fff026))
        } else {
            helper.itemView.background = DrawableCreator.Builder()
                    .setCornersRadius(DensityUtils.dp2px(20))
                    .setSolidColor(ColorUtils.getColor(0x3F0300B3))
                    .build()
            text?.setTextColor(ColorUtils.getColor(0x3F0300BA))
        }
    }
}
