package com.jallelor.sdk.color

import com.jallelor.sdk.crypto.KeyType
import com.jallelor.sdk.crypto.PublicKey

/**
 * Signs the session token for the session start with the device key.
 */
interface Signer {
    val keyType: KeyType
    val publicKey: PublicKey

    fun sign(data: ByteArray): ByteArray
}
