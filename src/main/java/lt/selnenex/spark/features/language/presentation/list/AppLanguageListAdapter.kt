/*
 * Shows a list of PaymentDetails as radio-option rows and reports the language of the tapped row
 * through onLanguageSelected. Submitted lists are diffed with COMPARATOR. Each row is inflated
 * with the view lifecycle owner, bound to its item, and then flushed with executePendingBindings.
 */
package lt.selnenex.spark.features.language.presentation.list

import app.binding3.SubmittableListAdapter
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding2.RadioOptionBinding
import payment.PaymentDetails

class AppLanguageListAdapter(
    private val onLanguageSelected: (String?) -> Unit,
    private val viewLifecycleOwner: LifecycleOwner,
) : ListAdapter<PaymentDetails, AppLanguageListAdapter.LanguageViewHolder>(
    COMPARATOR,
), SubmittableListAdapter<PaymentDetails> {

    inner class LanguageViewHolder(
        private val binding: ViewDataBinding,
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * The click listener is replaced on every bind, so a recycled row always reports the
         * language of the item it now shows. A null language is passed on unchanged.
         */
        fun bind(item: PaymentDetails, onLanguageSelected: (String?) -> Unit) {
            binding.run {
                // Binding variable 1 holds the displayed item
                setVariable(1, item)
                root.setOnClickListener { onLanguageSelected.invoke(item.language) }
            }
        }

        fun getBinding(): ViewDataBinding = binding
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LanguageViewHolder {
        // Setting lifecycleOwner lets LiveData expressions in the layout update while the view
        // lifecycle is active.
        return RadioOptionBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false,
        )
            .also { binding -> binding.lifecycleOwner = viewLifecycleOwner }
            .let { item -> LanguageViewHolder(item) }
    }

    override fun onBindViewHolder(holder: LanguageViewHolder, position: Int) {
        val item: PaymentDetails = getItem(position)
        holder.bind(item, onLanguageSelected)
        // This applies the bindings now instead of on the next frame, so a reused row does not
        // briefly show its previous item.
        holder.getBinding().executePendingBindings()
    }

    companion object {
        val COMPARATOR: DiffUtil.ItemCallback<PaymentDetails> =
            object : DiffUtil.ItemCallback<PaymentDetails>() {
                // Rows are matched by id. The content check then uses PaymentDetails equality, so
                // a row with the same id rebinds only when the two items are not equal.
                override fun areItemsTheSame(
                    oldItem: PaymentDetails,
                    newItem: PaymentDetails,
                ): Boolean = oldItem.id == newItem.id

                override fun areContentsTheSame(
                    oldItem: PaymentDetails,
                    newItem: PaymentDetails,
                ): Boolean = oldItem == newItem
            }
    }
}
