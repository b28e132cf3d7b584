package com.jallelor.sdk.statemachine

/**
 * Suspend step that resumes the failure notification of [Transitions].
 */
internal class NotifyFailureStep(private val owner: Transitions) {
    /**
     * Passes null as the second argument; the result is returned unchanged as Any?.
     */
    suspend fun run(): Any? = Transitions.notifyFailure(owner, null)
}
