/*
 * Adapts a KeyStoreManager to the Signer interface: construction creates the manager from the
 * context and reads its key type and public key once, and each sign call hands the bytes straight
 * to the manager.
 */
package com.jallelor.sdk.floating

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import android.content.Context
import com.jallelor.sdk.color.Signer
import com.jallelor.sdk.crypto.KeyStoreException
import com.jallelor.sdk.crypto.KeyStoreManager
import com.jallelor.sdk.crypto.KeyType
import com.jallelor.sdk.crypto.PublicKey
import com.jallelor.sdk.logging.IPLog
import com.jallelor.sdk.utils.BaseCoroutineScope
import com.jallelor.sdk.utils.tag

internal class KeyStoreSigner(
    private val context: Context,
    dispatcher: CoroutineDispatcher = Dispatchers.Default
) : BaseCoroutineScope(dispatcher), Signer {

    private val keyStoreManager: KeyStoreManager
    override val keyType: KeyType
    override val publicKey: PublicKey

    init {
        try {
            keyStoreManager = KeyStoreManager.create(context)
        } catch (e: KeyStoreException) {
            e.printStackTrace()
            IPLog.e(this.tag(), "Key Store Manager unavailable: ${e.localizedMessage}")
            // Rethrowing after logging makes construction fail outright, so no instance exists
            // without a manager.
            throw e
        }

        // A null key type becomes UNSUPPORTED rather than failing construction.
        keyType = keyStoreManager.keyTypeOf ?: KeyType.UNSUPPORTED
        publicKey = keyStoreManager.publicKey
    }

    override fun sign(data: ByteArray): ByteArray {
        return keyStoreManager.sign(data)
    }
}
