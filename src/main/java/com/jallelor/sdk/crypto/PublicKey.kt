package com.jallelor.sdk.crypto

/**
 * The device key's public half, as sent with the session start: DER bytes or PEM text.
 */
interface PublicKey {
    fun getDer(): ByteArray

    fun getPem(): String
}
