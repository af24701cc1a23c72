// Stand-in for the host's dialog launcher: creates the dialog fragment and shows it under the tag.
package com.yy.peiwan.util

import android.content.Context
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

object DialogLauncher {
    fun show(context: Context, fragmentManager: FragmentManager, cls: Class<out DialogFragment>, tag: String) {
        (fragmentManager.fragmentFactory.instantiate(context.classLoader, cls.name) as DialogFragment)
            .show(fragmentManager, tag)
    }
}
