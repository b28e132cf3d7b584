package com.jallelor.sdk.flow2

import kotlinx.coroutines.delay

private suspend fun CaptureActivity.runFrameLoop() {
  // Hands the current sample to the frame processor every 300 ms while the job stays active.
  while (job.isActive) {
    // Delay comes before the first frame, so nothing is processed until 300 ms pass.
    delay(300L)
    engine.keyProvider.processFrame(uiController.snapshot())
  }
}
