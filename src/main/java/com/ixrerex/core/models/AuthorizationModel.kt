package com.ixrerex.core.models

import java.io.Serializable
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/** The session's authorization on the device: the key its files are written with. */
class AuthorizationModel : Serializable {
    val sessionKey = SessionKey()

    /** A random AES key for this session; files written with it are read back only with it. */
    class SessionKey : Serializable {
        private val keyBytes = ByteArray(32).also { SecureRandom().nextBytes(it) }
        private val ivBytes = ByteArray(16).also { SecureRandom().nextBytes(it) }

        fun getEncryptCipher(): Cipher = cipher(Cipher.ENCRYPT_MODE)

        val encryptCipher: Cipher
            @JvmName("encryptCipher") get() = getEncryptCipher()

        fun getDecryptCipher(): Cipher = cipher(Cipher.DECRYPT_MODE)

        private fun cipher(mode: Int) = Cipher.getInstance("AES/CBC/PKCS5Padding").apply { init(mode, SecretKeySpec(keyBytes, "AES"), IvParameterSpec(ivBytes)) }
    }
}
