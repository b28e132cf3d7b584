/*
 * A one-shot layout listener that anchors the menu container based on the free space beside the
 * centered motion layout. A menu too wide for that space goes below the motion layout; otherwise
 * it is tied to the parent's top. The new params are applied, and after a short delay the tail
 * layout is laid out again.
 */
package lt.selnenex.spark.function.map.presentation

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import databinding.MainScreenBinding
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MenuPositionListener(val binding: MainScreenBinding, private val fragment: MapFragment) :
    View.OnLayoutChangeListener {
    override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        view.removeOnLayoutChangeListener(this)

        // This is the free width on one side of the centered motion layout; a root of 1080 and a
        // motion layout of 800 give 140.
        val offset = (binding.root.width - binding.motionLayout.width) / 2
        // Wider than the free space: constrain to the motion layout, otherwise to the parent
        val layoutParams = binding.menuContainer.layoutParams as ConstraintLayout.LayoutParams
        // With an offset of 140 the limit is 150, so a 160 wide menu moves below the motion layout
        // and a 150 wide one stays at the top.
        if (binding.menuContainer.measuredWidth > offset + 10) {
            layoutParams.topToBottom = fragment.bindingOf.motionLayout.id
            // -1 is ConstraintLayout's unset value, which clears the competing top constraint.
            layoutParams.topToTop = -1
        } else {
            layoutParams.topToBottom = -1
            // 0 is ConstraintLayout's parent id.
            layoutParams.topToTop = 0
        }
        // Launching on the view lifecycle scope cancels the delayed relayout if the view is
        // destroyed first.
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            delay(100)
            binding.tailLayout.requestLayout()
        }
        binding.menuContainer.layoutParams = layoutParams
    }
}
