// Stand-in for the host's menu entry model: title and icon.
package com.yy.dreamer.bottomsheet.model

class MenuInfo(val name: String, val iconRes: Int)
