package com.jallelor.sdk.floating

/** The Android sensor types (Sensor.TYPE_*) a sampler asks for, or found usable. */
data class SensorTypes(val types: Set<Int>)
