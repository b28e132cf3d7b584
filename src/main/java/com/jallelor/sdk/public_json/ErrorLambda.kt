/*
 * Turns an Exception into an error report for the SocketSession that the lambda holds. Calls go
 * through a static dispatch that, by the sum of its two keys, runs either handleError or a bridge.
 * invoke reaches the bridge, which forwards to handleError with a zero key sum, and reportError
 * goes to handleError at once. handleError wraps the exception, together with the session's app
 * context, in UnexpectedErrorException and passes it to the Transitions object that
 * SocketSession.dispatch returns for the host. Two companion counters, shared by all instances,
 * are advanced on each path.
 */
package com.jallelor.sdk.public_json

import com.jallelor.sdk.core.exception.UnexpectedErrorException

internal class ErrorLambda(private val host: SocketSession) : Function1<Exception, Unit> {
    override fun invoke(p: Exception): Unit { return dispatch(arrayOf<Any?>(this, p), 958222465, -958222464, System.identityHashCode(this)) as Unit }

    companion object {
        private var flagValue = 1
        private var flagIndex = 0

        private fun handleError(args: Array<Any?>): Any? {
            val lambda = args[0] as ErrorLambda
            val error = args[1] as Exception
            (SocketSession.dispatch(arrayOf<Any?>(lambda.host), 1362832168, -1362832141, System.currentTimeMillis().toInt()) as SocketSession.Transitions)
                .onError(UnexpectedErrorException(SocketSession.getAppContext(lambda.host), error))
            val value = flagValue
            val low = value and 1
            // Equals flagValue + 1, because (v and 1) + (v or 1) is v + 1; flagValue 125 gives
            // flagIndex 126.
            val next = low + ((value xor 1) or low)
            flagIndex = next % 128
            if (next % 2 != 0) {
                throw NullPointerException()
            }
            return null
        }

        private fun invokeBridge(args: Array<Any?>): Any? {
            val lambda = args[0] as ErrorLambda
            val argument = args[1]
            val index = flagIndex
            // Adds 125 to flagIndex; on a first call flagIndex is 0, so this gives 125, which is
            // odd.
            val next = (index and 0x7e) + (index or 0x7e) - 1
            flagValue = next % 128
            val parity = next % 2
            val error = argument as Exception
            val forwarded = arrayOfNulls<Any>(2)
            if (parity != 0) {
                forwarded[0] = lambda
                forwarded[1] = error
                // The keys sum to 0, so handleError receives the lambda and the exception.
                dispatch(forwarded, -340576511, 340576511, System.identityHashCode(lambda))
                val unit = Unit
                val current = flagIndex
                val shared = current and 0x55
                val merged = -(-((current xor 0x55) or shared))
                // Equals flagIndex + 0x55; after handleError sets flagIndex to 126, flagValue
                // becomes 83.
                flagValue = ((shared and merged) + (merged or shared)) % 128
                return unit
            }
            forwarded[0] = lambda
            forwarded[1] = error
            dispatch(forwarded, -340576511, 340576511, System.identityHashCode(lambda))
            throw NullPointerException()
        }

        // Selects the typed body or the bridge from the key pair
        @JvmStatic
        fun dispatch(args: Array<Any?>, keyA: Int, keyB: Int, salt: Int): Any? {
            val notB = keyB.inv()
            val neitherAnorSalt = (keyA or salt).inv()
            val notA = keyA.inv()
            val onlyB = (notA or keyB).inv()
            // Equals keyA + keyB for every bit combination; only a sum of 1, as in invoke, selects
            // invokeBridge.
            return if (keyA * -813 + keyB * 408 + ((notB or keyA).inv() or neitherAnorSalt) * -814
                + ((notB or salt.inv()).inv() or onlyB or neitherAnorSalt) * 407
                + ((notA or salt).inv() or onlyB or (keyB or salt).inv()) * 407 != 1
            ) {
                handleError(args)
            } else {
                invokeBridge(args)
            }
        }
    }

    /**
     * A zero key sum sends the exception straight to handleError.
     */
    fun reportError(e: Exception) { dispatch(arrayOf<Any?>(this, e), -340576511, 340576511, System.identityHashCode(this)) }
}
