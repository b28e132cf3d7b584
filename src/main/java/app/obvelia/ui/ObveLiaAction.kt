package app.obvelia.ui

import android.net.Uri
import lt.selnenex.spark.features.p2p.hosting.trips.domain.model.TortaZa

/** A one-shot move of the host trips list. */
sealed interface ObveLiaAction {
    /** The bulk invoices were downloaded to this file. */
    data class OpenFile(val uri: Uri) : ObveLiaAction

    data object NavigateBack : ObveLiaAction

    data object NavigateToFilter : ObveLiaAction

    data class OpenTrip(val tortaZa: TortaZa) : ObveLiaAction
}

/** A dialog of the host trips list. */
sealed interface DialogEvent

data class ErrorDialogEvent(val message: String) : DialogEvent
