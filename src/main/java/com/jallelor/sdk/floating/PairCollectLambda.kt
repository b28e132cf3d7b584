/*
 * Pairs a config provider with a camera controller; invoke delegates to a private helper and keeps
 * no state.
 */
package com.jallelor.sdk.floating

import com.jallelor.sdk.cameray.CameraController
import com.jallelor.sdk.config.ConfigProvider

/** Suspend lambda that pairs the config with the camera. */
internal class PairCollectLambda {

    suspend operator fun invoke(
        config: ConfigProvider,
        camera: CameraController,
    ): Pair<ConfigProvider, CameraController> = collectPair(config, camera)

    /**
     * Order matters: config comes first and camera second.
     */
    private suspend fun collectPair(
        config: ConfigProvider,
        camera: CameraController,
    ): Pair<ConfigProvider, CameraController> = config to camera
}
