package documentsupload

import androidx.compose.foundation.layout.K_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import layout.SpacerComposable
import lazylist.ItemScope

object DocumentsUploadComposables {
    /**
     * Emits a fixed 32 dp spacer item, the same for every list it is placed in.
     */
    val itemLambda: (@Composable ItemScope.() -> Unit) = {
        SpacerComposable(modifier = K_2.i(Modifier, 32.dp))
    }
}
