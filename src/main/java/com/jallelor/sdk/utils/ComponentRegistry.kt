package com.jallelor.sdk.utils

import kotlinx.coroutines.CoroutineScope

/**
 * Log tags of objects. Called by number: the case is a + b; case 0 gives args[0]'s tag.
 */
object ComponentRegistry {
    @JvmStatic
    fun dispatch(args: Array<Any?>, a: Int, b: Int, seed: Int): Any? =
        when (a + b) {
            0 -> tagOf(args[0])
            else -> null
        }

    @JvmStatic
    fun logTag(owner: Any?): String = tagOf(owner)
}

fun tagOf(owner: Any?): String = owner?.javaClass?.simpleName ?: "JalleLor"

fun Any.tag(): String = tagOf(this)

val CoroutineScope.logTag: String get() = tagOf(this)

fun bytesToString(bytes: ByteArray): String = String(bytes)
