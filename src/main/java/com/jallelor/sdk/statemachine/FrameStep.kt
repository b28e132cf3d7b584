package com.jallelor.sdk.statemachine

/**
 * Suspend step that resumes the frame handling of [Transitions].
 */
internal class FrameStep(private val owner: Transitions) {
    /**
     * Passes null as the second argument; the result is returned unchanged as Any?.
     */
    suspend fun run(): Any? = Transitions.onFrame(owner, null)
}
