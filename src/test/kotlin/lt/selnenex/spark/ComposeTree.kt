package lt.selnenex.spark

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult

/** Every text under node, with the node that shows it. */
internal fun texts(node: SemanticsNode): List<Pair<String, SemanticsNode>> =
    node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text to node } + node.children.flatMap { texts(it) }

/** node, or the nearest node above it, that takes a click (a text's row, button or card). */
internal fun clickTarget(node: SemanticsNode): SemanticsNode = generateSequence(node) { it.parent }.first { SemanticsActions.OnClick in it.config }

/** Whether a tap on node reaches an enabled click target (a disabled button ignores it). */
internal fun tappable(node: SemanticsNode): Boolean =
    generateSequence(node) { it.parent }.firstOrNull { SemanticsActions.OnClick in it.config }?.let { SemanticsProperties.Disabled !in it.config } == true

/** Clicks node's [clickTarget], as a tap on node does. */
internal fun click(node: SemanticsNode) {
    clickTarget(node).config[SemanticsActions.OnClick].action!!.invoke()
}

/** The text fields of the Compose screen in view (laid out first), in their order on screen. */
internal fun textFields(view: View?): List<SemanticsNode> {
    fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
    return view?.let { composeRoot(it) }?.let { it.measureAndLayoutForTest(); all(it.semanticsOwner.rootSemanticsNode) }
        .orEmpty().filter { SemanticsActions.SetText in it.config }
}

/** Types the values into the fields, one each in order, as the keyboard does. */
internal fun typeInto(fields: List<SemanticsNode>, values: List<String>) =
    values.zip(fields).forEach { (value, field) -> field.config[SemanticsActions.SetText].action!!(AnnotatedString(value)) }

/** The first Compose root in view's tree. */
internal fun composeRoot(view: View): ViewRootForTest? =
    view as? ViewRootForTest ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { composeRoot(g.getChildAt(it)) } }

/** A finger's tap (down, then up, dispatched to view) on the character at offset of the text's node: a link word of a ClickableText. */
internal fun tapTextAt(view: View, node: SemanticsNode, offset: Int) {
    val layouts = mutableListOf<TextLayoutResult>().also { node.config[SemanticsActions.GetTextLayoutResult].action!!(it) }
    val at = layouts.first().getBoundingBox(offset).center + node.positionInRoot
    val down = SystemClock.uptimeMillis()
    for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, at.x, at.y, 0))
    }
}
