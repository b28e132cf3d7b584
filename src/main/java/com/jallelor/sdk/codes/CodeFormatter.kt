package com.jallelor.sdk.codes

import com.jallelor.sdk.returns.Result2

interface CodeFormatter {
    fun formatCode(result: Result2): String?
}
