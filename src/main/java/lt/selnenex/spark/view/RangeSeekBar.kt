/*
 * Wraps a SeekBar whose range starts at zero and exposes min, max and progress in an offset range.
 * It also moves a text label along the track to follow the thumb. The public properties add or
 * subtract min when they read or write the SeekBar. The label's shift is recalculated on every
 * progress change, on setThumbValue and on size change.
 */
package lt.selnenex.spark.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import app.binding2.SeekBarRowBinding
import lt.selnenex.spark.R
import util.dpToPx

class RangeSeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding: SeekBarRowBinding

    /**
     * The raw SeekBar values, with no min offset.
     */
    private val actualMax: Int
        get() = binding.seekBar.max

    private val actualProgress: Int
        get() = binding.seekBar.progress

    var min: Int = 0
        set(value) {
            // The public max is read before min changes and written back after, so it stays the
            // same. Example: with raw max 100 and min 0, max is 100. Setting min to 20 makes the
            // raw max 80, and max is still 100. Raw progress is not adjusted, so the public
            // progress moves up by the change in min.
            val max = max
            field = value
            this.max = max
        }

    var max: Int
        get() = binding.seekBar.max + min
        set(value) {
            binding.seekBar.max = value - min
        }

    var progress: Int
        get() = binding.seekBar.progress + min
        set(value) {
            // The SeekBar clamps the raw value into its own range, so a value below min ends up at
            // min.
            binding.seekBar.progress = value - min
        }

    init {
        inflate(context, R.layout.view_range_seek_bar, this)

        binding = SeekBarRowBinding.bind(this)
    }

    // The label's place depends on the width: placed again once the width is known (a value set
    // before the first layout put it off the left edge).
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The check on actualMax prevents updateThumbPosition from dividing by zero.
        if (actualMax > 0) updateThumbPosition(progress = actualProgress)
    }

    private fun TextView.measuredTextWidth(): Float {
        return paint.measureText(text.toString())
    }

    private fun updateThumbPosition(progress: Int) {
        val thumbValue = binding.title
        val thumbTextWidth = thumbValue.measuredTextWidth()
        // Travel is the view width minus the label text width minus 34dp. Example at density 1:
        // 1000 - 60 - 34 = 906px. Raw progress 50 out of 100 then gives a shift of 453px.
        val width = width - thumbTextWidth - (
                30.dpToPx() +
                        4.dpToPx()
                )
        val scroll = width * progress / actualMax
        binding.layout.translationX = scroll
    }

    fun setOnProgressChanged(onChanged: (Int) -> Unit) {
        binding.seekBar.setOnSeekBarChangeListener(
            object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    // The label moves on every change, including ones made in code. The callback
                    // fires only for user changes, with min added back.
                    updateThumbPosition(progress = progress)
                    if (fromUser) {
                        onChanged(progress + min)
                    }
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) = Unit
                override fun onStopTrackingTouch(seekBar: SeekBar) = Unit
            }
        )
    }

    fun setThumbValue(value: String) {
        binding.title.text = value
        // New text changes the label width, so its position is recalculated.
        updateThumbPosition(progress = actualProgress)
    }
}
