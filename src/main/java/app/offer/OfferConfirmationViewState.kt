/*
 * Immutable state for the offer confirmation screen. The defaults give a state that is not in
 * progress, has empty texts and null ids, and uses Standard mode.
 */
package app.offer

import android.text.Spannable
import lt.selnenex.spark.features.obtetia.main.domain.ObteTiaMode

data class OfferConfirmationViewState(
    val inProgress: Boolean = false,
    val freeDays: String = "",
    val title: String = "",
    val message: Spannable? = null,
    val noteMessage: String? = null,
    val confirmButtonTitle: String = "",
    val offerId: Long? = null,
    val reservationId: Long? = null,
    val cardId: Long? = null,
    val mode: ObteTiaMode = ObteTiaMode.Standard,
    val tutorialFinished: Boolean = false,
    val confirmedDoNotDrinkAndDrive: Boolean = false,
)
