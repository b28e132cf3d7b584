/*
 * Shows one row for each credential part held by the reject handler. The handler's renderPart
 * draws each row into a view built by createView.
 */
package ixrerex.defaultui

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixrerex.sdk.enums.IxrerexCredentialPart
import com.ixrerex.sdk.handler.IxrerexRejectHandler
import com.ixrerex.sdk.views.IxrerexRejectView

class RejectPartsAdapter(private val createView: (context: Context) -> IxrerexRejectView) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Must be set before the list is shown. Setting it later needs a data-change notification,
     * because the adapter does not refresh itself.
     */
    var handler: IxrerexRejectHandler? = null

    override fun getItemCount(): Int {
        // With no handler, or no parts, the list is empty.
        return handler?.parts?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The handler fills the holder's view for the part at this position. Creating views and
        // binding data are kept apart.
        handler?.renderPart(
            handler?.parts?.get(position) as IxrerexCredentialPart,
            (holder as RejectViewHolder).view
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Each holder wraps a new reject view from the supplied factory, built with the parent's
        // context.
        return RejectViewHolder(createView(parent.context))
    }
}
