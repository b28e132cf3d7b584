/*
 * Shows a horizontal row of five tappable star images inflated from a layout into this
 * LinearLayout. setRating fills every star up to the given number with one drawable and the rest
 * with another. A tap on a star first reports its number, from 1 to 5, to the listener, then
 * redraws the row at that number. Stars missing from the layout are skipped.
 */
package lt.selnenex.spark.function.map.cars

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import lt.selnenex.spark.R

class RateDriverBar @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

	init {
		inflate(
			context,
			R.layout.review_stars, this
		)
		orientation = HORIZONTAL
	}

	/**
	 * Replaces any earlier click listeners on the stars. Calling it before the user taps is the
	 * only way taps get reported.
	 */
	fun setOnStarSelectedListener(listener: (rating: Int) -> Unit) {
		findViewById<ImageView>(R.id.star_one)?.setOnClickListener { listener(1); setRating(1) }
		findViewById<ImageView>(R.id.star_two)?.setOnClickListener { listener(2); setRating(2) }
		findViewById<ImageView>(R.id.star_three)?.setOnClickListener { listener(3); setRating(3) }
		findViewById<ImageView>(R.id.star_four)?.setOnClickListener { listener(4); setRating(4) }
		findViewById<ImageView>(R.id.star_five)?.setOnClickListener { listener(5); setRating(5) }
	}

	/**
	 * Ratings of 0 or below show no stars filled, and 5 or above shows all five. For example,
	 * rating 3 gives the first drawable to stars one to three and the second drawable to stars
	 * four and five.
	 */
	fun setRating(rating: Int) {
		findViewById<ImageView>(R.id.star_one)?.setImageResource(if (rating >= 1) R.drawable.ic_close_square else R.drawable.ic_circle_close_square)
		findViewById<ImageView>(R.id.star_two)?.setImageResource(if (rating >= 2) R.drawable.ic_close_square else R.drawable.ic_circle_close_square)
		findViewById<ImageView>(R.id.star_three)?.setImageResource(if (rating >= 3) R.drawable.ic_close_square else R.drawable.ic_circle_close_square)
		findViewById<ImageView>(R.id.star_four)?.setImageResource(if (rating >= 4) R.drawable.ic_close_square else R.drawable.ic_circle_close_square)
		findViewById<ImageView>(R.id.star_five)?.setImageResource(if (rating >= 5) R.drawable.ic_close_square else R.drawable.ic_circle_close_square)
	}
}
