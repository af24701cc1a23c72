// Stand-in for the host's smart-protocol client and its broadcast server: the host (or a test)
// pushes a JSON payload for (appId, min, max); every open subscription of that key receives it
// read into its request's dataType, and a sticky subscription first gets the last payload.
package com.yy.core.yyp.smart

import com.google.gson.Gson
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel

object SmartClient {
    private val gson = Gson()
    private val lastPayloads = mutableMapOf<Triple<Int, Int, Int>, String>()
    private val subscriptions = mutableListOf<Pair<SmartRequest, Channel<Any>>>()

    private fun SmartRequest.key() = Triple(appId, min, max)

    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <T> register(request: SmartRequest): ReceiveChannel<T> = synchronized(this) {
        val channel = Channel<Any>(Channel.UNLIMITED)
        val subscription = request to channel
        subscriptions.add(subscription)
        channel.invokeOnClose { synchronized(this) { subscriptions.remove(subscription) } }
        if (request.sticky) {
            lastPayloads[request.key()]?.let { channel.trySend(gson.fromJson(it, request.dataType)) }
        }
        channel as ReceiveChannel<T>
    }

    /** Host side: one broadcast. */
    @JvmStatic
    fun push(appId: Int, min: Int, max: Int, json: String) = synchronized(this) {
        val key = Triple(appId, min, max)
        lastPayloads[key] = json
        subscriptions.filter { it.first.key() == key }
            .forEach { (request, channel) -> channel.trySend(gson.fromJson(json, request.dataType)) }
    }
}
