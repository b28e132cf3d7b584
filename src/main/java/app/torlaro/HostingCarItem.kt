/*
 * Describes one hosted car row with its statuses, display text, optional model and photo,
 * navigation target, and flags for the warning icon, arrow, enabled state, removal and loading.
 */
package app.torlaro

import androidx.compose.ui.graphics.Color
import lt.selnenex.spark.features.p2p.domain.model.TorroNoDocumentStatus
import lt.selnenex.spark.features.p2p.domain.model.TorroNoStatus
import lt.selnenex.spark.features.p2p.hosting.mycars.domain.TorroNoNavDestination

/**
 * Only isLoading has a default, false; every other field must be passed, and the nullable ones
 * accept null when there is no value.
 */
data class HostingCarItem(
    val id: Int,
    val carStatus: TorroNoStatus,
    val documentStatus: TorroNoDocumentStatus,
    val modelName: String?,
    val photoUrl: String?,
    val plateNumber: String,
    val carStateLabel: CarStateLabel?,
    val requiredActionLabel: String?,
    val showWarningIcon: Boolean,
    val enabled: Boolean,
    val showArrow: Boolean,
    val navDestination: TorroNoNavDestination?,
    val canBeRemoved: Boolean,
    val isLoading: Boolean = false,
) {
    /**
     * Pairs a state label's text with the Compose color it uses.
     */
    data class CarStateLabel(
        val text: String,
        val color: Color,
    )
}
