// Stand-in for the host's smart-protocol API hub: asks every registered factory for an API.
package com.yy.core.yyp.smart

import java.util.concurrent.CopyOnWriteArrayList

object SmartFlyper {

    inline fun <reified T : Any> obtains(): T =
        FlyperHolder.getInstance().obtain(T::class.java) ?: error("no factory serves ${T::class.java.name}")

    class FlyperHolder private constructor() {
        private val factories = CopyOnWriteArrayList<ServiceLocator>()

        fun registerFactory(factory: ServiceLocator) {
            factories.add(factory)
        }

        fun <T : Any> obtain(cls: Class<T>): T? = factories.firstNotNullOfOrNull { it.getApi(cls) }

        companion object {
            private val holder = FlyperHolder()

            @JvmStatic
            fun getInstance(): FlyperHolder = holder
        }
    }
}
