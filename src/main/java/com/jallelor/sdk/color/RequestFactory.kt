package com.jallelor.sdk.color

/**
 * Runs SessionHolder's frame requests, by number: case 0 (a + b) processes args[0] and gives its
 * CallResult.
 */
object RequestFactory {
    @JvmStatic
    fun dispatch(args: Array<Any?>, a: Int, b: Int, seed: Int): Any? =
        if (a + b == 0) (args[0] as SessionHolder.FrameProcessor).process() else null
}
