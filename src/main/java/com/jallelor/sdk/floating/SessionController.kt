package com.jallelor.sdk.floating

import android.content.Context
import android.util.Size
import com.jallelor.sdk.cameray.Orientation
import com.jallelor.sdk.color.CameraResult
import com.jallelor.sdk.core.exception.JalleLorException
import com.jallelor.sdk.utils.BaseCoroutineScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

/**
 * The preview's size and the device's orientation (not cameray's camera set of the same name):
 * each new preview size goes with the orientation to the frame handler (SizeCollector), and an
 * orientation other than portrait is reported as an error on the camera's result channel
 * (FlowCollectionLambda).
 */
internal class SessionController(
    private val context: Context,
    private val errors: MutableSharedFlow<CameraResult>,
    dispatcher: CoroutineDispatcher = Dispatchers.Default,
) : BaseCoroutineScope(dispatcher) {

    /** Takes the preview size with the orientation, as PreviewSetupCollector does. */
    fun interface FrameHandler {
        fun onFrame(frame: Pair<Size, Orientation>)
    }

    @Volatile
    private var size: Size? = null

    @Volatile
    private var orientation = Orientation.PORTRAIT

    @Volatile
    private var handler: FrameHandler? = null

    // Only the unsupported orientations, which FlowCollectionLambda reports.
    private val unsupported = MutableStateFlow<Orientation?>(null)

    fun setFrameHandler(handler: FrameHandler?) {
        this.handler = handler
    }

    fun frameHandler(): FrameHandler? = handler

    fun updateSize(size: Size) {
        this.size = size
    }

    fun frameData(): Pair<Size, Orientation> = checkNotNull(size) to orientation

    fun updateOrientation(orientation: Orientation) {
        this.orientation = orientation
        unsupported.value = orientation.takeIf { !it.isValid }
    }

    /** Follows the preview's sizes and reports unsupported orientations until stopped. */
    fun watch(sizes: Flow<Size?>) {
        launch { sizes.filterNotNull().collect(SizeCollector(this@SessionController)) }
        launch { FlowCollectionLambda(unsupported, this@SessionController)(this) }
    }

    companion object {
        fun errorTag(owner: SessionController): Context = owner.context

        fun dispatch(owner: SessionController, exception: JalleLorException) {
            owner.errors.tryEmit(CameraResult.CameraError(exception))
        }
    }
}
