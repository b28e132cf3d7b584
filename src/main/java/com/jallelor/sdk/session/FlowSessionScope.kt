package com.jallelor.sdk.session

import Db.C_2
import com.jallelor.sdk.color.Animations
import com.jallelor.sdk.color.UiMessage
import com.jallelor.sdk.floating.Options
import com.jallelor.sdk.pipeline.FrameProcessor
import com.jallelor.sdk.utils.BaseCoroutineScope
import kotlinx.coroutines.flow.A_2
import kotlinx.coroutines.flow.N_2
import kotlinx.coroutines.flow.z_2

abstract class FlowSessionScope(
    open val timerConfig: Options.Config,
    open val inputFlow: z_2<*>,
    open val outputFlow: z_2<*>,
    open val keyProvider: FrameProcessor,
    open val primaryStore: A_2,
    open val secondaryStore: A_2,
    open val cacheStore: A_2,
    open val resultStore: A_2,
    open val eventsFlow: N_2<*>,
    open val logFlow: N_2<*>,
    open val commandFlow: z_2<UiMessage>,
    open val statusFlow: z_2<*>,
    open val alertFlow: N_2<*>,
    dispatcher: C_2
) : BaseCoroutineScope(dispatcher) {
    /**
     * Starts false and is never set inside this class.
     */
    var enabled = false

    open val ready = true

    /**
     * Does nothing here; subclasses override it as needed.
     */
    open fun finish() {

    }

    open fun advanceState() {

    }

    open fun touchState() {

    }

    open fun bumpState() {
    }

    companion object {
        /**
         * Exposed as a static method so Java callers need no Companion reference.
         */
        @JvmStatic
        fun makePair(firstValue: Int, secondValue: Int?) = Pair<Int, Int?>(firstValue, secondValue)
    }

    /**
     * Wraps every given animation into one UpdateUi message, kept in argument order, and hands it
     * to commandFlow; calling with no arguments still sends an update carrying an empty list.
     */
    fun attach(vararg animations: Animations) {
        commandFlow.b(UiMessage.UpdateUi(animations.toList()))
    }

}
