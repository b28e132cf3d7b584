package com.ixrerex.defaultui.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.viewpager2.widget.ViewPager2
import com.ixrerex.defaultui.R
import com.ixrerex.sdk.views.IxrerexRejectView
import ixrerex.defaultui.RejectPartsAdapter
import ixrerex.defaultui.RejectTipsPageListener
import ixrerex.defaultui.RejectUiData

/**
 * The SDK's screen for parts the backend rejected: a page per part, and under it the tips for the
 * page shown (RejectTipsPageListener fills them in as the pages turn). No step of the ID check
 * here rejects a part, so nothing opens this screen.
 */
internal class RejectFragment : BaseFragment() {

    val adapter = RejectPartsAdapter(::IxrerexRejectView)

    /** Per page, what to tell the user. */
    var uiData: List<RejectUiData> = emptyList()

    override fun createLayout(inflater: LayoutInflater, container: ViewGroup?): View =
        LinearLayoutCompat(inflater.context).apply {
            orientation = LinearLayoutCompat.VERTICAL
            addView(ViewPager2(context).apply {
                adapter = this@RejectFragment.adapter
                registerOnPageChangeCallback(RejectTipsPageListener(this@RejectFragment))
            })
            addView(LinearLayoutCompat(context).apply {
                id = R.id.reject_tips_item_container
                orientation = LinearLayoutCompat.VERTICAL
            })
        }

    fun populateTipsContainer(container: LinearLayoutCompat, inflater: LayoutInflater, position: Int) {
        container.removeAllViews()
        uiData.getOrNull(position)?.tips?.forEach { tip ->
            container.addView(TextView(inflater.context).apply { text = tip })
        }
    }
}
