/*
 * Names four rotation angles and gives the smaller size of two buttons' bounds for each.
 */
package app.rotation

import kotlin.math.min

enum class Rotation(val degrees: Int) {
    ROTATE_0(0),
    ROTATE_90(90),
    ROTATE_180(180),
    ROTATE_270(270);

    fun minHeight(src: ActionButton, dst: ActionButton): Int {
        return when (this) {
            ROTATE_0, ROTATE_180 -> min(src.bounds.height(), dst.bounds.height())
            // At 90 and 270 degrees the destination's width and height swap, so src 100 high and
            // dst 40 wide give min(100, 40) = 40.
            ROTATE_90, ROTATE_270 -> min(src.bounds.height(), dst.bounds.width())
        }
    }

    fun minWidth(src: ActionButton, dst: ActionButton): Int {
        return when (this) {
            ROTATE_0, ROTATE_180 -> min(src.bounds.width(), dst.bounds.width())
            ROTATE_90, ROTATE_270 -> min(src.bounds.width(), dst.bounds.height())
        }
    }
}
