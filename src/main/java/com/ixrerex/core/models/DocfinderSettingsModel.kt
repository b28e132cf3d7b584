package com.ixrerex.core.models

import com.ixrerex.core.model.StaticModel
import java.io.Serializable

/** The document finder's settings: the frame rate it needs, and how long its models may take to load. */
class DocfinderSettingsModel(
    val frameRateThreshold: Int = 10,
    val violationLimit: Int = 3,
    val samplingTimeInMs: Long = 1000L,
    val modelInitTimeoutInMs: Long = 5000L
) : StaticModel, Serializable
