package ixrerex.liveness

/** How far the face should be from the camera in the liveness step: the start, then far, then near. */
enum class DistanceState {
    INITIAL,
    FAR,
    NEAR;

    companion object {
        /** The distance the liveness engine's step names ("...far...", "...near...") ask for; else INITIAL. */
        fun fromStepName(stepName: String): DistanceState = when {
            stepName.contains("far", ignoreCase = true) -> FAR
            stepName.contains("near", ignoreCase = true) -> NEAR
            else -> INITIAL
        }
    }
}
