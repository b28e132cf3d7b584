package com.jallelor.sdk.statemachine

/**
 * Suspend step that resumes the failure handling of [Transitions].
 */
internal class FailureStep(private val owner: Transitions) {
    /**
     * Passes null as the second argument; the result is returned unchanged as Any?.
     */
    suspend fun run(): Any? = Transitions.handleFailure(owner, null)
}
