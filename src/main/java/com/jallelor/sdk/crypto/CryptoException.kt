package com.jallelor.sdk.crypto

/** Key material could not be encoded for sending (utils.ByteEncoder). */
class CryptoException(message: String, cause: Throwable? = null) : Exception(message, cause)
