/*
 * Waits 3000 ms, then stops the outer session.
 */
package com.jallelor.sdk.floating

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class DelayedSuspendLambda(
	private val outer: CaptureSession3,
) {

	suspend fun CoroutineScope.awaitDelay() {
		// Cancellation during the delay throws, so stop is skipped.
		delay(3000)
		CaptureSession3.stop(outer)
	}
}
