/*
 * Builds NavDirections for the two exits from the details screen. The document viewer needs a URL
 * and a title, while all four web view parameters have defaults.
 */
package lt.selnenex.spark.features.p2p.hosting.trips.presentation

import androidx.navigation.NavDirections

public class TortaZaDetailsFragmentDirections private constructor() {
    public companion object {
        @JvmStatic
        public fun actionTortaZaDetailsFragmentToViewDocumentFragment(
            url: String,
            title: String,
        ): NavDirections = ActionTortaZaDetailsFragmentToViewDocumentFragment(url, title)

        @JvmStatic
        @JvmOverloads
        public fun actionTortaZaDetailsFragmentToWebViewFragment(
            title: String = "",
            url: String? = null,
            isClosable: Boolean = false,
            showMenuIcon: Boolean = true,
        ): NavDirections = ActionTortaZaDetailsFragmentToWebViewFragment(title, url, isClosable, showMenuIcon)
    }
}
