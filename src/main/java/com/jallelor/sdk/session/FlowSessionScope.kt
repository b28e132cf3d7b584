/*
 * Defines an abstract session scope on a coroutine scope built from the given dispatcher, bundling
 * the flows and state stores a session reads and writes. Its lifecycle hooks are empty here, so
 * any work on finish, state changes or activity creation comes from subclass overrides. attach
 * wraps animations in a UI update message on the command flow.
 */
package com.jallelor.sdk.session

import android.graphics.SurfaceTexture
import kotlinx.coroutines.CoroutineDispatcher
import com.jallelor.sdk.color.Animations
import com.jallelor.sdk.color.EmitSignal
import com.jallelor.sdk.color.UiMessage
import com.jallelor.sdk.floating.BlurOptions
import com.jallelor.sdk.pipeline.FrameProcessor
import com.jallelor.sdk.utils.BaseCoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.MutableSharedFlow

internal abstract class FlowSessionScope(
    open val timerConfig: BlurOptions.Config,
    open val inputFlow: MutableSharedFlow<*>,
    open val outputFlow: MutableSharedFlow<SurfaceTexture?>,
    open val keyProvider: FrameProcessor,
    open val primaryStore: MutableStateFlow<Any?>,
    open val secondaryStore: MutableStateFlow<Any?>,
    open val cacheStore: MutableStateFlow<Any?>,
    open val resultStore: MutableStateFlow<Any?>,
    open val eventsFlow: StateFlow<*>,
    open val logFlow: StateFlow<*>,
    open val commandFlow: MutableSharedFlow<UiMessage>,
    open val statusFlow: MutableSharedFlow<EmitSignal>,
    open val alertFlow: StateFlow<*>,
    dispatcher: CoroutineDispatcher
) : BaseCoroutineScope(dispatcher) {
    /**
     * Starts false, and nothing in this class changes it.
     */
    var enabled = false

    open val ready = true

    /**
     * Does nothing by default, like the state hooks below.
     */
    open fun finish() {

    }

    open fun advanceState() {

    }

    open fun touchState() {

    }

    open fun bumpState() {
    }

    /**
     * The capture screen's oval scale (FaceOverlayView.hovalScaleFactor), set once it is known.
     */
    val hovalScaleFactor = MutableStateFlow(0.9f)

    open fun onActivityCreated() {
    }

    companion object {
        /**
         * The second element may be null.
         */
        @JvmStatic
        fun makePair(firstValue: Int, secondValue: Int?) = Pair<Int, Int?>(firstValue, secondValue)
    }

    fun attach(vararg animations: Animations) {
        // tryEmit never suspends: if the command flow cannot accept the message right away, it
        // returns false and the message is not delivered.
        commandFlow.tryEmit(UiMessage.UpdateUI(animations.toList()))
    }

}
