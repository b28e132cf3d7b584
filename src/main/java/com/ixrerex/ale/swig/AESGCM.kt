package com.ixrerex.ale.swig

import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * AES-GCM stream cipher (mode 0 decrypts, 1 encrypts), fed chunk by chunk: [update] writes the
 * output of each chunk, [finish] the rest and checks (decrypt) or appends (encrypt) the 16-byte
 * tag. Decryption hands out plaintext as it goes (AES-CTR from the GCM counter) and keeps back
 * the last 16 bytes, the tag, which [finish] verifies.
 */
class AESGCM {
    private var key = ByteArray(0)
    private var iv = ByteArray(0)
    private var mode = 0
    private lateinit var stream: Cipher
    private lateinit var gcm: Cipher
    private var held = ByteArray(0)

    fun setKey(key: ByteArray) {
        this.key = key
    }

    fun setIV(iv: ByteArray) {
        this.iv = iv
    }

    fun setMode(mode: Int) {
        this.mode = mode
    }

    fun init() {
        val secret = SecretKeySpec(key, "AES")
        gcm = Cipher.getInstance("AES/GCM/NoPadding").apply {
            init(if (mode == 0) Cipher.DECRYPT_MODE else Cipher.ENCRYPT_MODE, secret, GCMParameterSpec(TAG_LENGTH * 8, this@AESGCM.iv))
        }
        // For a 12-byte IV the first counter block that encrypts data is IV || 00000002.
        val counter = iv.copyOf(16).also { it[15] = 2 }
        stream = Cipher.getInstance("AES/CTR/NoPadding").apply { init(Cipher.ENCRYPT_MODE, secret, IvParameterSpec(counter)) }
    }

    /** Takes [length] bytes of [input]; returns the number of bytes written to [output] at [offset]. */
    fun update(input: ByteArray, length: Int, output: ByteArray, offset: Int): Int {
        if (mode != 0) return gcm.update(input, 0, length, output, offset)
        gcm.update(input, 0, length)
        val all = held + input.copyOf(length)
        val ready = maxOf(0, all.size - TAG_LENGTH)
        held = all.copyOfRange(ready, all.size)
        return if (ready == 0) 0 else stream.update(all, 0, ready, output, offset)
    }

    /** Writes what is left to [output] at [offset]; throws when the tag does not match. */
    fun finish(output: ByteArray, offset: Int): Int {
        if (mode != 0) return gcm.doFinal(output, offset)
        gcm.doFinal()
        return 0
    }

    private companion object {
        const val TAG_LENGTH = 16
    }
}
