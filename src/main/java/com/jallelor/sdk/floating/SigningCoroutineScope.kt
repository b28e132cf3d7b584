/*
 * Provides a Signer that is also a coroutine scope on the given dispatcher, which defaults to
 * Dispatchers.Default.
 */
package com.jallelor.sdk.floating

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import android.content.Context
import com.jallelor.sdk.color.Signer
import com.jallelor.sdk.crypto.KeyType
import com.jallelor.sdk.crypto.PublicKey
import com.jallelor.sdk.utils.BaseCoroutineScope

// Signer without signing support: empty public key and empty signatures.
internal class SigningCoroutineScope(
    @JvmField var c: Context,
    dispatchers: CoroutineDispatcher = Dispatchers.Default
) : BaseCoroutineScope(dispatchers), Signer {
    override val publicKey: PublicKey = EmptyPublicKey()

    /**
     * Returns an empty array for any input, including empty data, without reading the data.
     */
    override fun sign(data: ByteArray): ByteArray  = ByteArray(0)

    /**
     * UNSUPPORTED matches the empty key and signatures above.
     */
    override val keyType: KeyType = KeyType.UNSUPPORTED


}
