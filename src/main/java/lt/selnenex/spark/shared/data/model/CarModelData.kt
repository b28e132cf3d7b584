/*
 * Car model fields without the rate and long-term trips that CarModel carries.
 */
package lt.selnenex.spark.shared.data.model

data class CarModelData(val id: Long,
                        val title: String,
                        val photoUrl: String,
                        val exclusive: Boolean)
