/*
 * Three lease states, with no string parser and no Unknown fallback.
 */
package lt.selnenex.spark.features.p2p.domain.model

enum class TorroNoLeaseState {
    Free,
    Reserved,
    Occupied,
    ;
}
