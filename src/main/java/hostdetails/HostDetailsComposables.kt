/*
 * Provides two reusable lazy-list item lambdas that emit a blank vertical Spacer, 8 dp or 20 dp
 * tall, for separating rows inside a lazy list.
 */
package hostdetails

import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyItemScope

internal object HostDetailsComposables {
    /**
     * Held as a val, so every use shares this one lambda instance.
     */
    val smallSpacerLambda: @Composable LazyItemScope.() -> Unit = {
        Spacer(
            Modifier.height(Dp(8f)
            )
        )
    }

    val largeSpacerLambda: @Composable LazyItemScope.() -> Unit = {
        Spacer(
            Modifier.height(Dp(20f)
            )
        )
    }
}
