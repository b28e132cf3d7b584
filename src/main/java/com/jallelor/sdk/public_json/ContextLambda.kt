/*
 * Handles an ApiRequest callback through a static dispatch that chooses between an inline bridge
 * and handleRequest from the sum of two keys. invoke's keys take the bridge, which moves the
 * counters and re-enters dispatch with keys that reach handleRequest; process goes straight there.
 * handleRequest calls SocketSession.dispatch and ignores the text it returns. The two counters sit
 * in the companion and are shared by all instances.
 */
package com.jallelor.sdk.public_json

import com.jallelor.sdk.returns.ServerMessage.ApiRequest

internal class ContextLambda : Function1<ApiRequest, Unit> {
    override fun invoke(p1: ApiRequest): Unit {
        return dispatch(arrayOf<Any?>(this, p1), -325902065, 325902065, System.identityHashCode(this)) as Unit
    }

    companion object {
        private var flagValue = 1

        @JvmField
        val INSTANCE = ContextLambda()

        private var flagIndex = 0

        init {
            val value = flagValue
            val shared = value and 0x53
            val diff = (value or 0x53) and shared.inv()
            val carry = -(-(shared shl 1))
            val sum = ((diff or carry) shl 1) - (diff xor carry)
            // Computes flagValue + 0x53; from 1 this gives 84, which is even.
            flagIndex = sum % 128
            if (sum % 2 != 0) {
                throw NullPointerException()
            }
        }

        private fun handleRequest(args: Array<Any?>): Any? {
            args[0] as ContextLambda
            args[1] as ApiRequest
            val index = flagIndex
            // Sets flagValue to flagIndex + 0x45, mod 128.
            flagValue = ((index xor 0x45) + ((index and 0x45) shl 1)) % 128
            // The returned text is not used
            SocketSession.dispatch(arrayOf<Any?>(), 1816408433, -1816408404, System.currentTimeMillis().toInt()) as String
            val next = flagValue + 39
            // Trace of a first invoke: the bridge sets flagIndex to 124, flagValue then becomes
            // 65, next is 104, and flagIndex ends at 104.
            flagIndex = next % 128
            if (next % 2 != 0) {
                32 / 0
            }
            return null
        }

        // Selects the typed body or the bridge from the key pair
        @JvmStatic
        fun dispatch(args: Array<Any?>, keyA: Int, keyB: Int, salt: Int): Any? {
            val notA = keyA.inv()
            val notAOrB = notA or keyB
            val notSalt = salt.inv()
            val result: Any?
            if (keyA * 755 + keyB * -753 + (notAOrB.inv() or (notA or salt).inv() or (keyB or salt).inv()) * -754
                + ((keyA or notSalt or keyB).inv() or (notAOrB or salt).inv()) * -754 + (notA or notSalt) * 754 != 1
            ) {
                val lambda = args[0] as ContextLambda
                val request = args[1]
                val value = flagValue
                val doubled = ((value xor 0x7b) or (value and 0x7b)) shl 1
                val negated = -((value.inv() and 0x7b) or (value and 0x7b.inv()))
                // Equals flagValue + 0x7b, mod 128, so flagValue 1 gives 124.
                flagIndex = ((doubled xor negated) + ((negated and doubled) shl 1)) % 128
                // The keys sum to 1, so this nested call goes to handleRequest.
                dispatch(arrayOf<Any?>(lambda, request as ApiRequest), 1027243973, -1027243972, System.identityHashCode(lambda))
                result = Unit
                val index = flagIndex
                val diff = (index and 0x6d.inv()) or (index.inv() and 0x6d)
                val carry = -(-((index and 0x6d) shl 1))
                // Equals flagIndex + 0x6d; after flagIndex 104 this leaves flagValue at 85.
                flagValue = ((diff and carry) + (carry or diff)) % 128
            } else {
                result = handleRequest(args)
            }
            return result
        }
    }

    /**
     * The keys sum to 1, so dispatch goes to handleRequest directly.
     */
    fun process(apiRequest: ApiRequest) { dispatch(arrayOf<Any?>(this, apiRequest), 1027243973, -1027243972, System.identityHashCode(this)) }
}
