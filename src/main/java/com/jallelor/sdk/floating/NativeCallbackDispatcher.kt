/*
 * Turns each session callback into an Outcome emitted on the owning Streamer. Every override packs
 * itself and any payload into an array, then calls dispatch with a pair of constants whose sum
 * picks one handler. The handler casts the array back, emits, and then steps two counters held in
 * the companion. All dispatcher instances share those counters, so the order of callbacks across
 * every session decides their values. Only the event callback changes the Streamer beyond
 * emitting, because it also applies the received configuration.
 */
package com.jallelor.sdk.floating

import com.jallelor.sdk.color.Outcome
import com.jallelor.sdk.config.ConfigProvider
import com.jallelor.sdk.core.FrameData
import com.jallelor.sdk.core.exception.JalleLorException
import com.jallelor.sdk.public_json.SocketSession.Transitions as SessionListener

/**
 * Holds only the Streamer it reports to; all routing and counter state lives in the companion.
 */
internal class NativeCallbackDispatcher internal constructor(private val streamer: Streamer) : SessionListener {

    /**
     * The constants sum to 0, which falls through to handleClosed and emits Outcome.Pending.
     */
    override fun onConnecting() {
        dispatch(arrayOf(this), -646732240, 646732240, System.identityHashCode(this))
    }

    /**
     * The constants sum to 4, which selects handleFinished and emits Outcome.Done.
     */
    override fun onConnected() {
        dispatch(arrayOf(this), -271971349, 271971353, System.identityHashCode(this))
    }

    /**
     * The constants sum to 8, the branch that emits Outcome.Token and then applies the
     * configuration.
     */
    override fun onEvent(data: ConfigProvider) {
        dispatch(arrayOf(this, data), 1365570674, -1365570666, System.identityHashCode(this))
    }

    override fun onDisconnected() {
        // The constants sum to 3, which selects handleReady and emits Outcome.Cancelled.
        dispatch(arrayOf(this), -3458250, 3458253, System.identityHashCode(this))
    }

    /**
     * The constants sum to 1, which selects handleProgress and wraps the value in Outcome.Score.
     */
    override fun onProgress(progress: Double) {
        dispatch(arrayOf(this, progress), -1856994574, 1856994575, System.identityHashCode(this))
    }

    /**
     * The constants sum to 2, which selects handleCancel and emits Outcome.Fresh.
     */
    override fun onRecording() {
        dispatch(arrayOf(this), 1209775987, -1209775985, System.identityHashCode(this))
    }

    /**
     * The constants sum to 6, which selects handleFrame and emits Outcome.Failure carrying the
     * frame.
     */
    override fun onResult(data: FrameData) {
        dispatch(arrayOf(this, data), 1431736077, -1431736071, System.identityHashCode(this))
    }

    override fun onFinished() {
        // The constants sum to 5, which selects handleTimeout and emits Outcome.Idle.
        dispatch(arrayOf(this), 1371350830, -1371350825, System.identityHashCode(this))
    }

    /**
     * The constants sum to 7, which selects the error branch.
     */
    override fun onError(e: JalleLorException) {
        dispatch(arrayOf(this, e), 2128934863, -2128934856, System.identityHashCode(this))
    }

    companion object {
        /**
         * pendingState starts at 1 and stateSlot at 0. The handlers keep both in 0..127 by taking
         * each sum modulo 128, as long as the sums stay non-negative.
         */
        private var pendingState = 1
        private var stateSlot = 0

        // The handler index works out to state + flag; token does not change it.
        @JvmStatic
        fun dispatch(args: Array<Any?>, state: Int, flag: Int, token: Int): Any? {
            val notState = state.inv()
            return when (state * -432 + flag * 434 +
                    (token.inv() or notState or flag).inv() * 433 +
                    ((flag.inv() or token).inv() or notState) * -433 +
                    ((state or flag).inv() or (token or notState).inv()) * 433) {
                1 -> handleProgress(args)
                2 -> handleCancel(args)
                3 -> handleReady(args)
                4 -> handleFinished(args)
                5 -> handleTimeout(args)
                6 -> handleFrame(args)
                7 -> {
                    val self = args[0] as NativeCallbackDispatcher
                    val error = args[1] as JalleLorException
                    // An error the Streamer already holds takes precedence; the incoming exception
                    // is used only when getError yields null.
                    Streamer.emitStatic(self.streamer, Outcome.Error(Streamer.getError(self.streamer) ?: error))
                    null
                }
                8 -> {
                    val self = args[0] as NativeCallbackDispatcher
                    val config = args[1] as ConfigProvider
                    Streamer.emitStatic(self.streamer, Outcome.Token(config))
                    // Token is emitted before the configuration is applied, so listeners see it
                    // first.
                    Streamer.applyConfig(self.streamer, config)
                    val current = pendingState
                    // (current and 0x74) + (current or 0x74) equals current + 116, so this stores
                    // current + 115 modulo 128; from the initial 1 it gives 116.
                    stateSlot = ((current and 0x74) + (current or 0x74) - 1) % 128
                    null
                }
                else -> handleClosed(args)
            }
        }

        private fun handleClosed(args: Array<Any?>): Any? {
            val self = args[0] as NativeCallbackDispatcher
            // -2 - (pendingState + 120).inv() simplifies to pendingState + 119; from 1 that is
            // 120.
            stateSlot = (-2 - (pendingState + 120).inv()) % 128
            Streamer.emitStatic(self.streamer, Outcome.Pending)
            val slot = stateSlot
            // Works out to slot + 117; from 120 that is 237, so pendingState becomes 109, which is
            // odd, and the parity check below does not throw.
            val mixed = (slot xor 0x75) - ((slot and 0x75) shl 1).inv() - 1
            pendingState = mixed % 128
            if (mixed % 2 == 0) {
                throw NullPointerException()
            }
            return null
        }

        private fun handleReady(args: Array<Any?>): Any? {
            val self = args[0] as NativeCallbackDispatcher
            val current = pendingState
            // Equals current + 105; from 1 it stores 106.
            stateSlot = ((current xor 0x6a) + ((current and 0x6a) shl 1) - 1) % 128
            Streamer.emitStatic(self.streamer, Outcome.Cancelled)
            val slot = stateSlot
            val common = slot and 0x51
            val merged = (slot xor 0x51) or common
            // common and merged reduce to slot and 0x51 and slot or 0x51, so mixed is slot + 81;
            // 106 gives 187, and pendingState becomes 59.
            val mixed = ((common or merged) shl 1) - (merged xor common)
            pendingState = mixed % 128
            if (mixed % 2 == 0) {
                throw ArithmeticException("/ by zero")
            }
            return null
        }

        private fun handleTimeout(args: Array<Any?>): Any? {
            val self = args[0] as NativeCallbackDispatcher
            val current = pendingState
            val common = current and 0x13
            val doubled = ((current xor 0x13) or common) shl 1
            val negated = -((current or 0x13) and common.inv())
            // doubled is twice (current or 0x13) and negated is minus (current xor 0x13), so mixed
            // is current + 19; from 1 it is 20, which is even, so only the else branch runs.
            val mixed = (doubled and negated) + (negated or doubled)
            stateSlot = mixed % 128
            // Both branches emit Outcome.Idle; parity only decides whether the call then throws.
            if (mixed % 2 != 0) {
                Streamer.emitStatic(self.streamer, Outcome.Idle)
                throw ArithmeticException("/ by zero")
            } else {
                Streamer.emitStatic(self.streamer, Outcome.Idle)
            }
            return null
        }

        private fun handleProgress(args: Array<Any?>): Any? {
            val self = args[0] as NativeCallbackDispatcher
            val progress = (args[1] as Number).toDouble()
            Streamer.emitStatic(self.streamer, Outcome.Score(progress))
            val current = pendingState
            // xor plus doubled and is addition, so mixed is current + 3; from 1 it is 4.
            val mixed = (current xor 3) + ((current and 3) shl 1)
            stateSlot = mixed % 128
            if (mixed % 2 != 0) {
                throw NullPointerException()
            }
            return null
        }

        private fun handleCancel(args: Array<Any?>): Any? {
            val self = args[0] as NativeCallbackDispatcher
            // Reads stateSlot, not pendingState, and writes the result to pendingState.
            val next = stateSlot + 9
            pendingState = next % 128
            if (next % 2 == 0) {
                // Both paths emit Outcome.Fresh before returning or throwing.
                Streamer.emitStatic(self.streamer, Outcome.Fresh)
                throw NullPointerException()
            }
            Streamer.emitStatic(self.streamer, Outcome.Fresh)
            return null
        }

        private fun handleFinished(args: Array<Any?>): Any? {
            val self = args[0] as NativeCallbackDispatcher
            val current = pendingState
            // and plus or equals the sum, so mixed is current + 49; from 1 it is 50, which is
            // even, so Outcome.Done is emitted on the second path.
            val mixed = (current and 0x31) + (current or 0x31)
            stateSlot = mixed % 128
            if (mixed % 2 != 0) {
                Streamer.emitStatic(self.streamer, Outcome.Done)
                throw NullPointerException()
            }
            Streamer.emitStatic(self.streamer, Outcome.Done)
            return null
        }

        private fun handleFrame(args: Array<Any?>): Any? {
            val self = args[0] as NativeCallbackDispatcher
            val frameData = args[1] as FrameData
            Streamer.emitStatic(self.streamer, Outcome.Failure(frameData))
            // Like handleCancel, reads stateSlot and writes pendingState; from stateSlot 0 it
            // stores 41.
            val next = stateSlot + 41
            pendingState = next % 128
            if (next % 2 == 0) {
                throw NullPointerException()
            }
            return null
        }
    }
}
