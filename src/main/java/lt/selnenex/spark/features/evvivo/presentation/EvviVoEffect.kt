/*
 * One-shot picker effects: show an error message, or close with the chosen phone code, possibly
 * null.
 */
package lt.selnenex.spark.features.evvivo.presentation

import lt.selnenex.spark.features.evvivo.domain.entity.PhoneCode

sealed class EvviVoEffect {
    data class ShowErrorDialog(val message: String):EvviVoEffect()
    data class CloseWithSelectedPhoneCode(val selectedPhoneCode: PhoneCode?):EvviVoEffect()
}
