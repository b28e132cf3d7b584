/*
 * Replaces the target file and opens an object stream that serializes through the session key's
 * encrypting stream, so written objects land encrypted on disk.
 */
package com.ixrerex.core.persistence

import com.ixrerex.commons.log.Log
import com.ixrerex.core.models.AuthorizationModel
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.ObjectOutputStream

class EncryptedObjectWriter(sessionKey: AuthorizationModel.SessionKey, file: File) {

    val output: ObjectOutputStream?

    init {
        var outputTemp: ObjectOutputStream? = null
        try {
            if (file.exists()) {
                file.delete()
            }
            // ObjectOutputStream wraps a buffer over the encrypted file stream and writes its
            // header at construction.
            outputTemp = ObjectOutputStream(BufferedOutputStream(sessionKey.encrypt(FileOutputStream(file))))
        } catch (e: Exception) {
            // On any failure output stays null, and each later write does nothing.
            Log.w("PersistenceUtil", "Error initializing persistence", e)
        }
        output = outputTemp
    }

    /**
     * Serialization errors are logged, not thrown to the caller.
     */
    fun write(o: Any?) {
        try {
            output?.writeObject(o)
        } catch (e: Exception) {
            Log.w("PersistenceUtil", "Error adding data to persist", e)
        }
    }
}
