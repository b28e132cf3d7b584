package com.jallelor.sdk.core

import com.jallelor.sdk.config.FaceConfig
import com.jallelor.sdk.result.AnalysisResult

/**
 * Told of each frame the face analyzer has analysed. The camera owner builds one for its camera
 * from the face options: the camera itself takes no analyses, so it ignores them.
 */
interface ProcessorCallback {
    fun onFrameAnalysed(analysis: AnalysisResult) {}

    companion object {
        operator fun invoke(config: FaceConfig): ProcessorCallback = object : ProcessorCallback {}
    }
}
