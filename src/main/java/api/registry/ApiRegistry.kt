/*
 * Maps interface classes to implementation instances and registers a BroadcastRegistryImpl for
 * BroadcastRegistry during construction. Callers look instances up by class and can drop entries,
 * and every call is logged first.
 */
package api.registry

import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.core.yyp.smart.ServiceLocator
import danmaku.network.BroadcastRegistry
import danmaku.network.BroadcastRegistryImpl

class ApiRegistry : ServiceLocator {

    private val apis = mutableMapOf<Class<*>, Any>()

    init {
        initApi()
    }

    override fun initApi() {
        LogInjectManager.info(
            "Inject_SmartFlyperFactory__opengamelib",
            arrayOf("initApi")
        )
        apis[BroadcastRegistry::class.java] = BroadcastRegistryImpl()
    }

    override fun <T : Any> getApi(cls: Class<T>): T? {
        LogInjectManager.info(
            "Inject_SmartFlyperFactory__opengamelib",
            arrayOf("getApi", cls)
        )
        // Returns null when the class has no entry.
        return apis[cls] as? T
    }

    override fun removeApi(cls: Class<*>): Boolean {
        LogInjectManager.info(
            "Inject_SmartFlyperFactory__opengamelib",
            arrayOf("removeApi", cls)
        )
        // Reports whether an entry existed, so removing the same class a second time returns
        // false.
        return if (apis.containsKey(cls)) {
            apis.remove(cls)
            true
        } else {
            false
        }
    }

}
