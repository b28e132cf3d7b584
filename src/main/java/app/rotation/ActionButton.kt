package app.rotation

import android.graphics.Rect

/**
 * Something laid out in a rectangle, as Rotation compares them.
 */
interface ActionButton {
    val bounds: Rect
}
