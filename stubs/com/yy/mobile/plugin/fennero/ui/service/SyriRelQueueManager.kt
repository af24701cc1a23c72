// Stand-in for the host's guest mic queue manager: records the avatar frame it drives, the compere uid and release.
package com.yy.mobile.plugin.fennero.ui.service

import com.opensource.svgaplayer.SVGAImageView

class SyriRelQueueManager {
    var frame: SVGAImageView? = null
        private set
    var compereUid = 0L
        private set
    var released = false
        private set

    fun init(frame: SVGAImageView?) {
        this.frame = frame
        released = false
    }

    fun setUid(uid: Long) {
        compereUid = uid
    }

    fun release() {
        frame = null
        released = true
    }
}
