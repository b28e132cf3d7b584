package com.jallelor.sdk.floating

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Whether anyone listens to the sensor readings, from the readings flow's subscriber count: true
 * while there is at least one.
 */
internal class SampleFlowSource(subscriptionCount: Flow<Int>) : Flow<Boolean> by subscriptionCount.map({ it > 0 })
