// Stand-in for the host's chat screen layout state: chat margins set by the plug-in and extra margins set by
// the host; changing an extra margin emits on chatScreenMarginSubject.
package com.yy.mobile.plugin.fennero.ui.api

import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

class SyriRelQueueManager private constructor() {
    val chatScreenMarginSubject: Subject<Unit> = PublishSubject.create<Unit>().toSerialized()

    @Volatile var chatMarginTop = 0
    @Volatile var chatMarginBottom = 0

    @Volatile var extraTop = 0
        set(value) {
            field = value
            chatScreenMarginSubject.onNext(Unit)
        }

    @Volatile var extraBottom = 0
        set(value) {
            field = value
            chatScreenMarginSubject.onNext(Unit)
        }

    companion object {
        @JvmStatic val instance = SyriRelQueueManager()
    }
}
