// Stand-in for the host's user info bean.
package com.yy.core.user.bean

data class ZyUserInfo(val uid: Long, val nick: String, val avatar: String, val gender: Int)
