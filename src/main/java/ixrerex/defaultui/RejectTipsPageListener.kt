/*
 * On each page change, refills the reject fragment's tips container for the newly selected page.
 */
package ixrerex.defaultui

import android.view.LayoutInflater
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.viewpager2.widget.ViewPager2
import com.ixrerex.defaultui.R
import com.ixrerex.defaultui.view.RejectFragment

internal class RejectTipsPageListener(private val fragment: RejectFragment) : ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {
        // If the fragment has no view yet, or no longer has one, the page change is ignored.
        val view = fragment.view ?: return

        // Posting puts the refill on the view's message queue, so it runs after this callback
        // returns and not during the pager's page change.
        view.post {
            val tipsItemContainer =
                view.findViewById<LinearLayoutCompat>(R.id.reject_tips_item_container)!!
            fragment.populateTipsContainer(
                tipsItemContainer,
                LayoutInflater.from(view.context),
                position
            )
        }
    }
}
