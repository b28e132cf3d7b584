/*
 * Carries the dialog's title and optional URL between screens. It writes them to a Bundle under
 * the keys "title" and "url" and reads them back from a Bundle or a SavedStateHandle. A missing
 * title becomes an empty string and a missing url becomes null, but a title key that is present
 * with a null value is rejected.
 */
package lt.selnenex.spark.features.webviewdialog

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class WebViewDialogFragmentArgs(
    val title: String = "",
    val url: String? = null
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("title", this.title)
        result.putString("url", this.url)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): WebViewDialogFragmentArgs {
            // The class loader is set before any read, so the bundle unpacks with this class's
            // loader.
            bundle.classLoader = WebViewDialogFragmentArgs::class.java.classLoader
            val __title : String
            if (bundle.containsKey("title")) {
                // A title key that is present but null throws IllegalArgumentException rather than
                // falling back to the empty default.
                __title = bundle.getString("title") ?:
		        throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.")
            } else {
                __title = ""
            }
            val __url : String?
            if (bundle.containsKey("url")) {
                // A present key with a null value simply yields a null url, because url is
                // nullable.
                __url = bundle.getString("url")
            } else {
                __url = null
            }
            return WebViewDialogFragmentArgs(__title, __url)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
	        WebViewDialogFragmentArgs {
            val __title : String?
            if (savedStateHandle.contains("title")) {
                // Same rule as fromBundle: a present null title throws, and an absent title
                // defaults to an empty string.
                __title = savedStateHandle["title"]
                if (__title == null) {
                    throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value")
                }
            } else {
                __title = ""
            }
            val __url : String?
            if (savedStateHandle.contains("url")) {
                __url = savedStateHandle["url"]
            } else {
                __url = null
            }
            return WebViewDialogFragmentArgs(__title, __url)
        }
    }
}
