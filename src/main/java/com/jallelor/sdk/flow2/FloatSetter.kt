/*
 * Holds a fixed float so that invoking the object passes that value to
 * CaptureActivity.updateProgress for its owner.
 */
package com.jallelor.sdk.flow2

import kotlinx.coroutines.CoroutineScope

internal class FloatSetter(
    private val owner: CaptureActivity,
    private val value: Float,
) {
    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        CaptureActivity.updateProgress(owner, value)
    }
}
