/*
 * Carries the document viewer's two navigation arguments and converts them to and from a Bundle or
 * a SavedStateHandle under the keys "url" and "title". Both readers require both keys and throw
 * IllegalArgumentException when either is absent or null, so the writer and the readers must keep
 * the same key names.
 */
package lt.selnenex.spark.shared.presentation.viewDocument

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

/**
 * The document to show: url to download it from and title for the toolbar. name is the title; the
 * downloaded file is saved as "<name>.pdf".
 */
data class ViewDocumentFragmentArgs(
    val url: String,
    val title: String
) : NavArgs {
    val name: String
        get() = title

    /**
     * Writes both values as strings under the keys the two readers look up.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("url", this.url)
        result.putString("title", this.title)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ViewDocumentFragmentArgs {
            bundle.setClassLoader(ViewDocumentFragmentArgs::class.java.classLoader)
            // No default exists: a bundle lacking url fails before title is read.
            val url = bundle.getString("url")
                ?: throw IllegalArgumentException("Required argument \"url\" is missing and does not have an android:defaultValue")
            val title = bundle.getString("title")
                ?: throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
            return ViewDocumentFragmentArgs(url, title)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ViewDocumentFragmentArgs {
            // Same checks as fromBundle, but read from a SavedStateHandle.
            val url = savedStateHandle.get<String>("url")
                ?: throw IllegalArgumentException("Required argument \"url\" is missing and does not have an android:defaultValue")
            val title = savedStateHandle.get<String>("title")
                ?: throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
            return ViewDocumentFragmentArgs(url, title)
        }
    }
}
