/*
 * Holds three Compose lambdas, each created once as a value and delegating to one object's
 * composable. Two take a LazyItemScope receiver and pass it on; the third takes none and is used
 * for previews.
 */
package app.membership.changemembership

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal object ChangeMembershipComposables {
    val headerLambda:
            @Composable
            LazyItemScope.() -> Unit = {
        HeaderItemLambda.HeaderContent(item = this)
    }
    val spacerLambda:
            @Composable
            LazyItemScope.() -> Unit = {
        SpacerItemLambda.SpacerContent(item = this)
    }
    val previewLambda:
            @Composable
            () -> Unit = {
        PreviewLambda.PreviewContent()
    }
}
