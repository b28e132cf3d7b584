/*
 * Pins a view's four edges to its ConstraintLayout parent by editing a copy of the layout's
 * constraints and applying it back.
 */
package app.layout

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

fun View.constrainToParent(parent: ConstraintLayout) {
    val set = ConstraintSet()
    // Starting from a clone keeps every other child's existing constraints, because applyTo writes
    // the whole set back onto the layout.
    set.clone(parent)
    set.connect(id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
    set.connect(id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
    set.connect(id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
    set.connect(id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
    set.applyTo(parent)
}
