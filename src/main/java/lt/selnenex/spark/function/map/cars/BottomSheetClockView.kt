/*
 * Compound view that inflates layout_bottomsheet_clock into itself and writes a time value,
 * formatted by formatDurationSeconds, into its time TextView.
 */
package lt.selnenex.spark.function.map.cars

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import lt.selnenex.spark.R
import app.util.formatDurationSeconds

class BottomSheetClockView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RelativeLayout(context, attrs, defStyle) {

    init {
        View.inflate(context, R.layout.layout_bottomsheet_clock, this)
    }

    fun setTime(time: Int) {
        // If the inflated layout has no view with this id, the safe call skips the update instead
        // of throwing.
        findViewById<TextView>(R.id.time)?.text = time.formatDurationSeconds()
    }
}
