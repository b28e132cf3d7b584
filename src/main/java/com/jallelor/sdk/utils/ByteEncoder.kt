package com.jallelor.sdk.utils

import android.util.Base64
import com.jallelor.sdk.crypto.CryptoException

/** Bytes as sent in the session start: base64, no line breaks. Read by number: case 2 (a + b) encodes args[0]. */
object ByteEncoder {
    @JvmStatic
    fun encode(bytes: ByteArray?): String {
        bytes ?: throw CryptoException("Nothing to encode")
        return try {
            Base64.encodeToString(bytes, Base64.NO_WRAP)
        } catch (e: AssertionError) {
            throw CryptoException("Cannot encode ${bytes.size} bytes", e)
        }
    }

    @JvmStatic
    fun dispatch(args: Array<Any?>, a: Int, b: Int, seed: Int): Any? = when (a + b) {
        2 -> encode(args[0] as ByteArray?)
        else -> throw IllegalArgumentException("ByteEncoder has no case ${a + b}")
    }
}
