/*
 * Runs an ApiRequest callback by sending every call through one static dispatch, which picks a
 * request body or a bridge by the sum of two key arguments. invoke enters the bridge, which
 * updates the counters and re-enters dispatch with keys that reach the body; process reaches the
 * body directly. The body calls SocketSession.dispatch and discards the text it returns. flagValue
 * and flagIndex live in the companion, so all instances read and write the same pair.
 */
package com.jallelor.sdk.public_json

import com.jallelor.sdk.returns.ServerMessage.ApiRequest

internal class CloseLambda : Function1<ApiRequest, Unit> {
    override fun invoke(p1: ApiRequest): Unit { return dispatch(arrayOf<Any?>(this, p1), 853206498, -853206497, System.identityHashCode(this)) as Unit }

    companion object {
        private var flagValue = 1

        @JvmField
        val INSTANCE = CloseLambda()

        private var flagIndex = 0

        init {
            val value = flagValue
            val diff = (value and 0x1d.inv()) or (value.inv() and 0x1d)
            val carry = (value and 0x1d) shl 1
            // Adds 0x1d to flagValue, so with flagValue 1 this sets flagIndex to 30, the value
            // handleRequest sees if process is called before invoke.
            flagIndex = ((diff xor carry) + ((carry and diff) shl 1)) % 128
        }

        private fun handleRequest(args: Array<Any?>): Any? {
            args[0] as CloseLambda
            args[1] as ApiRequest
            // On a first invoke, flagIndex is 76 here, so next is 201 and flagValue becomes 73.
            val next = flagIndex + 125
            flagValue = next % 128
            if (next % 2 == 0) {
                SocketSession.dispatch(arrayOf<Any?>(), 1816408433, -1816408404, System.currentTimeMillis().toInt()) as String
                throw NullPointerException()
            }
            // The returned text is not used
            SocketSession.dispatch(arrayOf<Any?>(), 1816408433, -1816408404, System.currentTimeMillis().toInt()) as String
            return null
        }

        private fun invokeBridge(args: Array<Any?>): Any? {
            val lambda = args[0] as CloseLambda
            val request = args[1]
            val value = flagValue
            // Sets flagIndex to (flagValue + 75) mod 128; on a first call flagValue 1 gives 76.
            flagIndex = ((value and 0x4b) + (value or 0x4b)) % 128
            // The keys sum to 0, so dispatch runs handleRequest.
            dispatch(arrayOf<Any?>(lambda, request as ApiRequest), 500450973, -500450973, System.identityHashCode(lambda))
            val unit = Unit
            val index = flagIndex
            val diff = index xor 0x69
            val doubled = ((index and 0x69) or diff) shl 1
            val negated = -diff
            // Equals index + 0x69, so index 76 gives 181 and flagValue ends at 53.
            val next = (doubled xor negated) + ((doubled and negated) shl 1)
            flagValue = next % 128
            if (next % 2 == 0) {
                94 / 0
            }
            return unit
        }

        // Selects the typed body or the bridge from the key pair
        @JvmStatic
        fun dispatch(args: Array<Any?>, keyA: Int, keyB: Int, salt: Int): Any? {
            val notB = keyB.inv()
            // The expression equals keyA + keyB for every bit combination; a sum of 1, as in
            // invoke, selects invokeBridge, and any other sum selects handleRequest.
            return if (keyA * -501 + keyB * 503 + ((keyB or keyA).inv() or (notB or salt).inv()) * -502
                + (salt.inv() or notB or keyA).inv() * -502 + ((keyA.inv() or salt).inv() or notB) * 502 != 1
            ) {
                handleRequest(args)
            } else {
                invokeBridge(args)
            }
        }
    }

    /**
     * The keys sum to 0, so this runs handleRequest without going through the bridge.
     */
    fun process(request: ApiRequest) { dispatch(arrayOf<Any?>(this, request), 500450973, -500450973, System.identityHashCode(this)) }
}
