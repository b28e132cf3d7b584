/*
 * UI state for the pending agreements screen: loading flag, navigation and dialog to show, and the
 * items.
 */
package briretix

import lt.selnenex.spark.features.briretix.PendingAgreementSource

internal data class PendingAgreementsViewState(
    val isLoading: Boolean = false,
    val action: NavigationEvent? = null,
    val dialog: DialogState? = null,
    val source: PendingAgreementSource,
    val pendingAgreements: List<PendingAgreementItem> = emptyList(),
) {

    /**
     * True when no item is unchecked, so an empty list also counts as all checked.
     */
    val areAllChecked: Boolean
        get() = pendingAgreements.none { !it.checked }
}
