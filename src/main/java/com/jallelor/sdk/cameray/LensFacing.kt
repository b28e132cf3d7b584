/*
 * Names the three directions a camera lens can face.
 */
package com.jallelor.sdk.cameray

enum class LensFacing {
    FRONT,
    BACK,
    EXTERNAL
}
