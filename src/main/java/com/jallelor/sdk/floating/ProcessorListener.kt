package com.jallelor.sdk.floating

import Db.g_2
import com.jallelor.sdk.analysis.FrameAnalyzer

/**
 * Bridges analyzer start and stop callbacks onto coroutines launched in the given scope.
 */
internal class ProcessorListener (
  private val scope: FaceAnalysisScope
  ) : FrameAnalyzer.Listener {

  override fun onStart() {
    g_2.d(scope, null, null, {
      this@ProcessorListener.scope.flow.collect {
        // Each value emitted by the flow reports false to the observer; collection runs until the
        // scope ends.
        this@ProcessorListener.scope.observer.observeAnalysis(false)
      }
    }, 3, null)
  }

  override fun onStop() {
    g_2.d(scope, null, null, {
      scope.observer.observeAnalysis(false)
    }, 3, null)
  }
}
