/*
 * Picks the view model factory when invoked: the lazily resolved owner's default factory if the
 * owner provides one, otherwise the fragment's own default factory.
 */
package lt.selnenex.spark.function.maintenance.presentation

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider

// Supplies the factory for MaintenanceFragment's view model, falling back to the fragment's own factory
class ViewModelFactoryLambda(
    private val fragment: Fragment,
    private val lazyOwner: Lazy<*>
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        // Forces the lazy owner, and a value that is not a ViewModelStoreOwner throws
        // ClassCastException before the fallback is reached.
        val owner = (lazyOwner.value as ViewModelStoreOwner)
        val hasDefault = owner as? HasDefaultViewModelProviderFactory
        if (hasDefault != null) {
            return hasDefault.defaultViewModelProviderFactory
        }

        return fragment.defaultViewModelProviderFactory
    }
}
