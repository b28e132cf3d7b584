/*
 * Pairs an odometer option from the domain model with its displayed title.
 */
package app.cardetails.detailsform

import lt.selnenex.spark.features.p2p.domain.model.OdometerInfo

data class OdometerItem(val type: OdometerInfo, val title: String)
