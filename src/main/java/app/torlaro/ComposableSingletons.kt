/*
 * Holds one shared composable lambda that draws an 8 dp vertical spacer inside a lazy list item.
 */
package app.torlaro

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.Spacer

internal object ComposableSingletons {
    /**
     * Because it is kept in an object, the same lambda instance is passed wherever this spacer is
     * needed.
     */
    val spacerLambda: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(8.dp))
    }
}
