/*
 * Holds one instance of each of seven event, state and channel holders and hands them out through
 * the ComponentHolder getters. Every getter and every private resolved accessor goes through the
 * companion's dispatch. Each passes the Registry as args[0], two fixed key ints and the instance's
 * identity hash, and dispatch turns those keys into a selector that runs one branch. Each branch
 * either reads a private holder field directly or calls dispatch again with the key pair of a
 * resolved accessor. Along the way every branch rewrites two counters kept in the companion, so
 * their values are shared by all Registry instances.
 */
package com.jallelor.sdk.events

import com.jallelor.sdk.component.CameraState
import com.jallelor.sdk.component.ComponentHolder
import com.jallelor.sdk.component.EventSource
import com.jallelor.sdk.component.FrameHandler
import com.jallelor.sdk.component.ListenerRegistry
import com.jallelor.sdk.component.ResultSource
import com.jallelor.sdk.component.StatusProvider
import com.jallelor.sdk.core.Transitions

/**
 * The constructor is internal, so only code in the same module creates a Registry. All holder
 * fields are built eagerly with the instance, so each Registry owns its own seven holders for its
 * whole life.
 */
class Registry internal constructor() : ComponentHolder {

    /**
     * These backing instances are read only by the dispatch branches in the companion. Nothing in
     * this class reassigns them, and the resolved accessors below reach them only through
     * dispatch.
     */
    private val newHolder: EventSourceImpl = EventSourceImpl()
    private val sessionStateHolder: SessionStateHolder = SessionStateHolder()
    private val resultHolder: ResultHolder = ResultHolder()
    private val cameraStateHolder: CameraStateHolder = CameraStateHolder()
    private val charHolder: StateFlowHolder = StateFlowHolder()
    private val byteHolder: ChannelRegistry = ChannelRegistry()
    private val valueHolder: ResultSourceHolder = ResultSourceHolder()

    /**
     * Each resolved accessor recomputes on every read by calling dispatch with its own key pair
     * and casting the result. The forward functions in the companion reuse these same key pairs,
     * so a change to a pair here must be mirrored there.
     */
    private val resolvedSessionStateHolder: SessionStateHolder get() = dispatch(
        arrayOf<Any?>(this),
        1369226328, -1369226326,
        System.identityHashCode(this)
    ) as SessionStateHolder
    private val resolvedNewHolder: EventSourceImpl get() = dispatch(
        arrayOf<Any?>(this),
        1081745784, -1081745773,
        System.identityHashCode(this)
    ) as EventSourceImpl
    private val resolvedValueHolder: ResultSourceHolder get() = dispatch(
        arrayOf<Any?>(this),
        -917804708, 917804715,
        System.identityHashCode(this)
    ) as ResultSourceHolder
    private val resolvedCameraStateHolder: CameraStateHolder get() = dispatch(
        arrayOf<Any?>(this),
        212801803, -212801791,
        System.identityHashCode(this)
    ) as CameraStateHolder
    private val resolvedCharHolder: StateFlowHolder get() = dispatch(
        arrayOf<Any?>(this),
        -1355390961, 1355390962,
        System.identityHashCode(this)
    ) as StateFlowHolder
    private val resolvedByteHolder: ChannelRegistry get() = dispatch(
        arrayOf<Any?>(this),
        -436743387, 436743392,
        System.identityHashCode(this)
    ) as ChannelRegistry
    private val resolvedResultHolder: ResultHolder get() = dispatch(
        arrayOf<Any?>(this),
        1703936746, -1703936742,
        System.identityHashCode(this)
    ) as ResultHolder

    /**
     * The public getters follow the same pattern as the resolved accessors. The cast to the
     * interface type is checked at runtime, so a branch that returns an object of another type
     * fails with ClassCastException.
     */
    override fun getDisplay(): EventSource = dispatch(
            arrayOf<Any?>(this),
            -1256480239, 1256480249,
            System.identityHashCode(this)
        ) as EventSource

    override fun getCapture(): ResultSource = dispatch(
            arrayOf<Any?>(this),
            -1912450526, 1912450534,
            System.identityHashCode(this)
        ) as ResultSource

    override fun getProcessor(): ListenerRegistry = dispatch(
            arrayOf<Any?>(this),
            1370009922, -1370009922,
            System.identityHashCode(this)
        ) as ListenerRegistry

    override fun getRenderer(): Transitions = dispatch(
            arrayOf<Any?>(this),
            -991012113, 991012122,
            System.identityHashCode(this)
        ) as Transitions

    override fun getSensors(): StatusProvider = dispatch(
            arrayOf<Any?>(this),
            -300515874, 300515887,
            System.identityHashCode(this)
        ) as StatusProvider

    override fun getInputs(): FrameHandler = dispatch(
            arrayOf<Any?>(this),
            1708748871, -1708748865,
            System.identityHashCode(this)
        ) as FrameHandler

    override fun getCameraCallbacks(): CameraState = dispatch(
            arrayOf<Any?>(this),
            -437994987, 437994990,
            System.identityHashCode(this)
        ) as CameraState

    companion object {

        // Counters updated by the branch predicates in the accessors below.
        private var primaryCounter = 1
        private var secondaryCounter = 0

        /**
         * Reaches the camera-state holder by dispatching with the same key pair as
         * resolvedCameraStateHolder, after reseeding primaryCounter from secondaryCounter.
         */
        @JvmStatic
        private fun forwardCameraState(args: Array<Any?>): Any {
            val self = args[0] as Registry
            // With secondaryCounter at 0, primaryCounter becomes 95.
            primaryCounter = (secondaryCounter + 95) % 128
            val holder = dispatch(arrayOf<Any?>(self), 212801803, -212801791, System.identityHashCode(self)) as CameraStateHolder
            val current = primaryCounter
            // This equals current + 0x77: the xor keeps the bits set in only one operand, and the
            // doubled and adds the carries. With current 95 that is 95 + 119 = 214, stored as 86
            // after % 128.
            val next = (current xor 0x77) + ((current and 0x77) shl 1)
            secondaryCounter = next % 128
            if (next % 2 != 0) {
                val unused = 51 / 0
            }
            return holder
        }

        @JvmStatic
        private fun readResultHolder(args: Array<Any?>): Any {
            val self = args[0] as Registry
            val current = primaryCounter
            val next = (current and 0x4a) + (current or 0x4a) - 1
            secondaryCounter = next % 128
            val parity = next % 2
            val holder = self.resultHolder
            if (parity != 0) {
                throw NullPointerException()
            }
            return holder
        }

        @JvmStatic
        private fun readCharHolder(args: Array<Any?>): Any {
            val self = args[0] as Registry
            val current = primaryCounter
            val shared = current and 0x21
            val combined = (current xor 0x21) or shared
            // combined equals current or 0x21, so next is (current and 0x21) + (current or 0x21),
            // which is current + 33; from 1 it yields 34. The holder returned is the charHolder
            // field.
            val next = (shared and combined) + (combined or shared)
            secondaryCounter = next % 128
            val parity = next % 2
            val holder = self.charHolder
            if (parity != 0) {
                throw NullPointerException()
            }
            return holder
        }

        @JvmStatic
        private fun forwardListenerRegistry(args: Array<Any?>): Any {
            val self = args[0] as Registry
            val current = secondaryCounter
            // This works out to current + 89, computed as twice (current or 0x59) minus (current
            // xor 0x59). With current 0 that is 178 - 89 = 89.
            val next = (((current xor 0x59) or (current and 0x59)) shl 1) -
                    ((0x59 and current.inv()) or (current and 0x59.inv()))
            primaryCounter = next % 128
            val parity = next % 2
            val forwardArgs = arrayOfNulls<Any>(1)
            if (parity == 0) {
                forwardArgs[0] = self
                dispatch(forwardArgs, -436743387, 436743392, System.identityHashCode(self)) as ChannelRegistry
                throw NullPointerException()
            }
            forwardArgs[0] = self
            val holder = dispatch(forwardArgs, -436743387, 436743392, System.identityHashCode(self)) as ChannelRegistry
            val latest = primaryCounter
            val shared = latest and 0x51
            // shared plus (latest or 0x51) is latest + 81, so 89 becomes 170, stored as 42.
            secondaryCounter = (shared + ((latest xor 0x51) or shared)) % 128
            return holder
        }

        @JvmStatic
        private fun forwardEventSource(args: Array<Any?>): Any {
            val self = args[0] as Registry
            val next = secondaryCounter + 9
            primaryCounter = next % 128
            val parity = next % 2
            val forwardArgs = arrayOfNulls<Any>(1)
            if (parity == 0) {
                forwardArgs[0] = self
                dispatch(forwardArgs, 1081745784, -1081745773, System.identityHashCode(self)) as EventSourceImpl
                throw NullPointerException()
            }
            forwardArgs[0] = self
            return dispatch(forwardArgs, 1081745784, -1081745773, System.identityHashCode(self)) as EventSourceImpl
        }

        @JvmStatic
        private fun forwardFrameHandler(args: Array<Any?>): Any {
            val self = args[0] as Registry
            val current = secondaryCounter
            val shared = current and 7
            // Since inv(x) is -x - 1, this is (current and 7) + (current or 7), which is current +
            // 7; 5 gives 5 + 7 = 12.
            val next = shared - ((current xor 7) or shared).inv() - 1
            primaryCounter = next % 128
            val parity = next % 2
            val forwardArgs = arrayOfNulls<Any>(1)
            if (parity == 0) {
                forwardArgs[0] = self
                dispatch(forwardArgs, 1369226328, -1369226326, System.identityHashCode(self)) as SessionStateHolder
                throw NullPointerException()
            }
            forwardArgs[0] = self
            return dispatch(forwardArgs, 1369226328, -1369226326, System.identityHashCode(self)) as SessionStateHolder
        }

        @JvmStatic
        private fun forwardResultSource(args: Array<Any?>): Any {
            val self = args[0] as Registry
            val next = secondaryCounter + 51
            primaryCounter = next % 128
            val holder: ResultSourceHolder
            if (next % 2 == 0) {
                // Both paths fetch the same ResultSourceHolder through the same key pair. They differ
                // only in what follows.
                holder = dispatch(arrayOf<Any?>(self), -917804708, 917804715, System.identityHashCode(self)) as ResultSourceHolder
                val unused = 87 / 0
            } else {
                holder = dispatch(arrayOf<Any?>(self), -917804708, 917804715, System.identityHashCode(self)) as ResultSourceHolder
            }
            val current = primaryCounter
            val doubled = (current or 0xb) shl 1
            val negated = -((current.inv() and 0xb) or (current and 0xb.inv()))
            // The result is doubled plus negated, rebuilt as twice their or minus their xor, so it
            // equals 2*(current or 0xb) - (current xor 0xb) = current + 11. With 51 that is 118 -
            // 56 = 62.
            val result = ((doubled or negated) shl 1) - (negated xor doubled)
            secondaryCounter = result % 128
            if (result % 2 != 0) {
                throw NullPointerException()
            }
            return holder
        }

        @JvmStatic
        private fun readValueHolder(args: Array<Any?>): Any {
            val self = args[0] as Registry
            val current = primaryCounter
            val shared = current and 0x43
            val combined = (current xor 0x43) or shared
            // This is twice (current or 0x43) minus (current xor 0x43), which is current + 67; 10
            // gives 150 - 73 = 77.
            val next = ((shared or combined) shl 1) - (combined xor shared)
            secondaryCounter = next % 128
            val parity = next % 2
            val holder = self.valueHolder
            if (parity != 0) {
                val unused = 56 / 0
            }
            return holder
        }

        @JvmStatic
        private fun forwardTransitions(args: Array<Any?>): Any {
            val self = args[0] as Registry
            val current = primaryCounter
            val flipped = current xor 0x19
            val doubled = ((current and 0x19) or flipped) shl 1
            val negated = -flipped
            // This resolves to current + 25: from 3 it is 2*27 - 26 = 28.
            val next = ((doubled or negated) shl 1) - (doubled xor negated)
            secondaryCounter = next % 128
            val parity = next % 2
            val forwardArgs = arrayOfNulls<Any>(1)
            if (parity != 0) {
                forwardArgs[0] = self
                dispatch(forwardArgs, 1703936746, -1703936742, System.identityHashCode(self)) as ResultHolder
                throw NullPointerException()
            }
            forwardArgs[0] = self
            return dispatch(forwardArgs, 1703936746, -1703936742, System.identityHashCode(self)) as ResultHolder
        }

        @JvmStatic
        private fun forwardStatusProvider(args: Array<Any?>): Any {
            val self = args[0] as Registry
            val current = secondaryCounter
            // With inv(x) = -x - 1, this is current + 18 - 1, which is current + 17; 0 gives 17.
            val next = -2 - ((current and 0x12) + (current or 0x12)).inv()
            primaryCounter = next % 128
            val parity = next % 2
            val forwardArgs = arrayOfNulls<Any>(1)
            if (parity == 0) {
                forwardArgs[0] = self
                dispatch(forwardArgs, -1355390961, 1355390962, System.identityHashCode(self)) as StateFlowHolder
                throw NullPointerException()
            }
            forwardArgs[0] = self
            return dispatch(forwardArgs, -1355390961, 1355390962, System.identityHashCode(self)) as StateFlowHolder
        }

        /**
         * Routes to a member by a selector computed from the three key arguments;
         * args[0] is the [Registry] instance.
         */
        @JvmStatic
        fun dispatch(args: Array<Any?>, arg1: Int, arg2: Int, arg3: Int): Any? {
            // The selector is a fixed linear combination of arg1, arg2 and bitwise or/not terms of
            // all three arguments, so arg3 enters the expression; at every call site here arg3 is
            // the identity hash. Any selector outside 1 to 13 falls to the else branch, which runs
            // forwardListenerRegistry.
            val notArg1 = arg1.inv()
            val result: Any? = when (arg1 * 303 + arg2 * -301 +
                    ((arg3.inv() or notArg1 or arg2).inv() or (arg1 or arg2 or arg3).inv()) * -302 +
                    (notArg1 or arg2 or arg3).inv() * -604 +
                    ((arg1 or arg2.inv()).inv() or (arg2 or arg3).inv()) * 302) {
                1 -> readCharHolder(args)
                // Sets secondaryCounter to primaryCounter + 61, then sets primaryCounter to that
                // value + 15, since twice (next or 0xf) minus (next xor 0xf) is next + 15. From 1
                // this gives 62, then 77.
                2 -> {
                    val self = args[0] as Registry
                    val next = (primaryCounter + 61) % 128
                    secondaryCounter = next
                    val holder = self.sessionStateHolder
                    val flipped = next xor 0xf
                    primaryCounter = ((((next and 0xf) or flipped) shl 1) - flipped) % 128
                    holder
                }
                3 -> forwardCameraState(args)
                4 -> readResultHolder(args)
                // Returns the byteHolder field. The value left in secondaryCounter is current +
                // 111 (doubled plus negated), so 1 becomes 112.
                5 -> {
                    val self = args[0] as Registry
                    val current = primaryCounter
                    secondaryCounter = (current + 115) % 128
                    val holder = self.byteHolder
                    val shared = current and 0x6f
                    val doubled = ((current xor 0x6f) or shared) shl 1
                    val negated = -((current or 0x6f) and shared.inv())
                    secondaryCounter = (((doubled or negated) shl 1) - (negated xor doubled)) % 128
                    holder
                }
                6 -> forwardFrameHandler(args)
                7 -> readValueHolder(args)
                8 -> forwardResultSource(args)
                9 -> forwardTransitions(args)
                10 -> forwardEventSource(args)
                // Returns the newHolder field. primaryCounter becomes secondaryCounter + 101, then
                // secondaryCounter becomes that value + 117 (twice its or with 0x76, minus the
                // xor, minus one). From 0 that is 101, then 218, stored as 90.
                11 -> {
                    val self = args[0] as Registry
                    val current = secondaryCounter
                    val shared = current and 0x65
                    val combined = (current xor 0x65) or shared
                    val next = ((shared xor combined) + ((combined and shared) shl 1)) % 128
                    primaryCounter = next
                    val holder = self.newHolder
                    secondaryCounter = (((next or 0x76) shl 1) - (next xor 0x76) - 1) % 128
                    holder
                }
                // Returns the cameraStateHolder field. primaryCounter ends as current + 87, since
                // -2 - inv(sum) equals sum - 1, and the sum of the and and the or with 0x58 is
                // current + 88; from 0 it is 87.
                12 -> {
                    val self = args[0] as Registry
                    val current = secondaryCounter
                    val shared = current and 0x55
                    val combined = (current xor 0x55) or shared
                    primaryCounter = ((shared and combined) + (shared or combined)) % 128
                    val holder = self.cameraStateHolder
                    primaryCounter = (-2 - ((current and 0x58) + (current or 0x58)).inv()) % 128
                    holder
                }
                13 -> forwardStatusProvider(args)
                else -> forwardListenerRegistry(args)
            }
            return result
        }
    }
}
