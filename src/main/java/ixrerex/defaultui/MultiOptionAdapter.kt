package ixrerex.defaultui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixrerex.defaultui.R
import com.ixrerex.sdk.document.IxrerexDigitalDocument

/**
 * Lists the given documents as rows and reports a tapped row's document through onClick.
 */
class MultiOptionAdapter(
    private val options: List<IxrerexDigitalDocument>,
    private val onClick: (IxrerexDigitalDocument) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount() = options.size

    // for first the first item of list -1, for the last item 1, 0 for all other items
    override fun getItemViewType(position: Int): Int = when {
        options.size == 1 -> 2 // Apply different styling if there is one - and only one - item in the list.
        position == 0 -> -1 // For first item first item - top is rounded
        position == options.lastIndex -> 1 // For last item apply rounded bottom shape
        else -> 0 // For all other items apply default rectangular shape
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val view = (holder as OptionViewHolder)
        view.text.text = options[position].title
    }

    /**
     * The background is picked once per view type, so rebinding a recycled holder never needs to
     * restyle it.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(
                R.layout.ixrerex_fragment_bottom_sheet_multi_option_item,
                parent,
                false,
            )
        when (viewType) {
            -1 -> view.setBackgroundResource(R.drawable.ixrerex_rounded_top_list_item)
            1 -> view.setBackgroundResource(R.drawable.ixrerex_rounded_bottom_list_item)
            2 -> view.setBackgroundResource(R.drawable.ixrerex_rounded_list_item)
            else -> view.setBackgroundResource(R.drawable.ixrerex_list_item)
        }
        // Looks up the document by the position given at click time rather than holding one
        // captured at creation.
        return OptionViewHolder(view) { position: Int -> onClick(options[position]) }
    }
}
