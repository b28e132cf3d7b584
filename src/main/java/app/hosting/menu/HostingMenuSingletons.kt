package app.hosting.menu

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Composable lambdas of the hosting menu kept as singletons, so each is created only once.
 */
internal object HostingMenuSingletons {
    /**
     * Shared lambda that puts an 8 dp gap between menu rows; one instance keeps the same reference
     * across recompositions.
     */
    val menuItemLambda: @Composable LazyItemScope.() -> Unit = { Spacer(Modifier.height(8.dp)) }
}
