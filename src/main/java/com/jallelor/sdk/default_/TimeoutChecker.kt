package com.jallelor.sdk.default_

import com.jallelor.sdk.returns.int_.SdkErrorCode

internal class TimeoutChecker {
    companion object {
        // An unsupported operation is handled the same way as a user timeout.
        @JvmStatic
        fun isUserTimeout(error: SdkErrorCode): Boolean = checkResult(error)

        /**
         * Only these two exact error values count; any other value, including different casing,
         * returns false.
         */
        private fun checkResult(error: SdkErrorCode): Boolean {
            return error.value == "user_timeout" || error.value == "not_supported"
        }
    }
}
