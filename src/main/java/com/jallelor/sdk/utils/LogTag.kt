package com.jallelor.sdk.utils

/** The log tag of an SDK part. Read by number: case 0 (a + b) is args[0]'s tag. */
object LogTag {
    @JvmStatic
    fun dispatch(args: Array<Any?>, a: Int, b: Int, seed: Int): Any? = when (a + b) {
        0 -> tagOf(args[0])
        else -> throw IllegalArgumentException("LogTag has no case ${a + b}")
    }
}
