/*
 * Names the four car benefit kinds as enum constants.
 */
package lt.selnenex.spark.features.dalsanex.domain

enum class CarBenefit {
    Discounted,
    Cleaned,
    eGO,
    Exclusive,
}
