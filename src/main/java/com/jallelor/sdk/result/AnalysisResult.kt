package com.jallelor.sdk.result

import com.jallelor.sdk.analysis.ByteProcessor

/**
 * What the frame analyzer made of one frame (see analysis.FrameAnalyzer): the status the
 * server-sent expressions decided and the snapshot they were decided on.
 */
class AnalysisResult(val status: CallResult, val stats: ByteProcessor)
