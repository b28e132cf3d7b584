/*
 * Draws a fixed 8 dp vertical gap inside a lazy list item. Callers share the one instance that the
 * companion object holds instead of creating new objects.
 */
package features.modelselection.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class ModelSelectionLambda1 {
    @Composable
    fun content(item: LazyItemScope) {
        Spacer(Modifier.height(8.dp))
    }

    companion object{
        val instance = ModelSelectionLambda1()
    }
}
