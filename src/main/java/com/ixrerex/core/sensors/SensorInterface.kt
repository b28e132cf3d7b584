/*
 * Lifecycle of a sensor: start with a Context, poll getLatestData, then stop.
 */
package com.ixrerex.core.sensors

import android.content.Context
import com.ixrerex.core.Injected

@Injected
interface SensorInterface<T> {

    fun start(context: Context)

    fun stop()

    fun getLatestData(): T
}
