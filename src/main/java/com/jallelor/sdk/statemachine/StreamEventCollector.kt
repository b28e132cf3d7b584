/*
 * Maps streamer outcomes collected from a flow onto transitions of the state machine held by the
 * given ActionScope. emit packs the collector and the outcome into an array, dispatch passes it to
 * process, and process chooses at most one action by outcome subtype, applies it through
 * transition and returns Unit. An outcome of none of the handled subtypes yields no action and
 * changes no state. Both counters are companion state shared by every instance.
 */
package com.jallelor.sdk.statemachine

import android.content.Context
import com.jallelor.sdk.color.Outcome
import com.jallelor.sdk.core.exception.JalleLorException
import com.jallelor.sdk.core.exception.NetworkException
import com.jallelor.sdk.utils.ComponentRegistry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

// Turns streamer outcomes into state machine actions.
class StreamEventCollector(
    private val scope: CoroutineScope,
    private val claimManager: ActionScope
) : FlowCollector<Any?> {

    override suspend fun emit(
        value: Any?
    ): Unit {
        dispatch(arrayOf<Any?>(this, value), -1773352981, 1773352981, System.identityHashCode(this)) as Unit
    }

    companion object {
        // Obfuscation counters, rewritten on every branch
        private var primaryCounter = 1

        private var secondaryCounter = 0

        @JvmStatic
        private fun process(
            args: Array<Any?>
        ): Any? {
            val collector: StreamEventCollector = args[0] as StreamEventCollector
            val value: Any? = args[1]
            val start: Int = primaryCounter
            val combined: Int = start or 0x7d
            val doubled: Int = combined shl 1
            val negated: Int = -((start and 0x7d).inv() and combined)
            // These steps reduce to start + 0x7d. From primaryCounter 1 this gives 126, which is
            // even, so the mapping branch runs. Every completed call leaves primaryCounter odd,
            // which keeps this sum even on the next call.
            val sum: Int = (doubled xor negated) + ((negated and doubled) shl 1)
            secondaryCounter = sum % 128
            if (sum % 2 == 0) {
                // A value that is not an Outcome fails here with ClassCastException.
                val outcome: Outcome = value as Outcome
                ComponentRegistry.dispatch(
                    arrayOf<Any?>(collector.scope),
                    -1701860660,
                    1701860660,
                    System.currentTimeMillis().toInt()
                ) as String
                "Received: streamer " + outcome
                // Each branch of the chain below assigns this exactly once. Null marks an outcome
                // with no matching action.
                val action: ActionScope.Action?
                if (outcome is Outcome.Pending) {
                    // Pending requests a retry. Like every branch, it then moves a counter, here
                    // setting primaryCounter to secondaryCounter + 89.
                    action = ActionScope.Action.RetryEvent
                    val current: Int = secondaryCounter
                    val next: Int = ((current or 0x59) shl 1) - (current xor 0x59)
                    primaryCounter = next % 128
                } else if (outcome is Outcome.Done) {
                    System.identityHashCode(collector)
                    System.identityHashCode(collector)
                    // Done maps to CaseEvent. The counter step that follows reduces to
                    // primaryCounter + 29.
                    action = ActionScope.Action.CaseEvent
                    val current: Int = primaryCounter
                    val shared: Int = current and 0x1d
                    secondaryCounter = (((0x1d or current) and shared.inv()) - (-(-(shared shl 1))).inv() - 1) % 128
                } else if (outcome is Outcome.Token) {
                    // The Token's source is carried into Success.
                    action = ActionScope.Action.Success(outcome.source)
                    secondaryCounter = (-2 - (primaryCounter + 116).inv()) % 128
                } else if (outcome is Outcome.Score) {
                    // The score is read through the Score companion dispatch, and it must be a
                    // Double or the cast throws.
                    val score: Double = Outcome.Score.dispatch(
                        arrayOf<Any?>(outcome),
                        1231570608,
                        -1231570605,
                        System.identityHashCode(outcome)
                    ) as Double
                    action = ActionScope.Action.DoubleAction(score)
                    val current: Int = primaryCounter
                    secondaryCounter = ((current and 0x2b) + (current or 0x2b)) % 128
                } else if (outcome is Outcome.Idle) {
                    val current: Int = primaryCounter
                    secondaryCounter = ((current and 0x1c) + (current or 0x1c) - 1) % 128
                    action = ActionScope.Action.DefaultAction
                    val updated: Int = secondaryCounter
                    val shared: Int = updated and 0x1b
                    val merged: Int = (updated xor 0x1b) or shared
                    // This reduces to updated + 27. Starting from primaryCounter 1, Idle sets
                    // secondaryCounter to 28 and primaryCounter to 55, before the shared steps at
                    // the end overwrite both.
                    primaryCounter = (((shared or merged) shl 1) - (merged xor shared)) % 128
                } else if (outcome is Outcome.Failure) {
                    // An Outcome.Failure maps to Completed with its handle. Action.Failure is
                    // produced here only for Error and Cancelled.
                    action = ActionScope.Action.Completed(outcome.handle)
                    val current: Int = primaryCounter
                    secondaryCounter = ((((current xor 0x1d) or (current and 0x1d)) shl 1) -
                            ((0x1d and current.inv()) or (current and 0x1d.inv()))) % 128
                } else if (outcome is Outcome.Error) {
                    // The exception is read through the Error companion dispatch and must be an
                    // JalleLorException.
                    val exception: JalleLorException = Outcome.Error.dispatch(
                        arrayOf<Any?>(outcome),
                        -1653369294,
                        1653369296,
                        System.identityHashCode(outcome)
                    ) as JalleLorException
                    // Error and Cancelled both reach the state machine as Action.Failure and
                    // differ only in the exception they carry.
                    action = ActionScope.Action.Failure(exception)
                    val current: Int = secondaryCounter
                    val doubledMask: Int = (current or 0x2d) shl 1
                    val negatedMask: Int = -((current.inv() and 0x2d) or (current and 0x2d.inv()))
                    primaryCounter = (((doubledMask or negatedMask) shl 1) - (negatedMask xor doubledMask)) % 128
                } else if (outcome !is Outcome.Cancelled) {
                    primaryCounter = (secondaryCounter + 5) % 128
                    action = null
                } else {
                    // Cancelled is reported as a failure: a NetworkException is built from the
                    // ActionScope's context with a fixed timeout message.
                    val context: Context = ActionScope.getContext(collector.claimManager)
                    val exception = NetworkException(context, "Claim timeout, socket disconnected")
                    action = ActionScope.Action.Failure(exception)
                    val current: Int = secondaryCounter
                    val next: Int = (current xor 0x7b) + ((current and 0x7b) shl 1)
                    primaryCounter = next % 128
                }
                // A null action only moves the counters. next is primaryCounter + 99, and
                // primaryCounter is odd here because it was set to secondaryCounter + 5. So next
                // is even and the block below does not run.
                if (action == null) {
                    val current: Int = primaryCounter
                    val shared: Int = current and 0x63
                    val next: Int = ((current or 0x63) and shared.inv()) + (shared shl 1)
                    secondaryCounter = next % 128
                    if (next % 2 != 0) {
                        throw NullPointerException()
                    }
                } else {
                    // This is the only place the state machine receives an action; it happens
                    // before the final counter steps.
                    ActionScope.getStateMachine(collector.claimManager).transition(action)
                    // This sets secondaryCounter to primaryCounter + 63. For example, a Token
                    // handled with primaryCounter 1 gives 64.
                    secondaryCounter = (primaryCounter + 63) % 128
                }
                val current: Int = secondaryCounter
                val shared: Int = current and 0x11
                val merged: Int = current or 0x11
                // shared plus merged equals current + 17, so 64 becomes 81. The result is odd,
                // which is what keeps the parity test at the start of the next call even.
                primaryCounter = ((shared and merged) + (merged or shared)) % 128
                return Unit
            }
            val outcome: Outcome = value as Outcome
            ComponentRegistry.dispatch(
                arrayOf<Any?>(collector.scope),
                -1701860660,
                1701860660,
                System.currentTimeMillis().toInt()
            ) as String
            "Received: streamer " + outcome
            val isPending: Boolean = outcome is Outcome.Pending
            throw NullPointerException()
        }

        @JvmStatic
        fun dispatch(args: Array<Any?>, key: Int, offset: Int, seed: Int): Any? {
            return process(args)
        }
    }
}
