/*
 * Maps encoder events from a flow onto transitions of the state machine held by the given
 * ActionScope. An ErrorResult becomes Failure carrying its error, an Aborted becomes Cancelled,
 * and any other event changes no state. emit wraps the collector and the event into an array,
 * dispatch passes it to process, and process returns Unit. Both counters are companion state
 * shared by every instance.
 */
package com.jallelor.sdk.statemachine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import com.jallelor.sdk.color.EncoderEvent
import com.jallelor.sdk.utils.ComponentRegistry

// Turns encoder events into state machine actions.
class EncoderEventCollector(
    private val scope: CoroutineScope,
    private val claimManager: ActionScope
) : FlowCollector<Any?> {

    override suspend fun emit(
        value: Any?
    ): Unit {
        dispatch(arrayOf<Any?>(this, value), 1368463440, -1368463440, System.identityHashCode(this)) as Unit
    }

    companion object {
        // Obfuscation counters, rewritten on every branch
        private var primaryCounter = 1

        private var secondaryCounter = 0

        @JvmStatic
        private fun process(
            args: Array<Any?>
        ): Any? {
            val collector: EncoderEventCollector = args[0] as EncoderEventCollector
            val value: Any? = args[1]
            val start: Int = primaryCounter
            // This equals start + 0x54 - 1, that is start + 83. From the initial primaryCounter of
            // 1 it gives 84, which is even. Each completed call leaves primaryCounter odd, so the
            // even branch is the one that runs.
            val sum: Int = (start and 0x54) + (start or 0x54) - 1
            secondaryCounter = sum % 128
            if (sum % 2 == 0) {
                // A value that is not an EncoderEvent fails here with ClassCastException.
                val encoderEvent: EncoderEvent = value as EncoderEvent
                // The result of this call is cast to String, so any other return type throws
                // ClassCastException.
                ComponentRegistry.dispatch(
                    arrayOf<Any?>(collector.scope),
                    -1701860660,
                    1701860660,
                    System.currentTimeMillis().toInt()
                ) as String
                "Received: encoder " + encoderEvent
                // Only ErrorResult and Aborted cause a transition; every other event goes straight
                // to the final counter update.
                if (encoderEvent is EncoderEvent.ErrorResult) {
                    ActionScope.getStateMachine(collector.claimManager)
                        .transition(ActionScope.Action.Failure(encoderEvent.error))
                    val current: Int = secondaryCounter
                    val flipped: Int = current xor 0x31
                    val doubled: Int = ((current and 0x31) or flipped) shl 1
                    val negated: Int = -flipped
                    // This reduces to current + 0x31, so 84 + 49 = 133, and mod 128 gives 5. The
                    // value is overwritten again before the call returns.
                    primaryCounter = ((doubled xor negated) + ((doubled and negated) shl 1)) % 128
                } else if (encoderEvent is EncoderEvent.Aborted) {
                    // This equals primaryCounter + 53. Since primaryCounter is odd, the sum is
                    // even, so the block below is skipped and Cancelled is applied once.
                    val next: Int = -2 - (primaryCounter + 54).inv()
                    secondaryCounter = next % 128
                    if (next % 2 != 0) {
                        ActionScope.getStateMachine(collector.claimManager)
                            .transition(ActionScope.Action.Cancelled)
                        throw NullPointerException()
                    }
                    ActionScope.getStateMachine(collector.claimManager)
                        .transition(ActionScope.Action.Cancelled)
                }
                // This equals secondaryCounter + 89. secondaryCounter is even at this point, so
                // next is odd and the call returns Unit. For example, 84 gives 173, leaving
                // primaryCounter at 45.
                val next: Int = -2 - (secondaryCounter + 90).inv()
                primaryCounter = next % 128
                if (next % 2 == 0) {
                    throw NullPointerException()
                }
                return Unit
            }
            val encoderEvent: EncoderEvent = value as EncoderEvent
            ComponentRegistry.dispatch(
                arrayOf<Any?>(collector.scope),
                -1701860660,
                1701860660,
                System.currentTimeMillis().toInt()
            ) as String
            "Received: encoder " + encoderEvent
            val isErrorResult: Boolean = encoderEvent is EncoderEvent.ErrorResult
            throw NullPointerException()
        }

        @JvmStatic
        fun dispatch(args: Array<Any?>, key: Int, offset: Int, seed: Int): Any? {
            return process(args)
        }
    }
}
