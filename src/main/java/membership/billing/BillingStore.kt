package membership.billing

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Hands the selected billing item from the history screen to the details screen, and the updated
 * item back.
 */
object BillingStore {

    private val item = MutableStateFlow<BillingItem?>(null)
    val billingItemFlow: StateFlow<BillingItem?> = item.asStateFlow()

    var billingItem: BillingItem?
        get() = item.value
        set(value) {
            item.value = value
        }

    fun updateBillingItem(billingItem: BillingItem?) {
        this.billingItem = billingItem
    }
}
