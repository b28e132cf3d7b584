/*
 * Adapts a signing key, a token, session settings and two state flows into the values a
 * ClientStartPacket exposes. The token signature and the DER public key are computed once at
 * construction. Flags, assurances and the enabled value read the flows on every call, so they
 * follow later state changes. The encoded key and signature come back null when the key type is
 * UNSUPPORTED or encoding throws CryptoException, which is logged. A companion dispatch routes to
 * each getter by the sum of two ints.
 */
package com.jallelor.sdk.floating

import android.content.Context
import com.jallelor.sdk.R as ResourceIds
import com.jallelor.sdk.session.SessionHandle
import com.jallelor.sdk.color.Signer
import com.jallelor.sdk.config.FaceConfig
import com.jallelor.sdk.core.ClientStartPacket
import com.jallelor.sdk.core.Policy
import com.jallelor.sdk.crypto.CryptoException
import com.jallelor.sdk.crypto.KeyType
import com.jallelor.sdk.logging.IPLog
import com.jallelor.sdk.text.OptionsFormatter
import com.jallelor.sdk.utils.ByteEncoder
import com.jallelor.sdk.utils.LogTag
import kotlinx.coroutines.flow.StateFlow

/**
 * Construction signs the token and reads the tablet resource right away, so the signer and context
 * must be usable at that point; the context itself is not kept.
 */
class AssuranceSession(
    context: Context,
    private val token: String,
    private val config: SessionInfo,
    private val options: FaceConfig,
    private val stateFlow: StateFlow<*>,
    private val enabledFlow: StateFlow<*>,
    private val signer: Signer,
    private val policy: Policy
): ClientStartPacket {

    // Public key
    private val publicKeyDer = signer.publicKey.getDer()
    // Signature of the token
    private val signature = signer.sign(token.toByteArray())
    private val tablet: Boolean = context.resources.getBoolean(ResourceIds.bool.jallelor__is_tablet)

    // Whether the current feature state lists the given flag
    private fun has(n: Int): Boolean {
        // The flow is read at call time; a value that is not a FeatureState makes this cast throw
        // ClassCastException.
        val value = stateFlow.value as FeatureState
        return (FeatureState.dispatch(arrayOf<Any?>(value), -2008105327, 2008105327, System.identityHashCode(value)) as Set<*>).contains(n)
    }

    override fun getPolicy(): Policy = policy

    override fun getConfig(): SessionInfo = config

    override fun getSecurityLevel(): Int = signer.keyType.level

    /**
     * Positions are fixed in the order 1, 10, 4, 9, 11, so a state listing only 4 and 11 gives [0,
     * 0, 1, 0, 1].
     */
    override fun getFlags(): IntArray = intArrayOf(
        if (has(1)) 1 else 0,
        if (has(10)) 1 else 0,
        if (has(4)) 1 else 0,
        if (has(9)) 1 else 0,
        if (has(11)) 1 else 0
    )

    /**
     * Only the encoding of the stored signature happens here, so repeated calls do not sign again.
     */
    override fun getSignature(): String? =
        if (signer.keyType != KeyType.UNSUPPORTED) {
            try {
                ByteEncoder.dispatch(arrayOf<Any?>(signature), 1370057001, -1370056999, System.currentTimeMillis().toInt()) as String?
            } catch (e: CryptoException) {
                e.printStackTrace()
                // The failure is logged under this object's tag and swallowed, so callers get null
                // instead of an exception.
                IPLog.dispatch(arrayOf<Any?>(LogTag.dispatch(arrayOf<Any?>(this), -1701860660, 1701860660, System.currentTimeMillis().toInt()) as String?, "Failed to add device assurance info:" + e.message), 2115305184, -2115305183, System.currentTimeMillis().toInt())
                null
            }
        } else {
            null
        }

    /**
     * A state listing flag 10 but not 1 still yields both entries; otherwise only genuine presence
     * is reported.
     */
    override fun getAssurances(): Array<SessionHandle?> = if (has(1) || has(10))  arrayOf(SessionHandle.GENUINE_PRESENCE_ASSURANCE, SessionHandle.LIVENESS) else arrayOf(SessionHandle.GENUINE_PRESENCE_ASSURANCE)

    /**
     * Same null rules as getSignature, applied to the DER key captured at construction.
     */
    override fun getPublicKeyEncoded(): String? = if (signer.keyType != KeyType.UNSUPPORTED) {
        try {
            ByteEncoder.dispatch(arrayOf<Any?>(publicKeyDer), 1370057001, -1370056999, System.currentTimeMillis().toInt()) as String?
        } catch (e: CryptoException) {
            e.printStackTrace()
            IPLog.dispatch(arrayOf<Any?>(LogTag.dispatch(arrayOf<Any?>(this), -1701860660, 1701860660, System.currentTimeMillis().toInt()) as String?, "Failed to add device assurance info:" + e.message), 2115305184, -2115305183, System.currentTimeMillis().toInt())
            null
        }
    } else {
        null
    }

    override fun getToken(): String = token

    @Suppress("UNCHECKED_CAST")
    override fun getOptions(): Array<String?> = OptionsFormatter.dispatch(arrayOf<Any?>(options), 701288559, -701288558, System.currentTimeMillis().toInt()) as Array<String?>

    /**
     * A null flow value gives null; any non-Boolean value throws ClassCastException.
     */
    override fun getEnabled(): Boolean? = enabledFlow.value as Boolean?

    override fun isTablet(): Boolean = tablet

    companion object {
        // Routes to an accessor by the sum of the first two ints; the last one is ignored
        @JvmStatic
        fun dispatch(args: Array<Any?>, first: Int, second: Int, seed: Int): Any? {
            val session = args[0] as AssuranceSession
            // For example, first 4 and second 2 sum to 6 and return getOptions; any sum outside 1
            // to 10 falls through to getConfig.
            return when (first + second) {
                1 -> session.getToken()
                2 -> session.getAssurances()
                3 -> session.getSignature()
                4 -> session.getSecurityLevel()
                5 -> session.isTablet()
                6 -> session.getOptions()
                7 -> session.getPolicy()
                8 -> session.getPublicKeyEncoded()
                9 -> session.getFlags()
                10 -> session.getEnabled()
                else -> session.getConfig()
            }
        }
    }
}
