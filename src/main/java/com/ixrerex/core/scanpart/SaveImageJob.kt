/*
 * Immutable value that pairs a classifier string with a coroutine Job.
 */
package com.ixrerex.core.scanpart

import kotlinx.coroutines.Job

internal data class SaveImageJob(val classifier: String, val job: Job)
