package com.jallelor.sdk.floating

import com.jallelor.sdk.cameray.CameraApi
import com.jallelor.sdk.config.ConfigProvider

/**
 * Callable like a function, but both arguments are unused, so invoking it never touches the camera
 * or configuration.
 */
internal class FlowCollectorStub {
    /**
     * Ignores its arguments and completes without doing any work.
     *
     * @param camera Camera API.
     * @param cfg Runtime configuration.
     */
    suspend operator fun invoke(camera: CameraApi, cfg: ConfigProvider) {
    }
}
