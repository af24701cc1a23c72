/*
 * Shows a toast reporting whether joining a team succeeded.
 */
package com.yy.mobile.plugin.dreameropengame

import com.yy.core.room.protocol.BaseEntity
import com.yy.peiwan.baseui.widget.toast.ToastUtil

internal fun showJoinTeamResult(entity: BaseEntity) {
    val message = if (entity.isSuccess()) {
        "加入组队成功"
    } else {
        // A null msg falls back to text carrying the result code.
        entity.msg ?: "加入组队失败:${entity.result}"
    }
    ToastUtil.show(message)
}
