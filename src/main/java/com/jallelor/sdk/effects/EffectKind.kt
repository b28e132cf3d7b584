package com.jallelor.sdk.effects

/** The capture's render effects (render/'s shaders), by type; EffectStyleMap numbers them. */
class EffectKind {
    enum class EffectType {
        FLASHING_LITE,
        COMPOSED_LITE,
        SOBEL_LITE,
        COLOR_ADJUSTMENT_LITE,
        CROP,
        BLUR_WITH_HOVAL,
        VIGNETTE,
        ROUND_CORNERS_MASK
    }
}
