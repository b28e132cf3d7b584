/*
 * Offers factory functions for the three actions leaving the help screen, each wrapping its
 * arguments in a NavDirections object. The private constructor leaves the companion functions as
 * the only entry point. The web view action's defaults match those in WebViewFragmentArgs.
 */
package lt.selnenex.spark.function.help

import androidx.navigation.NavDirections

class HelpFragmentDirections private constructor() {
    companion object {
        fun actionHelpFragmentToNotifyMalfunctionFragment(plateNumber: String? = null): NavDirections = ActionHelpFragmentToNotifyMalfunctionFragment(plateNumber)

        fun actionHelpFragmentToTutorialDialogFragment(fromHelpPage: Boolean = false, updateMapState: Boolean = false): NavDirections = ActionHelpFragmentToTutorialDialogFragment(fromHelpPage, updateMapState)

        fun actionHelpFragmentToWebViewFragment(title: String = "", url: String? = null, isClosable: Boolean = false, showMenuIcon: Boolean = true): NavDirections = ActionHelpFragmentToWebViewFragment(title, url, isClosable, showMenuIcon)
    }
}
