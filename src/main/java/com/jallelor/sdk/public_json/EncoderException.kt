/*
 * An exception for encoder failures, carrying a message and an optional cause.
 */
package com.jallelor.sdk.public_json

class EncoderException(message: String, cause: Throwable? = null) : Exception(message, cause)
