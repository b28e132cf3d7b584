package com.jallelor.sdk.color

import com.jallelor.sdk.result.AnalysisResult

/**
 * The capture's frame collection, as flow.LaunchCollector takes its frames.
 */
class CollectionOwner {

    /** One collected frame and what the face analysis made of it (null: not analysed). */
    class Frame2(val analysis: AnalysisResult?)
}
