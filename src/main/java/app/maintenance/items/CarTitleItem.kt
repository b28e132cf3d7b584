/*
 * Shows a car header with the model name, a lock status text coloured by state, an optional
 * comment line and three buttons wired to the lock, unlock and report-damages callbacks. bind
 * attaches the listeners and then runs bindStatus and bindLoading. bindPayloads reuses those same
 * two helpers for partial updates. getChangePayload groups differences into StatusChanged and
 * LoadingChanged. bindPayloads flattens whatever lists it receives, so each change re-runs only
 * its own helper.
 */
package app.maintenance.items

import lt.selnenex.spark.R
import android.view.View
import androidx.core.content.ContextCompat
import app.binding2.DialogButtonsBinding
import lt.selnenex.spark.shared.presentation.adapter.ListItem
import lt.selnenex.spark.shared.presentation.adapter.ViewType

class CarTitleItem(private val locked: Boolean, private val lockLoading: Boolean,
                   private val unlockLoading: Boolean, private val onClickLock: () -> Unit,
                   private val onClickUnlock: () -> Unit, private val onClickReportDamages: () -> Unit,
                   private val carModel: String, private val comment: String) :
        ListItem {
    private lateinit var binding: DialogButtonsBinding

    override fun getViewType(): ViewType = ViewType.MaintenanceCarTitle

    override fun bind(view: View) {
        binding = DialogButtonsBinding.bind(view)

        // The button views are used under other roles: cancelButton locks, tryAgainButton unlocks
        // and positiveButton reports damages.
        binding.cancelButton.setOnClickListener(this::onLockClicked)
        binding.tryAgainButton.setOnClickListener(this::onUnlockClicked)
        binding.positiveButton.setOnClickListener(this::onReportDamagesClicked)

        bindStatus()
        bindLoading()
    }

    private fun bindLoading() {
        binding.cancelButton.isLoading = lockLoading
        binding.tryAgainButton.isLoading = unlockLoading
    }

    private fun bindStatus() {
        binding.captionTextView.text = carModel

        if (locked) {
            binding.messageTextView.text = binding.root.context.getString(R.string.vehicle_lock_status_locked)
            binding.messageTextView.setTextColor(ContextCompat.getColor(binding.root.context, R.color.color3))
        } else {
            binding.messageTextView.text = binding.root.context.getString(R.string.vehicle_lock_status_unlocked)
            binding.messageTextView.setTextColor(ContextCompat.getColor(binding.root.context, R.color.color11_issue))
        }

        // An empty comment hides the line; the text is only written when there is something to
        // show, so a hidden view keeps its previous text.
        binding.titleTextView.visibility = if (comment.isEmpty()) View.GONE else View.VISIBLE
        if (comment.isNotEmpty()) {
            binding.titleTextView.text = comment
        }
    }

    private fun onLockClicked(v: View) = onClickLock()

    private fun onUnlockClicked(v: View) = onClickUnlock()

    private fun onReportDamagesClicked(v: View) = onClickReportDamages()

    /**
     * Any two CarTitleItem instances count as the same item, so every difference between them is
     * handled as a content change.
     */
    override fun areItemsTheSame(other: ListItem): Boolean = other is CarTitleItem

    override fun areContentsTheSame(other: ListItem): Boolean =
            other is CarTitleItem &&
                    other.locked == locked && other.unlockLoading == unlockLoading &&
                    other.lockLoading == lockLoading && other.carModel == carModel &&
                    other.comment == comment

    private enum class TitleChange { LoadingChanged, StatusChanged }

    /**
     * The comment belongs to the status group and the two loading flags to the loading group. E.g.
     * only lockLoading flipping gives [LoadingChanged], while locked and unlockLoading both
     * flipping gives [StatusChanged, LoadingChanged]. A change only to carModel adds nothing here
     * and falls back to the parent's payload.
     */
    override fun getChangePayload(newItem: ListItem): Any? {
        if (newItem is CarTitleItem) {
            val changed = mutableListOf<TitleChange>()
            if (newItem.locked != locked || newItem.comment != comment) {
                changed.add(TitleChange.StatusChanged)
            }
            if (newItem.lockLoading != lockLoading || newItem.unlockLoading != unlockLoading) {
                changed.add(TitleChange.LoadingChanged)
            }
            if (changed.isNotEmpty()) return changed
        }
        return super.getChangePayload(newItem)
    }

    override fun bindPayloads(view: View, payload: List<Any>) {
        super.bindPayloads(view, payload)
        binding = DialogButtonsBinding.bind(view)

        // The list returned by getChangePayload can arrive nested inside the payload list, so
        // nested lists are unpacked before each change is matched.
        payload.flatMap { if (it is List<*>) it else listOf(it) }.forEach {
            if (it == TitleChange.LoadingChanged) bindLoading()
            else if (it == TitleChange.StatusChanged) bindStatus()
        }
    }
}
