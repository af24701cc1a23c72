// Stand-in for the host's plug-in coroutine scope: one scope off the main thread until it is
// cancelled; the next call after that makes a new one.
package com.yy.mobile.host.plugin.coroutine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive

private var scope: CoroutineScope? = null

@Synchronized
fun pluginScope(): CoroutineScope =
    scope?.takeIf { it.isActive } ?: CoroutineScope(SupervisorJob() + Dispatchers.IO).also { scope = it }

@Synchronized
fun cancelPluginScope(reason: String) {
    scope?.cancel(reason)
    scope = null
}
