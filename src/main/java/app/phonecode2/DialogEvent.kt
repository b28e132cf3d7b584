/*
 * A dialog event that carries the phone codes it lists.
 */
package app.phonecode2

import lt.selnenex.spark.features.evvivo.domain.entity.PhoneCode

sealed class DialogEvent {
    data class PhoneCodes(val phoneCodes: List<PhoneCode>) : DialogEvent()
}
