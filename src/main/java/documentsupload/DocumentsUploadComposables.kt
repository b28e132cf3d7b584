/*
 * Holds one shared lazy-list item lambda that emits a fixed 32 dp vertical spacer, so every list
 * using it gets the same gap.
 */
package documentsupload

import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyItemScope

object DocumentsUploadComposables {
    val itemLambda: (@Composable LazyItemScope.() -> Unit) = {
        Spacer(modifier = Modifier.height(32.dp))
    }
}
