/*
 * Holds one long-term trip offer; every field except id and carModelId may be null.
 */
package lt.selnenex.spark.shared.data.api.model

data class LongTermTripResponse(
  val id: Long,
  val carModelId: Long,
  val title: String?,
  val price: Double?,
  val freeKm: Int?,
  val freeDays: Int?,
  val discount: Int?
)
