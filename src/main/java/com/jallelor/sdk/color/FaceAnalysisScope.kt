package com.jallelor.sdk.color

/**
 * The face analysis's verdicts, read by number: case 1 (a + b) is a CollectionOwner.Frame2's
 * CallResult (null when the frame was not analysed).
 */
object FaceAnalysisScope {
    @JvmStatic
    fun dispatch(args: Array<Any?>, a: Int, b: Int, seed: Int): Any? =
        if (a + b == 1) (args[0] as CollectionOwner.Frame2).analysis?.status else null
}
