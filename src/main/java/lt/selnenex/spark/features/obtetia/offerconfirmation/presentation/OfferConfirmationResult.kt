/*
 * Common Parcelable parent for the outcomes the offer confirmation flow reports.
 */
package lt.selnenex.spark.features.obtetia.offerconfirmation.presentation

import android.os.Parcelable

sealed interface OfferConfirmationResult : Parcelable
