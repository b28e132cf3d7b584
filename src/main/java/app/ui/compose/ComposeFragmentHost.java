/*
 * Builds a ComposeView in the fragment's context, makes it dispose its composition when its
 * view-tree lifecycle is destroyed, then sets the given content.
 */
package app.ui.compose;

import androidx.compose.ui.platform.ComposeView;
import androidx.compose.ui.platform.ViewCompositionStrategy;
import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function2;

/**
 * Creates a ComposeView for a Fragment with the given content.
 */
public abstract class ComposeFragmentHost {
    public static ComposeView createComposeView(
        Fragment fragment,
        Function2 content
    ) {
        // requireContext throws IllegalStateException if the fragment is not attached.
        ComposeView composeView = new ComposeView(fragment.requireContext(), null, 0);
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed.INSTANCE);
        composeView.setContent(content);
        return composeView;
    }
}
