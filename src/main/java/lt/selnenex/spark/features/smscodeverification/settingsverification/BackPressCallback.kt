/*
 * Forwards system back presses to the fragment view model's onCancel; passing true enables it from
 * construction.
 */
package lt.selnenex.spark.features.smscodeverification.settingsverification

import androidx.activity.OnBackPressedCallback

class BackPressCallback(private val fragment: SettingsSmsCodeVerificationFragment) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        fragment.viewModel.onCancel()
    }
}
