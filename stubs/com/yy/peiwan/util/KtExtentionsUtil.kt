// Stand-in for the host's Kotlin view helpers: dp conversion, view removal, placeholder-only image loading.
package com.yy.peiwan.util

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.yy.common.Image.StoreHolder

object KtExtentionsUtil {
    val Int.dp: Float get() = dp(this)

    fun dp(value: Int): Float = DensityUtils.dp2px(value)

    fun removeView(view: View) {
        (view.parent as? ViewGroup)?.removeView(view)
    }

    // No download: shows the placeholder only.
    fun ImageView.loadImage(url: String?, options: StoreHolder.Options, placeholder: Int) {
        setImageResource(placeholder)
    }
}
