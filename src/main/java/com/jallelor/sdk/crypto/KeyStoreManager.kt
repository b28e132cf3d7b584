/*
 * Makes or reuses one EC signing key in the Android key store and wraps it for signing. create
 * loads the store and generates the key under a fixed alias only when that alias is absent. It
 * then reads the private entry and the key's security level, and returns a manager holding the
 * private key, the certificate's public key as DER, and the level as a KeyType. sign uses that
 * private key on each call, and callers can only get a manager through create because the
 * constructor is private.
 */
package com.jallelor.sdk.crypto

import android.content.Context
import android.os.Build
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyInfo
import android.security.keystore.KeyProperties
import android.util.Base64
import java.security.KeyFactory
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.PrivateKey
import java.security.Signature

/**
 * The device signing key: an EC P-256 key made once in the Android key store. create throws
 * KeyStoreException where that key store is missing or unusable.
 */
internal class KeyStoreManager private constructor(
    private val privateKey: PrivateKey,
    val publicKey: PublicKey,
    val keyTypeOf: KeyType?,
) {

    /** SHA-256 with ECDSA over data, DER-encoded. */
    fun sign(data: ByteArray): ByteArray =
        Signature.getInstance("SHA256withECDSA").run {
            // A new Signature is made on every call, so calls never share signer state.
            initSign(privateKey)
            update(data)
            sign()
        }

    private class EncodedPublicKey(private val der: ByteArray) : PublicKey {
        /**
         * Returns a copy, so callers cannot change the stored bytes.
         */
        override fun getDer(): ByteArray = der.copyOf()

        /**
         * Base64.DEFAULT wraps its lines and ends with a newline, so the END marker starts on its
         * own line.
         */
        override fun getPem(): String =
            "-----BEGIN PUBLIC KEY-----\n" + Base64.encodeToString(der, Base64.DEFAULT) + "-----END PUBLIC KEY-----\n"
    }

    companion object {
        private const val PROVIDER = "AndroidKeyStore"
        private const val ALIAS = "jallelor_device_key"

        fun create(context: Context): KeyStoreManager {
            try {
                val store = KeyStore.getInstance(PROVIDER).apply { load(null) }
                // The key is generated only when the alias is missing, so the same key is reused
                // by later calls and later app starts.
                if (!store.containsAlias(ALIAS)) {
                    KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_EC, PROVIDER).run {
                        initialize(
                            KeyGenParameterSpec.Builder(ALIAS, KeyProperties.PURPOSE_SIGN)
                                .setDigests(KeyProperties.DIGEST_SHA256)
                                .build()
                        )
                        generateKeyPair()
                    }
                }
                // A failed cast here, like any other exception in this block, reaches the caller
                // as KeyStoreException.
                val entry = store.getEntry(ALIAS, null) as KeyStore.PrivateKeyEntry
                val info = KeyFactory.getInstance(entry.privateKey.algorithm, PROVIDER)
                    .getKeySpec(entry.privateKey, KeyInfo::class.java)
                // securityLevel is read only from API 31 up, and an unknown level leaves keyTypeOf
                // null. Older versions only report whether the key sits in secure hardware, which
                // maps to TRUSTED_ENVIRONMENT, so STRONGBOX is never reported there.
                val type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    when (info.securityLevel) {
                        KeyProperties.SECURITY_LEVEL_STRONGBOX -> KeyType.STRONGBOX
                        KeyProperties.SECURITY_LEVEL_TRUSTED_ENVIRONMENT -> KeyType.TRUSTED_ENVIRONMENT
                        KeyProperties.SECURITY_LEVEL_SOFTWARE -> KeyType.SOFTWARE
                        else -> null
                    }
                } else {
                    @Suppress("DEPRECATION")
                    if (info.isInsideSecureHardware) KeyType.TRUSTED_ENVIRONMENT else KeyType.SOFTWARE
                }
                // The public key is taken from the certificate the key store holds for the pair.
                return KeyStoreManager(entry.privateKey, EncodedPublicKey(entry.certificate.publicKey.encoded), type)
            } catch (e: Exception) {
                throw KeyStoreException("Android key store unavailable: ${e.message}", e)
            }
        }
    }
}
