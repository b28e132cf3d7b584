package com.jallelor.sdk.cameray

/**
 * How the camera image stands relative to the screen.
 */
enum class Orientation {
    PORTRAIT,
    LANDSCAPE,
    REVERSE_PORTRAIT,
    REVERSE_LANDSCAPE;

    /** Liveness Assurance is only supported in portrait orientation. */
    val isValid: Boolean get() = this == PORTRAIT
}
