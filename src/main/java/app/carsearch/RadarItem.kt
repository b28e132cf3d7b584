/*
 * Renders the radar search panel from one RadarDetails snapshot and forwards user input to the
 * callbacks given at construction. A full bind wires the close, time, button and seek bar
 * listeners, fixes the seek bar range, and then shows loading state, time and distance. Distance
 * is shown only after layout. For list diffing, any two RadarItems count as the same item and
 * their contents match only when their RadarDetails are equal. getChangePayload records which of
 * the three parts differ, so bindPayloads can rebind just those parts instead of the whole view.
 */
package app.carsearch

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import lt.selnenex.spark.shared.presentation.adapter.ListItem
import lt.selnenex.spark.R
import lt.selnenex.spark.shared.presentation.adapter.ViewType
import lt.selnenex.spark.view.RangeSeekBar
import lt.selnenex.spark.view.ScreenTitleView
import lt.selnenex.spark.view.SparkButton
import app.util.DateFormats
import java.util.Date

/**
 * A list item representing a radar UI that displays the radar distance and the time in an
 * adapter list.
 */
class RadarItem(
    private val radarDetails: RadarDetails,
    private val onCloseClick: () -> Unit,
    private val onTimeClick: () -> Unit,
    private val onChanged: (Int) -> Unit,
    private val onClickClear: () -> Unit,
    private val onClickApply: () -> Unit
) : ListItem {

    override fun bind(view: View) {
        super.bind(view)
        with(view) {
            findViewById<ScreenTitleView>(R.id.screenTitleView)?.setTitleAndButton(
                R.string.search_for_cars,
                R.drawable.ic_close,
                onButtonClick = { onCloseClick() }
            )

            findViewById<LinearLayout>(R.id.root)?.setOnClickListener { onTimeClick() }
            findViewById<SparkButton>(R.id.applyButton)?.setOnClickListener { onClickClear() }
            findViewById<SparkButton>(R.id.clearButton)?.setOnClickListener { onClickApply() }
            val radiusSeekBar = findViewById<RangeSeekBar>(R.id.radiusSeekBar)
            // Each progress change is passed on as a raw Int, so turning the radius into new
            // RadarDetails happens outside this item.
            radiusSeekBar?.setOnProgressChanged { onChanged(it) }

            // Range is 100 to 1000, so the default radius of 500 falls inside it.
            radiusSeekBar?.min = 100
            radiusSeekBar?.max = 1000

            // Loading state and time do not depend on layout, so they are bound right away.
            bindLoading(this)
            bindTime(this)

            // The distance is bound only once the view has been laid out
            if (isLaidOut && !isLayoutRequested) {
                bindDistance(this)
            } else {
                // A one-shot listener that defers the distance bind to the first layout change
                // after this bind.
                addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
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
                        // Removing itself first stops each later layout pass from resetting the
                        // seek bar from this item's details again.
                        v.removeOnLayoutChangeListener(this)
                        // this@with is the bound view; a bare this here would be the listener
                        // object.
                        bindDistance(this@with)
                    }
                })
            }
        }
    }

    override fun getViewType(): ViewType = ViewType.Radar

    override fun areContentsTheSame(other: ListItem): Boolean {
        // Data class equality compares all four fields, so a changed startTimeMillis alone makes
        // the contents differ.
        return other is RadarItem && other.radarDetails == radarDetails
    }

    /**
     * Example: radius 500 to 700 and isApplying false to true gives [LoadingChanged,
     * DistanceChanged]. If nothing differs, takeIf turns the empty list into null.
     */
    override fun getChangePayload(newItem: ListItem): Any? {
        return if (newItem is RadarItem) {
            mutableListOf<RadarChange>().apply {
                if (newItem.radarDetails.isClearing != radarDetails.isClearing ||
                    newItem.radarDetails.isApplying != radarDetails.isApplying) {
                    add(RadarChange.LoadingChanged)
                }
                if (newItem.radarDetails.radiusMeters != radarDetails.radiusMeters) {
                    add(RadarChange.DistanceChanged)
                }
                if (newItem.radarDetails.startTimeMillis != radarDetails.startTimeMillis) {
                    add(RadarChange.TimeChanged)
                }
            }.takeIf { !it.isEmpty() }
        } else {
            super.getChangePayload(newItem)
        }
    }

    override fun bindPayloads(view: View, payload: List<Any>) {
        super.bindPayloads(view, payload)
        // Entries that are not RadarChange values match no branch and are skipped.
        payload.forEach {
            when (it) {
                RadarChange.LoadingChanged -> bindLoading(view)
                RadarChange.DistanceChanged -> bindDistance(view)
                RadarChange.TimeChanged -> bindTime(view)
            }
        }
    }

    override fun areItemsTheSame(other: ListItem): Boolean {
        // Any RadarItem matches, so an update to the radar appears as a content change on the same
        // item rather than as a removal and an insertion.
        return other is RadarItem
    }

    private fun bindDistance(view: View) {
        with(view) {
            val radiusSeekBar = findViewById<RangeSeekBar>(R.id.radiusSeekBar)
            // Radius 500 shows as "500" followed by a space and the meters string; the progress is
            // set to the same raw meters value.
            radiusSeekBar?.setThumbValue(
                "${radarDetails.radiusMeters} ${view.context.getString(R.string.meters)}")
            radiusSeekBar?.progress = radarDetails.radiusMeters
        }
    }

    private fun bindLoading(view: View) {
        with(view) {
            val clearButton = findViewById<SparkButton>(R.id.clearButton)
            clearButton?.isLoading = radarDetails.isApplying

            val applyButton = findViewById<SparkButton>(R.id.applyButton)
            applyButton?.isLoading = radarDetails.isClearing
        }
    }

    private fun bindTime(view: View) {
        with(view) {
            // Formats startTimeMillis as a Date with the shared radar date format.
            findViewById<TextView>(R.id.timeTextView)?.text =
                DateFormats.radar.format(Date(radarDetails.startTimeMillis))
        }
    }

    /**
     * Markers built by getChangePayload and read by bindPayloads, one for each independently
     * rebindable part of the view.
     */
    private enum class RadarChange {
        LoadingChanged, DistanceChanged, TimeChanged
    }
}
