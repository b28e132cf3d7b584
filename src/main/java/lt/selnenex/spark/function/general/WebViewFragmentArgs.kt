/*
 * Carries four navigation arguments for the web view screen, writes them into a Bundle under their
 * property names, and rebuilds them from a Bundle or a SavedStateHandle. Both readers use the
 * constructor's defaults when a key is absent, so toBundle followed by fromBundle gives back an
 * equal object. A key that is present but holds null throws for title, and for the flags only on
 * the SavedStateHandle path.
 */
package lt.selnenex.spark.function.general

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class WebViewFragmentArgs(
    val title: String = "",
    val url: String? = null,
    val isClosable: Boolean = false,
    val showMenuIcon: Boolean = true
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // These key strings must match the ones the two readers look up, or values silently fall
        // back to their defaults.
        result.putString("title", this.title)
        result.putString("url", this.url)
        result.putBoolean("isClosable", this.isClosable)
        result.putBoolean("showMenuIcon", this.showMenuIcon)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): WebViewFragmentArgs {
            // Set before any read so the bundle unparcels its contents with this class's loader.
            bundle.setClassLoader(WebViewFragmentArgs::class.java.classLoader)
            var title: String
            var url: String?
            var isClosable: Boolean
            var showMenuIcon: Boolean
            if (bundle.containsKey("title")) {
                // A present title key holding null fails instead of falling back to the empty
                // default.
                title = bundle.getString("title")
                    ?: throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.")
            } else {
                title = ""
            }

            if (bundle.containsKey("url")) {
                url = bundle.getString("url")
            } else {
                url = null
            }

            if (bundle.containsKey("isClosable")) {
                isClosable = bundle.getBoolean("isClosable")
            } else {
                isClosable = false
            }

            if (bundle.containsKey("showMenuIcon")) {
                showMenuIcon = bundle.getBoolean("showMenuIcon")
            } else {
                // An absent key means true, as in the constructor, so the menu icon shows unless a
                // caller turns it off.
                showMenuIcon = true
            }

            return WebViewFragmentArgs(title, url, isClosable, showMenuIcon)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): WebViewFragmentArgs {
            val title: String = if (savedStateHandle.contains("title")) {
                savedStateHandle.get<String>("title")
                    ?: throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value")
            } else ""

            val url: String? = if (savedStateHandle.contains("url")) {
                savedStateHandle.get<String>("url")
            } else null

            val isClosable: Boolean = if (savedStateHandle.contains("isClosable")) {
                // Unlike fromBundle, where getBoolean turns a stored null into false, a null flag
                // here throws.
                savedStateHandle.get<Boolean>("isClosable")
                    ?: throw IllegalArgumentException("Argument \"isClosable\" of type boolean does not support null values")
            } else false

            val showMenuIcon: Boolean = if (savedStateHandle.contains("showMenuIcon")) {
                savedStateHandle.get<Boolean>("showMenuIcon")
                    ?: throw IllegalArgumentException("Argument \"showMenuIcon\" of type boolean does not support null values")
            } else true

            return WebViewFragmentArgs(title, url, isClosable, showMenuIcon)
        }
    }
}
