/*
 * Holds phone details under a sealed parent that has one subtype. PhoneDetails compares all three
 * fields and hashes them in the order they are declared, using the 31 multiplier.
 */
package app.phone

sealed class PhoneDetailsModel {
    class PhoneDetails(
        val phoneCode: String,
        val phoneCodeId: Long,
        val phoneNumber: String,
    ) : PhoneDetailsModel() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PhoneDetails) return false

            if (phoneCode != other.phoneCode) return false
            if (phoneCodeId != other.phoneCodeId) return false
            if (phoneNumber != other.phoneNumber) return false

            return true
        }

        override fun hashCode(): Int {
            var result = phoneCode.hashCode()
            // phoneCodeId is a Long, so its hashCode folds the upper and lower 32 bits together
            // into an Int.
            result = 31 * result + phoneCodeId.hashCode()
            result = 31 * result + phoneNumber.hashCode()
            return result
        }

        override fun toString(): String = "Result(phoneCode=$phoneCode, phoneCodeId=$phoneCodeId, phoneNumber=$phoneNumber)"
    }
}
