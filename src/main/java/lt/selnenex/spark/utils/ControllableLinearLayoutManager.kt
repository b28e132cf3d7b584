/*
 * A LinearLayoutManager whose vertical scrolling can be switched off at runtime through
 * setScrollEnabled.
 */
package lt.selnenex.spark.utils

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

class ControllableLinearLayoutManager(private val context: Context?) : LinearLayoutManager(context) {
    private var scrollEnabled = true
    override
    fun canScrollVertically(): Boolean {
        // Both conditions must hold, so a horizontal layout stays vertically fixed whatever the
        // flag.
        return scrollEnabled && super.canScrollVertically()
    }

    fun setScrollEnabled(flag: Boolean) {
        scrollEnabled = flag
    }
}
