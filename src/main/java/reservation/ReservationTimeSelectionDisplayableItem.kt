/*
 * Shows the reservation time picker as a recycled list row that hosts Compose content. Binding
 * builds the row's ComposeView, which collects the shared ReservationSelectionState.selectionFlow
 * and hands each emitted state to ReservationSelection. The picker's paid action is routed to the
 * cancel lambda. Its free action wraps the chosen minutes in a CarReservationDateChange and passes
 * that to the confirm lambda.
 */
package reservation

import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.binding2.ComposeFrameBinding
import lt.selnenex.spark.shared.presentation.adapter.ListItem
import lt.selnenex.spark.shared.presentation.adapter.ViewType
import ui.theme.AppTheme

class ReservationTimeSelectionDisplayableItem(
	private val itemKey: Int,
	private val onCancelClicked: () -> Unit,
	private val onConfirmClicked: (CarReservationDateChange) -> Unit,
) : ListItem {

	private lateinit var binding: ComposeFrameBinding

	/**
	 * A different itemKey makes two otherwise identical items compare as changed content.
	 */
	override fun areContentsTheSame(other: ListItem): Boolean =
		other is ReservationTimeSelectionDisplayableItem && other.itemKey == itemKey

	/**
	 * Any two items of this type count as the same item, whatever their keys.
	 */
	override fun areItemsTheSame(other: ListItem): Boolean =
		other is ReservationTimeSelectionDisplayableItem

	override fun getViewType(): ViewType = ViewType.ReservationSelection

	override fun bind(view: View) {
		binding = ComposeFrameBinding.bind(view).apply {
			// The composition is disposed when the view detaches or leaves the recycler pool,
			// which also stops collecting the flow.
			composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindowOrReleasedFromPool)
			composeView.setContent {
				val viewState by ReservationSelectionState.selectionFlow.collectAsStateWithLifecycle()
				AppTheme {
					ReservationTimeSelectionContent(
						viewState = viewState,
						onCancelClicked = onCancelClicked,
						onConfirmClicked = onConfirmClicked,
					)
				}
			}
		}
	}
}

/** The reservation time picker in the map's sheet: the gray button cancels, the main one confirms the chosen minutes. */
@Composable
fun ReservationTimeSelectionContent(
	viewState: ReservationSelectionViewState,
	onCancelClicked: () -> Unit,
	onConfirmClicked: (CarReservationDateChange) -> Unit,
) {
	ReservationSelection(
		viewState = viewState,
		onPaidClick = onCancelClicked,
		onFreeClick = { minutes -> onConfirmClicked(CarReservationDateChange(minutes)) },
	)
}
