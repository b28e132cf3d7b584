/*
 * Sends each ClaimInput emitted on a flow to the ActionScope the collector was built with, after
 * turning it into a ClaimRequest. emit packs the collector and the value into an array, dispatch
 * hands that array to process, and process converts the input and suspends on submitClaim. The two
 * counters live in the companion, so every instance shares them.
 */
package com.jallelor.sdk.statemachine

import com.jallelor.sdk.color.ClaimInput
import com.jallelor.sdk.color.ClaimRequest
import kotlinx.coroutines.flow.FlowCollector

class ClaimSubmitCollector(
    private val claimManager: ActionScope
) : FlowCollector<Any?> {

    override suspend fun emit(
        value: Any?
    ): Unit {
        dispatch(arrayOf<Any?>(this, value), -18596015, 18596015, System.identityHashCode(this)) as Unit
    }

    companion object {
        // Obfuscation counters, rewritten on every branch
        private var primaryCounter = 1

        private var secondaryCounter = 0

        @JvmStatic
        private suspend fun process(
            args: Array<Any?>
        ): Any? {
            val collector: ClaimSubmitCollector = args[0] as ClaimSubmitCollector
            val value: Any? = args[1]
            val start: Int = primaryCounter
            val shared: Int = start and 0x39
            // The bit steps add start and 0x39. No code in this class writes primaryCounter, so it
            // stays 1 and this stores 1 + 57 = 58.
            secondaryCounter = (shared + ((start xor 0x39) or shared)) % 128
            // A value that is not a ClaimInput fails here with ClassCastException, before any
            // claim is submitted.
            val claimInput: ClaimInput = value as ClaimInput
            // ClaimInput's companion dispatch builds the request, and its result must be a
            // ClaimRequest or the cast throws.
            ActionScope.submitClaim(
                collector.claimManager,
                ClaimInput.dispatch(
                    arrayOf<Any?>(claimInput),
                    1328642327,
                    -1328642326,
                    System.identityHashCode(claimInput)
                ) as ClaimRequest
            )
            val current: Int = primaryCounter
            val common: Int = current and 0x69
            // This reduces to current + 0x69. Because current is always 1, next is 106, which is
            // even, so the block below is skipped.
            val next: Int = ((current or 0x69) and common.inv()) + (common shl 1)
            secondaryCounter = next % 128
            if (next % 2 != 0) {
                val quotient: Int = 42 / 0
            }
            return Unit
        }

        @JvmStatic
        suspend fun dispatch(args: Array<Any?>, key: Int, offset: Int, seed: Int): Any? {
            return process(args)
        }
    }
}
