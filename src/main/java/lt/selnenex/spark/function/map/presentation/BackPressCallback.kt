package lt.selnenex.spark.function.map.presentation

import androidx.activity.OnBackPressedCallback
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * Back handling for the map: lets the state handle it first, then collapses or hides
 * the bottom sheet, and otherwise passes the back press on to the activity.
 */
class BackPressCallback(
    private val fragment: MapFragment
) : OnBackPressedCallback(
    true // default to enabled
) {
    override fun handleOnBackPressed() {
        // The state gets first claim on back; the timestamp is in whole seconds, so
        // 1,700,000,000,500 ms becomes 1,700,000,000.
        if (fragment.viewModel.currentState.shouldHandleBack()) {
            fragment.viewModel.send(MapState.Event.WentBackEvent(System.currentTimeMillis() / 1000))
        } else if (!fragment.mapBottomSheetBehaviour.isHideable && fragment.mapBottomSheetBehaviour.state == BottomSheetBehavior.STATE_EXPANDED) {
            fragment.mapBottomSheetBehaviour.state = BottomSheetBehavior.STATE_COLLAPSED
        } else if (fragment.mapBottomSheetBehaviour.isHideable && fragment.mapBottomSheetBehaviour.state != BottomSheetBehavior.STATE_HIDDEN) {
            // Settling or dragging states are ignored here, so the press is swallowed without
            // passing on.
            if (fragment.mapBottomSheetBehaviour.state == BottomSheetBehavior.STATE_EXPANDED ||
                fragment.mapBottomSheetBehaviour.state == BottomSheetBehavior.STATE_COLLAPSED ||
                fragment.mapBottomSheetBehaviour.state == BottomSheetBehavior.STATE_HALF_EXPANDED
            ) {
                fragment.mapBottomSheetBehaviour.state = BottomSheetBehavior.STATE_HIDDEN
            }
        } else {
            // Disabled first, otherwise the dispatcher would route the press straight back to this
            // callback and loop.
            isEnabled = false
            fragment.activity?.onBackPressedDispatcher?.onBackPressed()
        }
    }
}
