package com.jallelor.sdk.logging

import android.util.Log

object IPLog {
    @JvmStatic
    fun d(tag: String?, message: String) {
        Log.d(tag, message)
    }

    @JvmStatic
    fun w(tag: String?, message: String) {
        Log.w(tag, message)
    }

    @JvmStatic
    fun e(tag: String?, message: String) {
        Log.e(tag, message)
    }

    // Called by number: the case is a + b; case 0 logs args[1] as an error under tag args[0], case 1
    // as a warning.
    @JvmStatic
    fun dispatch(args: Array<Any?>, a: Int, b: Int, seed: Int): Any? {
        when (a + b) {
            0 -> e(args[0] as String?, args[1] as String)
            1 -> w(args[0] as String?, args[1] as String)
        }
        return null
    }

    // The same numbered call as the camera pieces name it; case 1 logs args[1] as a warning.
    @JvmStatic
    fun log(args: Array<Any?>, a: Int, b: Int, seed: Int): Any? = dispatch(args, a, b, seed)
}
