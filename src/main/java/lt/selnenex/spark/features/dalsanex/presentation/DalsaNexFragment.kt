package lt.selnenex.spark.features.dalsanex.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import app.dalsanex.DalsaNexScreen
import app.ui.compose.createComposeView
import app.util.tryNavigateUp
import ui.theme.AppTheme

/**
 * DalsaNexFragment is the Fragment for displaying the car filters screen.
 * Its UI is built with Jetpack Compose.
 */
class DalsaNexFragment : DalsaNexFragmentBase() {

    /**
     * Creates the Compose view that hosts the car filters screen.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = createComposeView {
        // AppTheme wraps the screen so its content picks up the app's theme.
        AppTheme {
            // Closing the screen navigates up; tryNavigateUp is used so a close with no place to
            // go back to does not fail.
            DalsaNexScreen(
                navigateBack = { tryNavigateUp() },
            )
        }
    }
}
