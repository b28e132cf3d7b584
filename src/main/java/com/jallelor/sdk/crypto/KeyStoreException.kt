package com.jallelor.sdk.crypto

/**
 * The device key store cannot be used (absent, or the key cannot be made or read).
 */
class KeyStoreException(message: String, cause: Throwable? = null) : Exception(message, cause)
