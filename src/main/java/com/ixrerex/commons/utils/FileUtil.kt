/*
 * Saves a buffer's bytes to a file through the session key's encrypting stream and reads them back
 * through its decrypting stream.
 */
package com.ixrerex.commons.utils

import com.ixrerex.core.models.AuthorizationModel
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.nio.ByteBuffer

/** The session's files: written encrypted with the session key, read back with it. */
object FileUtil {
    @JvmStatic
    fun saveToFile(data: ByteBuffer, file: File, sessionKey: AuthorizationModel.SessionKey) {
        // Copies through a duplicate so the caller's buffer keeps its position; only the remaining
        // bytes are saved.
        val bytes = ByteArray(data.remaining()).also { data.duplicate().get(it) }
        sessionKey.encrypt(FileOutputStream(file)).use { it.write(bytes) }
    }

    @JvmStatic
    fun readFile(path: String, sessionKey: AuthorizationModel.SessionKey): ByteArray =
        sessionKey.decrypt(FileInputStream(path)).use { it.readBytes() }
}
