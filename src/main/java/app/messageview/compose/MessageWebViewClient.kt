package app.messageview.compose

import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.compose.runtime.MutableState
import android.webkit.WebViewClient

class MessageWebViewClient(private val isLoading: MutableState<Boolean>, private val onFailedToLoadUrl: () -> Unit) : WebViewClient() {

    /**
     * Clears the loading flag after the base client has handled the finished page.
     */
    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        isLoading.value = false
    }

    /**
     * An error for the main page hides the loading overlay and reports a failure; errors for
     * sub-resources are ignored here.
     */
    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        super.onReceivedError(view, request, error)
        if (request?.isForMainFrame != true) return
        isLoading.value = false
        onFailedToLoadUrl()
    }
}
