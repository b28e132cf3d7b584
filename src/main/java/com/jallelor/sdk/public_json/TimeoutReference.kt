/*
 * Binds a one-argument function reference to onTimeout(String) on the given session object, and
 * forwards each call to SocketSession.dispatch with that receiver and the message. invoke and
 * notifyTimeout both go through a static dispatch that picks a bridge or handleTimeout by the sum
 * of two keys. invoke goes via the bridge, and notifyTimeout goes straight to handleTimeout. Only
 * flagValue is written in this class, so flagIndex stays 0 and every counter step below starts
 * from 0.
 */
package com.jallelor.sdk.public_json

import kotlin.jvm.internal.CallableReference
import kotlin.jvm.internal.FunctionReferenceImpl

internal class TimeoutReference(commonSession: Any?) :
    FunctionReferenceImpl(1, commonSession, SocketSession::class.java, "onTimeout", "onTimeout(Ljava/lang/String;)V", 0),
    Function1<String?, Any?> {
    override fun invoke(message: String?): Unit {
        return dispatch(arrayOf<Any?>(this, message), 871361163, -871361163, System.identityHashCode(this)) as Unit
    }

    companion object {
        private var flagValue = 1
        private var flagIndex = 0

        private fun invokeBridge(args: Array<Any?>): Any? {
            val reference = args[0] as TimeoutReference
            val argument = args[1]
            val index = flagIndex
            // Because -2 - inv(x) is x - 1, this is flagIndex + 29; with flagIndex 0 that is 29,
            // which is odd, so the branch that returns Unit is the one taken.
            val next = -2 - ((index xor 0x1e) + ((index and 0x1e) shl 1)).inv()
            flagValue = next % 128
            val parity = next % 2
            val message = argument as String?
            val forwarded = arrayOfNulls<Any>(2)
            if (parity != 0) {
                forwarded[0] = reference
                forwarded[1] = message
                // The keys sum to 1, which selects handleTimeout.
                dispatch(forwarded, 629168855, -629168854, System.identityHashCode(reference))
                val unit = Unit
                val current = flagIndex
                val diff = (current and 0x33.inv()) or (current.inv() and 0x33)
                val carry = -(-((current and 0x33) shl 1))
                // Equals flagIndex + 0x33, so flagValue ends at 51.
                flagValue = (((diff or carry) shl 1) - (carry xor diff)) % 128
                return unit
            }
            forwarded[0] = reference
            forwarded[1] = message
            dispatch(forwarded, 629168855, -629168854, System.identityHashCode(reference))
            throw NullPointerException()
        }

        private fun handleTimeout(args: Array<Any?>): Any? {
            val reference: CallableReference = args[0] as TimeoutReference
            val message = args[1] as String?
            val index = flagIndex
            val shared = index and 0x1b
            val merged = (index xor 0x1b) or shared
            // Equals flagIndex + 0x1b, which gives 27 from 0; that odd result leads to the branch
            // that returns.
            val next = (shared and merged) + (merged or shared)
            flagValue = next % 128
            val parity = next % 2
            // boundReceiver is the commonSession given to the constructor; a receiver that is not
            // a SocketSession fails this cast, while null passes through.
            val receiver = reference.boundReceiver as SocketSession?
            val forwarded = arrayOfNulls<Any>(2)
            if (parity == 0) {
                forwarded[0] = receiver
                forwarded[1] = message
                SocketSession.dispatch(forwarded, -850214466, 850214467, System.currentTimeMillis().toInt())
                throw NullPointerException()
            }
            forwarded[0] = receiver
            forwarded[1] = message
            // Passes the session and the message, which may be null, to SocketSession.dispatch;
            // its result is not used.
            SocketSession.dispatch(forwarded, -850214466, 850214467, System.currentTimeMillis().toInt())
            return null
        }

        // Selects the typed body or the bridge from the key pair
        @JvmStatic
        fun dispatch(args: Array<Any?>, keyA: Int, keyB: Int, salt: Int): Any? {
            val notB = keyB.inv()
            // Reduces to keyA + keyB for every bit combination; a sum other than 1, such as
            // invoke's 0, selects invokeBridge, and 1 selects handleTimeout.
            return if (keyA * -300 + keyB * 302 + (keyA or keyB or salt).inv() * -301
                + ((notB or salt).inv() or (salt.inv() or keyA).inv()) * -301
                + ((keyA.inv() or salt).inv() or notB) * 301 != 1
            ) {
                invokeBridge(args)
            } else {
                handleTimeout(args)
            }
        }
    }

    /**
     * A key sum of 1 skips the bridge and runs handleTimeout.
     */
    fun notifyTimeout(message: String?) { dispatch(arrayOf<Any?>(this, message), 629168855, -629168854, System.identityHashCode(this)) }
}
