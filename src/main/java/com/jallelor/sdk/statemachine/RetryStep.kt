package com.jallelor.sdk.statemachine

/**
 * Suspend step that resumes the retry handling of [Transitions].
 */
internal class RetryStep(private val owner: Transitions) {
    /**
     * Passes null as the second argument; the result is returned unchanged as Any?.
     */
    suspend fun run(): Any? = Transitions.onRetry(owner, null)
}
