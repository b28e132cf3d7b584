package com.jallelor.sdk.codes

import com.jallelor.sdk.returns.Result2

/**
 * Gives the status code a result is reported with, or null when it has none.
 */
internal interface CodeFormatter {
    fun formatCode(result: Result2): String?
}
