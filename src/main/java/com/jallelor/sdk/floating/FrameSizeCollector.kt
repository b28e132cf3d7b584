/*
 * When invoked in a coroutine scope, emits the fixed preview size to the owner's preview state,
 * then wraps the camera's current zoom as a float ZoomValue on the owner's frame channel.
 */
package com.jallelor.sdk.floating

import android.util.Size
import com.jallelor.sdk.cameray.CameraController
import com.jallelor.sdk.color.ColorEvent.ZoomValue
import com.jallelor.sdk.utils.logTag
import kotlinx.coroutines.CoroutineScope

/**
 * 프레임 크기 수집 클래스
 */
internal class FrameSizeCollector(
    private val owner: CameraPreviewSession,
    private val size: Size,
    private val camera: CameraController
) : suspend (CoroutineScope) -> Unit {
    
    override suspend fun invoke(scope: CoroutineScope) {
        scope.logTag
        this@FrameSizeCollector.owner.getPreviewState().emit(size)
        // The zoom is read only after the size emit call returns, so consumers see the size first.
        this@FrameSizeCollector.owner.frameChannel.emit(camera.getZoom().let {
            ZoomValue(it.toFloat())
        })
    }
}
