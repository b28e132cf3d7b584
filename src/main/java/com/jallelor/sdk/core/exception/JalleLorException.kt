package com.jallelor.sdk.core.exception

import android.content.Context

/**
 * Base of the errors a capture reports through Listener.onError; reason is the text shown or
 * logged, context the one the error was raised in (may be null).
 */
open class JalleLorException(
    val context: Context?,
    val reason: String,
    cause: Throwable? = null
) : Exception(reason, cause)

class CameraException : JalleLorException {
    constructor(context: Context?, reason: String) : super(context, reason)
    constructor(context: Context?, cause: Throwable) : super(context, cause.message ?: "Camera error", cause)
}

class CameraPermissionException(context: Context?) : JalleLorException(context, "Camera permission denied")

class FaceDetectorException(context: Context?, reason: String) : JalleLorException(context, reason)

class NetworkException(context: Context?, reason: String) : JalleLorException(context, reason)

class ServerException(context: Context?, reason: String) : JalleLorException(context, reason)

class UnexpectedErrorException(context: Context?, cause: Throwable) :
    JalleLorException(context, cause.message ?: cause.toString(), cause) {
    constructor(context: Context?, message: String) : this(context, IllegalStateException(message))
}

class InvalidOptionsException(context: Context?, reason: String) : JalleLorException(context, reason)
