package lt.selnenex.spark.function.map.presentation

import android.view.View

/**
 * One-shot layout listener: once the view is laid out, applies the map padding
 * and then runs [ZoomToPosition] for [command].
 */
internal class MapLayoutListener(
    private val fragment: MapFragment,
    private val command: MapState.Command
) : View.OnLayoutChangeListener {

    override fun onLayoutChange(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // Removed before anything else so later layout passes never re-run the padding and zoom;
        // this keeps it one-shot.
        v.removeOnLayoutChangeListener(this)
        // With no map yet, nothing is applied and the listener is already gone, so the zoom is
        // dropped.
        fragment.googleMap?.let {
            fragment.mapPadding.applyPaddingThenRun(
                it,
                MapFragment.topPadding,
                fragment.bottomPadding,
                MapFragment.leftPadding,
                ZoomToPosition(it, command)
            )
        }
    }
}
