package com.ixrerex.core.util

import android.content.Intent
import android.net.Uri
import android.text.TextPaint
import android.view.View

/** A link in a text: drawn in [color], opens [url] when tapped. */
class ClickableSpan(private val url: String, private val color: Int) : android.text.style.ClickableSpan() {
    override fun onClick(widget: View) {
        widget.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.color = color
    }
}
