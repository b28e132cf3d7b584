package com.jallelor.sdk.core

import android.os.Debug

/**
 * The check class behind every check point: static do(check) returns normally when the check
 * passes and throws SecurityException when it fails.
 */
object CheckRunner {
    @JvmStatic
    fun `do`(check: NativeBridge) {
        if (Debug.isDebuggerConnected()) {
            throw SecurityException("Integrity check $check failed: debugger attached")
        }
        when (check) {
            NativeBridge.AND6, NativeBridge.AND7 ->
                if (NativeBridge.preparedToken == null) {
                    throw SecurityException("Integrity check $check failed: session not prepared")
                }
            else -> {}
        }
    }
}
