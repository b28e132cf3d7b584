package lt.selnenex.spark.function.maintenance.presentation

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider

// Supplies the factory for MaintenanceFragment's view model, falling back to the fragment's own factory
class ViewModelFactoryLambda(
    private val `this$0`: Fragment,
    private val `$owner_delegate`: Lazy<*>
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        // Prefers the owner's own default factory so the view model is built the way that owner
        // expects.
        val owner = (`$owner_delegate`.value as ViewModelStoreOwner)
        val hasDefault = owner as? HasDefaultViewModelProviderFactory
        if (hasDefault != null) {
            val ret = hasDefault.defaultViewModelProviderFactory
            return ret
        }

        // Owners lacking a default factory fall back to the fragment's factory rather than
        // failing.
        val defaultViewModelProviderFactory = `this$0`.defaultViewModelProviderFactory
        return defaultViewModelProviderFactory
    }
}
