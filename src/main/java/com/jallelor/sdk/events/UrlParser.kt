package com.jallelor.sdk.events

import com.jallelor.sdk.component.ComponentHolder

/**
 * The owner of the telemetry handlers (IndexListener, FrameEmitter, CameraConfigurator): the holder
 * of the values they feed.
 */
interface UrlParser {
    val componentHolder: ComponentHolder?
}
