/*
 * Status codes for validating a single input field, each paired with a stable integer value.
 */
package lt.selnenex.spark.shared.domain.entities

enum class FieldValidationResult(val value: Int) {
    VALID(0),
    EMPTY(1),
    NOT_UNIQUE(2),
    BAD_FORMAT(3),
    WEAK_PASSWORD(4);

    fun isValid() = this == VALID

    companion object {
        /**
         * Unknown codes fall back to VALID rather than failing.
         */
        fun fromValue(value: Int): FieldValidationResult {
            values().forEach {
                if (it.value == value) return it
            }
            return VALID
        }
    }
}
