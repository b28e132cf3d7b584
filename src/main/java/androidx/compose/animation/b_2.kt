/*
 * Measures and places a set of children for a layout whose intrinsic sizes are the largest value
 * any child reports, or 0 when there are no children. Measuring takes two passes with the same
 * constraints: first the children whose parent data is a d_2.a_2 with b() true, then the rest.
 * During lookahead the layout takes the size of the last such child. Otherwise it takes the
 * largest child width and height and passes that size to a.m. Each child is placed at the offset
 * that d().h().a returns for the child's size, the layout size and left-to-right direction.
 */
package androidx.compose.animation

import androidx.compose.ui.unit.IntSize
import measure.IntrinsicMeasurable
import measure.IntrinsicMeasureScope
import measure.LayoutNodeBase
import measure.MeasurePolicy
import measure.MeasureResult
import measure.Measurable
import measure.Placeable
import units.LayoutDirection

internal class b_2(private val a: d_2) :
  MeasurePolicy {
  /**
   * All four intrinsic methods take the maximum over the children. An empty list gives 0, so a
   * layout with no children reports no intrinsic size.
   */
  override fun maxIntrinsicWidth(
    intrinsicScope: IntrinsicMeasureScope,
    measurables: List<IntrinsicMeasurable>,
    height: Int
  ): Int = measurables.maxOfOrNull { it.maxIntrinsicWidth(height) } ?: 0

  override fun maxIntrinsicHeight(
    intrinsicScope: IntrinsicMeasureScope,
    measurables: List<IntrinsicMeasurable>,
    width: Int
  ): Int = measurables.maxOfOrNull { it.maxIntrinsicHeight(width) } ?: 0

  override fun minIntrinsicWidth(
    intrinsicScope: IntrinsicMeasureScope,
    measurables: List<IntrinsicMeasurable>,
    height: Int
  ): Int = measurables.maxOfOrNull { it.minIntrinsicWidth(height) } ?: 0

  override fun minIntrinsicHeight(
    intrinsicScope: IntrinsicMeasureScope,
    measurables: List<IntrinsicMeasurable>,
    width: Int
  ): Int = measurables.maxOfOrNull { it.minIntrinsicHeight(width) } ?: 0

  override fun measure(
    measureScope: LayoutNodeBase,
    measurables: List<Measurable>,
    constraints: Long
  ): MeasureResult {
    val placeables: Array<Placeable?> = arrayOfNulls(measurables.size)
    // This stays Zero when no child's parent data matches, so a lookahead pass then lays out at
    // 0x0.
    var containerSize = IntSize.Zero
    // Target children are measured first; the last one gives the lookahead size
    measurables.forEachIndexed { index, measurable ->
      if ((measurable.parentData as? d_2.a_2)?.b() == true) {
        val placeable = measurable.measure(constraints)
        placeables[index] = placeable
        containerSize = IntSize(placeable.width, placeable.height)
      }
    }

    measurables.forEachIndexed { index, measurable ->
      if (placeables[index] == null) {
        // Slots filled in the first pass are skipped, so each child is measured exactly once. A
        // Measurable can be measured only once per measure pass.
        placeables[index] = measurable.measure(constraints)
      }
    }

    val isLookingAhead = measureScope.isLookingAhead()

    // For example, children of 100x40 and 60x80 give 100x80 here. Width and height come from
    // different children, and null slots count as 0.
    val currentSize = if (isLookingAhead) containerSize else IntSize(
      placeables.maxOfOrNull { it?.width ?: 0 } ?: 0,
      placeables.maxOfOrNull { it?.height ?: 0 } ?: 0
    )
    // a.m receives the size only from the non-lookahead pass, never the lookahead container size.
    if (!isLookingAhead) {
      a.m(currentSize)
    }

    return measureScope.layout(currentSize.width, currentSize.height) {
      placeables.forEach { placeable ->
        placeable?.let {
          // The direction passed is always Ltr, whatever the scope's layout direction is.
          val targetOffset = d().h().a(
            IntSize(it.width, it.height),
            currentSize,
            LayoutDirection.Ltr
          )
          it.place(targetOffset.x, targetOffset.y)
        }
      }
    }
  }

  fun d(): d_2 = a
}
