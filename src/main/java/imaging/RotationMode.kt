package imaging

/** Clockwise rotation of an [ImageBuffer]. */
enum class RotationMode(val degrees: Int) {
    ROTATE_0(0),
    ROTATE_90(90),
    ROTATE_180(180),
    ROTATE_270(270),
}
