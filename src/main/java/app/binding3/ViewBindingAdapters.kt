/*
 * Static setters that push optional values onto views: image, text, colour, padding and icon
 * resources, image URLs, visibility, enabled and loading flags, list data for RecyclerView
 * adapters, and text-change callbacks. Each resource-id setter does nothing for null, and every
 * one but the start icon setter also does nothing for -1 or 0, so the view keeps what it had. The
 * enable and text setters write only on a real change.
 */
package app.binding3

import lt.selnenex.spark.shared.presentation.adapter.ListItem
import adapter.MapItemAdapter
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.util.loadUrl
import app.util.setCompoundDrawables
import lt.selnenex.spark.view.SparkBorderEditText
import lt.selnenex.spark.view.SparkButton
import lt.selnenex.spark.view.SparkEditText
import lt.selnenex.spark.view.SparkSpinner

object ViewBindingAdapters {
    @JvmStatic
    fun setImageRes(view: ImageView, resId: Int?) {
        // A null, -1 or 0 id leaves the current drawable untouched rather than clearing it.
        resId?.takeIf { it != -1 && it != 0 }?.let {
            view.setImageDrawable(
                ContextCompat.getDrawable(view.context, it)
            )
        }
    }

    @JvmStatic
    fun setImageUrl(view: ImageView, url: String?) {
        // A null URL clears the image so a reused view shows no stale picture.
        if (url != null) view.loadUrl(url)
        else view.setImageDrawable(null)
    }

    @JvmStatic
    fun setVisible(view: View, value: Boolean) {
        view.isVisible = value
    }

    @JvmStatic
    fun setButtonEnabled(view: SparkButton, value: Boolean) {
        view.isEnabled = value
    }

    @JvmStatic
    fun setButtonLoading(view: SparkButton, value: Boolean) {
        view.isLoading = value
    }

    @JvmStatic
    fun setEditTextEnabled(view: SparkBorderEditText, value: Boolean) {
        // Returns early when the view already matches, e.g. value true with disabled false, so
        // enable or disable runs only on a change.
        if (value && !view.disabled || !value && view.disabled) return
        if (value)
            view.enable()
        else
            view.disable()
    }

    @JvmStatic
    fun setTextIfChanged(view: SparkBorderEditText, text: String?) {
        // Null text is ignored, and equal text is not written again.
        text?.takeIf { it != view.text }?.let {
            view.text = it
        }
    }

    @JvmStatic
    fun setImageEnabled(view: ImageView, value: Boolean) {
        view.isEnabled = value
    }

    @JvmStatic
    fun setSpinnerEnabled(view: SparkSpinner, value: Boolean) {
        if (value && !view.disabled || !value && view.disabled) return
        if (value)
            view.enable()
        else
            view.disable()
    }

    @JvmStatic
    fun setBottomPaddingRes(view: View, resId: Int?) {
        resId?.takeIf { it != -1 && it != 0 }?.let {
            // The dimension is converted to whole pixels; the left, top and right padding are kept
            // as they are.
            val padding = view.resources.getDimensionPixelSize(it)
            with(view) {
                setPadding(paddingLeft, paddingTop, paddingRight, padding)
            }
        }
    }

    @JvmStatic
    fun submitListToAdapter(recyclerView: RecyclerView, list: List<ListItem>?) {
        // A null list or an adapter of another type is ignored, so the adapter keeps its previous
        // items.
        list?.let {
            (recyclerView.adapter as? SubmittableListAdapter<ListItem>)?.let { adapter ->
                adapter.submitList(it)
            }
        }
    }

    @JvmStatic
    fun submitItemsToAdapter(recyclerView: RecyclerView, list: List<ListItem>?) {
        // Sets the items directly; nothing happens unless the adapter is a MapItemAdapter.
        list?.let {
            (recyclerView.adapter as? MapItemAdapter)?.items = it
        }
    }

    @JvmStatic
    fun setTextRes(view: TextView, resId: Int?) {
        resId?.takeIf { it != -1 && it != 0 }?.let {
            view.text = view.context.getText(it)
        }
    }

    @JvmStatic
    fun setTextColorRes(view: TextView, resId: Int?) {
        resId?.takeIf { it != -1 && it != 0 }?.let {
            view.setTextColor(ContextCompat.getColor(view.context, it))
        }
    }

    @JvmStatic
    fun setStartIconRes(view: TextView, resId: Int?) {
        // Null passes the takeIf but is dropped by the safe call, so both null and -1 lead to the
        // call with 0; any other id is passed through.
        resId.takeIf { it != -1 }?.let {
            view.setCompoundDrawables(it)
        } ?: view.setCompoundDrawables(0)
    }

    @JvmStatic
    fun setEditTextChangeListener(view: SparkEditText, onTextChanged: ItemSelectionListener) {
        // Each text change is forwarded as the selected item's text to the listener.
        view.setOnTextChangedListener {
            notifyEditTextChanged(onTextChanged, it)
        }
    }

    private fun notifyEditTextChanged(
        listener: ItemSelectionListener,
        text: String
    ) {
        listener.onItemSelected(text)
    }

    @JvmStatic
    fun setBorderTextChangeListener(view: SparkBorderEditText, onTextChanged: ItemSelectionListener) {
        view.setOnTextChangedListener {
            notifyBorderTextChanged(onTextChanged, it)
        }
    }

    private fun notifyBorderTextChanged(
        listener: ItemSelectionListener,
        text: String
    ) {
        listener.onItemSelected(text)
    }
}
