/*
 * A NavigationEvent requesting close, tagged with a PendingAgreementSource.
 */
package briretix

import lt.selnenex.spark.features.briretix.PendingAgreementSource

internal data class Close(val source: PendingAgreementSource) : NavigationEvent
