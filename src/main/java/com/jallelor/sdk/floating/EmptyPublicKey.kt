/*
 * Supplies a PublicKey whose DER form is a zero-length array and whose PEM form is empty.
 */
package com.jallelor.sdk.floating

import com.jallelor.sdk.crypto.PublicKey

internal class EmptyPublicKey : PublicKey {
    override fun getDer(): ByteArray {
        return ByteArray(0)
    }

    override fun getPem(): String = ""
}
