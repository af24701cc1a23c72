// Stand-in for the host's base popup: a plain DialogFragment.
package com.yy.peiwan.baseui

import androidx.fragment.app.DialogFragment

open class DreamerBasePopupComponent : DialogFragment()
