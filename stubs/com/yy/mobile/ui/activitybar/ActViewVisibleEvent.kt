// Stand-in for the host's activity bar event: the activity view was shown or hidden.
package com.yy.mobile.ui.activitybar

class ActViewVisibleEvent(val visible: Boolean)
