/*
 * Backs a RecyclerView row for a failed payment, with an optional error message, a close icon and
 * a try-again button that has a loading state. A full bind sets every view. getChangePayload lists
 * which of loading and errorMessage differ, so bindPayloads can update just those views. The two
 * lambdas that are passed in handle the clicks.
 */
package lt.selnenex.spark.function.map.payments

import lt.selnenex.spark.shared.presentation.adapter.ListItem
import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.binding2.ReferralRowBinding
import lt.selnenex.spark.shared.presentation.adapter.ViewType

class PaymentFailedDisplayableItem(
    private val errorMessage: String? = null,
    private val loading: Boolean = false,
    private val onClickClose: () -> Unit,
    private val onClickTryAgain: () -> Unit,
) : ListItem {

    private lateinit var binding: ReferralRowBinding

    override fun bind(view: View) {
        binding = ReferralRowBinding.bind(view)
        binding.labelText.apply {
            isVisible = errorMessage != null
            // When the message is null, the label is hidden and its old text is left as it was.
            errorMessage?.let { text = it }
        }
        binding.iconView.setOnClickListener {
            onClickClose()
        }
        binding.actionButton.apply {
            setOnClickListener {
                onClickTryAgain()
            }
            isLoading = loading
        }
    }

    override fun bind(view: View, position: Int) {
        super.bind(view, position)
    }

    override fun getViewType(): ViewType {
        return ViewType.PaymentFailed
    }

    override fun areItemsTheSame(other: ListItem): Boolean {
        // Any payment-failed row counts as the same item, so changes arrive as payloads.
        return other is PaymentFailedDisplayableItem
    }

    override fun getChangePayload(newItem: ListItem): Any? {
        val payload = mutableListOf<ChangePayload>()
        if (newItem is PaymentFailedDisplayableItem) {
            if (newItem.loading != loading) {
                payload.add(ChangePayload.LoadingChanged)
            }
            if (newItem.errorMessage != errorMessage) {
                payload.add(ChangePayload.ErrorMessageChanged)
            }
        }
        // For example, if the old loading is false and the new one is true with the same message,
        // the payload is [LoadingChanged]. If nothing differs, or the new item is of another type,
        // the base payload is returned instead.
        return payload.ifEmpty { super.getChangePayload(newItem) }
    }

    override fun bindPayloads(view: View, payload: List<Any>) {
        super.bindPayloads(view, payload)
        // The binding is taken again from the given view, because the row may be bound to a
        // different view than at the last full bind.
        binding = ReferralRowBinding.bind(view)
        payload.forEach {
            when (it) {
                ChangePayload.ErrorMessageChanged -> {
                    binding.labelText.apply {
                        isVisible = errorMessage != null
                        // Unlike the full bind, a null message here also clears the text.
                        text = errorMessage
                    }
                }
                ChangePayload.LoadingChanged -> {
                    binding.actionButton.isLoading = loading
                }
            }
        }
    }

    override fun onRecycled(holder: RecyclerView.ViewHolder) {
        super.onRecycled(holder)
    }

    override fun areContentsTheSame(other: ListItem): Boolean {
        return other is PaymentFailedDisplayableItem && other.errorMessage == errorMessage
    }

    enum class ChangePayload {
        ErrorMessageChanged, LoadingChanged
    }
}
