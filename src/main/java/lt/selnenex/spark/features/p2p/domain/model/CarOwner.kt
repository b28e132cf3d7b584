/*
 * The two kinds of car owner: a person or a company.
 */
package lt.selnenex.spark.features.p2p.domain.model

enum class CarOwner {
    Person,
    Company,
}
