/*
 * Immutable value that pairs a result key string with a classifier string.
 */
package com.ixrerex.core.scanpart

internal data class ResultKeyItem(val resultKey: String, val classifier: String)
