/*
 * Displays a reservation-selection panel in Compose inside an adapter row, with diffing keyed on
 * the reservation's car. Bind attaches the row's ComposeView and renders the shared selection
 * state, and the two callbacks are passed through to that panel.
 */
package app.reservation

import android.view.View
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.binding2.ComposeContainerBinding
import item.DisplayableItem
import lt.selnenex.spark.shared.data.model.AppState
import lt.selnenex.spark.shared.presentation.adapter.ViewType
import reservation.ReservationSelection
import reservation.ReservationSelectionState
import ui.theme.AppTheme

class ReservationExtensionItem(
    private val appReservation: AppState.Reservation,
    private val onCancelClicked: () -> Unit,
    private val onConfirmClicked: (Int) -> Unit
) : DisplayableItem {

    /**
     * Set only in bind, so reading it before the first bind throws.
     */
    private lateinit var binding: ComposeContainerBinding

    override val viewType: ViewType
        get() = ViewType.ReservationExtension

    /**
     * Identity uses only the car id, so two reservations for the same car count as the same row.
     */
    override fun isItemSame(other: DisplayableItem): Boolean =
        other is ReservationExtensionItem && appReservation.car.id == other.appReservation.car.id

    /**
     * Content equality compares only the car, so other changes in appReservation do not mark the
     * row changed.
     */
    override fun isContentSame(other: DisplayableItem): Boolean =
        other is ReservationExtensionItem && appReservation.car == other.appReservation.car

    override fun bind(view: View) {
        binding = ComposeContainerBinding.bind(view)
        // Disposes the composition when the recycled view detaches or leaves the pool.
        binding.composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindowOrReleasedFromPool)
        binding.composeView.setContent {
            // The rendered content follows the shared ReservationSelectionState state, not
            // appReservation, so rebinding to a different item shows the same store state.
            val state by ReservationSelectionState.selectionFlow.collectAsStateWithLifecycle()
            AppTheme {
                ReservationSelection(state, onCancelClicked, onConfirmClicked)
            }
        }
    }
}
