package com.jallelor.sdk.blur

/**
 * The effects controller's (blur/FaceSessionController) frame-sized window uniforms: its viewport,
 * made anew for each frame size, and its timer's window are each a [ThresholdWindow].
 */
typealias ResizableViewport = ThresholdWindow
typealias TimerModule = ThresholdWindow
