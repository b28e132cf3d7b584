package com.jallelor.sdk.result

import com.jallelor.sdk.analysis.ByteProcessor

/**
 * What the frame analyzer made of one frame (see analysis.FrameAnalyzer): the status the
 * server-sent expressions decided and the snapshot they were decided on.
 */
class AnalysisResult(val status: CallResult, val stats: ByteProcessor) {
    companion object {
        /** Called by number: case 0 says whether the frame ended the face path. */
        @JvmStatic
        fun dispatch(args: Array<Any?>, a: Int, b: Int, seed: Int): Any? =
            if (a + b == 0) (args[0] as AnalysisResult).status == CallResult.END_FACE_PATH else null
    }
}
