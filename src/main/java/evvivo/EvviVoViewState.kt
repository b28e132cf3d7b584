/*
 * Immutable state for a phone-code picker. Its defaults give an idle, empty state with no search
 * text.
 */
package evvivo

import app.phonecode3.PhoneCodeListItem
import lt.selnenex.spark.features.evvivo.domain.entity.PhoneCode

data class EvviVoViewState(
    val isInProgress: Boolean = false,
    val phoneCodes: List<PhoneCode> = emptyList(),
    val phoneCodeListItems: List<PhoneCodeListItem> = emptyList(),
    val filteredPhoneCodeListItems: List<PhoneCodeListItem> = emptyList(),
    val selectedPhoneCodeId: Long = 0,
    val searchText: String = ""
) {
    fun findSelectedPhoneCode(): PhoneCode? {
        // Returns the first code whose id matches, or null when none matches, as with the default
        // id 0.
        return phoneCodes.find { it.id == selectedPhoneCodeId }
    }
}
