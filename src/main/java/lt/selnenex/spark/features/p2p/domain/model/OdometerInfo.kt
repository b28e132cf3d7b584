/*
 * Odometer ranges, each with an integer code from 0 to 4.
 */
package lt.selnenex.spark.features.p2p.domain.model

enum class OdometerInfo(val value: Int) {
    Km0To25(0),
    Km25To50(1),
    Km50To75(2),
    Km75To100(3),
    KmOver100(4),
    ;

    companion object {
        /**
         * Any code outside 0 to 4, such as 7, falls back to Km0To25.
         */
        fun fromValue(value: Int) = values()
            .find { it.value == value }
            ?: Km0To25
    }
}
