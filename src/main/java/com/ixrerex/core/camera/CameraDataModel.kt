package com.ixrerex.core.camera

import java.io.Serializable

/** The camera statistics of one image: of its frame, and of the whole camera session. */
class CameraDataModel(
    val frame: CameraStatistics,
    val session: CameraStatistics,
) : Serializable
