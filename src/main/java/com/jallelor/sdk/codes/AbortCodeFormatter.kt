/*
 * Turns a text result into the client-abort status code number as a string, and gives no code for
 * any other result.
 */
package com.jallelor.sdk.codes

import com.jallelor.sdk.network.model.proto.EnvelopeOuterClass
import com.jallelor.sdk.returns.Result2

internal class AbortCodeFormatter : CodeFormatter {
    override fun formatCode(result: Result2): String? {
        return if (result is Result2.TextResult) {
            EnvelopeOuterClass.StatusCode.CLIENT_ABORT.number.toString()
        } else {
            null
        }
    }
}
