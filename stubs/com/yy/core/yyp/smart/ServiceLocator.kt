// Stand-in for the host's smart-protocol API locator: one factory of a plug-in's protocol APIs.
package com.yy.core.yyp.smart

interface ServiceLocator {
    fun initApi()

    fun <T : Any> getApi(cls: Class<T>): T?

    fun removeApi(cls: Class<*>): Boolean
}
