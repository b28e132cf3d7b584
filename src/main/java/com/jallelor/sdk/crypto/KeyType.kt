package com.jallelor.sdk.crypto

/**
 * Where the device key lives; level is what the session start reports as its security level.
 * UNSUPPORTED: no key, nothing is signed.
 */
enum class KeyType(val level: Int) {
    UNSUPPORTED(0),
    SOFTWARE(1),
    TRUSTED_ENVIRONMENT(2),
    STRONGBOX(3)
}
