package com.jallelor.sdk.flow2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import android.util.Size
import com.jallelor.sdk.utils.ComponentRegistry
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects preview sizes as they arrive, applying each one in order.
 */
internal class PreviewSizeCollector(
    private val scope: CoroutineScope,
    private val controller: CaptureActivity
) : FlowCollector<Size> {

    override suspend fun emit(value: Size) {
        // The tag and message are computed but not logged.
        ComponentRegistry.logTag(scope)
        "Camera previewSize received $value"
        ComponentRegistry.logTag(scope)
        // The preview size is applied to the UI controller inside withContext on the Dispatchers
        // dispatcher, so emit suspends until setPreviewSize returns.
        withContext(Dispatchers.Main) { CaptureActivity.uiControllerOf(controller).setPreviewSize(value) }
    }

}
