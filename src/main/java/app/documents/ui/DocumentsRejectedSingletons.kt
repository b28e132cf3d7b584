/*
 * Holds one shared lazy-list item lambda that draws the rejected-documents content.
 */
package app.documents.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal object DocumentsRejectedSingletons {
    val itemContent: @Composable LazyItemScope.() -> Unit = { renderContent() }
}
