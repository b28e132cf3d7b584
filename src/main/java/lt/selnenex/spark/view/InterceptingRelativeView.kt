/*
 * RelativeLayout that reports touches to onTouched before default interception and returns super's
 * result, so children still receive the events.
 */
package lt.selnenex.spark.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.RelativeLayout

class InterceptingRelativeView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    var onTouched: () -> Unit = {}

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        onTouched.invoke()
        return super.onInterceptTouchEvent(ev)
    }


}
