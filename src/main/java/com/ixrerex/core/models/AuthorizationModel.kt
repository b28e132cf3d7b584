package com.ixrerex.core.models

import java.io.DataInputStream
import java.io.InputStream
import java.io.OutputStream
import java.io.Serializable
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.CipherInputStream
import javax.crypto.CipherOutputStream
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/** The session's authorization on the device: the key its files are written with. */
class AuthorizationModel : Serializable {
    val sessionKey = SessionKey()

    /**
     * A random AES key for this session; files written with it are read back only with it. Each
     * file gets a fresh random IV, stored as its first 16 bytes.
     */
    class SessionKey : Serializable {
        private val keyBytes = ByteArray(32).also { SecureRandom().nextBytes(it) }

        fun getEncryptCipher(): Cipher = cipher(Cipher.ENCRYPT_MODE)

        fun getDecryptCipher(iv: ByteArray): Cipher = cipher(Cipher.DECRYPT_MODE, iv)

        /** Writes a fresh IV to [out], then encrypts what follows with it. */
        fun encrypt(out: OutputStream) = getEncryptCipher().let { CipherOutputStream(out.apply { write(it.iv) }, it) }

        /** Reads the IV that [input] starts with, then decrypts what follows with it. */
        fun decrypt(input: InputStream) = CipherInputStream(input, getDecryptCipher(ByteArray(16).also { DataInputStream(input).readFully(it) }))

        private fun cipher(mode: Int, iv: ByteArray = ByteArray(16).also { SecureRandom().nextBytes(it) }) = Cipher.getInstance("AES/CBC/PKCS5Padding").apply { init(mode, SecretKeySpec(keyBytes, "AES"), IvParameterSpec(iv)) }
    }
}
