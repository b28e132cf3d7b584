/*
 * Pairs one car benefit with its icon, title and selection flag.
 */
package app.dalsanex

import lt.selnenex.spark.features.dalsanex.domain.CarBenefit

data class CarBenefitItem(
    val benefit: CarBenefit,
    val selected: Boolean,
    val iconRes: Int,
    val title: String,
)
