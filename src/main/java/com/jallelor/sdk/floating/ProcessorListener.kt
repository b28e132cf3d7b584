/*
 * Forwards FrameAnalyzer start and stop callbacks to the scope's observer by launching coroutines
 * in the given FaceAnalysisScope.
 */
package com.jallelor.sdk.floating

import kotlinx.coroutines.launch
import com.jallelor.sdk.analysis.FrameAnalyzer

internal class ProcessorListener (
  private val scope: FaceAnalysisScope
  ) : FrameAnalyzer.Listener {

  override fun onStart() {
    scope.launch {
      // Calls observeAnalysis(false) once for each value the flow emits, and suspends this
      // coroutine until the flow completes.
      this@ProcessorListener.scope.flow.collect {
        this@ProcessorListener.scope.observer.observeAnalysis(false)
      }
    }
  }

  override fun onStop() {
    scope.launch {
      scope.observer.observeAnalysis(false)
    }
  }
}
