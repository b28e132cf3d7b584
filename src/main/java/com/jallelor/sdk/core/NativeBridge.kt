package com.jallelor.sdk.core

import java.io.File

/**
 * The SDK's integrity check points. AND7 guards a session start, AND8 every socket message, AND6
 * every video upload, AND5 every captured frame and AND1 every YUV re-pack; each is run through
 * the check class's static "do" (CheckRunner), and a failed check throws, ending the operation.
 */
enum class NativeBridge {
    AND1,
    AND2,
    AND3,
    AND4,
    AND5,
    AND6,
    AND7,
    AND8;

    companion object {
        /** The token the running session was prepared for; AND7 and AND6 need one. */
        @Volatile
        internal var preparedToken: String? = null
            private set

        @Volatile
        internal var verifiedBytes: Long = 0L
            private set

        @JvmStatic
        fun prepare(filesDir: File, token: String) {
            require(filesDir.isDirectory) { "No files directory" }
            require(token.isNotEmpty()) { "No session token" }
            preparedToken = token
        }

        /** A video chunk may go out only for a prepared session and only when it holds data. */
        @JvmStatic
        fun verify(video: ByteArray) {
            check(preparedToken != null) { "Session not prepared" }
            require(video.isNotEmpty()) { "Empty video chunk" }
            verifiedBytes += video.size
        }
    }
}

typealias SecurityCheck = NativeBridge
typealias CheckPoint = NativeBridge
