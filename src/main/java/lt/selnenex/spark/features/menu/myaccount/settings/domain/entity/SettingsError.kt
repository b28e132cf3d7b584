/*
 * Defines the settings use-case errors: the base error has no message, while
 * PhoneConfirmationRequired always carries a non-null message.
 */
package lt.selnenex.spark.features.menu.myaccount.settings.domain.entity

import lt.selnenex.spark.shared.domain.entities.UseCaseError

sealed class SettingsError : UseCaseError() {
    override val errorMessage: String? = null

    data class PhoneConfirmationRequired(override val errorMessage: String) :
        SettingsError()
}
