/*
 * Forwards each bitmap the flow emits to the owning CountdownHost, wrapped by GpaHistogramBitmap,
 * after calling ComponentRegistry.logTag with the collector's scope.
 */
package com.jallelor.sdk.flow

import kotlinx.coroutines.CoroutineScope
import android.graphics.Bitmap
import com.jallelor.sdk.color.Animations
import com.jallelor.sdk.utils.ComponentRegistry
import kotlinx.coroutines.flow.FlowCollector

class BitmapCollector(private val scope: CoroutineScope, private val owner: CountdownHost) : FlowCollector<Bitmap> {

    override suspend fun emit(value: Bitmap) {
        // Runs before forwarding, once for every emitted bitmap.
        ComponentRegistry.logTag(scope)

        owner.emitBitmap(Animations.GpaEffect.GpaHistogramBitmap(value))
    }
}
