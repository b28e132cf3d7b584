/*
 * Registers three event handlers on a state definition builder: ProceedHandler for Proceed,
 * CancelHandler for Canceled and FailureHandler for Failure, each matched with Matcher.any and
 * built around the same builder. invoke and registerHandlers pass [lambda, builder] to dispatch. A
 * key expression that is not 1 registers the handlers inline, and exactly 1 goes to checkedInvoke,
 * which calls dispatch again with registerHandlers' key pair and returns Unit. The lambda holds no
 * per-graph state, so one shared instance serves every builder.
 */
package com.jallelor.sdk.statemachine

import com.tinder.StateMachine
import kotlin.jvm.internal.Lambda

internal class RegisterLambda internal constructor() :
    Lambda<Unit>(1),
    Function1<StateMachine.GraphBuilder<ActionScope.State, ActionScope.Event, ActionScope.AbortCommand>.StateDefinitionBuilder<*>, Unit> {

    override fun invoke(p1: StateMachine.GraphBuilder<ActionScope.State, ActionScope.Event, ActionScope.AbortCommand>.StateDefinitionBuilder<*>) {
        dispatch(arrayOf<Any?>(this, p1), 14034949, -14034948, System.identityHashCode(this))
    }

    companion object {
        private var dispatchFlag = 1
        private var dispatchCounter = 0

        /**
         * Created before the init block runs. The constructor does not touch the counters, so this
         * order is harmless.
         */
        @JvmField
        val instance = RegisterLambda()

        init {
            // dispatchCounter is still 0 here, so c1 is 0 and c2 is 31. Then (31 shl 1) - 31 gives
            // dispatchFlag = 31.
            val c0 = dispatchCounter
            val c1 = c0 and 0x1f
            val c2 = (c0 xor 0x1f) or c1
            dispatchFlag = (((c1 or c2) shl 1) - (c2 xor c1)) % 128
        }

        // The key pair selects either the checked path or the handler registration.
        @JvmStatic
        fun dispatch(os: Array<Any?>, k1: Int, k2: Int, k3: Int): Any? {
            val n3 = k1.inv()
            val n4 = k2.inv()
            val n5 = k3.inv()
            val n6 = (k3 or k1).inv()
            val result: Any?
            if (k1 * -519 + k2 * 521 + ((k2 or k3).inv() or (n3 or n4 or n5).inv()) * 520 +
                ((n4 or n5).inv() or n6) * -1040 +
                ((k1 or n4).inv() or (n3 or n5).inv() or n6) * 520 != 1
            ) {
                // The lambda slot is only type-checked. Registration uses nothing but the builder.
                os[0] as RegisterLambda
                val graph = os[1] as StateMachine.GraphBuilder<ActionScope.State, ActionScope.Event, ActionScope.AbortCommand>.StateDefinitionBuilder<*>
                val proceedHandler = ProceedHandler(graph)
                val matcher = StateMachine.Matcher.Companion
                // Handlers are added in the order Proceed, Canceled, Failure, and all three share
                // the builder passed in.
                graph.on(matcher.any(ActionScope.Event.Proceed::class.java), proceedHandler)
                val cancelHandler = CancelHandler(graph)
                graph.on(matcher.any(ActionScope.Event.Canceled::class.java), cancelHandler)
                val failureHandler = FailureHandler(graph)
                graph.on(matcher.any(ActionScope.Event.Failure::class.java), failureHandler)
                val c7 = dispatchCounter + 18
                // c7.inv() + (c7 shl 1) equals c7 - 1, so dispatchFlag becomes (dispatchCounter +
                // 17) % 128, which is 17 while the counter is 0.
                dispatchFlag = (c7.inv() + (c7 shl 1)) % 128
                // invoke and registerHandlers ignore this value. Only checkedInvoke turns the call
                // into Unit.
                result = null
            } else {
                result = checkedInvoke(os)
            }
            return result
        }

        private fun checkedInvoke(os: Array<Any?>): Any? {
            val lambda = os[0] as RegisterLambda
            val graph = os[1]
            val c0 = dispatchCounter
            // (c0 and m) + (c0 or m) equals c0 + m, so dispatchFlag becomes (dispatchCounter + 59)
            // % 128.
            dispatchFlag = ((c0 and 0x3b) + (c0 or 0x3b)) % 128
            dispatch(
                arrayOf<Any?>(
                    lambda,
                    graph as StateMachine.GraphBuilder<ActionScope.State, ActionScope.Event, ActionScope.AbortCommand>.StateDefinitionBuilder<*>
                ),
                1922008658,
                -1922008658,
                System.identityHashCode(lambda)
            )
            val unit = Unit
            val c1 = dispatchFlag
            val c2 = c1 and 0x6f
            val c3 = (c1 or 0x6f) and c2.inv()
            val c4 = c2 shl 1
            // c3 is c1 xor 0x6f and c4 is the carry, so c5 is dispatchFlag + 111 and
            // dispatchCounter becomes c5 % 128.
            val c5 = (c3 xor c4) + ((c3 and c4) shl 1)
            dispatchCounter = c5 % 128
            if (c5 % 2 != 0) {
                throw NullPointerException()
            }
            return unit
        }
    }

    /**
     * Calls dispatch with the same key pair that checkedInvoke uses when it forwards.
     */
    fun registerHandlers(graph: StateMachine.GraphBuilder<ActionScope.State, ActionScope.Event, ActionScope.AbortCommand>.StateDefinitionBuilder<*>) {
        dispatch(arrayOf<Any?>(this, graph), 1922008658, -1922008658, System.identityHashCode(this))
    }
}
