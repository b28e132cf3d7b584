/*
 * Holder that exposes the reject view it wraps, so the adapter can render parts into it.
 */
package ixrerex.defaultui

import androidx.recyclerview.widget.RecyclerView
import com.ixrerex.sdk.views.IxrerexRejectView

class RejectViewHolder(val view: IxrerexRejectView) : RecyclerView.ViewHolder(view)
