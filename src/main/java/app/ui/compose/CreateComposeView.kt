package app.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment

/**
 * Kotlin form of [ComposeFragmentHost.createComposeView]: a composable lambda compiles to the
 * Function2 that the host passes on to ComposeView.setContent.
 */
@Suppress("UNCHECKED_CAST", "CAST_NEVER_SUCCEEDS")
fun Fragment.createComposeView(content: @Composable () -> Unit): ComposeView =
    ComposeFragmentHost.createComposeView(this, content as (Any?, Any?) -> Any?)
