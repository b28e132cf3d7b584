/*
 * Converts each emitted normalized point into a blur progress event, sent to the owner on the main
 * dispatcher.
 */
package com.jallelor.sdk.flow

import com.jallelor.sdk.color.Animations.Event.BlurProgressEvent
import com.jallelor.sdk.color.CaptureFrames.NormalizedPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

class ProgressCollector(private val outer: FlowOwner) : FlowCollector<Any?> {
  override suspend fun emit(value: Any?) {
    // Any other type throws ClassCastException.
    val point = value as NormalizedPoint
    withContext(Dispatchers.Main) {
      // Inverted, so fraction 0.25 yields 0.75.
      val expr = BlurProgressEvent(1f - point.fraction().toFloat())
      FlowOwner.sendEvent(outer, expr)
    }
  }
}
